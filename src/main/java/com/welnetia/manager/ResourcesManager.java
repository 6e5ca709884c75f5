/*
 * Eager singleton that loads AndEngine textures, fonts and menu audio from the app's assets and
 * exposes them as public fields that other code reads directly. prepareManager must run first,
 * because every load method goes through activity for the texture and font managers, and
 * loadMenuAudio also passes engine to SFXManager. The splash, menu and game groups each have their
 * own load path. Each path first sets the static asset base path, then registers image sources on
 * buildable atlases, then builds and loads them onto the GPU. The unload methods release GPU
 * textures but leave most region fields pointing at their old regions.
 */
package com.welnetia.manager;

import android.content.Context;
import android.graphics.Color;

import com.renbera.activity.GameActivity;
import com.renbera.activity.ShakeCamera;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	public static final int CAMERA_WIDTH = 480;
	/**
	 * Portrait camera size in pixels, 480 wide by 800 tall, exposed as public constants.
	 */
	public static final int CAMERA_HEIGHT = 800;
	/**
	 * Created during class initialisation, so getInstance never returns null, but its context
	 * fields stay null until prepareManager assigns them.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Assigned only by prepareManager. Any load method called before that throws a
	 * NullPointerException on activity.
	 */
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	/**
	 * Built by loadMenuFonts: font at size 24 and fontbig at size 54. loadGameFonts is empty, so
	 * these are the only fonts this class creates.
	 */
	public Font font;
	public Font fontbig;
	public Context context;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------
	
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Set by loadSplashScreen and set back to null by unloadSplashScreen.
	 */
	public ITextureRegion splash_region;

	/**
	 * Holds only the menu background at 512 by 1024. It is the only atlas that loadMenuTextures
	 * and unloadMenuTextures act on.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	public ITextureRegion menu_background_region;
	/**
	 * Holds the logo, buttons and sound toggle. unloadMenuTextures does not release it, so it
	 * stays resident.
	 */
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	public ITextureRegion ShakeBKRegion;
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion mExitButtonRegion;
	public ITextureRegion mShareButtonRegion;
	/**
	 * Cut into 2 columns by 1 row, giving two frames of equal width from menu_sound.png.
	 */
	public ITiledTextureRegion soundMenuRegion;

	/**
	 * The six game atlases are public and replaced with new instances on every loadNewGameGraphics
	 * call.
	 */
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public BuildableBitmapTextureAtlas Enemy2TextureAtlas;
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public BuildableBitmapTextureAtlas GameMenu2TextureAtlas;
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	public ITextureRegion mGameBackgroundRegion;
	public ITextureRegion mPlaneRegion;
	public ITextureRegion mPlaneShadowRegion;
	/**
	 * Six frames side by side, from a 6 by 1 split of zombie.png.
	 */
	public ITiledTextureRegion mZombie1Region;
	public ITiledTextureRegion mItem2Region;
	public ITiledTextureRegion mItem3Region;
	public ITiledTextureRegion mItem4Region;
	public ITiledTextureRegion mItem5Region;
	public ITiledTextureRegion mItem6Region;
	public ITextureRegion mS1Region;
	public ITextureRegion mS2Region;
	public ITextureRegion mE1Region;
	public ITextureRegion mE2Region;
	public ITextureRegion mE3Region;
	public ITextureRegion mE4Region;
	public ITextureRegion mFlagRegion;
	public ITextureRegion mBodyRegion;
	public ITextureRegion mArmmRegion;
	public ITextureRegion mObject1Region;
	public ITextureRegion mObject2Region;
	public ITextureRegion mObject3Region;
	public ITextureRegion mObject4Region;
	public ITextureRegion mObject5Region;
	public ITextureRegion mObject6Region;
	public ITiledTextureRegion mCarRegion;
	public ITiledTextureRegion mVehicle1Region;
	public ITiledTextureRegion mVehicle2Region;
	public ITiledTextureRegion mVehicle3Region;
	public ITiledTextureRegion mVehicle4Region;
	public ITiledTextureRegion mVehicle5Region;
	public ITiledTextureRegion mVehicle6Region;
	public ITextureRegion mA1Region;
	public ITextureRegion mA2Region;
	public ITextureRegion mA3Region;
	public ITextureRegion mA4Region;
	public ITextureRegion mA5Region;
	public ITextureRegion mA6Region;
	public ITextureRegion mB1Region;
	public ITiledTextureRegion mFlameRegion;
	public ITextureRegion mParticleSmokeRegion;
	public ITextureRegion mParticleSmoke2Region;
	public ITextureRegion mParticleBloodRegion;
	public ITextureRegion mParticleBullettailRegion;
	public ITiledTextureRegion mCoinRegion;
	/**
	 * Each equipment region is split 7 by 1, so each image holds seven frames in a row.
	 */
	public ITiledTextureRegion mEquipment1Region;
	public ITiledTextureRegion mEquipment2Region;
	public ITiledTextureRegion mEquipment3Region;
	public ITiledTextureRegion mEquipment4Region;
	public ITiledTextureRegion mEquipment5Region;
	public ITiledTextureRegion mEquipment6Region;

	public ITextureRegion mBottombarRegion;
	public ITextureRegion mTopbarRegion;

	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mMenuFuelRegion;
	public ITextureRegion mMenuFuelPointerRegion;

	public ITextureRegion mUpgradeBackRegion;
	public ITextureRegion mUpgradeGoButtonRegion;
	public ITextureRegion mUpgradeButton1Region;
	public ITextureRegion mUpgradeButton2Region;
	public ITextureRegion mUpgradeButton3Region;
	public ITextureRegion mUpgradeButton4Region;
	public ITextureRegion mUpgradeButton5Region;
	public ITextureRegion mUpgradeButton6Region;
	/**
	 * Split 1 column by 7 rows, so its seven frames are stacked vertically.
	 */
	public ITiledTextureRegion mUpgradeStatusRegion;
	public ITextureRegion mGarageButtonRegion;

	/**
	 * Graphics, then audio, then fonts. Each step catches its own exception, so a failure in one
	 * still lets the later steps run.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	/**
	 * loadGameFonts is empty, so after this call only the fonts made by loadMenuResources are
	 * available, and they exist only if that method has already run.
	 */
	public void loadGameResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {//主界面
		//背景
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// On a buildable atlas, createFromAsset only records the source and returns a region. The
		// region's position inside the atlas is fixed later, by build.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ShakeBKRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "exit.png");
		mShareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "share.png");
		
		try {
			// The builder arguments are border spacing 0, source spacing 0 and source padding 1.
			// The 1 pixel of padding around each image limits colour bleeding between neighbours
			// under bilinear filtering. build must come before load, or the regions have no
			// placement.
			menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			menuTextureAtlas.load();
			menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			menuOtherAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {
		try {
			// An IOException from SFXManager is logged, and loading carries on to the fonts.
			SFXManager.loadAudio(engine, activity);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	private void loadMenuFonts() {

		// Font assets resolve under font/, separate from the texture factory's base path.
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 512 by 512 texture, so glyphs for the two sizes never compete for
		// space.
		ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The arguments are size 24, antialiasing on, white fill, and a black stroke 2 pixels
		// wide.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 24, true, Color.WHITE, 2, Color.BLACK);
		// Pre-renders just these characters into the font texture before it is loaded.
		font.prepareLetters("DAYBestisanc1234567890:m".toCharArray());
		font.load();
		ITexture mainFontTexture2 = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same typeface and stroke as font but at size 54, in its own texture.
		fontbig = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture2, activity.getAssets(), "font.ttf", 54, true, Color.WHITE, 2, Color.BLACK);
		// Pre-renders only D, A, Y and the ten digits at the large size.
		fontbig.prepareLetters("DAY1234567890".toCharArray());
		fontbig.load();
	}

	private void loadNewGameGraphics() {
		//背景
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
		// Every game atlas is 1024 by 1024. An image set that outgrows this makes build throw.
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "backmid.png");
		
		//怪物
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The enemy images and the 1 by 1 tiled items share this atlas. All of them must fit
		// together on one 1024 by 1024 sheet.
		mPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "plane.png");
		mPlaneShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "planeshadow.png");
		mZombie1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "zombie.png", 6, 1);//僵尸
		// A 1 by 1 split gives a tiled region with a single frame covering the whole image.
		mItem2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "item2.png", 1,1);
		mItem3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "item3.png", 1,1);
		mItem4Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "item4.png", 1,1);
		mItem5Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "item5.png", 1,1);
		mItem6Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "item6.png", 1,1);
		mS1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "s1.png");
		mS2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "s2.png");
		mE1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "e1.png");
		mE2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "e2.png");
		mE3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "e3.png");
		mE4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "e4.png");

		mFlagRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "flag.png");
		mBodyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "mbody.png");
		mArmmRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "marm.png");
		
		// A second atlas holds the six object images.
		Enemy2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObject1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object1.png");
		mObject2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object2.png");
		mObject3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object3.png");
		mObject4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object4.png");
		mObject5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object5.png");
		mObject6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Enemy2TextureAtlas, activity, "object6.png");

		// In-game menu board, buttons, fuel gauge and the top and bottom bars.
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
		mMenuFuelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "fuel.png");
		mMenuFuelPointerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "fuelpointer.png");
		mBottombarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "bottombar.png");
		mTopbarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "topbar.png");
		
		// Upgrade screen images, including the seven-state status strip.
		GameMenu2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mUpgradeBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradeback.png");		
		mUpgradeGoButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradego.png");	
		mUpgradeButton1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton1.png");	
		mUpgradeButton2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton2.png");	
		mUpgradeButton3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton3.png");	
		mUpgradeButton4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton4.png");	
		mUpgradeButton5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton5.png");	
		mUpgradeButton6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "upgradebutton6.png");	
		// Rows come before columns here, 1 by 7, unlike the horizontal strips elsewhere in this
		// method.
		mUpgradeStatusRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenu2TextureAtlas, activity, "upgradestatus.png", 1,7);
		mGarageButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenu2TextureAtlas, activity, "garage.png");	
		
		// Vehicles, the a and b images, effects, particles, coins and equipment all go on this
		// atlas, so it is the fullest one.
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each vehicle is a single-frame tiled region, split 1 by 1.
		mCarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "car.png", 1, 1);
		mVehicle1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle1.png", 1, 1);
		mVehicle2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle2.png", 1, 1);
		mVehicle3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle3.png", 1, 1);
		mVehicle4Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle4.png", 1, 1);
		mVehicle5Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle5.png", 1, 1);
		mVehicle6Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "vehicle6.png", 1, 1);
		
		mA1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a1.png");
		mA2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a2.png");
		mA3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a3.png");
		mA4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a4.png");
		mA5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a5.png");
		mA6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "a6.png");
		mB1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "b1.png");
		
		// Four flame frames in one row.
		mFlameRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "flame.png",4, 1);
		mParticleSmokeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_smoke.png");
		mParticleSmoke2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_smoke2.png");
		mParticleBloodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_blood.png");
		mParticleBullettailRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "particle_bullettail.png");
		// Four coin frames in one row.
		mCoinRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "coin.png", 4, 1);
		mEquipment1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment1.png", 7, 1);
		mEquipment2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment2.png", 7, 1);
		mEquipment3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment3.png", 7, 1);
		mEquipment4Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment4.png", 7, 1);
		mEquipment5Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment5.png", 7, 1);
		mEquipment6Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "equipment6.png", 7, 1);
		
		try {
			// All six atlases are built before any is loaded. A builder exception on any atlas
			// skips the remaining builds and all six loads.
			GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			Enemy2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GameMenu2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// Loading uploads the built atlases to the GPU in the same order they were built.
			GameBackgroundTextureAtlas.load();
			EnemyTextureAtlas.load();
			Enemy2TextureAtlas.load();
			GameMenuTextureAtlas.load();
			GameMenu2TextureAtlas.load();
			GuyTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// The failure is only logged. loadGameResources returns normally, with some or all
			// game regions not usable.
			Debug.e(e);
		}
	}

	/**
	 * Empty, so loadGameResources creates no fonts.
	 */
	private void loadGameFonts() {

	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void loadSplashScreen() {
		// The splash image is resolved directly under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain atlas, not a buildable one, at 256 by 256 with BILINEAR filtering and no
		// premultiplied alpha. The image is placed by hand at 0,0, so no build step is needed.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		// splash.png must fit within 256 by 256 from the origin for the region to be valid.
		splashTextureAtlas.load();
	}

	public void unloadSplashScreen() {
		// Releases the splash texture from the GPU. Only the region is cleared afterwards; the
		// atlas reference stays.
		splashTextureAtlas.unload();
		splash_region = null;
	}

	/**
	 * Only the listed atlases are released from the GPU. The region fields keep their references
	 * and must not be drawn again until loadGameResources runs.
	 */
	public void unloadGameTextures() {

		// Each of the six atlases must exist, so this needs a prior loadGameResources call, or it
		// throws a NullPointerException.
		GameBackgroundTextureAtlas.unload();
		EnemyTextureAtlas.unload();
		Enemy2TextureAtlas.unload();
		GameMenuTextureAtlas.unload();
		GameMenu2TextureAtlas.unload();
		GuyTextureAtlas.unload();
		// A request to the JVM to collect garbage. The GPU textures are already released by the
		// unload calls above.
		System.gc();
	}


	/**
	 * Only the background atlas is released. menuOtherAtlas and both font textures stay on the
	 * GPU.
	 */
	public void unloadMenuTextures() {
		menuTextureAtlas.unload();
	}

	public void loadMenuTextures() {
		// Re-uploads the same atlas that loadMenuGraphics built. If loadMenuGraphics never ran,
		// menuTextureAtlas is null and this throws.
		menuTextureAtlas.load();
	}

	

	/**
	 * Stores the engine objects on the singleton. It must be called before any load method, and
	 * calling it again replaces the references used by later loads.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	/**
	 * Always returns the one instance created at class initialisation.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
