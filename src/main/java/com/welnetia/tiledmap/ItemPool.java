/*
 * Pools item sprites so they can be reused instead of created again. New items are attached once
 * under the scene's first child. obtainSprite resets an item, wakes it and places it;
 * recyclePoolItem hides and parks it and stops its updates.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ItemPool extends GenericPool<ItemSprite> {
	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ItemPool(ITiledTextureRegion pTextureRegion, GameActivity pParent,
			GameScene pScene) {
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized ItemSprite obtainPoolItem() {
		final ItemSprite item = super.obtainPoolItem();
		item.reset();
		return item;
	}

	/**
	 * Clears the touch flag so that a reused item can collide with the car again, and parks the
	 * item far off-screen with updates off.
	 */
	@Override
	public synchronized void recyclePoolItem(ItemSprite item) {
		item.clearEntityModifiers();
		item.setVisible(false);
		item.setPosition(-5000, -5000);
		item.setIgnoreUpdate(true);
		item.setTouch(false);
		super.recyclePoolItem(item);
	}

	/**
	 * Allocated items start at (0, -1180) and sit at z index -1 inside the scene's first child.
	 */
	@Override
	protected ItemSprite onAllocatePoolItem() {
		final ItemSprite item = new ItemSprite(0, -1180, mTextureRegion,
				ResourcesManager.getInstance().vbom, mScene);

		item.setCullingEnabled(true);

		mScene.getFirstChild().attachChild(item);
		item.setZIndex(-1);

		return item;
	}

	/**
	 * Turns the reset item's updates and visibility back on, which undoes what recyclePoolItem
	 * switched off.
	 */
	public ItemSprite obtainSprite(float pX, float pY) {

		final ItemSprite item = this.obtainPoolItem();

		item.setIgnoreUpdate(false);
		item.setVisible(true);

		item.setPosition(pX, pY);

		return item;
	}
}
