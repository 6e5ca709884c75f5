/*
 * Keeps Vehicles that share one tiled region and one scene in a GenericPool. Allocation creates a
 * culled Vehicle and attaches it to the scene's first child. obtainSprite resets a vehicle, turns
 * updates on, shows it and places it. Recycling clears its modifiers, hides it, parks it at
 * (-3000, -3000), stops updates and clears isdead, so a reused vehicle can register a hit again.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class VehiclePool extends GenericPool<Vehicle> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public VehiclePool(final ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=pScene;
	}

	@Override
	public synchronized Vehicle obtainPoolItem() {
		Vehicle vehicle = super.obtainPoolItem();
		// Resets the vehicle before obtainSprite re-enables it.
		vehicle.reset();
		return vehicle;
	}

	@Override
	public synchronized void recyclePoolItem(Vehicle vehicle) {
		vehicle.clearEntityModifiers();
		vehicle.setVisible(false);
		vehicle.setPosition(-3000, -3000);
		// While updates are ignored, Vehicle.update and its collision check do not run for a
		// pooled vehicle.
		vehicle.setIgnoreUpdate(true);
		vehicle.resetDead();
		super.recyclePoolItem(vehicle);
	}

	@Override
	protected Vehicle onAllocatePoolItem() {
		// Created off screen at (0, -1180). obtainSprite sets the real position.
		Vehicle vehicle = new Vehicle(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom, mScene);
		// Culling skips drawing the vehicle while it is outside the camera.
		vehicle.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(vehicle);
		return vehicle;
	}

	public Vehicle obtainSprite(float pX, float pY) {
		Vehicle vehicle = obtainPoolItem();
		vehicle.setIgnoreUpdate(false);
		vehicle.setVisible(true);
		vehicle.setPosition(pX, pY);
		return vehicle;
	}

}
