package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of item sprites. Each is attached once at allocation and parked off screen when recycled
 * rather than detached.
 */
public class ItemPool extends GenericPool<ItemSprite> {
	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ItemPool(ITiledTextureRegion pTextureRegion, GameActivity pParent,
			GameScene toothscene) {
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		mScene = toothscene;
	}

	@Override
	public synchronized ItemSprite obtainPoolItem() {
		final ItemSprite bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(ItemSprite bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		// Parked far off screen with updates off. Clearing the touch flag lets the item be
		// collected again after reuse.
		bullet.setPosition(-5000, -5000);
		bullet.setIgnoreUpdate(true);
		bullet.setTouch(false);
		super.recyclePoolItem(bullet);
	}

	@Override
	protected ItemSprite onAllocatePoolItem() {
		final ItemSprite bullet = new ItemSprite(0, -1180, mTextureRegion,
				ResourcesManager.getInstance().vbom, mScene);

		bullet.setCullingEnabled(true);

		mScene.getFirstChild().attachChild(bullet);
		bullet.setZIndex(-1);

		return bullet;
	}

	public ItemSprite obtainNinjaSprite(float pX, float pY) {

		final ItemSprite bs = this.obtainPoolItem();

		// reset in obtainPoolItem does not undo the ignore-update flag set on recycle, so it is
		// re-enabled here.
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);

		bs.setPosition(pX, pY);

		return bs;
	}
}
