/*
 * Drives runs to their end and checks the status layer and the garage: cash added once, the day
 * advanced and stored, the interstitial on every third day, the buttons that start the next run,
 * and upgrade buying. The taps use coordinates in the 480 x 800 HUD units, so if a button moves
 * these numbers must change with it.
 */
package com.welnetia.Layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;
import com.welnetia.tiledmap.Car;
import com.welnetia.tiledmap.ItemSprite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

import play.GameTest;

/** The day's end (status layer) and the garage (upgrade layer). */
public class DayEndAndGarageTest extends GameTest {

	/** Plays, runs the car out of fuel at once (no distance, no hits) and waits for the status layer. */
	private GameScene endTheDay(Object... stored) {
		play(stored);
		GameScene scene = game.gameScene();
		scene.car.setFuel(0);
		game.waitFor(0.5);
		return scene;
	}

	private <T extends Entity> T onButton(Class<T> type, ITextureRegion button) {
		for (T entity : find(UpgradeLayer.getInstance(), type)) {
			// Price texts and level sprites sit on their button sprite, so the parent's texture
			// region tells which of the six buttons an entity belongs to.
			if (((Sprite) entity.getParent()).getTextureRegion() == button) {
				return entity;
			}
		}
		throw new AssertionError("nothing of that type on the button");
	}

	@Test
	public void runEndsOnceWithTheDaysCashAddedAndStored() {
		play("day", 4, "money", 100);
		GameScene scene = game.gameScene();
		game.waitFor(0.5);
		GameData data = GameData.getInstance();
		data.zombiesmash = 3;
		data.coin = 2;
		int shown = InterstitialAd.sShown;
		scene.car.setFuel(0);
		game.waitFor(1.5);
		assertSame(StatusLayer.getInstance(), game.camera().getHUD().getChildScene());
		assertTrue(scene.isIgnoreUpdate());
		// Cash is the distance score times 2, plus 20 per zombie and 100 per coin: 3 zombies and 2
		// coins add 60 + 200 to the distance cash.
		int total = data.score * 2 + 3 * 20 + 2 * 100;
		assertTrue(game.texts().toString(), game.texts().containsAll(java.util.Arrays.asList("DAY 4 Complete", "Distance: $" + data.score * 2,
				"Zombie Smashed: $60", "Coin Earned: $200", "Total Cash: $" + total)));
		// Money and day are checked again 2 s later, so an end counted a second time would show;
		// going from day 4 to day 5 is not a third day, so no interstitial is shown.
		assertEquals(100 + total, data.money);
		assertEquals(5, data.day);
		assertEquals(5, stored().getInt("day", 0));
		game.waitFor(2);
		assertEquals(100 + total, data.money);
		assertEquals(5, data.day);
		assertEquals(shown, InterstitialAd.sShown);
		assertFalse(data.isfulladshowed);
	}

	@Test
	public void crashEndsTheRunAndEveryThirdDayShowsTheInterstitial() {
		play("day", 2);
		GameScene scene = game.gameScene();
		int shown = InterstitialAd.sShown;
		// A type 4 item (the stone) placed on the car hits it at once; with no armour it crashes
		// the car, and the change from day 2 to day 3 brings the interstitial.
		ItemSprite stone = new ItemSprite(scene.car.getX(), scene.car.getY(), ResourcesManager.getInstance().mItem4Region,
				ResourcesManager.getInstance().vbom, scene);
		stone.setType(4);
		scene.getFirstChild().attachChild(stone);
		game.waitFor(0.5);
		assertTrue(scene.car.iscrashed);
		assertSame(StatusLayer.getInstance(), game.camera().getHUD().getChildScene());
		assertEquals(3, GameData.getInstance().day);
		assertEquals(shown + 1, InterstitialAd.sShown);
		assertTrue(GameData.getInstance().isfulladshowed);
	}

	@Test
	public void garageThenGoStartsTheNextRun() {
		GameScene scene = endTheDay();
		// (70, 100) is the status layer's garage button, and (400, 50) is the garage's go button.
		game.tap(70, 100);
		game.waitFor(0.5);
		assertSame(UpgradeLayer.getInstance(), game.camera().getHUD().getChildScene());
		game.tap(400, 50);
		game.waitFor(0.5);
		assertNotSame(scene, game.scene());
		assertTrue(game.scene() instanceof GameScene);
		assertNull(game.camera().getHUD().getChildScene());
		assertFalse(game.scene().isIgnoreUpdate());
	}

	@Test
	public void statusGoStartsTheNextRunWithoutTheGarage() {
		GameScene scene = endTheDay();
		// (410, 100) is the status layer's own go button, which skips the garage.
		game.tap(410, 100);
		game.waitFor(0.5);
		assertNotSame(scene, game.scene());
		assertTrue(game.scene() instanceof GameScene);
		assertNull(game.camera().getHUD().getChildScene());
	}

	@Test
	public void goTappedWhileTheLayerSlidesInStillCountsTheDayAndStartsTheNextRun() {
		StatusLayer layer = StatusLayer.getInstance();
		// the singleton outlives earlier tests; in a fresh app it waits below the screen
		layer.setPosition(240, 880);
		GameScene scene = play("money", 100).gameScene();
		scene.car.setFuel(0);
		while (game.camera().getHUD().getChildScene() != layer) {
			game.waitFor(0.01);
		}
		game.waitFor(0.03);
		assertTrue(layer.getY() > 400);
		// The tap's y is shifted by how far the layer still sits below its resting y of 400, so it
		// lands on the button while the layer slides.
		game.tap(410, 100 + layer.getY() - 400);
		game.waitFor(0.5);
		GameScene next = game.gameScene();
		assertNotSame(scene, next);
		assertNull(game.camera().getHUD().getChildScene());
		// The cash is counted once: the stored 100 plus twice the distance, since there are no
		// hits; the later wait checks that no second restart replaces the new scene.
		assertEquals(100 + GameData.getInstance().score * 2, GameData.getInstance().money);
		game.waitFor(0.5);
		assertSame(next, game.scene());
	}

	@Test
	public void garageShowsPricesAndBuysOnlyWhatMoneyCovers() {
		endTheDay("money", 450, "upgrade2level", 6, "upgrade5level", 2);
		game.tap(70, 100);
		game.waitFor(0.5);
		ResourcesManager resources = ResourcesManager.getInstance();
		GameData data = GameData.getInstance();
		Text price1 = onButton(Text.class, resources.mUpgradeButton1Region);
		Text price6 = onButton(Text.class, resources.mUpgradeButton6Region);
		// With 450 money, $500 (upgrade1money[0]) is dimmed to red 0.5 because it cannot be paid,
		// level 6 reads Maxed, $1600 is upgrade5money[2], and $300 can be paid, so it shows in
		// full red.
		assertEquals("$500", price1.getText().toString());
		assertEquals(0.5f, price1.getRed(), 0);
		assertEquals("Maxed", onButton(Text.class, resources.mUpgradeButton2Region).getText().toString());
		assertEquals("$1600", onButton(Text.class, resources.mUpgradeButton5Region).getText().toString());
		assertEquals("$300", price6.getText().toString());
		assertEquals(1f, price6.getRed(), 0);

		// Tapping the unaffordable and the maxed buttons must leave money and levels unchanged.
		game.tap(96, 365);
		game.tap(240, 365);
		assertEquals(450, data.money);
		assertEquals(0, data.upgrade1level);
		assertEquals(6, data.upgrade2level);

		game.tap(384, 190);
		// 450 - 300 leaves 150; the next price, upgrade6money[1] = $600, is above that, so the
		// text dims.
		assertEquals(150, data.money);
		assertEquals(1, data.upgrade6level);
		assertEquals("$600", price6.getText().toString());
		assertEquals(0.5f, price6.getRed(), 0);
		// The bought level shows both on the button's tile and on the preview car's equipment
		// sprite.
		assertEquals(1, onButton(AnimatedSprite.class, resources.mUpgradeButton6Region).getCurrentTileIndex());
		Car preview = find(UpgradeLayer.getInstance(), Car.class).get(0);
		assertTrue(find(preview, AnimatedSprite.class).stream()
				.anyMatch(e -> e.getTiledTextureRegion() == resources.mEquipment6Region && e.getCurrentTileIndex() == 1));

		game.tap(400, 50);
		game.waitFor(0.3);
		// Fuel level 1 gives 18 + 18 = 36 fuel at the start of the new run, so the purchase
		// carries into play.
		assertEquals(36, game.gameScene().car.getFuel(), 0.001);
	}
}
