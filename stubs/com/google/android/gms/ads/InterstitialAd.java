// Stand-in for Google's ads SDK (an ad service, not rebuilt): loadAd marks an ad loaded, with no network;
// show() shows a loaded ad once and reports it closed. The counts can be read back for the start's trace.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public static int sRequested, sShown;

	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdListener(final AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(final AdRequest pAdRequest) {
		sRequested++;
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			sShown++;
			if (mAdListener != null) {
				mAdListener.onAdClosed();
			}
		}
	}
}
