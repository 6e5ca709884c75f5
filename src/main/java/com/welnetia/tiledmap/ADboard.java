/*
 * Runs an exit-confirmation overlay on a HUD, with a randomly picked promo image riding on this
 * invisible rectangle. init must run before show: it loads every image into one atlas, builds the
 * background, the sliding board with its yes button and the promo sprite with its store badge, and
 * parks them off screen. Each show call toggles the menu. It slides the board and this rectangle
 * in or out and moves the background on or off screen. A static flag records which state is
 * current and is shared by all instances.
 */
package com.welnetia.tiledmap;

import android.content.Intent;
import android.net.Uri;

import com.welnetia.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle {

	/**
	 * Static, so one value serves every instance; show reads it to pick a direction and flips it.
	 */
	public static boolean isexitmenushowed = false;

	private int PADDING = 16;

	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private ITextureRegion mADRegion;
	private ITextureRegion mStoreRegion;
	private ITextureRegion mExitBoardMenu;
	private ITextureRegion mYesMenu, mNoMenu;
	private ITextureRegion mBKMenu;

	private Sprite menuBKSprite, menuBoardSprite, menuYesSprite, menuNoSprite;

	private HUD hud;

	private Random mRandom;
	private int index;
	private Intent intent;
	private VertexBufferObjectManager mVertexBufferObjectManager;

	public ADboard(float px, float py, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, pWidth, pHeight, pVertexBufferObjectManager);
		// Zero alpha keeps the rectangle's own fill from drawing, so only its attached children
		// appear.
		setAlpha(0);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void init(HUD phud) {
		hud = phud;
		mRandom = new Random(System.currentTimeMillis());
		// nextInt(6) yields 0..5, so index is 1..6; it selects both the promo image file and the
		// branch taken in clickAD.
		index = mRandom.nextInt(6) + 1;
		// The base path is set on the factory class, so later createFromAsset calls made through
		// it also resolve under this folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ads/");
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager
				.getInstance().activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mADRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"ad" + index + ".png");
		mStoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"store.png");
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas, ResourcesManager
						.getInstance().activity, "menuboard.png");
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menubk.png");
		// Packing places every region in the 1024x1024 atlas before load uploads it; a builder
		// exception is only logged and init goes on creating sprites.
		try {
			GamesTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			GamesTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
		// Parked far off screen until show moves it into view.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);

		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu,
				mVertexBufferObjectManager);
		// The board starts at y = -height/2; show animates it between this value and +height/2.
		menuBoardSprite.setPosition(240, -menuBoardSprite.getHeight() * 0.5f);
		hud.attachChild(menuBoardSprite);
		// Pressing enlarges the button as feedback; releasing ends the whole process. Returning
		// true consumes every touch on it.
		menuYesSprite = new Sprite(0, 0, mYesMenu, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					System.exit(0);

				}
				return true;
			}
		};
		// Coordinates are local to the board, so the button travels with the board's slide.
		menuYesSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,
				menuBoardSprite.getHeight() * 0.5f);
		// The button is a child of the board, but it still has to be registered on the HUD to
		// receive touches.
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);
		Sprite adSprite = new Sprite(0, 0, mADRegion, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					clickAD(index);

				}
				return true;
			}
		};
		// Placed at the rectangle's horizontal middle and half its own height below the
		// rectangle's origin, so it moves when showADBoard slides the rectangle.
		adSprite.setPosition(getWidth() * 0.5f, -adSprite.getHeight() * 0.5f);
		hud.registerTouchArea(adSprite);
		attachChild(adSprite);
		Sprite storeSprite = new Sprite(0, 0, mStoreRegion,
				mVertexBufferObjectManager);
		// Badge sits near the promo's corner with a 10-unit inset; for a 400-wide promo and a
		// 60-wide badge, x = 400 - 30 - 10 = 360.
		storeSprite.setPosition(adSprite.getWidth() - storeSprite.getWidth()
				* 0.5f - 10, storeSprite.getHeight() * 0.5f + 10);
		adSprite.attachChild(storeSprite);
	}

	/**
	 * Index values 2 to 6 share one store page, and any other value, in practice 1, falls to
	 * default. The intent field is replaced on every call.
	 */
	private void clickAD(int pIndex) {
		switch (pIndex) {
		case 2:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 4:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 5:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 6:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.solo10.solo"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;

		default:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=jewels.world"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		}
	}

	/**
	 * Moves y from 0 to 650 over one second with strong ease-out, keeping x; clearing first stops
	 * a running hide from competing.
	 */
	private void showADBoard() {
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(1, getX(), 0, getX(), 650,
				EaseStrongOut.getInstance()));
	}

	/**
	 * Reverse of showADBoard, from 650 back to 0.
	 */
	private void hideADBoard() {
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(1, getX(), 650, getX(), 0,
				EaseStrongOut.getInstance()));
	}

	public void show() {
		if (!isexitmenushowed) {
			isexitmenushowed = true;
			// The background is centered at (240, 400) and scaled to 490x810 whatever its texture
			// size; a 245-wide texture gets an x scale of 2.
			menuBKSprite.setPosition(240, 400);
			menuBKSprite.setScale(490 / menuBKSprite.getWidth(), 810
					/ menuBKSprite.getHeight());
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier(new MoveModifier(
					1,
					menuBoardSprite.getX(),
					-menuBoardSprite.getHeight() * 0.5f,
					menuBoardSprite.getX(),
					menuBoardSprite.getHeight() * 0.5f,
					EaseStrongOut.getInstance()));
			showADBoard();
		} else {
			// Scale is reset before parking, so the next open recomputes it from the texture size.
			menuBKSprite.setScale(1);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier(new MoveModifier(
					1,
					menuBoardSprite.getX(),
					menuBoardSprite.getHeight() * 0.5f,
					menuBoardSprite.getX(),
					-menuBoardSprite.getHeight() * 0.5f,
					EaseStrongOut.getInstance()));
			hideADBoard();
			// The flag is cleared only after the closing animations are started.
			isexitmenushowed = false;
		}
	}

}
