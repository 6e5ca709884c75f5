/*
 * Plays runs through GameDriver and checks the game scene: the start, driving with fuel burn and
 * the camera, spawning ahead of and recycling behind the car, steering by touch, each kind of hit,
 * the plane past an old best, and the pause board. Most tests build a hazard at the car's own
 * position and attach it to the scene's first child so it is hit within the next frames. They then
 * read the results from GameData, the car, the HUD and the physics world.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.InterstitialAd;
import com.renbera.activity.GameActivity;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.tiledmap.ItemSprite;
import com.welnetia.tiledmap.ObjectSprite;
import com.welnetia.tiledmap.Vehicle;
import com.welnetia.tiledmap.ZombieSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.junit.Test;

import play.GameTest;

/** A run: play, driving, steering, hits, pause board. */
public class GameSceneTest extends GameTest {

	private GameScene scene() {
		return game.gameScene();
	}

	private List<Body> bodies() {
		List<Body> bodies = new ArrayList<>();
		// The world's iterator is copied into a list so that body counts can be compared before
		// and after a hit.
		scene().mPhysicsWorld.getBodies().forEachRemaining(bodies::add);
		return bodies;
	}

	/** Puts an item of the type where the car is, as the item pools do. */
	private ItemSprite itemAtCar(ITiledTextureRegion region, int type) {
		GameScene scene = scene();
		ItemSprite item = new ItemSprite(scene.car.getX(), scene.car.getY(), region, ResourcesManager.getInstance().vbom, scene);
		item.setType(type);
		scene.getFirstChild().attachChild(item);
		return item;
	}

	private Sprite hudSprite(Object region) {
		for (Sprite sprite : find(game.camera().getHUD(), Sprite.class)) {
			// Sprites are matched by the identity of their texture region, which is the same
			// object ResourcesManager hands out.
			if (sprite.getTextureRegion() == region) {
				return sprite;
			}
		}
		throw new AssertionError("no HUD sprite of that region");
	}

	@Test
	public void playShowsTheBannerRequestsAnInterstitialAndStartsTheDay() {
		start("day", 3, "bestscore", 120);
		int requested = InterstitialAd.sRequested;
		// The banner is hidden first, so it can only turn visible through play.
		GameActivity.adView.setVisibility(View.INVISIBLE);
		game.tap(240, 360);
		assertTrue(game.scene() instanceof GameScene);
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		assertEquals(requested + 1, InterstitialAd.sRequested);
		game.waitFor(1.2);
		assertTrue(game.texts().toString(), game.texts().contains("DAY 3"));
		assertTrue(game.texts().toString(), game.texts().contains("Best: 120m"));
	}

	@Test
	public void carSpeedsUpBurnsFuelAndTheCameraChasesAndZooms() {
		play("upgrade1level", 1, "upgrade3level", 2);
		GameScene scene = scene();
		game.waitFor(3);
		// Upgrade1 level 1 adds 0.3 and upgrade3 level 2 adds 2 * 0.4 = 0.8 to the base 7, so the
		// speed after 3 s is 8.1.
		assertEquals(7 + 0.3f + 0.8f, scene.car.getSpeed(), 0.001);
		float burnt = 18 - scene.car.getFuel();
		// Fuel drops in fixed steps of 0.37, so the amount burnt is a whole number of steps;
		// allowing 5 or 6 covers where the 3 s happen to end.
		int ticks = Math.round(burnt / 0.37f);
		assertTrue(burnt + " burnt", ticks >= 5 && ticks <= 6);
		assertEquals(ticks * 0.37f, burnt, 0.001);
		int score = GameData.getInstance().score;
		assertTrue(score > 50);
		assertTrue(game.texts() + " " + score, game.texts().contains("Distance: " + score + "m"));
		assertTrue(game.texts().contains("Best: " + score + "m"));
		assertEquals(score, GameData.getInstance().bestscore);
		// The camera centres on fakeCarRectangle, and its zoom is 1 minus 0.025 per unit of speed:
		// 1 - 8.1 * 0.025 = 0.7975.
		assertEquals(scene.car.fakeCarRectangle.getSceneCenterCoordinates()[1], game.camera().getCenterY(), 0.01);
		assertEquals(1 - 8.1f * 0.025f, ResourcesManager.getInstance().camera.getZoomFactor(), 0.001);
	}

	@Test
	public void spawnsAheadAndRecyclesBehind() {
		play("upgrade4level", 6, "upgrade6level", 6);
		GameScene scene = scene();
		game.waitFor(3.2);
		// Vehicles more than 500 and objects more than 1000 above the car show that spawning runs
		// ahead in +y, the direction the car travels.
		assertTrue(find(scene, Vehicle.class).stream().anyMatch(v -> v.getY() > scene.car.getY() + 500));
		assertTrue(find(scene, ObjectSprite.class).stream().anyMatch(o -> o.getY() > scene.car.getY() + 1000));
		List<ObjectSprite> early = new ArrayList<>(scene.objects);
		assertFalse(early.isEmpty());
		game.waitFor(1.2);
		assertTrue(find(scene, ZombieSprite.class).stream().anyMatch(z -> z.isVisible() && z.getY() > scene.car.getY() + 500));
		game.waitFor(1.9);
		// Some objects from the early snapshot have left scene.objects once the car passed them,
		// which shows they were recycled.
		assertTrue(early.stream().anyMatch(o -> !scene.objects.contains(o)));
		game.waitFor(3);
		assertTrue(find(scene, ItemSprite.class).stream().anyMatch(i -> i.getY() > scene.car.getY() + 500));
		// After recycling, no zombie lies more than 350 behind the car, and no object lies further
		// behind than the bound below.
		for (ZombieSprite zombie : scene.zombies) {
			assertTrue(zombie.getY() >= scene.car.getY() - 350);
		}
		for (ObjectSprite object : scene.objects) {
			assertTrue(object.getY() >= scene.car.getY() - 400 - 3 * 60 * 7.1f);
		}
	}

	@Test
	public void longRunTextsHoldTheirNumbers() {
		play();
		GameScene scene = scene();
		game.waitFor(0.3);
		// At y 15000 the distance reads 150-something metres, a four-digit value, so the text is
		// checked to hold it whole; 75 zombies at $20 each give $1500.
		scene.car.setPosition(scene.car.getX(), 15000);
		GameData.getInstance().zombiesmash = 75;
		game.waitFor(0.6);
		assertTrue(game.texts().toString(), game.texts().stream().anyMatch(t -> t.matches("Distance: 150\\dm")));
		scene.car.setFuel(0);
		game.waitFor(2);
		assertTrue(game.texts().toString(), game.texts().contains("Zombie Smashed: $1500"));
	}

	@Test
	public void holdingLeftOrRightOfTheCarSteersAndLiftingStops() {
		play();
		GameScene scene = scene();
		game.waitFor(0.5);
		float start = scene.car.getX();
		game.touch(MotionEvent.ACTION_DOWN, 60, 300);
		game.waitFor(1);
		float left = scene.car.getX();
		assertTrue(left + " < " + start, left < start);
		game.touch(MotionEvent.ACTION_UP, 60, 300);
		// Lifting the finger straightens the car, and the next half second shows no sideways
		// drift.
		assertEquals(0, scene.car.getRotation(), 0);
		game.waitFor(0.5);
		assertEquals(left, scene.car.getX(), 0.001);
		// Holding to the right of the car, at x 440, steers it back the other way.
		game.hold(440, 300, 1);
		assertTrue(scene.car.getX() > left);
	}

	@Test
	public void zombieHitCostsFuelAndThrowsBodiesThatGoAfterTheirLifetime() {
		play();
		GameScene scene = scene();
		game.waitFor(0.1);
		// With per-tick consumption at zero, only hit costs change the fuel, so the exact loss of
		// 0.6 can be checked.
		scene.car.setFuelconsumption(0);
		float fuel = scene.car.getFuel();
		ZombieSprite zombie = new ZombieSprite(scene.car.getX(), scene.car.getY(), ResourcesManager.getInstance().mZombie1Region,
				ResourcesManager.getInstance().vbom, scene);
		scene.getFirstChild().attachChild(zombie);
		game.waitFor(0.05);
		assertEquals(1, GameData.getInstance().zombiesmash);
		assertFalse(zombie.isVisible());
		assertEquals(fuel - 0.6f, scene.car.getFuel(), 0.001);
		List<SpriteParticleSystem> blood = find(scene, SpriteParticleSystem.class);
		// Only the circle-outline emitters belong to the blood splash; other particle systems are
		// dropped before counting.
		blood.removeIf(system -> !(system.getParticleEmitter() instanceof CircleOutlineParticleEmitter));
		assertEquals(1, blood.size());
		BaseParticleEmitter spot = (BaseParticleEmitter) blood.get(0).getParticleEmitter();
		float bloodX = spot.getCenterX();
		// A later BloodExplode at another x must not move an emitter that is already placed.
		scene.BloodExplode(bloodX + 100, 0);
		assertEquals(bloodX, spot.getCenterX(), 0);
		List<PhysicsConnector> thrown = new ArrayList<>(scene.mPhysicsWorld.getPhysicsConnectorManager());
		assertTrue(thrown.size() >= 3);
		// Every body in the world here is a thrown piece, and 5.1 s later each connector is gone,
		// so the pieces are removed after their lifetime.
		assertEquals(thrown.size(), bodies().size());
		game.waitFor(5.1);
		thrown.forEach(c -> assertFalse(scene.mPhysicsWorld.getPhysicsConnectorManager().contains(c)));
	}

	@Test
	public void coinFuelBoxAndHoleHits() {
		play();
		GameScene scene = scene();
		ResourcesManager resources = ResourcesManager.getInstance();
		game.waitFor(0.1);
		scene.car.setFuelconsumption(0);
		itemAtCar(resources.mCoinRegion, 1);
		game.waitFor(0.05);
		assertEquals(1, GameData.getInstance().coin);

		// Fuel is set to 120 so that the fuel item's +6 can be read exactly as 126.
		scene.car.setFuel(120);
		itemAtCar(resources.mItem3Region, 3);
		game.waitFor(0.05);
		assertEquals(126, scene.car.getFuel(), 0.001);

		int before = bodies().size();
		ItemSprite box = itemAtCar(resources.mItem2Region, 2);
		game.waitFor(0.05);
		assertFalse(box.isVisible());
		// A crate breaks into four physics bodies.
		assertEquals(before + 4, bodies().size());

		itemAtCar(resources.mItem5Region, 5);
		game.waitFor(0.1);
		// A hole costs 2.0 fuel at upgrade level 0 and bumps the car's scale, without crashing it.
		assertEquals(126 - 2.0f, scene.car.getFuel(), 0.001);
		assertTrue(scene.car.getScaleX() > 1);
		assertFalse(scene.car.iscrashed);
	}

	@Test
	public void stoneAndVehicleAreAbsorbedByArmourOrBlowTheCarUp() {
		play("upgrade4level", 2);
		GameScene scene = scene();
		ResourcesManager resources = ResourcesManager.getInstance();
		game.waitFor(0.1);
		scene.car.setFuelconsumption(0);
		itemAtCar(resources.mItem4Region, 4);
		game.waitFor(0.05);
		// The stone uses up one armour level, from 2 to 1, instead of crashing the car.
		assertEquals(1, GameData.getInstance().upgrade4level);
		assertFalse(scene.car.iscrashed);

		float fuel = scene.car.getFuel();
		Vehicle vehicle = new Vehicle(scene.car.getX(), scene.car.getY(), resources.mVehicle1Region, resources.vbom, scene);
		vehicle.setRotation(30);
		scene.getFirstChild().attachChild(vehicle);
		game.waitFor(0.05);
		// the wreck keeps its angle; the blast's spin turns it by some degrees at most
		assertEquals(30, vehicle.getRotation(), 20);
		assertEquals(0, GameData.getInstance().upgrade4level);
		// The vehicle uses up the last armour level and costs 5.0 - 2 * 0.66 fuel; an absorbed hit
		// starts no slow motion.
		assertEquals(fuel - (5.0f - 2 * 0.66f), scene.car.getFuel(), 0.001);
		assertFalse(scene.car.iscrashed);
		assertFalse(GameScene.isSlowMotionActive);

		Vehicle second = new Vehicle(scene.car.getX(), scene.car.getY(), resources.mVehicle2Region, resources.vbom, scene);
		scene.getFirstChild().attachChild(second);
		game.waitFor(0.05);
		// With no armour left, a vehicle crashes the car, starts slow motion and gives the car a
		// physics body.
		assertTrue(scene.car.iscrashed);
		assertTrue(GameScene.isSlowMotionActive);
		assertNotNull(scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(scene.car));
	}

	@Test
	public void stoneWithoutArmourBlowsTheCarUp() {
		play();
		GameScene scene = scene();
		game.waitFor(0.1);
		itemAtCar(ResourcesManager.getInstance().mItem4Region, 4);
		game.waitFor(0.05);
		assertTrue(scene.car.iscrashed);
	}

	@Test
	public void passingAPreviousBestAbove500SendsThePlaneOnce() {
		play("bestscore", 501);
		GameScene scene = scene();
		Sprite plane = hudSprite(ResourcesManager.getInstance().mPlaneShadowRegion);
		game.waitFor(0.1);
		// Moving to y 5200 pushes the best past 520, above the stored 501, which sends the plane;
		// its y staying at 1000 through another second shows it flies only once.
		scene.car.setPosition(scene.car.getX(), 5200);
		game.waitFor(1);
		assertTrue(GameData.getInstance().bestscore >= 520);
		assertTrue(plane.getY() < 10000);
		game.waitFor(4.5);
		assertEquals(1000, plane.getY(), 0.01);
		game.waitFor(1);
		assertEquals(1000, plane.getY(), 0.01);
	}

	@Test
	public void backPausesWithTheBoardAndScreenshotAndBackResumes() {
		play();
		GameScene scene = scene();
		game.waitFor(1);
		game.back();
		assertTrue(scene.isIgnoreUpdate());
		float y = scene.car.getY();
		game.waitFor(1.6);
		assertEquals(y, scene.car.getY(), 0);
		// After 1.6 s the board rests at the screen centre (240, 400) and holds the screenshot.
		Sprite board = hudSprite(ResourcesManager.getInstance().mBoardMenu);
		assertEquals(240, board.getX(), 0);
		assertEquals(400, board.getY(), 0);
		assertSame(board, GameData.getInstance().screencapture.getParent());
		game.back();
		game.waitFor(0.5);
		assertTrue(scene.car.getY() > y);
		// A second back resumes the run and detaches the screenshot from the board.
		assertEquals(null, GameData.getInstance().screencapture.getParent());
	}

	@Test
	public void pauseBoardRestartStartsANewRunFromZero() {
		play();
		GameScene scene = scene();
		game.waitFor(2);
		GameData.getInstance().zombiesmash = 3;
		GameData.getInstance().coin = 2;
		game.back();
		game.waitFor(1.6);
		// (390, 382) is the board's restart button, and the new run starts with score, zombies and
		// coins at zero.
		game.tap(390, 382);
		assertNotSame(scene, game.scene());
		assertTrue(game.scene() instanceof GameScene);
		assertEquals(0, GameData.getInstance().score);
		assertEquals(0, GameData.getInstance().zombiesmash);
		assertEquals(0, GameData.getInstance().coin);
		game.waitFor(1);
		assertTrue(scene().car.getY() > 200);
	}

	@Test
	public void pauseBoardExitReturnsToTheMenuWithTheCameraAsItWas() {
		play();
		game.waitFor(2);
		game.back();
		game.waitFor(1.6);
		// (347, 502) is the board's exit; back on the menu the game atlases are unloaded, the
		// camera is reset to zoom 1 centred on (240, 400), and play from there starts a new run.
		game.tap(347, 502);
		assertTrue(game.scene() instanceof MainMenuScene);
		ResourcesManager resources = ResourcesManager.getInstance();
		for (BitmapTextureAtlas atlas : new BitmapTextureAtlas[] { resources.GameBackgroundTextureAtlas, resources.EnemyTextureAtlas,
				resources.Enemy2TextureAtlas, resources.GameMenuTextureAtlas, resources.GameMenu2TextureAtlas, resources.GuyTextureAtlas }) {
			assertFalse(atlas.isLoadedToHardware());
		}
		assertEquals(1, ResourcesManager.getInstance().camera.getZoomFactor(), 0);
		assertEquals(240, game.camera().getCenterX(), 0.01);
		assertEquals(400, game.camera().getCenterY(), 0.01);
		game.tap(240, 360);
		assertTrue(game.scene() instanceof GameScene);
	}
}
