package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of ObjectSprite. Each item is attached to the scene's last child once, when it is
 * allocated, and stays attached after recycling; it is only hidden and parked.
 */
public class ObjectSpritePool extends GenericPool<ObjectSprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ObjectSpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, GameScene toothscene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=toothscene;
	}

	@Override
	public synchronized ObjectSprite obtainPoolItem() {
		ObjectSprite bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(ObjectSprite bullet) {
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		// Parked far off screen with updates off, so a recycled sprite neither draws nor acts
		// until obtainNinjaSprite turns it back on.
		bullet.setPosition(-5000, -5000);
		bullet.setIgnoreUpdate(true);
		super.recyclePoolItem(bullet);
	}

	@Override
	protected ObjectSprite onAllocatePoolItem() {
		ObjectSprite bullet = new ObjectSprite(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom);
		bullet.setCullingEnabled(true);
		mScene.getLastChild().attachChild(bullet);
		return bullet;
	}

	public ObjectSprite obtainNinjaSprite(float pX, float pY) {
		ObjectSprite bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		return bs;
	}

}
