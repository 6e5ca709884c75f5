package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Sprite pool usable with either a GameScene or a MainMenuScene. Sprites are attached directly to
 * the scene, not to a child layer.
 */
public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public SpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, GameScene toothscene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=toothscene;
	}
	public SpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, MainMenuScene MainMenuScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=MainMenuScene;
	}
	@Override
	public synchronized Sprite obtainPoolItem() {
		Sprite mBullet = super.obtainPoolItem();
		mBullet.reset();
		return mBullet;
	}

	@Override
	public synchronized void recyclePoolItem(Sprite mBullet) {
		mBullet.setVisible(false);
		// Recycled sprites are hidden at (0, 700) with updates off until ObtainSprite turns them
		// back on.
		mBullet.setPosition(0, 700);
		mBullet.setIgnoreUpdate(true);
		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		Sprite mBullet = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		mScene.attachChild(mBullet);
		// Z-index 1 affects draw order only after the scene's children are sorted.
		mBullet.setZIndex(1);
		mBullet.setVisible(true);
		return mBullet;
	}

	/**
	 * Use this rather than obtainPoolItem alone. A recycled sprite would otherwise stay hidden and
	 * not updating.
	 */
	public Sprite ObtainSprite(float px, float py) {
		Sprite mBullet = obtainPoolItem();
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
	}

}
