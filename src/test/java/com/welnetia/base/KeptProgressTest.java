/*
 * Seeds SharedPreferences with known progress, then checks four things: that it is read into
 * GameData at start, applied to the car's stats in a run, written back on pause, and that the
 * music follows the switch across pause and resume. STORED is one key list shared by several
 * tests, so changing a value changes their expected numbers.
 */
package com.welnetia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.welnetia.manager.SFXManager;
import com.welnetia.scene.GameScene;
import com.welnetia.tiledmap.Car;

import org.junit.Test;

import play.GameDriver;
import play.GameTest;

/** Progress kept in SharedPreferences "GAME", and the activity's pause and resume. */
public class KeptProgressTest extends GameTest {

	private static final Object[] STORED = { "bestscore", 321, "day", 4, "money", 2500, "upgrade1level", 2, "upgrade2level", 1,
			"upgrade3level", 3, "upgrade4level", 2, "upgrade5level", 2, "upgrade6level", 4, "musicswitch", true };

	@Test
	public void storedProgressIsReadBackAtStart() {
		start(STORED);
		GameData data = GameData.getInstance();
		assertEquals(321, data.bestscore);
		assertEquals(4, data.day);
		assertEquals(2500, data.money);
		assertEquals(2, data.upgrade1level);
		assertEquals(4, data.upgrade6level);
		// (240, 360) is the menu's play button, and the run's start then shows the stored best and
		// day.
		game.tap(240, 360);
		game.waitFor(0.1);
		assertTrue(game.texts().toString(), game.texts().contains("Best: 321m"));
		assertTrue(game.texts().toString(), game.texts().contains("DAY 4"));
	}

	@Test
	public void storedUpgradesAreInForceInTheRun() {
		play(STORED);
		Car car = game.gameScene().car;
		// Each stat is a base plus or minus a step per stored level; for example, fuel at
		// upgrade6level 4 is 4 * 18 + 18 = 90.
		assertEquals(7 + 3 * 0.4f + 2 * 0.3f + 1 * 0.3f, car.maxspeed, 0.001);
		assertEquals(4 * 18 + 18, car.getFuel(), 0.001);
		assertEquals(0.4f - 6 / 100f, car.getFuelconsumption(), 0.001);
		assertEquals(0.6f - 2 * 0.1f, car.fuelconsumptionperzombie, 0.001);
		assertEquals(2.0f - 2 * 0.3f, car.fuelconsumptionperhole, 0.001);
		assertEquals(5.0f - 2 * 0.66f, car.fuelconsumptionpervehicle, 0.001);
		// three lanes left take 3 * 0.6 + 1.2 - 0.2 s at lane-change level 2
		game.waitFor(0.1);
		game.touch(MotionEvent.ACTION_DOWN, 60, 300);
		game.waitFor(2.85);
		assertEquals(89, car.getX(), 0.01);
	}

	@Test
	public void pauseSavesAndPausesTheMusicAndResumeResumesIt() {
		play(STORED);
		GameScene scene = game.gameScene();
		game.waitFor(1);
		GameData.getInstance().money = 2600;
		game.pause();
		assertFalse(SFXManager.isMusicPlaying());
		// Pause must persist the value changed in memory, here money 2600 in place of the stored
		// 2500.
		assertEquals(2600, stored().getInt("money", 0));
		assertEquals(4, stored().getInt("day", 0));
		assertEquals(3, stored().getInt("upgrade3level", 0));
		assertTrue(stored().getBoolean("musicswitch", false));
		float y = scene.car.getY();
		game.waitFor(1);
		assertEquals(y, scene.car.getY(), 0);
		game.resume();
		assertTrue(SFXManager.isMusicPlaying());
		game.waitFor(0.5);
		assertTrue(scene.car.getY() > y);
	}

	@Test
	public void resumeKeepsTheMusicOffWhileItsSwitchIsOff() {
		start("musicswitch", false);
		game.pause();
		game.resume();
		// resumeMusic checks the switch, which was read as false from the preferences, so the
		// music stays off.
		assertFalse(SFXManager.isMusicPlaying());
	}

	@Test
	public void backDuringTheSplashKeepsTheStoredProgress() {
		GameDriver game = new GameDriver();
		this.game = game;
		// Day 7 is stored before the splash ends, and back must not overwrite it with GameData's
		// default of day 1.
		stored().edit().putInt("day", 7).commit();
		game.back();
		assertEquals(7, stored().getInt("day", 0));
	}
}
