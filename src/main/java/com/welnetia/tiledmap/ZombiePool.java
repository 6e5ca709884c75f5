package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ZombiePool extends GenericPool<ZombieSprite> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ZombiePool(final ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene toothscene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=toothscene;
	}

	@Override
	public synchronized ZombieSprite obtainPoolItem() {
		ZombieSprite bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(ZombieSprite bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(-3000, -3000);
		bullet.setIgnoreUpdate(true);
		// Recycling restores the starting state: touch off, not a bomb, hungry, bomb hidden. A
		// reused zombie therefore behaves like a fresh one.
		bullet.setTouch(false);
		bullet.isbomb=false;
		bullet.ishungry=true;
		bullet.hideBomb();
		super.recyclePoolItem(bullet);
	}

	@Override
	protected ZombieSprite onAllocatePoolItem() {
		// Each zombie gets its own deepCopy of the tiled region instead of sharing mTextureRegion.
		ZombieSprite bullet = new ZombieSprite(0, -1180, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom, mScene);
		bullet.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}

	public ZombieSprite obtainNinjaSprite(float pX, float pY) {
		ZombieSprite bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		// Newly allocated zombies never went through recyclePoolItem, so the bomb is hidden here
		// as well.
		bs.hideBomb();
		bs.setPosition(pX, pY);
		return bs;
	}

}
