/*
 * Keeps ObjectSprite instances in an AndEngine GenericPool so they are reused instead of created
 * for each spawn. onAllocatePoolItem makes a new sprite only when the pool has none free, and
 * attaches it to the scene's last child once. obtainSprite then resets it, turns updates and
 * visibility on and places it. recyclePoolItem undoes that while the sprite stays attached, so
 * pooled sprites remain in the scene graph the whole time.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectSpritePool extends GenericPool<ObjectSprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ObjectSpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		// Check for NULL
		if (pTextureRegion == null) throw new IllegalArgumentException("The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=pScene;
	}

	@Override
	public synchronized ObjectSprite obtainPoolItem() {
		ObjectSprite sprite = super.obtainPoolItem();
		// reset runs inside obtainPoolItem, before obtainSprite sets its own state, so the
		// settings made afterwards are the ones that hold.
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(ObjectSprite sprite) {
		// Clears modifiers so that a move or fade from the last use does not carry on into the
		// next one.
		sprite.clearEntityModifiers();
		sprite.setVisible(false);
		// Parked far off screen with updates off, so a recycled sprite neither draws nor acts
		// until obtainSprite turns it back on.
		sprite.setPosition(-5000, -5000);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected ObjectSprite onAllocatePoolItem() {
		// Created off screen at (0, -1180); obtainSprite gives it its real position.
		ObjectSprite sprite = new ObjectSprite(0, -1180, mTextureRegion, ResourcesManager.getInstance().vbom);
		sprite.setCullingEnabled(true);
		// The sprite is attached only here, once per allocated sprite, and recycling never
		// detaches it.
		mScene.getLastChild().attachChild(sprite);
		return sprite;
	}

	public ObjectSprite obtainSprite(float pX, float pY) {
		ObjectSprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(pX, pY);
		return sprite;
	}

}
