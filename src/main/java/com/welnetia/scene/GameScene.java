/*
 * Runs one play session of a vertically scrolling driving game, where the car climbs a
 * 480-pixel-wide road while a per-frame update handler burns fuel, tracks distance, spawns
 * zombies, items, roadside objects and vehicles ahead of the car, and recycles them once they fall
 * behind it. Spawned sprites come from per-type pools and are parked in a buffer list. The
 * matching update method merges them into a live list, and each is later returned to the pool that
 * its stored type number selects. The bomb methods burst particles, create short-lived Box2D
 * fragments that timers destroy and recycle, and push every body in the world with launchBomb.
 * createScene must run first: it calls init to build the pools and lists, then creates the physics
 * world, car, camera chase and HUD that every other method relies on.
 */
package com.welnetia.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.Car;
import com.welnetia.tiledmap.ItemPool;
import com.welnetia.tiledmap.ItemSprite;
import com.welnetia.tiledmap.ObjectPool;
import com.welnetia.tiledmap.ObjectSprite;
import com.welnetia.tiledmap.ObjectSpritePool;
import com.welnetia.tiledmap.ParticleSystemBloodPool;
import com.welnetia.tiledmap.ScreenShot;
import com.welnetia.tiledmap.Shell;
import com.welnetia.tiledmap.Vehicle;
import com.welnetia.tiledmap.VehiclePool;
import com.welnetia.tiledmap.ZombiePool;
import com.welnetia.tiledmap.ZombieSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadInOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Game scene that also acts as its own scene-touch and area-touch listener; createScene registers
 * it for both, so lane steering comes through onSceneTouchEvent.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener,
		IOnAreaTouchListener {

	private HUD hud;
	private Random mRandom;

	/**
	 * Static, so it is shared by every GameScene instance. onManagedUpdate halves elapsed time
	 * while it is true, bombcar turns it on, and init turns it off again for the next session.
	 */
	public static boolean isSlowMotionActive;
	/**
	 * True while the pause board is on screen; onBackKeyPressed uses it to toggle between showMenu
	 * and hideMenu.
	 */
	private boolean ismenushowed;
	/**
	 * Set once by GameOver. After that, touch steering, the back key and a second GameOver call
	 * have no effect.
	 */
	private boolean isgameover;
	/**
	 * Lets showPlane fire at most once per session; init clears it.
	 */
	private boolean isplaneshowed;
	/**
	 * Set to false by init; it is public so other classes can read or change it.
	 */
	public boolean isfirebuttonshowed;
	private int buylife;
	private TMXTiledMap mTMXTiledMap;
	private Sprite boardMenu;
	private Sprite restartMenu, exitMenu;
	private Sprite topbarMenuSprite, bottombarMenuSprite, fuelMenuSprite,
			fuelpointerMenuSprite;
	/**
	 * HUD texts. mGameStatusText is the sliding banner driven by showGameStatusText, and the other
	 * two sit on the bottom bar.
	 */
	private Text mScoreText, mHighScoreText, mGameStatusText;
	public Text mDayText;

	/**
	 * Static pool fields are rebuilt by every init call, so a new session replaces the previous
	 * scene's pools rather than sharing them.
	 */
	private static ZombiePool ZOMBIE_POOL;
	/**
	 * Pools of zombie and box fragment sprites used by the explosion methods. Each fragment is
	 * recycled to the same pool it came from when its timer fires.
	 */
	private static ObjectPool BODYA1_POOL, BODYA2_POOL, BODYA3_POOL, BODYA4_POOL,
			BODYA5_POOL, BODYA6_POOL, BODYB1_POOL, BODYE1_POOL, BODYE2_POOL,
			BODYE3_POOL, BODYE4_POOL;
	/**
	 * Pools for the three ragdoll parts. The left and right arm pools are built from the same
	 * texture region.
	 */
	private static ObjectPool RAGBODYARMLEFT_POOL, RAGBODYARMRIGHT_POOL,
			RAGBODYBODY_POOL;
	/**
	 * Live zombies checked by updateZombie. New zombies wait in zombiesBuffer until the next
	 * update pass, and zombiesToRemove collects the ones to recycle so the live list is not
	 * changed while it is being iterated.
	 */
	public ArrayList<ZombieSprite> zombies;
	private ArrayList<ZombieSprite> zombiesBuffer;
	private ArrayList<ZombieSprite> zombiesToRemove;

	private static VehiclePool VEHICLE1_POOL, VEHICLE2_POOL, VEHICLE3_POOL,
			VEHICLE4_POOL, VEHICLE5_POOL, VEHICLE6_POOL;
	/**
	 * Vehicles follow the same buffer, live and remove-list pattern as zombies; the type field set
	 * in addVehicle picks the pool in removeVehicle.
	 */
	public ArrayList<Vehicle> vehicles;
	private ArrayList<Vehicle> vehiclesBuffer;
	private ArrayList<Vehicle> vehiclesToRemove;

	private static ItemPool ITEM1_POOL, ITEM2_POOL, ITEM3_POOL, ITEM4_POOL,
			ITEM5_POOL, ITEM6_POOL;
	/**
	 * Items follow the buffer, live and remove-list pattern; setType records which of the six
	 * pools removeItem must return each one to.
	 */
	public ArrayList<ItemSprite> items;
	private ArrayList<ItemSprite> itemsBuffer;
	private ArrayList<ItemSprite> itemsToRemove;

	private static ObjectSpritePool OBJECT1_POOL, OBJECT2_POOL, OBJECT3_POOL,
			OBJECT4_POOL, OBJECT5_POOL, OBJECT6_POOL;
	/**
	 * Roadside objects follow the buffer, live and remove-list pattern and are recycled by type in
	 * removeObject.
	 */
	public ArrayList<ObjectSprite> objects;
	private ArrayList<ObjectSprite> objectsBuffer;
	private ArrayList<ObjectSprite> objectsToRemove;

	private static ParticleSystemBloodPool PARTICLESYSTEMBLOOD_POOL;

	/**
	 * Loop counter for the zombie launch loop in the frame handler, kept as a field rather than a
	 * local.
	 */
	private int zombiei;

	private ScreenShot sShotTool;
	private ScreenGrabber screenGrabber;
	/**
	 * Millisecond timestamps from System.currentTimeMillis. The frame handler compares each with
	 * the current time to run a task at a fixed interval; mZombieLaunchInterval is the interval
	 * itself, not a timestamp.
	 */
	private long mZombieUpdateTime, mZombieLaunchTime, mZombieLaunchInterval,
			mCoinTime, mItemTime, mObjectTime, mFlyTime, mVehicleTime;

	/**
	 * Timestamp of the last fuel, score and distance tick, which runs every 500 ms.
	 */
	private long mCarTime;
	/**
	 * Two container layers attached in createScene. firstlayer is child 0 and lastlayer child 1,
	 * so getFirstChild and getLastChild reach them and the first layer is drawn beneath the
	 * second.
	 */
	private Entity lastlayer;
	private Entity firstlayer;

	public ParallaxLayer backgroundParallax;

	/**
	 * The player's car; the frame handler calls gascar or brakecar on it every frame and reads its
	 * fuel, speed and position.
	 */
	public Car car;
	public SpriteParticleSystem car1SmokeParticleSystem;
	/**
	 * Explosion particle system built by ExplosionBuild. The bomb methods move its emitter and
	 * turn spawning on, and its own timer turns spawning off again.
	 */
	private SpriteParticleSystem bombparticleSystem;

	public BaseParticleEmitter car1SmokeParticleEmitter;
	private BaseParticleEmitter bombparticleemitter;

	private float maxbackgroundy, carspeed, oldcary;

	/**
	 * Set to false on touch up and in init.
	 */
	private boolean movecartoleft, movecartoright;

	/**
	 * Y of the last object placed on each side of the road. showObjectleft and showObjectright
	 * push a new object further up when it would come too close to the previous one.
	 */
	private float lastobjectlefty, lastobjectrighty;

	/**
	 * True while the car may accelerate. It is cleared once when fuel reaches zero, and from then
	 * on the car only brakes.
	 */
	public boolean gascar;
	/**
	 * A single pair of sprites for the two halves of a stone, reused by every
	 * addExplodeObjectStone call and parked off screen between uses.
	 */
	private Sprite mS1, mS2;

	private Sprite mPlaneSprite, mPlaneShadowSprite;

	/**
	 * Countdown of 0.05-second ticks left before the explosion stops spawning. It starts at 4, so
	 * a burst lasts about 0.2 s.
	 */
	private int BombTime;

	/**
	 * Camera centre captured before the car chase starts; exitGameScene restores it so the menu
	 * scene gets an unshifted camera.
	 */
	private float camcenterX, camcenterY;
	/**
	 * Collision category bits. WALL is 1, OBJECT is 2, and MASK (3) makes fixtures that use it
	 * collide with both categories.
	 */
	private static final short WALL = 1;
	private static final short OBJECT = 2;
	private static final short MASK = 1 | 2;

	/**
	 * Dense wall fixture: density 10, elasticity 0.4, friction 0.3, category WALL, colliding with
	 * walls and objects.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10, 0.4f, 0.3f, false, WALL, MASK,
					(short) 0);
	/**
	 * Lighter object fixture (density 2) with the same bounce and friction, category OBJECT,
	 * colliding with both categories.
	 */
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(2, 0.4f, 0.3f, false, OBJECT, MASK,
					(short) 0);

	/**
	 * Fixture for explosion fragments, the stone halves and the crashed car: density 5, elasticity
	 * 0.4, friction 0.5, with default collision filtering.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(5, 0.4f, 0.5f, false);

	/**
	 * Very light fixture (density 0.5) used only for an exploding vehicle's own body, so the blast
	 * throws it further than the fragments.
	 */
	public static final FixtureDef OBJECT_VEHICLEBODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.5f, 0.4f, 0.5f, false);

	/**
	 * Ragdoll fixture with density 6 and high friction (0.9), so the jointed parts drag rather
	 * than slide.
	 */
	public static final FixtureDef OBJECT_BODYREGDOLL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(6, 0.4f, 0.9f, false);

	/**
	 * Box2D world shared by every explosion, ragdoll and crash body; disposeScene disposes it and
	 * sets it to null.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;

	private ContactListener mContactListener;

	private int mLevel = 0;
	private int mChapter = 0;

	/**
	 * Creates the pools and lists and resets the per-session flags, timers and GameData counters.
	 * createScene calls it before anything else, because every later method reads these fields.
	 */
	private void init() {
		mRandom = new Random();
		sShotTool = new ScreenShot();
		screenGrabber = new ScreenGrabber();

		zombies = new ArrayList<ZombieSprite>();
		zombiesBuffer = new ArrayList<ZombieSprite>();
		zombiesToRemove = new ArrayList<ZombieSprite>();

		vehicles = new ArrayList<Vehicle>();
		vehiclesBuffer = new ArrayList<Vehicle>();
		vehiclesToRemove = new ArrayList<Vehicle>();

		items = new ArrayList<ItemSprite>();
		itemsBuffer = new ArrayList<ItemSprite>();
		itemsToRemove = new ArrayList<ItemSprite>();

		objects = new ArrayList<ObjectSprite>();
		objectsBuffer = new ArrayList<ObjectSprite>();
		objectsToRemove = new ArrayList<ObjectSprite>();

		// Each pool receives this scene. Pool number n pairs with type n in addObjects and
		// removeObject.
		OBJECT1_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject1Region,
				ResourcesManager.getInstance().activity ,this) ;
		OBJECT2_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject2Region,
				ResourcesManager.getInstance().activity ,this) ;
		OBJECT3_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject3Region,
				ResourcesManager.getInstance().activity ,this) ;
		OBJECT4_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject4Region,
				ResourcesManager.getInstance().activity ,this) ;
		OBJECT5_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject5Region,
				ResourcesManager.getInstance().activity ,this) ;
		OBJECT6_POOL = new ObjectSpritePool(ResourcesManager.getInstance().mObject6Region,
				ResourcesManager.getInstance().activity ,this) ;
		
		
		// ITEM1_POOL uses the coin region, and addItems and removeItem treat type 1 as coins.
		ITEM1_POOL = new ItemPool(ResourcesManager.getInstance().mCoinRegion,
				ResourcesManager.getInstance().activity, this);
		ITEM2_POOL = new ItemPool(ResourcesManager.getInstance().mItem2Region,
				ResourcesManager.getInstance().activity, this);
		ITEM3_POOL = new ItemPool(ResourcesManager.getInstance().mItem3Region,
				ResourcesManager.getInstance().activity, this);
		ITEM4_POOL = new ItemPool(ResourcesManager.getInstance().mItem4Region,
				ResourcesManager.getInstance().activity, this);
		ITEM5_POOL = new ItemPool(ResourcesManager.getInstance().mItem5Region,
				ResourcesManager.getInstance().activity, this);
		ITEM6_POOL = new ItemPool(ResourcesManager.getInstance().mItem6Region,
				ResourcesManager.getInstance().activity, this);
		
		
		// A single pool serves every zombie; launchZombies only varies position, animation speed
		// and hunger.
		ZOMBIE_POOL = new ZombiePool(
				ResourcesManager.getInstance().mZombie1Region, ResourcesManager
						.getInstance().activity, this);

		
		// Pooled blood particle systems, obtained and recycled by BloodExplode.
		PARTICLESYSTEMBLOOD_POOL = new ParticleSystemBloodPool(
				ResourcesManager.getInstance().mParticleBloodRegion,
				ResourcesManager.getInstance().activity, this);
		

		// The vehicle pool numbers match the type values 1 to 6 that addVehicle stores and
		// removeVehicle switches on.
		VEHICLE1_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle1Region, ResourcesManager
						.getInstance().activity, this);
		VEHICLE2_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle2Region, ResourcesManager
						.getInstance().activity, this);
		VEHICLE3_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle3Region, ResourcesManager
						.getInstance().activity, this);
		VEHICLE4_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle4Region, ResourcesManager
						.getInstance().activity, this);
		VEHICLE5_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle5Region, ResourcesManager
						.getInstance().activity, this);
		VEHICLE6_POOL = new VehiclePool(
				ResourcesManager.getInstance().mVehicle6Region, ResourcesManager
						.getInstance().activity, this);

		// A1 to A6 are the six zombie fragments placed by addExplodeObjectZombie.
		BODYA1_POOL = new ObjectPool(ResourcesManager.getInstance().mA1Region,
				ResourcesManager.getInstance().activity, this);
		BODYA2_POOL = new ObjectPool(ResourcesManager.getInstance().mA2Region,
				ResourcesManager.getInstance().activity, this);
		BODYA3_POOL = new ObjectPool(ResourcesManager.getInstance().mA3Region,
				ResourcesManager.getInstance().activity, this);
		BODYA4_POOL = new ObjectPool(ResourcesManager.getInstance().mA4Region,
				ResourcesManager.getInstance().activity, this);
		BODYA5_POOL = new ObjectPool(ResourcesManager.getInstance().mA5Region,
				ResourcesManager.getInstance().activity, this);
		BODYA6_POOL = new ObjectPool(ResourcesManager.getInstance().mA6Region,
				ResourcesManager.getInstance().activity, this);
		
		// B1 supplies all five debris pieces of an exploding vehicle.
		BODYB1_POOL = new ObjectPool(ResourcesManager.getInstance().mB1Region,
				ResourcesManager.getInstance().activity, this);
		
		
		// E1 to E4 are the four box fragments placed by addExplodeObjectBox.
		BODYE1_POOL = new ObjectPool(ResourcesManager.getInstance().mE1Region,
				ResourcesManager.getInstance().activity, this);
		BODYE2_POOL = new ObjectPool(ResourcesManager.getInstance().mE2Region,
				ResourcesManager.getInstance().activity, this);
		BODYE3_POOL = new ObjectPool(ResourcesManager.getInstance().mE3Region,
				ResourcesManager.getInstance().activity, this);
		BODYE4_POOL = new ObjectPool(ResourcesManager.getInstance().mE4Region,
				ResourcesManager.getInstance().activity, this);

		RAGBODYBODY_POOL = new ObjectPool(ResourcesManager.getInstance().mBodyRegion,
				ResourcesManager.getInstance().activity, this);
		RAGBODYARMLEFT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmmRegion,
				ResourcesManager.getInstance().activity, this);
		RAGBODYARMRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmmRegion,
				ResourcesManager.getInstance().activity, this);
		
		// Must match the reset value in ExplosionBuild's timer so that the first burst lasts as
		// long as later ones.
		BombTime = 4;
		isSlowMotionActive = false;
		isgameover = false;
		ismenushowed = false;
		isplaneshowed = false;
		isfirebuttonshowed = false;
		buylife = 50;

		iszombieupdate = false;
		// A new wave of zombies is launched every 4200 ms.
		mZombieLaunchInterval = 4200;

		lastobjectlefty = 0.0f;
		lastobjectrighty = 0.0f;
		
		gascar = true;

		movecartoleft = false;
		movecartoright = false;

		// Clears the session counters, although bestscore, day and the upgrade levels stay in
		// GameData.
		GameData.getInstance().score = 0;
		GameData.getInstance().zombiesmash = 0;
		GameData.getInstance().coin = 0;
	}
	/**
	 * Set while launchZombies runs; updateZombie skips its whole pass while it is true.
	 */
	private boolean iszombieupdate;

	/**
	 * Scales the time passed to the scene's children and update handlers, including the physics
	 * world registered on the scene. In slow motion a 16 ms frame advances them by 8 ms.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		if (isSlowMotionActive) {
			super.onManagedUpdate(pSecondsElapsed * 0.5f);
		} else {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	/**
	 * Tears the scene down. The physics world is unregistered from both the engine and the scene
	 * before disposal, so neither steps a disposed world.
	 */
	@Override
	public void disposeScene() {
		// The null check and the null assignment at the end make a second dispose call skip the
		// physics teardown.
		if (this.mPhysicsWorld != null) {
			this.resourcesManager.engine
					.unregisterUpdateHandler(this.mPhysicsWorld);
			this.unregisterUpdateHandler(this.mPhysicsWorld);
			this.mPhysicsWorld.clearPhysicsConnectors();
			this.mPhysicsWorld.dispose();
			this.mPhysicsWorld = null;
		}

		// Detaches all children and clears modifiers, handlers and touch areas before the scene's
		// own dispose.
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		dispose();
		System.gc();
	}

	/**
	 * The back key toggles the pause board during play and does nothing after game over.
	 */
	@Override
	public void onBackKeyPressed() {
		if (!isgameover) {

			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu(1);
			}
		}
	}

	/**
	 * Leaves for the menu. It saves preferences, clears every engine update handler (which also
	 * stops any pending fragment timers), hides the HUD off screen and undoes the zoom and chase
	 * before the scene switches.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		resourcesManager.engine.clearUpdateHandlers();
		hud.setPosition(-1000, -1000);
		ResourcesManager.getInstance().camera.setZoomFactor(1.0f);

		resourcesManager.camera.setChaseEntity(null);
		// Restores the centre recorded in createScene before the chase moved it.
		resourcesManager.camera.setCenter(camcenterX, camcenterY);

		// Stops this scene from updating while SceneManager builds the menu.
		this.setIgnoreUpdate(true);
		SceneManager.getInstance().createMenuFromGameScene(this.engine);
	}

	/**
	 * Builds the HUD overlay on a 480 by 800 layout. The top bar's centre is at 800 minus half its
	 * height, so its top edge touches the screen top.
	 */
	private void createHUD() {
		hud = new HUD();

		// Attached first, so the plane and its shadow are drawn beneath every other HUD child.
		initPlane();

		hud.attachChild(screenGrabber);

		// Starts at x -200, off the left edge, until showGameStatusText slides it in.
		mGameStatusText = new Text(-200, 600, ResourcesManager.getInstance().fontbig,
				"0", 14, vbom);
		hud.attachChild(mGameStatusText);

		// Both bars are centred on x 240, the middle of the 480-wide HUD.
		topbarMenuSprite = new Sprite(0, 0,
				ResourcesManager.getInstance().mTopbarRegion, vbom);
		topbarMenuSprite.setPosition(240, 800 - topbarMenuSprite.getHeight()
				* 0.5f);
		hud.attachChild(topbarMenuSprite);

		bottombarMenuSprite = new Sprite(0, 0,
				ResourcesManager.getInstance().mBottombarRegion, vbom);
		bottombarMenuSprite.setPosition(240,
				bottombarMenuSprite.getHeight() * 0.5f - 5);
		hud.attachChild(bottombarMenuSprite);

		mHighScoreText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 14,
				vbom);
		// An anchor X of 0 left-aligns the text at x 135, so longer numbers grow to the right
		// instead of both ways.
		mHighScoreText.setAnchorCenterX(0);
		mHighScoreText.setPosition(135, 40);
		bottombarMenuSprite.attachChild(mHighScoreText);
		mHighScoreText.setText("Best: "
				+ String.valueOf(GameData.getInstance().bestscore) + "m");

		mScoreText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 20, vbom);
		mScoreText.setAnchorCenterX(0);
		mScoreText.setPosition(135, 14);
		bottombarMenuSprite.attachChild(mScoreText);

		mDayText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 14, vbom);
		mDayText.setPosition(410, 29);
		bottombarMenuSprite.attachChild(mDayText);
		mDayText.setText("DAY " + String.valueOf(GameData.getInstance().day));

		

		fuelMenuSprite = new Sprite(0, 0,
				ResourcesManager.getInstance().mMenuFuelRegion, vbom);
		fuelMenuSprite.setPosition(fuelMenuSprite.getWidth() * 0.5f,
				fuelMenuSprite.getHeight() * 0.5f);
		hud.attachChild(fuelMenuSprite);

		fuelpointerMenuSprite = new Sprite(58, 16,
				ResourcesManager.getInstance().mMenuFuelPointerRegion, vbom);
		fuelMenuSprite.attachChild(fuelpointerMenuSprite);

		// The board starts below the screen (y is minus half its height) and is only shown by
		// showMenu.
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(boardMenu.getWidth() * 0.5f,
				-boardMenu.getHeight() * 0.5f);
		hud.attachChild(boardMenu);

		// Exit button. Touch down enlarges it to 1.1 and touch up restores the scale, closes the
		// board and leaves the scene. Returning true consumes the event.
		exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1);
					hideMenu();
					exitGameScene();
				}
				return true;
			}
		};
		// Positions are local to boardMenu, since the button is its child. The touch area is
		// registered on the HUD, which is where the board lives.
		exitMenu.setPosition(365, 209);
		hud.registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		// Restart button with the same press feedback; touch up reloads the game scene through
		// resetGame.
		restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1);
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(365, 82);
		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);
		// The HUD becomes visible only once it is installed on the camera here.
		resourcesManager.camera.setHUD(hud);

	}

	/**
	 * Sets up a session in order: pools (init), layers, background, physics world, car and
	 * upgrades, camera chase, explosion and smoke systems, HUD, listeners, then the frame handler
	 * that drives play.
	 */
	@Override
	public void createScene() {
		init();

		// Layers must exist before createBackground and the car, because both attach through
		// getFirstChild and getLastChild.
		firstlayer = new Entity();
		this.attachChild(firstlayer);

		lastlayer = new Entity();
		this.attachChild(lastlayer);

		// Read before the chase entity is set, so it still holds the menu's camera centre.
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		createBackground();

		// 60 fixed steps per second with zero gravity, so bodies move only by impulses and
		// damping, with 8 velocity and 3 position iterations per step.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false,
				8, 3);

		car = new Car(0, 0, ResourcesManager.getInstance().mCarRegion, vbom, this);
		// Lanes are 58 px wide, starting 60 px in. Lane 1 centres at 1*58+60-29 = 89 and lane 6 at
		// 379.
		car.setPosition(car.getLine() * 58 + 60 - 29, 200);
		getLastChild().attachChild(car);

		// Each upgrade level adds top speed. With levels 1, 1 and 2 for upgrades 1, 2 and 3,
		// maxspeed rises by 0.3+0.3+0.8 = 1.4.
		car.maxspeed = car.maxspeed
				+ GameData.getInstance().upgrade3level * 0.4f
				+ GameData.getInstance().upgrade1level * 0.3f
				+ GameData.getInstance().upgrade2level * 0.3f;

		// Starting fuel is 18 per level of upgrade 6 plus a base of 18; level 2 gives 54.
		car.setFuel(GameData.getInstance().upgrade6level * 18 + 18);
		// Fuel burned per 500 ms tick. With upgrades 1, 2 and 3 summing to 5 levels it is 0.4-0.05
		// = 0.35.
		car.setFuelconsumption(0.4f
				- (GameData.getInstance().upgrade1level
						+ GameData.getInstance().upgrade2level + GameData.getInstance().upgrade3level)
				/ 100f);
		// Fuel lost on hitting a zombie, a hole or a vehicle shrinks with upgrade levels. Upgrade
		// 4 at level 2 gives 0.4 per zombie and 5-1.32 = 3.68 per vehicle.
		car.fuelconsumptionperzombie = 0.6f - GameData.getInstance().upgrade4level
				* 0.1f;
		car.fuelconsumptionperhole = 2.0f - GameData.getInstance().upgrade1level
				* 0.3f;
		car.fuelconsumptionpervehicle = 5.0f - GameData.getInstance().upgrade4level
				* 0.66f;
		car.refreshEquipmentStatus();
		oldcary = car.getY();
		// The stone halves start parked at -3000 with culling on, so they cost nothing to draw
		// until bombStone places them.
		mS1 = new Sprite(-3000, -3000, ResourcesManager.getInstance().mS1Region, vbom);
		getLastChild().attachChild(mS1);
		mS1.setCullingEnabled(true);
		mS2 = new Sprite(-3000, -3000, ResourcesManager.getInstance().mS2Region, vbom);
		getLastChild().attachChild(mS2);
		mS2.setCullingEnabled(true);
		
		// Sorting by z-index puts the background (z -20) below the smoke that is attached to the
		// same layer later.
		getFirstChild().sortChildren();
		getLastChild().sortChildren();

		// camera init
		resourcesManager.camera.setBounds(0, 0, 480, 1E12f);
		// The bounds, set on the line above, pin the camera to the 480-pixel road width and leave
		// the top practically open, so the chase can follow the car upward for the whole session.
		resourcesManager.camera.setBoundsEnabled(true);
		resourcesManager.camera.setChaseEntity(car.fakeCarRectangle);

		// The explosion system lives on the top layer so bursts draw over the car and the
		// fragments.
		bombparticleSystem = ExplosionBuild();
		getLastChild().attachChild(bombparticleSystem);
		bombparticleemitter = (BaseParticleEmitter) bombparticleSystem
				.getParticleEmitter();

		// The smoke emitter starts at (1000, 1000) with spawning off; other code moves it and
		// turns it on.
		initCarSmoke(1000, 1000,
				ResourcesManager.getInstance().mParticleSmokeRegion);

		createHUD();
		showGameStatusText("DAY " + GameData.getInstance().day);

		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
		// Registered on the scene rather than the engine, so physics follows slow motion and
		// pauses when showMenu sets ignore-update.
		this.registerUpdateHandler(mPhysicsWorld);
		if (resourcesManager.activity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld,
					vbom);
			this.attachChild(debugdraw);
		}

		// Contact handling is delegated to WorldContact, which receives the activity.
		mContactListener = new WorldContact(resourcesManager.activity);
		mPhysicsWorld.setContactListener(mContactListener);

		// Every spawn timer starts now, so nothing appears in the first interval.
		mObjectTime = System.currentTimeMillis();
		mVehicleTime = System.currentTimeMillis();
		mCoinTime = System.currentTimeMillis();
		mItemTime = System.currentTimeMillis();
		mFlyTime = System.currentTimeMillis();
		mCarTime = System.currentTimeMillis();
		
		mZombieUpdateTime = System.currentTimeMillis();
		mZombieLaunchTime = System.currentTimeMillis();

		// Per-frame game loop. Each periodic task compares the wall clock with its own timestamp,
		// so intervals are in real time even during slow motion, while movement still scales
		// through onManagedUpdate.
		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Runs once: clearing gascar keeps the message from repeating on later frames.
				if (car.getFuel() == 0 && gascar) {
					gascar = false;
					showGameStatusText("Our of Fuel");
				}
				// A crashed car or an empty tank brakes every frame until speed reaches zero,
				// which triggers GameOver below.
				if (gascar && !car.iscrashed) {
					car.gascar();
				} else {
					car.brakecar();
				}
				// The needle angle is 3 degrees plus the remaining fuel; 54 fuel points it at 57
				// degrees.
				fuelpointerMenuSprite.setRotation(3 + car.getFuel());

				// Zombie bookkeeping runs at most every 100 ms rather than every frame.
				if (System.currentTimeMillis() - mZombieUpdateTime > 100) {
					mZombieUpdateTime = System.currentTimeMillis();
					updateZombie();
				}

				// Every 4200 ms a wave of 2 to 19 zombies (nextInt(18)+2) is placed ahead of the
				// car.
				if (System.currentTimeMillis() - mZombieLaunchTime > mZombieLaunchInterval) {
					mZombieLaunchTime = System.currentTimeMillis();
					final int zombiecount = mRandom.nextInt(18) + 2;
					for (zombiei = 0; zombiei < zombiecount; zombiei++) {
						launchZombies();

					}
				}
				// Each 500 ms tick burns fuel and converts height to distance at 10 px per metre;
				// y 12345 shows as 1234 m.
				if (System.currentTimeMillis() - mCarTime > 500) {
					mCarTime = System.currentTimeMillis();
					car.setFuel(car.getFuel() - car.getFuelconsumption());
					GameData.getInstance().score = (int) (car.getY() / 10.0f);
					mScoreText.setText("Distance: "
							+ String.valueOf(GameData.getInstance().score)
							+ "m" );

					if (GameData.getInstance().score > GameData
							.getInstance().bestscore) {
						// The best is compared before it is overwritten, so the plane flies only
						// when the player passes a previous best above 500 m, and only once.
						if (!isplaneshowed && GameData.getInstance().bestscore > 500) {
							isplaneshowed = true;
							showPlane();
						}
						GameData.getInstance().bestscore = GameData.getInstance().score;
						mHighScoreText.setText("Best: "
								+ String.valueOf(GameData.getInstance().bestscore)
								+ "m");
					}
				}
				// Every 9 seconds an item group of a random type 1 to 6 appears at x 89 to 409,
				// 800 px above the car.
				if (System.currentTimeMillis() - mItemTime > 9000) {
					mItemTime = System.currentTimeMillis();

					addItems(mRandom.nextInt(6) + 1,
							mRandom.nextInt(321) + 89, car.getY() + 800);
				}

				// Each second one roadside object is placed on each side of the road.
				if (System.currentTimeMillis() - mObjectTime > 1000) {
					mObjectTime = System.currentTimeMillis();
					
					 showObjectleft();
					 showObjectright();
				}
				

				// Every 3 seconds a vehicle is spawned ahead, and the vehicle, item and object
				// lists are merged and trimmed. These three lists are only trimmed on this
				// 3-second beat.
				if (System.currentTimeMillis() - mVehicleTime > 3000) {
					mVehicleTime = System.currentTimeMillis();
					addVehicle(mRandom.nextInt(321) + 89, car.getY() + 800,
							mRandom.nextInt(6) + 1);
					updateVehicle();
					updateItems();
					updateObjects();
				}

				// A stopped car ends the run; isgameover keeps GameOver from running twice.
				if (car.getSpeed() == 0 && !isgameover) {
					GameOver();
				}

			}

		});

	}

	/**
	 * Scene-level area touches are consumed without any action; the buttons handle their own
	 * touches.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return true;
	}

	/**
	 * Steers while the finger is down or moving: touching left of the car sends it toward lane 1,
	 * touching right sends it toward lane 6. Input is ignored after game over.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {

		if (!isgameover) {
			if (touchEvent.isActionDown() || touchEvent.isActionMove()) {

				if (touchEvent.getX() < car.getX()) {
					car.MovetoLine(1);
				} else if (touchEvent.getX() > car.getX()) {
					car.MovetoLine(6);
				}
			}

			// Releasing cancels any lane move in progress, straightens the car, allows lane
			// changes again and stops the smoke.
			if (touchEvent.isActionUp()) {

				movecartoleft = false;
				movecartoright = false;
				car.clearEntityModifiers();

				car.setRotation(0);
				car.canchangeline = true;
				car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
			}

		}

		return true;
	}

	
	/**
	 * Adds one background sprite to a parallax layer centred at x 240 and puts it at z -20 on the
	 * first layer, beneath the car layer.
	 */
	private void createBackground() {

		backgroundParallax = new ParallaxLayer(480 * 0.5f, 400.0f);

		backgroundParallax.attachParallaxEntity(new ParallaxLayer.my_ParallaxEntity(0.0f, -1.0f,
				new Sprite(480*0.5f, 0, resourcesManager.mGameBackgroundRegion, vbom), false, true,
				false));
		backgroundParallax.setZIndex(-20);

		getFirstChild().attachChild(backgroundParallax);

	}

	

	/**
	 * Ends the run once: it advances the day, saves, stops every engine update handler and shows
	 * the status layer.
	 */
	public void GameOver() {
		if (!isgameover) {

			isgameover = true;
			GameData.getInstance().day += 1;

			resourcesManager.activity.savePreferences();
			resourcesManager.engine.clearUpdateHandlers();

			SceneManager.getInstance().showStatusLayer(true);
			// The day was already incremented, so the interstitial appears on days 3, 6, 9 and so
			// on.
			if (GameData.getInstance().day % 3 == 0) {
				ResourcesManager.getInstance().activity.showInterstitialAds();
			}
		}

	}

	/**
	 * Saves, stops the engine's update handlers and zeroes the session counters, then lets
	 * SceneManager load a fresh game scene, whose createScene runs init again.
	 */
	public void resetGame() {

		resourcesManager.activity.savePreferences();

		resourcesManager.engine.clearUpdateHandlers();

		GameData.getInstance().score = 0;
		GameData.getInstance().zombiesmash = 0;
		GameData.getInstance().coin = 0;

		SceneManager.getInstance().loadGameScene(engine);

	}

	/**
	 * Pauses play and shows the board: updates stop, a screenshot of the area around the car is
	 * captured, and the board grows from 0.3 to full size while spinning.
	 */
	private void showMenu(final int type) {
		ismenushowed = true;
		// Ignoring updates freezes this scene's children, handlers and the physics world
		// registered on it.
		this.setIgnoreUpdate(true);
		SFXManager.playsScreenshotSound(1.0f, 1.0f);
		sShotTool
				.captureScreen(screenGrabber, (int) car.getX(),
						(int) (car.getY()),
						(int) (480 / ResourcesManager.getInstance().camera
								.getZoomFactor()), 480);
		// Reset before animating so a second opening starts from the same pose as the first.
		boardMenu.setPosition(240, 400);
		boardMenu.setRotation(0.0f);
		boardMenu.setScale(0.3f);

		boardMenu.clearEntityModifiers();
		// The scale runs 1 s and the rotation 1.5 s in parallel; the rotation is eased from 0 to
		// 700 degrees.
		boardMenu
				.registerEntityModifier(new ParallelEntityModifier(
						new ScaleModifier(1, 0.3f, 1.0f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {

									}

									// The screenshot is attached only after the grow finishes,
									// scaled to 0.6 and placed in the board's frame.
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										GameData.getInstance().screencapture
												.setScale(0.6f);
										GameData.getInstance().screencapture
												.setPosition(228, 164);
										boardMenu
												.attachChild(GameData.getInstance().screencapture);
									}
								}), new RotationModifier(1.5f, 0, 700,
								EaseQuadInOut.getInstance())));

	}

	/**
	 * Resumes play and slides the board off to the left over 0.6 s.
	 */
	private void hideMenu() {
		ismenushowed = false;

		// The spawn timers restart from now. The wall clock kept running while paused, and without
		// this reset every interval would fire at once on resume.
		mObjectTime = System.currentTimeMillis();
		mVehicleTime = System.currentTimeMillis();
		mCoinTime = System.currentTimeMillis();
		mItemTime = System.currentTimeMillis();
		mFlyTime = System.currentTimeMillis();

		this.setIgnoreUpdate(false);

		boardMenu.setRotation(0.0f);

		boardMenu.clearEntityModifiers();

		boardMenu.registerEntityModifier(new MoveModifier(
				0.6f,
				240,
				400,
				-boardMenu.getWidth() * 0.5f,
				400, EaseStrongOut.getInstance()));

		// Detached so the next showMenu can attach the new screenshot again.
		boardMenu.detachChild(GameData.getInstance().screencapture);

	}



	/**
	 * Takes a vehicle from the pool that matches type. Any value other than 2 to 6 falls back to
	 * pool 1 with type 1, so every vehicle carries a type that removeVehicle recognises.
	 */
	private void addVehicle(float x, float y, int type) {
		Vehicle vehicle;

		switch (type) {
		case 2:
			vehicle = VEHICLE2_POOL.obtainSprite(x, y);
			vehicle.type = 2;
			break;
		case 3:
			vehicle = VEHICLE3_POOL.obtainSprite(x, y);
			vehicle.type = 3;
			break;
		case 4:
			vehicle = VEHICLE4_POOL.obtainSprite(x, y);
			vehicle.type = 4;
			break;
		case 5:
			vehicle = VEHICLE5_POOL.obtainSprite(x, y);
			vehicle.type = 5;
			break;
		case 6:
			vehicle = VEHICLE6_POOL.obtainSprite(x, y);
			vehicle.type = 6;
			break;
		default:
			vehicle = VEHICLE1_POOL.obtainSprite(x, y);
			vehicle.type = 1;
			break;
		}
		// Gives a random heading of 1 to 350 degrees.
		vehicle.setRotation(mRandom.nextInt(350) + 1);
		// Buffered rather than added to vehicles directly; updateVehicle merges it on its next
		// pass.
		vehiclesBuffer.add(vehicle);
	}

	/**
	 * Returns a vehicle to the pool its type names; a type outside 1 to 6 leaves it unrecycled.
	 */
	private void removeVehicle(Vehicle v) {
		switch (v.type) {
		case 1:
			VEHICLE1_POOL.recyclePoolItem(v);
			break;
		case 2:
			VEHICLE2_POOL.recyclePoolItem(v);
			break;
		case 3:
			VEHICLE3_POOL.recyclePoolItem(v);
			break;
		case 4:
			VEHICLE4_POOL.recyclePoolItem(v);
			break;
		case 5:
			VEHICLE5_POOL.recyclePoolItem(v);
			break;
		case 6:

			VEHICLE6_POOL.recyclePoolItem(v);
			break;
		default:
			break;
		}

	}

	/**
	 * Merges newly spawned vehicles, then recycles those more than 400 px below the car. Removal
	 * waits for a second loop because removing from an ArrayList inside its own for-each throws
	 * ConcurrentModificationException.
	 */
	private void updateVehicle() {

		if (vehiclesBuffer.size() > 0) {
			vehicles.addAll(vehiclesBuffer);
			vehiclesBuffer.clear();
		}

		if (vehicles.size() > 0) {
			for (Vehicle f : vehicles) {
				// Example: with the car at y 2000, a vehicle at y 1550 is queued for removal, and
				// one at 1650 stays.
				if (f.getY() < car.getY() - 400) {
					vehiclesToRemove.add(f);

				}
			}

		}

		if (vehiclesToRemove.size() > 0) {
			for (Vehicle f : vehiclesToRemove) {
				vehicles.remove(f);
				removeVehicle(f);

			}

			vehiclesToRemove.clear();
		}
	}

	/**
	 * Shatters a zombie into six pooled fragments around (x, y): three at y+30 with x offsets -16,
	 * 0 and +16, one each at (x-16, y-30) and (x, y-30), and one at the centre. Each gets a
	 * dynamic box body and a 5-second cleanup timer.
	 */
	private void addExplodeObjectZombie(final float x, final float y) {

		final float dx = 16.0f;
		final float dy = 30.0f;
		final float bodylifetime = 5.0f;
		// One map instance is shared as user data by all six bodies and tags them as "bodyobject".
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// The first fragment alone gets a scale pulse (0.8 to 6 to 1 over 0.9 s) and strong
		// angular damping of 6.8, so it spins far less than the others.
		final Shell face1 = BODYA1_POOL.obtainSprite(x - dx, y + dy);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setLinearDamping(0.8f);
		body1.setAngularDamping(6.8f);
		body1.setUserData(userData);

		face1.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.4f, 0.8f, 6f, EaseStrongOut.getInstance()),
				new ScaleModifier(0.5f, 6f, 1f, EaseQuadInOut.getInstance())));

		// The connector copies the body's position and rotation onto the sprite every physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		// Registered on the engine, so the timer still runs while this scene ignores updates, and
		// it stops if the engine's handlers are cleared.
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {

								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);

								// A missing connector means the physics world already dropped it,
								// for example after clearPhysicsConnectors in disposeScene, and
								// the cleanup is skipped.
								if (facePhysicsConnector != null) {
									// The connector is removed before the body is destroyed so no
									// later step reads from a destroyed body; the sprite then goes
									// back to the pool it came from.
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									
									BODYA1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face2 = BODYA2_POOL.obtainSprite(x, y + dy);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(0.8f);
		body2.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODYA2_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face3 = BODYA3_POOL.obtainSprite(x + dx, y + dy);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body3.setUserData(userData);
		body3.setLinearDamping(0.8f);
		body3.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODYA3_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face4 = BODYA4_POOL.obtainSprite(x - dx, y - dy);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body4.setUserData(userData);

		body4.setLinearDamping(0.8f);
		body4.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face4);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body4);
									BODYA4_POOL.recyclePoolItem(face4);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face5 = BODYA5_POOL.obtainSprite(x, y - dy);
		final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, face5,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body5.setUserData(userData);
		body5.setLinearDamping(0.8f);
		body5.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face5);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body5);
									BODYA5_POOL.recyclePoolItem(face5);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		// The centre fragment gets linear damping of 1.8 instead of 0.8, so it travels less far
		// than the outer ones.
		final Shell face6 = BODYA6_POOL.obtainSprite(x, y);
		final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, face6,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body6.setUserData(userData);
		body6.setLinearDamping(1.8f);
		body6.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face6);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body6);
									BODYA6_POOL.recyclePoolItem(face6);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

	}
	
	/**
	 * Breaks a box into four pooled fragments at the corners of a 20 by 20 px square around (x,
	 * y), each living 5 seconds under the same find, unregister, destroy and recycle timer used
	 * for zombie fragments.
	 */
	private void addExplodeObjectBox(final float x, final float y) {

		final float dx = 10.0f;
		final float dy = 10.0f;
		final float bodylifetime = 5.0f;
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// As with the zombie fragments, only the first piece gets the higher angular damping of
		// 6.8.
		final Shell face1 = BODYE1_POOL.obtainSprite(x - dx, y + dy);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setLinearDamping(0.8f);
		body1.setAngularDamping(6.8f);
		body1.setUserData(userData);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									BODYE1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face2 = BODYE2_POOL.obtainSprite(x + dx, y + dy);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(0.8f);
		body2.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODYE2_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face3 = BODYE3_POOL.obtainSprite(x - dx, y - dy);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body3.setUserData(userData);
		body3.setLinearDamping(0.8f);
		body3.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODYE3_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face4 = BODYE4_POOL.obtainSprite(x + dx, y - dy);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body4.setUserData(userData);

		body4.setLinearDamping(0.8f);
		body4.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face4);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body4);
									BODYE4_POOL.recyclePoolItem(face4);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

	}

	/**
	 * Straight-line distance between two points; (0, 0) to (3, 4) gives 5.
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y)
				* (des.y - src.y));
	}

	/**
	 * Applies a radial impulse to every body in the physics world. x and y are in pixels, while
	 * maxForce and maxDistance are in Box2D units and metres.
	 */
	public void launchBomb(float x, float y, float maxForce, float maxDistance) {

		// Always true here, so the first branch handles every body.
		boolean doSuction = true;

		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {
			Body b = allMyBodies.next();

			// world position in meters (32 pixels per meter)
			Vector2 b2TouchPosition = new Vector2(x / 32.0f, y / 32.0f);
			// Body position is already in metres; a copy is taken so that the calculations below
			// work on separate vectors.
			Vector2 b2BodyPosition = new Vector2(b.getPosition().x,
					b.getPosition().y);

			if (doSuction) {

				float distance = getDistance(b2BodyPosition, b2TouchPosition);

				// Clamping to just under maxDistance keeps strength slightly above zero. For
				// maxDistance 10, a body 15 m away is treated as 9.99 m and gets strength 0.001.
				if (distance > maxDistance)
					distance = (float) (maxDistance - 0.01);

				// Strength falls linearly with distance: with maxDistance 10 and maxForce 10, a
				// body 4 m away receives a force of 0.6*10 = 6.
				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce;

				// calculate angle
				float angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);

				// push object away from the blast center
				b.applyAngularImpulse(mRandom.nextInt(30) - 20, true);
				b.applyLinearImpulse(
						new Vector2((float) Math.cos(angle) * force / (-1),
								(float) Math.sin(angle) * force / (-1)), b.getPosition(), true);

			} else {
				// Alternate push that uses the reversed angle and negates only the x component.
				float distance = getDistance(b2BodyPosition, b2TouchPosition);

				if (distance > maxDistance)
					distance = (float) (maxDistance - 0.01);

				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce;

				// calculate angle
				float angle = (float) Math.atan2(b2BodyPosition.y
						- b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);

				b.applyLinearImpulse(
						new Vector2((float) Math.cos(angle) * force / (-1),
								(float) Math.sin(angle) * force), b.getPosition(), true);

			}
		}

	}

	/**
	 * Builds the shared explosion system: a 60-radius circular emitter parked off screen, 200 to
	 * 250 particles a second, up to 500 live, and additive blending, so overlapping particles
	 * brighten.
	 */
	private SpriteParticleSystem ExplosionBuild() {
		IParticleEmitter emitter = new CircleParticleEmitter(-1000, -1000, 60);

		final float slifetime = 0.3f;
		final float lifetime = 0.5f;
		// Uses the blood texture region as the particle sprite.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 200, 250, 500,
				ResourcesManager.getInstance().mParticleBloodRegion, vbom);
		particleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer(-20,
						20, -20, 20));
		// Particles live 0.3 to 0.5 s, during which they fade from 1 to 0.1 alpha and grow from
		// scale 8 to 35.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer(
				slifetime, lifetime));
		particleSystem.addParticleModifier(new AlphaParticleModifier(0,
				lifetime, 1, 0.1f));

		particleSystem.addParticleModifier(new ScaleParticleModifier(0,
				lifetime, 8, 35));
		// Two colour stages, each covering half of the 0.5 s lifetime.
		particleSystem.addParticleModifier(new ColorParticleModifier(0,
				lifetime / 2, 240 / 255f, 128 / 255f,
				224 / 255f, 100 / 255f, 151 / 255f,
				26 / 255f));
		particleSystem.addParticleModifier(new ColorParticleModifier(
				lifetime / 2, lifetime, 128 / 255f, 50 / 255f,
				100 / 255f, 44 / 255f, 26 / 255f,
				6 / 255f));

		// Starts idle; the bomb methods enable spawning after moving the emitter.
		particleSystem.setParticlesSpawnEnabled(false);

		// stops spawning after a few ticks of the timer
		particleSystem.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Counts down only while spawning is on. After 4 ticks of 0.05 s it stops
						// spawning and re-arms BombTime for the next burst.
						if (particleSystem.isParticlesSpawnEnabled()) {
							BombTime--;
							if (BombTime == 0) {
								particleSystem.setParticlesSpawnEnabled(false);
								BombTime = 4;
							}

						}

					}
				}));

		return particleSystem;

	}

	/**
	 * Alternative smoke setup that assigns the same two smoke fields: 60 to 120 particles a
	 * second, shrinking from scale 1 to 0.6 and living 0.1 to 0.2 s.
	 */
	private void initCarSmokeold(float pX, float pY, ITextureRegion pTexture) {

		car1SmokeParticleEmitter = new CircleParticleEmitter(pX, pY, 1f);
		car1SmokeParticleSystem = new SpriteParticleSystem(car1SmokeParticleEmitter, 60,
				120, 400, pTexture, vbom);

		car1SmokeParticleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer(
						GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA));
		car1SmokeParticleSystem
				.addParticleInitializer(new VelocityParticleInitializer(-45, 45,
						-20, 20));
		car1SmokeParticleSystem
				.addParticleInitializer(new ColorParticleInitializer(0.9f, 0.9f,
						0.9f));
		car1SmokeParticleSystem.addParticleInitializer(new AlphaParticleInitializer(
				0.7f));

		car1SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier(0,
				1, 1, 0.6f));
		car1SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier(0,
				1, 1.2f, 0.40f));

		car1SmokeParticleSystem
				.addParticleInitializer(new ExpireParticleInitializer(0.1f, 0.2f));

		car1SmokeParticleSystem.setParticlesSpawnEnabled(false);

		getFirstChild().attachChild(car1SmokeParticleSystem);

	}

	/**
	 * Builds the car smoke system used by this scene: a 1-radius emitter at (pX, pY), 80 to 150
	 * particles a second, up to 400, with normal alpha blending, on the first layer beneath the
	 * car.
	 */
	private void initCarSmoke(float pX, float pY, ITextureRegion pTexture) {

		car1SmokeParticleEmitter = new CircleParticleEmitter(pX, pY, 1f);
		car1SmokeParticleSystem = new SpriteParticleSystem(car1SmokeParticleEmitter, 80,
				150, 400, pTexture, vbom);

		car1SmokeParticleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer(
						GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA));
		// Vertical speed from -20 to 80, biased upward.
		car1SmokeParticleSystem
				.addParticleInitializer(new VelocityParticleInitializer(-45, 45,
						-20, 80));
		car1SmokeParticleSystem
				.addParticleInitializer(new ColorParticleInitializer(0.9f, 0.9f,
						0.9f));
		car1SmokeParticleSystem.addParticleInitializer(new AlphaParticleInitializer(
				0.7f));

		// Growth from scale 1 to 2.1 is spread over 1 s, but particles expire after 0.2 to 0.6 s,
		// so they reach only part of that size.
		car1SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier(0,
				1, 1, 2.1f));
		car1SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier(0,
				1, 1.2f, 0.40f));

		car1SmokeParticleSystem
				.addParticleInitializer(new ExpireParticleInitializer(0.2f, 0.6f));

		// Off at start. Other code enables it, and onSceneTouchEvent turns it off on touch up.
		car1SmokeParticleSystem.setParticlesSpawnEnabled(false);

		getFirstChild().attachChild(car1SmokeParticleSystem);

	}

	/**
	 * Kills a zombie: counts the smash, plays one of five death sounds, bursts blood, then on the
	 * update thread randomly either shatters it with a blast or throws a ragdoll.
	 */
	public void bombzombie(ZombieSprite zombie) {

		final float pX = zombie.getX();
		// Uses the zombie's bottom edge (y minus half its height) as the burst point.
		final float pY = zombie.getY() - zombie.getHeight() * 0.5f;

		GameData.getInstance().zombiesmash += 1;
		SFXManager.playsZombieDieSound(mRandom.nextInt(5), 1.0f, 1.0f);

		BloodExplode(pX, pY);

		// The physics work is queued with runOnUpdateThread instead of running inline, because
		// Box2D does not allow bodies to be created while the world is stepping.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				if (mRandom.nextBoolean()) {
					addExplodeObjectZombie(pX, pY);
					// The blast is centred on the car, not the zombie, with force 10 over 10 m.
					launchBomb(car.getX(), car.getY(), 10.0f, 10.0f);

				} else {
					addRagDollObject(pX, pY);
				}

			}
		});

	}
	
	/**
	 * Shatters a box at (x, y) and pushes nearby bodies with force 16 over a 10 m radius centred
	 * on the box.
	 */
	public void bombbox(float x, float y) {
		addExplodeObjectBox(x, y);
				launchBomb(x, y, 16.0f, 10.0f);
		
		SFXManager.playsCrashboxSound(1.0f, 1.0f);
				
	}
	
	
	/**
	 * Crashes the player's car: plays the crash sound, starts the explosion at the car, marks it
	 * crashed so the frame handler only brakes, gives the car sprite a dynamic body, and on the
	 * update thread turns on slow motion and fires a strong blast.
	 */
	public void bombcar() {
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final float pX = car.getX();
		// The blast point is 20% of the car's height above its centre, and the particle emitter
		// sits a further half height above that.
		final float pY = car.getY()+  car.getHeight()*0.2f;

		SFXManager.playsCrashSound(1.0f, 1.0f);

		bombparticleemitter.setCenter(
				pX,
				pY + car.getHeight() * 0.5f);
		bombparticleSystem.setParticlesSpawnEnabled(true);

		car.iscrashed = true;

		// Only from here on is the car sprite driven by physics through its connector, so
		// launchBomb can throw it.
		final Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, car,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body.setUserData(userData);
		body.setLinearDamping(0.5f);
		body.setAngularDamping(0.1f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(car,
				body, true, true));
		
		
		
				resourcesManager.engine.runOnUpdateThread(new Runnable() 
		{
			@Override
			public void run() {
				isSlowMotionActive = true;
				// Force 50 over a 30 m radius, stronger and wider than the other blasts, centred
				// just above the car.
				launchBomb(pX, pY, 50.0f, 30.0f);
			}
		});

	}
	
	/**
	 * Replays the crash sound and explosion at (pX, pY) and sends a milder blast (force 10 over 10
	 * m) on the update thread.
	 */
	public void bombcaragain(final float pX, final float pY) {

		SFXManager.playsCrashSound(1.0f, 1.0f);

		bombparticleemitter.setCenter(
				pX,
				pY);
		bombparticleSystem.setParticlesSpawnEnabled(true);
		
				resourcesManager.engine.runOnUpdateThread(new Runnable() 
		{
			@Override
			public void run() {
				
				launchBomb(pX, pY, 10.0f, 10.0f);
			}
		});

	}
	
	/**
	 * Splits a stone item in two and sends the strongest blast in this scene, force 150 over 20 m,
	 * from the stone's position.
	 */
	public void bombStone(float x, float y,ItemSprite item) {
		addExplodeObjectStone(x, y,item);
				launchBomb(x, y, 150.0f, 20.0f);
	}
	
	/**
	 * Places the shared mS1 and mS2 halves 64 px above and below (x, y), rotated like the item,
	 * and gives each a body for 10 seconds. Because the sprites are shared, a second stone within
	 * that time reuses them while the earlier bodies and timers are still active.
	 */
	public void addExplodeObjectStone(final float x, final float y,ItemSprite item) {
		final float dy = 64.0f;
		final float bodylifetime = 10.0f;
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		
		mS1.setPosition(x, y 
				+ dy);
		// Pivots mS1 around its bottom edge and mS2 around its top edge, so each half turns about
		// the seam between them.
		mS1.setRotationCenterY(0);
		
		mS1.setRotation(item.getRotation());
		
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, mS1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setLinearDamping(0.9f);
		body1.setAngularDamping(0.2f);
		body1.setUserData(userData);


		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mS1,
				body1, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mS1);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									// The shared halves are parked at -2000 instead of being
									// recycled, since they are not pooled.
									mS1.setPosition(-2000, -2000);
									ResourcesManager.getInstance()
											.engine
											.unregisterUpdateHandler(pTimerHandler);

								}

							}
						}));

		mS2.setPosition(x, y 
				- dy);
		mS2.setRotationCenterY(1);
		mS2.setRotation(item.getRotation());

		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, mS2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(0.9f);
		body2.setAngularDamping(0.2f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mS2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mS2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									mS2.setPosition(-2000, -2000);
									ResourcesManager.getInstance()
											.engine
											.unregisterUpdateHandler(pTimerHandler);

								}

							}
						}));

	}
	
	
	/**
	 * Blows up a vehicle: five B1 debris pieces around (x, y) live 1 s, and the vehicle sprite
	 * itself gets a light body for 1 s. The vehicle stays in the vehicles list, so updateVehicle
	 * still recycles it later.
	 */
	private void addExplodeObjectVehicle(final float x, final float y, final Vehicle face6) {

		final float dx = 16.0f;
		final float dy = 30.0f;
		final float bodylifetime = 1.0f;
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		// All five debris pieces come from the same B1 pool and go back to it.
		final Shell face1 = BODYB1_POOL.obtainSprite(x - dx, y + dy);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setLinearDamping(0.8f);
		body1.setAngularDamping(1.8f);
		body1.setUserData(userData);
		

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {

								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face1);

								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body1);
									BODYB1_POOL.recyclePoolItem(face1);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face2 = BODYB1_POOL.obtainSprite(x,
				y + dy);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(0.8f);
		body2.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face2);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body2);
									BODYB1_POOL.recyclePoolItem(face2);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face3 = BODYB1_POOL.obtainSprite(x + dx,
				y + dy);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body3.setUserData(userData);
		body3.setLinearDamping(0.8f);
		body3.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face3);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body3);
									BODYB1_POOL.recyclePoolItem(face3);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face4 = BODYB1_POOL.obtainSprite(x - dx,
				y - dy);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body4.setUserData(userData);
		body4.setLinearDamping(0.8f);
		body4.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face4);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body4);
									BODYB1_POOL.recyclePoolItem(face4);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell face5 = BODYB1_POOL.obtainSprite(x,
				y - dy);
		final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, face5,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);

		body5.setUserData(userData);
		body5.setLinearDamping(0.8f);
		body5.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(bodylifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(face5);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(body5);
									BODYB1_POOL.recyclePoolItem(face5);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));
		

		// The light vehicle fixture lets the blast throw the vehicle sprite further than its
		// debris.
		final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, face6,
				BodyDef.BodyType.DynamicBody, OBJECT_VEHICLEBODY_FIXTURE_DEF);

		body6.setUserData(userData);
		body6.setLinearDamping(1.8f);
		body6.setAngularDamping(0.5f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));
		// Dividing by 32 converts pixels to meters; the body takes its angle in radians.
		body6.setTransform(face6.getX() / 32, face6.getY() / 32,
				MathUtils.degToRad(face6.getRotation()));
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face6);
						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body6);
							// After its body is removed, isdead is set to false and the vehicle
							// stays where the physics left it.
							face6.isdead = false;
							ResourcesManager.getInstance().engine
									.unregisterUpdateHandler(pTimerHandler);
						}

					}
				}));

	}
	
	/**
	 * The blast is centred on the car with force 100 over 26 m, so the vehicle and its debris are
	 * thrown away from the player.
	 */
	public void bombVehicle(Vehicle v) {
		addExplodeObjectVehicle(v.getX(), v.getY(), v);
		launchBomb(car.getX(), car.getY(), 100.0f, 26.0f);
	}
	

	/**
	 * Queues items of the given type at (x, y) for updateItems to merge. A type outside 1 to 6
	 * adds nothing.
	 */
	private void addItems(int type, float x, float y) {
		ItemSprite item;
		int num;
		switch (type) {
		case 1: // COIN
			// A coin column of 2 to 16 coins spaced 40 px upward. Each coin's frame duration is
			// i*10+150 ms, so coins higher in the column animate more slowly; the fourth coin (i
			// 3) uses 180 ms.
			num = mRandom.nextInt(15) + 2;
			for (int i = 0; i < num; i++) {
				item = ITEM1_POOL.obtainSprite(x,
						i * 40 + y);
				item.animate(i * 10 + 150, true);
				item.setType(1);
				itemsBuffer.add(item);
			}
			break;
		// Three type-2 items: one at (x, y), one 50 to 65 px to its left and one 50 to 65 px to
		// its right, each shifted vertically between -39 and +40 px.
		case 2:
			item = ITEM2_POOL.obtainSprite(x, y);
			item.setType(2);
			itemsBuffer.add(item);
			item = ITEM2_POOL.obtainSprite(x - 50 - mRandom.nextInt(16),
					y + 40 - mRandom.nextInt(80));
			item.setType(2);
			itemsBuffer.add(item);
			item = ITEM2_POOL.obtainSprite(x + 50 + mRandom.nextInt(16),
					y + 40 - mRandom.nextInt(80));
			item.setType(2);
			itemsBuffer.add(item);
			break;
		case 3:
			// Half the time a type-2 item appears in place of type 3.
			if (mRandom.nextBoolean()) {
				item = ITEM3_POOL.obtainSprite(x, y);
				item.setType(3);
			} else {
				item = ITEM2_POOL.obtainSprite(x, y);
				item.setType(2);
			}
			itemsBuffer.add(item);
			break;
		case 4:
			item = ITEM4_POOL.obtainSprite(x, y);
			item.setType(4);
			// Type 4 gets a random tilt of 0 to 89 degrees; addExplodeObjectStone later copies an
			// item's rotation onto the stone halves.
			item.setRotation(mRandom.nextInt(90));
			itemsBuffer.add(item);
			break;
		case 5:
			item = ITEM5_POOL.obtainSprite(x, y);
			item.setType(5);
			itemsBuffer.add(item);
			break;
		case 6:
			item = ITEM6_POOL.obtainSprite(x, y);
			item.setType(6);
			itemsBuffer.add(item);
			break;
		}
	}

	/**
	 * Returns an item to the pool its type names; items with another type are not recycled.
	 */
	private void removeItem(ItemSprite i) {
		switch (i.getType()) {
		case 1: // COIN
			ITEM1_POOL.recyclePoolItem(i);
			break;
		case 2:
			ITEM2_POOL.recyclePoolItem(i);
			break;
		case 3:
			ITEM3_POOL.recyclePoolItem(i);
			break;
		case 4:
			ITEM4_POOL.recyclePoolItem(i);
			break;
		case 5:
			ITEM5_POOL.recyclePoolItem(i);
			break;
		case 6:
			ITEM6_POOL.recyclePoolItem(i);
			break;
		}
	}

	/**
	 * Same merge, find and remove steps as updateVehicle, with a 400 px limit below the car.
	 */
	private void updateItems() {
		if (itemsBuffer.size() > 0) {
			items.addAll(itemsBuffer);
			itemsBuffer.clear();
		}

		if (items.size() > 0) {
			for (ItemSprite f : items) {
				if (f.getY() < car.getY() - 400.0f) {
					itemsToRemove.add(f);
				}
			}
		}

		if (itemsToRemove.size() > 0) {
			for (ItemSprite f : itemsToRemove) {
				items.remove(f);
				removeItem(f);
			}
			itemsToRemove.clear();
		}
	}

	/**
	 * Places a random left-side object 1300 px above the car. Types 4 to 6 sit at x -20 and need
	 * 300 px from the previous left object; types 1 to 3 sit at x 0 and need 120 px.
	 */
	private void showObjectleft() {
		int type = mRandom.nextInt(6) + 1;
		// Example: car at 600 gives y 1900; if the last left object was at 2000 and the type is 5,
		// y moves up to 2300.
		float y = car.getY() + 800 + 500.0f;

		if (type > 3) {

			if (y < lastobjectlefty + 300.0f) {
				y = lastobjectlefty + 300.0f;
			}
			addObjects(type, -20.0f, y);
		} else {
			if (y < lastobjectlefty + 120.0f) {
				y = lastobjectlefty + 120.0f;
			}
			addObjects(type, 60 - 60.0f, y);
		}

	}

	/**
	 * Mirror of showObjectleft for the right side: it starts 1400 px above the car, at x 490 for
	 * types 4 to 6 or x 517 for types 1 to 3, with the same spacing rules.
	 */
	private void showObjectright() {
		int type = mRandom.nextInt(6) + 1;
		float y = car.getY() + 800 + 600.0f;

		if (type > 3) {

			if (y < lastobjectrighty + 300.0f) {
				y = lastobjectrighty + 300.0f;
			}
			addObjects(type, 490.0f, y);
		} else {
			if (y < lastobjectrighty + 120.0f) {
				y = lastobjectrighty + 120.0f;
			}
			addObjects(type, 517.0f, y);
		}

	}

	/**
	 * Takes an object from the pool for type and buffers it. The last-placed y is stored for
	 * whichever side x falls on, even when the type matched no pool.
	 */
	private void addObjects(int type, float x, float y) {
		ObjectSprite item;
		switch (type) {
		case 1:
			item = OBJECT1_POOL.obtainSprite(x, y);
			item.setType(1);
			objectsBuffer.add(item);
			break;
		case 2:
			item = OBJECT2_POOL.obtainSprite(x, y);
			item.setType(2);
			objectsBuffer.add(item);
			break;
		case 3:
			item = OBJECT3_POOL.obtainSprite(x, y);
			item.setType(3);
			objectsBuffer.add(item);
			break;
		case 4:
			item = OBJECT4_POOL.obtainSprite(x, y);
			item.setType(4);
			objectsBuffer.add(item);
			break;
		case 5:
			item = OBJECT5_POOL.obtainSprite(x, y);
			item.setType(5);
			objectsBuffer.add(item);
			break;
		case 6:
			item = OBJECT6_POOL.obtainSprite(x, y);
			item.setType(6);
			objectsBuffer.add(item);
			break;
		}

		// 240 is the road's centre line; x -20 and 0 count as left, and 490 and 517 as right.
		if (x < 240) {
			lastobjectlefty = y;
		} else {
			lastobjectrighty = y;
		}
	}

	/**
	 * Returns an object to the pool its type names.
	 */
	private void removeObject(ObjectSprite i) {
		switch (i.getType()) {
		case 1:
			OBJECT1_POOL.recyclePoolItem(i);
			break;
		case 2:
			OBJECT2_POOL.recyclePoolItem(i);
			break;
		case 3:
			OBJECT3_POOL.recyclePoolItem(i);
			break;
		case 4:
			OBJECT4_POOL.recyclePoolItem(i);
			break;
		case 5:
			OBJECT5_POOL.recyclePoolItem(i);
			break;
		case 6:
			OBJECT6_POOL.recyclePoolItem(i);
			break;
		}
	}

	/**
	 * Same merge, find and remove steps as updateItems for roadside objects.
	 */
	private void updateObjects() {
		if (objectsBuffer.size() > 0) {
			objects.addAll(objectsBuffer);
			objectsBuffer.clear();
		}

		if (objects.size() > 0) {
			for (ObjectSprite f : objects) {
				if (f.getY() < car.getY() - 400.0f) {
					objectsToRemove.add(f);
				}
			}
		}

		if (objectsToRemove.size() > 0) {
			for (ObjectSprite f : objectsToRemove) {
				objects.remove(f);
				removeObject(f);
			}
			objectsToRemove.clear();
		}
	}

	
	/**
	 * Builds the plane overlay on the HUD. The shadow is parked at (10000, 10000) and carries the
	 * plane, offset 30 px left and up from its centre, and the plane carries a flag sprite.
	 */
	private void initPlane() {
		mPlaneShadowSprite = new Sprite(10000, 10000,
				ResourcesManager.getInstance().mPlaneShadowRegion, vbom);
		hud.attachChild(mPlaneShadowSprite);

		mPlaneSprite = new Sprite(mPlaneShadowSprite.getWidth() * 0.5f - 30,
				mPlaneShadowSprite.getHeight() * 0.5f + 30,
				ResourcesManager.getInstance().mPlaneRegion, vbom);

		mPlaneShadowSprite.attachChild(mPlaneSprite);

		Sprite mFlag = new Sprite(152, -73,
				ResourcesManager.getInstance().mFlagRegion, vbom);
		mPlaneSprite.attachChild(mFlag);

	}

	/**
	 * Flies the shadow, and with it the plane, from y -200 to y 1000 at x 270 over 5 s, across the
	 * whole 800 px HUD from bottom to top.
	 */
	private void showPlane() {
		SFXManager.playsPlaneSound(1.0f, 1.0f);
		mPlaneShadowSprite.clearEntityModifiers();
		mPlaneShadowSprite.registerEntityModifier(new MoveModifier(5.0f, 270.0f,
				-200.0f, 270.0f, 1000.0f));

	}

	/**
	 * Merges buffered zombies and recycles those more than 300 px below the car, a tighter limit
	 * than the 400 px used for the other lists. It is skipped while a launch is in progress.
	 */
	private void updateZombie() {

		if (!iszombieupdate) {

			if (zombiesBuffer.size() > 0) {
				zombies.addAll(zombiesBuffer);
				zombiesBuffer.clear();
			}

			if (zombies.size() > 0) {
				for (ZombieSprite f : zombies) {
					if (f.getY() < car.getY() - 300) {
						zombiesToRemove.add(f);
					}
				}
			}

			if (zombiesToRemove.size() > 0) {
				for (ZombieSprite f : zombiesToRemove) {
					zombies.remove(f);
					ZOMBIE_POOL.recyclePoolItem(f);
				}

				zombiesToRemove.clear();
			}

		}

	}

	/**
	 * Places one zombie 800 to 949 px above the car at x 100 to 399, with a frame duration of 60
	 * to 109 ms, turned 90 degrees and hungry or not with equal chance. The flag blocks
	 * updateZombie until the buffer add has finished.
	 */
	private void launchZombies() {
		iszombieupdate = true;
		final ZombieSprite zombie = ZOMBIE_POOL.obtainSprite(mRandom
				.nextInt(300) + 100, car.getY() + 800 + mRandom.nextInt(150));
		zombie.animate(mRandom.nextInt(50) + 60, true);
		zombie.setRotation(90);
		if (mRandom.nextBoolean()) {
			zombie.ishungry = false;
		} else {
			zombie.ishungry = true;
		}

		zombiesBuffer.add(zombie);
		iszombieupdate = false;
	}

	/**
	 * Bursts red particles from a pooled system at (pX, pY). Spawning stops after 0.2 s and the
	 * system returns to the pool after 1 s, both through engine-level timers.
	 */
	public void BloodExplode(float pX, float pY) {
		
		final SpriteParticleSystem particleSystem = PARTICLESYSTEMBLOOD_POOL.obtainParticleSystem(pX, pY);
				
				
		// The velocity, rotation, colour, scale, alpha and expiry settings are added to the
		// obtained system on each call.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer(-120,
						120, -100, 120));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer(0, 360));
		particleSystem
				.addParticleInitializer(new ColorParticleInitializer(1, 0, 0));

		particleSystem.addParticleModifier(new ScaleParticleModifier(0, 1.5f,
				0.5f, 1.2f));
		particleSystem.addParticleModifier(new AlphaParticleModifier(0, 2, 1,
				0.2f));

		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer(1.1f, 2.1f));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						particleSystem.setParticlesSpawnEnabled(false);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);

					}
				}));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						PARTICLESYSTEMBLOOD_POOL.recyclePoolItem(particleSystem);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);

					}
				}));

	}

	/**
	 * Shows a banner that slides from x -100 to the centre at 240 in 1 s, holds for 3 s, then
	 * leaves to 630, past the right edge. Clearing the modifiers lets a new message restart the
	 * slide.
	 */
	public void showGameStatusText(final String pText) {
		mGameStatusText.setText(pText);
		mGameStatusText.clearEntityModifiers();

		mGameStatusText.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(1.0f, -100.0f, 240.0f, EaseStrongOut
						.getInstance()), new DelayModifier(3.0f),
				new MoveXModifier(1.0f, 240.0f, 630.0f, EaseStrongIn
						.getInstance())));

	}

	/**
	 * Throws a three-part ragdoll from (x, y): a torso and two arms, each with a dynamic body and
	 * a 4-second cleanup timer, with the arms pinned to the torso by revolute joints at their top
	 * points.
	 */
	private void addRagDollObject(final float x, final float y) {

		final float lifetime = 4.0f;

		final RevoluteJointDef jd = new RevoluteJointDef();

		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell mbody = RAGBODYBODY_POOL.obtainSprite(x,
				y);
		// The box shape is taken from the sprite's size while scaled, so narrowing the sprite to
		// 0.8 before createBoxBody gives a slimmer collision box; the visual scale is restored
		// right after.
		mbody.setScaleX(0.8f);
		final Body bodybody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				mbody, BodyDef.BodyType.DynamicBody, OBJECT_BODYREGDOLL_FIXTURE_DEF);

		mbody.setScale(1.0f);
		bodybody.setUserData(userData);
		bodybody.setLinearDamping(1.0f);
		bodybody.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mbody,
				bodybody, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(mbody);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodybody);
									RAGBODYBODY_POOL.recyclePoolItem(mbody);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		// The arms are placed 35% of the torso's width either side of its centre and 6 px lower,
		// each with a collision box narrowed to 0.6 width in the same way.
		final Shell marmleft = RAGBODYARMLEFT_POOL.obtainSprite(
				-1000, -1000);
		marmleft.setPosition(mbody.getX() - mbody.getWidth() * 0.35f,
				-6 + mbody.getY());
		marmleft.setScaleX(0.6f);
		final Body bodyarmleft = PhysicsFactory.createBoxBody(mPhysicsWorld,
				marmleft, BodyDef.BodyType.DynamicBody, OBJECT_BODYREGDOLL_FIXTURE_DEF);
		marmleft.setScaleX(1.0f);

		bodyarmleft.setUserData(userData);
		bodyarmleft.setLinearDamping(1.0f);
		bodyarmleft.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmleft,
				bodyarmleft, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(marmleft);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodyarmleft);
									RAGBODYARMLEFT_POOL.recyclePoolItem(marmleft);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		final Shell marmright = RAGBODYARMRIGHT_POOL.obtainSprite(
				-1000, -1000);
		marmright.setPosition(
				mbody.getX() + mbody.getWidth() * 0.35f,
				-6 + mbody.getY());
		marmright.setScaleX(0.6f);

		final Body bodyarmright = PhysicsFactory.createBoxBody(mPhysicsWorld,
				marmright, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYREGDOLL_FIXTURE_DEF);
		marmright.setScaleX(1.0f);

		bodyarmright.setUserData(userData);
		bodyarmright.setLinearDamping(1.0f);
		bodyarmright.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmright,
				bodyarmright, true, true));

		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime,
						new ITimerCallback() {
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								final PhysicsConnector facePhysicsConnector = mPhysicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(marmright);
								if (facePhysicsConnector != null) {
									mPhysicsWorld
											.unregisterPhysicsConnector(facePhysicsConnector);
									mPhysicsWorld.destroyBody(bodyarmright);
									RAGBODYARMRIGHT_POOL.recyclePoolItem(marmright);
									ResourcesManager.getInstance().engine
											.unregisterUpdateHandler(pTimerHandler);
								}

							}
						}));

		// The joint definition is reused. initialize overwrites its bodies and anchor, so the left
		// joint must be created before the definition is set up for the right arm.
		jd.initialize(bodybody, bodyarmleft, getTopPoint(marmleft, bodyarmleft));

		final Joint mJointArmLeftBody = mPhysicsWorld.createJoint(jd);

		jd.initialize(bodybody, bodyarmright,
				getTopPoint(marmright, bodyarmright));
		final Joint mJointArmRightBody = mPhysicsWorld.createJoint(jd);

		// The torso is launched at x speed -10, 0 or 10 with nextInt(3), and a y speed of 50.
		bodybody.setLinearVelocity((mRandom.nextInt(3) - 1) * (-10), 50);

		// joints are released shortly before the parts are recycled
		ResourcesManager.getInstance().engine
				.registerUpdateHandler(new TimerHandler(lifetime - 0.5f,
						new ITimerCallback() {
							// Runs at 3.5 s, before the bodies are destroyed at 4 s. Box2D removes
							// a body's joints when the body is destroyed, so destroying these
							// joints after that point would act on joints that no longer exist.
							public void onTimePassed(
									final TimerHandler pTimerHandler) {

								if (mJointArmLeftBody != null) {
									mPhysicsWorld
											.destroyJoint(mJointArmLeftBody);
								}
								if (mJointArmRightBody != null) {
									mPhysicsWorld
											.destroyJoint(mJointArmRightBody);
								}
							}
						}));

	}

	/**
	 * Returns the bottom-left corner of the sprite in world metres, working from the body's
	 * centre; half sizes in pixels are divided by 32.
	 */
	Vector2 getLeftPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / 32.0f;
		float h = sprite.getHeight() * 0.5f / 32.0f;
		Vector2 pnt = body.getPosition();
		pnt.x -= w;
		pnt.y -= h;
		return pnt;
	}

	Vector2 getRightPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / 32.0f;
		float h = sprite.getHeight() * 0.5f / 32.0f;
		Vector2 pnt = body.getPosition();
		pnt.x += w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Returns the midpoint of the sprite's top edge in metres; a sprite 64 px tall gives a point 1
	 * m above the body's centre.
	 */
	Vector2 getTopPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / 32.0f;
		Vector2 pnt = body.getPosition();
		pnt.y += h;
		return pnt;
	}

	/**
	 * Returns the midpoint of the sprite's bottom edge in metres, half the height below the body's
	 * centre.
	 */
	Vector2 getBottomPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / 32.0f;
		Vector2 pnt = body.getPosition();
		pnt.y -= h;
		return pnt;
	}

}
