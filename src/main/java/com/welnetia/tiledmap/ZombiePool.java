/*
 * Keeps ZombieSprites in a GenericPool, each built on its own copy of the tiled region and
 * attached to the scene's first child. obtainSprite resets a zombie, turns updates on, shows it,
 * hides its bomb and places it. Recycling also restores zombie-specific flags: touch off, isbomb
 * false, ishungry true and the bomb hidden. This way a reused zombie starts from the same state as
 * a freshly allocated one.
 */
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

	public ZombiePool(final ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=pScene;
	}

	@Override
	public synchronized ZombieSprite obtainPoolItem() {
		ZombieSprite zombie = super.obtainPoolItem();
		// Resets the zombie before obtainSprite turns it back on.
		zombie.reset();
		return zombie;
	}

	@Override
	public synchronized void recyclePoolItem(ZombieSprite zombie) {
		zombie.clearEntityModifiers();
		zombie.setVisible(false);
		zombie.setPosition(-3000, -3000);
		zombie.setIgnoreUpdate(true);
		// Clears the zombie's game flags as well as its entity state, so no touch, bomb or hunger
		// state carries over into the next use.
		zombie.setTouch(false);
		zombie.isbomb=false;
		zombie.ishungry=true;
		zombie.hideBomb();
		super.recyclePoolItem(zombie);
	}

	@Override
	protected ZombieSprite onAllocatePoolItem() {
		// Each zombie gets its own deepCopy of the tiled region instead of sharing mTextureRegion.
		ZombieSprite zombie = new ZombieSprite(0, -1180, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom, mScene);
		zombie.setCullingEnabled(true);
		// Attached once at allocation and never detached on recycle.
		mScene.getFirstChild().attachChild(zombie);
		return zombie;
	}

	public ZombieSprite obtainSprite(float pX, float pY) {
		ZombieSprite zombie = obtainPoolItem();
		zombie.setIgnoreUpdate(false);
		zombie.setVisible(true);
		// Hides the bomb again after reset, in case it was shown since recycling.
		zombie.hideBomb();
		zombie.setPosition(pX, pY);
		return zombie;
	}

}
