package com.welnetia.base;

import org.andengine.entity.scene.Scene;

/**
 * A layer shown over the current scene, on the camera's HUD, so it places itself in the 480 x 800 screen
 * units. It is loaded the first time it is shown.
 */
public abstract class ManagedLayer extends Scene {

	private boolean mHasLoaded = false;

	public void onShowManagedLayer() {
		if (!mHasLoaded) {
			mHasLoaded = true;
			onLoadLayer();
		}
		onShowLayer();
	}

	public abstract void onLoadLayer();

	public abstract void onShowLayer();

	public abstract void onHideLayer();

	public abstract void onUnloadLayer();
}
