package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of Vehicles. Each is attached under the scene's first child when it is allocated and stays
 * attached.
 */
public class VehiclePool extends GenericPool<Vehicle> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public VehiclePool(final ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene toothscene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=toothscene;
	}

	@Override
	public synchronized Vehicle obtainPoolItem() {
		Vehicle bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(Vehicle bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(-3000, -3000);
		bullet.setIgnoreUpdate(true);
		// Without this reset a reused vehicle would keep isdead set and never collide again.
		bullet.resetDead();
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Vehicle onAllocatePoolItem() {
		// Created off screen at (0, -1180). obtainNinjaSprite sets the real position.
		Vehicle bullet = new Vehicle(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom, mScene);
		bullet.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}

	/**
	 * obtainPoolItem alone leaves a recycled vehicle hidden and not updating. This turns both back
	 * on and places it.
	 */
	public Vehicle obtainNinjaSprite(float pX, float pY) {
		Vehicle bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		return bs;
	}

}
