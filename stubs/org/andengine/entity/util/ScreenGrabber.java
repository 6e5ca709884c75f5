// Stand-in for AndEngine's ScreenGrabber: at the next draw pass it hands its callback a bitmap of the asked
// size; with no renderer the bitmap is blank.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public class ScreenGrabber extends Entity {
	private int mGrabWidth, mGrabHeight;
	private IScreenGrabberCallback mScreenGrabCallback;

	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabCallback) {
		mGrabWidth = pGrabWidth;
		mGrabHeight = pGrabHeight;
		mScreenGrabCallback = pScreenGrabCallback;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		final IScreenGrabberCallback callback = mScreenGrabCallback;
		if (callback != null) {
			mScreenGrabCallback = null;
			final Bitmap bitmap;
			try {
				bitmap = Bitmap.createBitmap(mGrabWidth, mGrabHeight, Bitmap.Config.ARGB_8888);
			} catch (final Exception e) {
				callback.onScreenGrabFailed(e);
				return;
			}
			callback.onScreenGrabbed(bitmap);
		}
	}

	public interface IScreenGrabberCallback {
		void onScreenGrabbed(Bitmap pBitmap);

		void onScreenGrabFailed(Exception pException);
	}
}
