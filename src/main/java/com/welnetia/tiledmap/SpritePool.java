/*
 * Keeps plain Sprites built from one texture region in a GenericPool, for either the game scene or
 * the main menu scene. The two constructors differ only in the scene type they accept. New sprites
 * are attached straight to the scene rather than to a child layer, with z-index 1. obtainSprite
 * resets a sprite, turns updates on, shows it and places it. recyclePoolItem hides it and parks it
 * at (0, 700) with updates off.
 */
package com.welnetia.tiledmap;

import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public SpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=pScene;
	}
	/**
	 * Same as the game-scene constructor, but the sprites go onto the main menu scene.
	 */
	public SpritePool(final ITextureRegion pTextureRegion, GameActivity pParent, MainMenuScene MainMenuScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene=MainMenuScene;
	}
	@Override
	public synchronized Sprite obtainPoolItem() {
		Sprite sprite = super.obtainPoolItem();
		// Resets the sprite before obtainSprite applies its own visibility, update and position
		// settings.
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(Sprite sprite) {
		sprite.setVisible(false);
		// Recycled sprites are hidden at (0, 700) with updates off until obtainSprite turns them
		// back on.
		sprite.setPosition(0, 700);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// Created at (0, 480); obtainSprite moves it to its real position.
		Sprite sprite = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		mScene.attachChild(sprite);
		// The z-index changes draw order only once the scene sorts its children; setting it does
		// not trigger a sort.
		sprite.setZIndex(1);
		sprite.setVisible(true);
		return sprite;
	}

	public Sprite obtainSprite(float px, float py) {
		Sprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
	}

}
