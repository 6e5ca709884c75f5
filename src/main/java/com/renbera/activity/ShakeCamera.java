package com.renbera.activity;

import org.andengine.engine.camera.ZoomCamera;

/**
 * The game's camera: 480 x 800 units, bounded to the road, zoomed out with the car's speed, chasing the
 * car, with the HUD of the current scene.
 */
public class ShakeCamera extends ZoomCamera {

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
