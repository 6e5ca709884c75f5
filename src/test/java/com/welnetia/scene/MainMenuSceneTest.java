/*
 * Each test starts the app from fresh through GameDriver and checks the main menu. It taps at game
 * coordinates (480 x 800, y up) and reads back the current scene, the music state, the stored
 * preferences and the intents the activity started. Most tests use GameTest.start(), which writes
 * the given preferences before the activity exists, then waits 0.2 s of game time so the splash
 * has given way to the menu.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import org.junit.Test;
import org.robolectric.Shadows;

import play.GameDriver;
import play.GameTest;

/** The start and the main menu's jobs: music, sound button, share, studio page, exit board. */
public class MainMenuSceneTest extends GameTest {

	@Test
	public void startShowsTheSplashThenTheMenuWithMusic() {
		GameDriver game = new GameDriver();
		// The driver is built here rather than through start() because the test must see the
		// splash before any wait. Assigning it to the inherited field lets GameTest's @After close
		// it, which removes the exit-catching security manager.
		this.game = game;
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, game.scene().getSceneType());
		game.waitFor(0.2);
		assertTrue(game.scene() instanceof MainMenuScene);
		// The scene manager's current scene must also be the one the engine updates, draws and
		// sends touches to, or taps would reach a different scene.
		assertSame(game.scene(), ResourcesManager.getInstance().engine.getScene());
		assertTrue(SFXManager.isMusicPlaying());
		// Tile 0 is the sound-on icon; the next test shows that a stored switch of false gives
		// tile 1.
		assertEquals(0, ((MainMenuScene) game.scene()).soundMenu.getCurrentTileIndex());
	}

	@Test
	public void storedMusicSwitchOffShowsMutedIconAndPausesMusic() {
		// The boolean is stored before the activity is created, so the menu reads it at startup
		// rather than through a tap.
		start("musicswitch", false);
		assertEquals(1, ((MainMenuScene) game.scene()).soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.isMusicPlaying());
	}

	@Test
	public void soundButtonTogglesMusicAndTheStoredSwitch() {
		start();
		MainMenuScene menu = (MainMenuScene) game.scene();
		// With y up, (448, 32) is the bottom-right corner of the 480 x 800 screen, where the sound
		// button sits.
		game.tap(448, 32);
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.isMusicPlaying());
		assertFalse(GameData.getInstance().getmMusicSwitch());
		game.pause();
		// Pausing is what writes the switch, so it is read after pause(). The default of true
		// makes a missing key fail the assertion instead of passing.
		assertFalse(stored().getBoolean("musicswitch", true));
		game.resume();
		// Resuming must not restart music that the stored switch turned off.
		assertFalse(SFXManager.isMusicPlaying());
		game.tap(448, 32);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.isMusicPlaying());
		assertTrue(GameData.getInstance().getmMusicSwitch());
	}

	@Test
	public void shareButtonSendsBestScoreAndStoreLink() {
		start("bestscore", 734);
		game.tap(374, 32);
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// checked once.
		Intent chooser = Shadows.shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("My best score is 734"));
		assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.renbera.activity"));
	}

	@Test
	public void exitButtonOpensTheStudioPageAndStays() {
		start();
		game.tap(240, 256);
		Intent view = Shadows.shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://studio-site.example/", view.getDataString());
		assertTrue(game.scene() instanceof MainMenuScene);
		// False means the exit button opened the page without System.exit reaching the driver's
		// security manager.
		assertFalse(game.exitRequested);
	}

	@Test
	public void backKeySlidesTheExitBoardInAndOutAndItsAdOpensTheMarket() {
		start();
		// The board is found once in the HUD and then compared by its y: 650 once slid in, 0 once
		// slid back.
		ADboard board = find(game.camera().getHUD(), ADboard.class).get(0);
		game.back();
		// 1.1 s of game time is about 66 frames at 60 a second, enough for the slide to finish
		// before the position is checked.
		game.waitFor(1.1);
		assertEquals(650, board.getY(), 0.01);
		game.tap(240, 486);
		Intent market = Shadows.shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString(), market.getDataString().startsWith("market://details?id="));
		game.back();
		game.waitFor(1.1);
		assertEquals(0, board.getY(), 0.01);
		assertFalse(game.exitRequested);
	}

	@Test
	public void exitBoardButtonEndsTheApp() {
		start();
		game.back();
		game.waitFor(1.1);
		// Keys of parts() are texture region names of visible sprites whose centre is on screen,
		// so only the yes button's image is showing.
		assertTrue(game.parts().containsKey("menuyes.png"));
		assertFalse(game.parts().containsKey("menuno.png"));
		game.tap(240, 120);
		assertTrue(game.exitRequested);
	}

	@Test
	public void backEndsTheAppAtOnceAfterAnInterstitial() {
		start();
		// The flag is set after the menu is up, so the next back key ends the app instead of
		// sliding the board in.
		GameData.getInstance().isfulladshowed = true;
		game.back();
		assertTrue(game.exitRequested);
	}
}
