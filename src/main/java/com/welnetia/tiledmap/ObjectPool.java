package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of Shell objects. Each is attached once to the scene's first child and parked at (0, -700)
 * when recycled.
 */
public class ObjectPool extends GenericPool<Shell> {
	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public ObjectPool(ITextureRegion pTextureRegion, GameActivity pParent,
			GameScene toothscene) {
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		mScene = toothscene;
	}

	@Override
	public synchronized Shell obtainPoolItem() {
		final Shell bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(Shell bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(0, -700);
		bullet.setIgnoreUpdate(true);
		// resetDead is called before returning the shell to the pool so the next user gets it in
		// that state.
		bullet.resetDead();
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Shell onAllocatePoolItem() {
		final Shell bullet = new Shell(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom);
		bullet.setCullingEnabled(true);

		mScene.getFirstChild().attachChild(bullet);

		return bullet;
	}

	public Shell obtainNinjaSprite(float pX, float pY) {

		final Shell bs = this.obtainPoolItem();

		// Recycling turned updates off and reset does not undo that, so it is re-enabled here.
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);

		bs.setPosition(pX, pY);
		bs.renewTime();

		return bs;
	}
}
