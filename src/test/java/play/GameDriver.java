/*
 * Runs GameActivity under Robolectric and acts on it only through run(), which turns an
 * ExitRequest into exitRequested and makes every later action do nothing. The constructor installs
 * a security manager whose checkExit throws, resets static game state, snapshots the start time
 * and the ad counters, and only then sets up the activity. Queries walk the engine's scene and the
 * camera's HUD, child scenes included, for visible entities whose centre is in view. outgoing()
 * drains started intents and reports banner and interstitial changes since its last call, and
 * trace() joins all of this into one line. close() must be called afterwards to remove the
 * security manager.
 */
package play;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.renbera.activity.GameActivity;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.scene.GameScene;
import com.welnetia.tiledmap.ADboard;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays GameActivity as a person at the screen would: game time passing, taps and holds at game units
 * (480 x 800, y up) sent as MotionEvents to the render view, the back key, pause and resume. It reports
 * what the screen shows and what left the app. System.exit is caught and reported as an exit request.
 */
public class GameDriver {
	/** Thrown in place of System.exit while a driver runs. */
	public static class ExitRequest extends SecurityException {
		private static final long serialVersionUID = 1L;
	}

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public boolean exitRequested;
	private final long startTime;
	/**
	 * bannerVisibility starts at -1, which is none of View's visibility values, so the first
	 * outgoing() always reports the banner.
	 */
	private int interstitialsRequested, interstitialsShown, bannerVisibility = -1;

	@SuppressWarnings("removal")
	public GameDriver() {
		// checkPermission does nothing, so every other permission check passes and only checkExit
		// changes behaviour.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing out of System.exit unwinds the app's call back up to run(), which
				// records it instead of ending the JVM.
				throw new ExitRequest();
			}
		});
		// a new start of the app: no exit board open, no interstitial shown yet, music switch not read yet
		ADboard.isexitmenushowed = false;
		GameData.getInstance().isfulladshowed = false;
		GameData.getInstance().setmMusicSwitch(true);
		startTime = SystemClock.uptimeMillis();
		// The counters are static and grow across drivers, so outgoing() reports differences from
		// these snapshots, counting only this driver's ads.
		interstitialsRequested = InterstitialAd.sRequested;
		interstitialsShown = InterstitialAd.sShown;
		// setup() takes the activity through create, start and resume to visible, so the engine's
		// frames are already posted when the constructor returns.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	@SuppressWarnings("removal")
	public void close() {
		System.setSecurityManager(null);
	}

	public void waitFor(double seconds) {
		// Idling the main looper advances its clock and runs the tasks that fall due, which is how
		// engine frames run. For example, 0.2 s becomes 200 ms, which covers frames at 16, 33 …
		// 200 ms, or 12 frames.
		run(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000))));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Down and up are sent with no looper time between them, so no frame runs while the finger
		// is down; hold() waits in between.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void hold(float x, float y, double seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFor(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		View view = find(activity.getWindow().getDecorView());
		long now = SystemClock.uptimeMillis();
		// This maps game units to view pixels with y flipped, the inverse of the engine's touch
		// mapping. For example, y 32 on an 800-pixel-high view gives (1 - 0.04) x 800 = 768 px
		// from the top.
		MotionEvent event = MotionEvent.obtain(now, now, action, x / 480f * view.getWidth(), (1 - y / 800f) * view.getHeight(), 0);
		run(() -> view.dispatchTouchEvent(event));
	}

	public void back() {
		run(() -> {
			// Both key events go in one run(), so an exit raised on either is caught. Once it is
			// raised, the up event is not sent.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		});
	}

	public void pause() {
		run(() -> controller.pause());
	}

	public void resume() {
		run(() -> controller.resume());
	}

	private void run(Runnable action) {
		if (exitRequested) {
			return;
		}
		try {
			action.run();
		} catch (ExitRequest e) {
			exitRequested = true;
		} catch (RuntimeException e) {
			if (!(e.getCause() instanceof ExitRequest)) {
				throw e;
			}
			exitRequested = true;
		}
	}

	/**
	 * Searches depth first and returns the first RenderSurfaceView in child order, or null if the
	 * tree has none.
	 */
	private static RenderSurfaceView find(View view) {
		if (view instanceof RenderSurfaceView) {
			return (RenderSurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public GameScene gameScene() {
		// Throws ClassCastException when the current scene is not a GameScene.
		return (GameScene) scene();
	}

	public Camera camera() {
		return ResourcesManager.getInstance().camera;
	}

	/** Every visible Text whose centre is on screen: the scene's in the camera's view, the HUD's in 480 x 800. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Entity entity : onScreen()) {
			if (entity instanceof Text) {
				texts.add(((Text) entity).getText().toString().replace('\n', ' '));
			}
		}
		return texts;
	}

	/** The visible sprites on screen by image (and tile), with their counts. */
	public Map<String, Integer> parts() {
		Map<String, Integer> parts = new TreeMap<>();
		for (Entity entity : onScreen()) {
			if (entity instanceof Sprite) {
				String name = ((Sprite) entity).getTextureRegion().toString();
				// The tile index is added only for sprites with more than one tile, as in "name#1"
				// for a muted sound button.
				if (entity instanceof TiledSprite && ((TiledSprite) entity).getTileCount() > 1) {
					name += "#" + ((TiledSprite) entity).getCurrentTileIndex();
				}
				// Sprites sharing a region add up, so two copies give a count of 2. The TreeMap
				// keeps the keys sorted, which keeps trace lines comparable.
				parts.merge(name, 1, Integer::sum);
			}
		}
		return parts;
	}

	private List<Entity> onScreen() {
		List<Entity> found = new ArrayList<>();
		Camera camera = camera();
		// Scene entities are tested against the camera's rectangle in scene units, while the HUD
		// is tested against fixed 480 x 800 camera units, because the HUD does not move with the
		// camera.
		collect(ResourcesManager.getInstance().engine.getScene(), camera.getXMin(), camera.getYMin(), camera.getWidth(), camera.getHeight(), found);
		if (camera.getHUD() != null) {
			collect(camera.getHUD(), 0, 0, 480, 800, found);
		}
		return found;
	}

	private static void collect(Entity entity, float x, float y, float width, float height, List<Entity> found) {
		// Returning before the children means an invisible parent hides its whole subtree,
		// whatever the children's own flags.
		if (entity == null || !entity.isVisible()) {
			return;
		}
		float[] center = entity.getSceneCenterCoordinates();
		// Only the centre is tested, with bounds included, so a sprite half on screen counts only
		// if its centre is in the rectangle.
		if (center[0] >= x && center[0] <= x + width && center[1] >= y && center[1] <= y + height) {
			found.add(entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChildByIndex(i), x, y, width, height, found);
		}
		if (entity instanceof Scene) {
			// The scene's child scene, such as a layer over the HUD, is walked after the ordinary
			// children.
			collect(((Scene) entity).getChildScene(), x, y, width, height, found);
		}
	}

	/** What left the app since the last call: started activities, ad events. */
	public List<String> outgoing() {
		List<String> out = new ArrayList<>();
		Intent intent;
		// This drains Robolectric's queue of started activities, so an intent is reported by
		// exactly one call.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			out.add("intent " + describe(intent) + (inner != null ? " of " + describe(inner) : ""));
		}
		int visibility = GameActivity.adView.getVisibility();
		if (visibility != bannerVisibility) {
			out.add("banner " + (visibility == View.VISIBLE ? "shown" : "hidden") + (GameActivity.adView.isLoaded() ? " (ad loaded)" : ""));
			bannerVisibility = visibility;
		}
		if (InterstitialAd.sRequested != interstitialsRequested) {
			// Counts are differences since the last call; for example, a counter going from 3 to 5
			// reports "x2".
			out.add("interstitial requested x" + (InterstitialAd.sRequested - interstitialsRequested));
			interstitialsRequested = InterstitialAd.sRequested;
		}
		if (InterstitialAd.sShown != interstitialsShown) {
			out.add("interstitial shown x" + (InterstitialAd.sShown - interstitialsShown));
			interstitialsShown = InterstitialAd.sShown;
		}
		// Unlike the other entries, this one is repeated on every call once an exit was requested.
		if (exitRequested) {
			out.add("exit requested");
		}
		return out;
	}

	private static String describe(Intent intent) {
		// Newlines in the text extra are escaped so the trace stays on one line.
		return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
				+ (intent.getStringExtra(Intent.EXTRA_TEXT) != null ? " text=\"" + intent.getStringExtra(Intent.EXTRA_TEXT).replace("\n", "\\n") + "\"" : "");
	}

	/** One line: game time, scene, layer, texts, the run's car, music, what left the app. */
	public String trace() {
		// Elapsed time uses the looper clock, so it is game time. It is formatted seven wide with
		// two decimals, as in "[   1.20s] ".
		StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "[%7.2fs] ", (SystemClock.uptimeMillis() - startTime) / 1000.0));
		BaseScene scene = scene();
		String name = scene.getClass().getSimpleName();
		// An anonymous scene class has an empty simple name, so its scene type is shown instead.
		line.append(name.isEmpty() ? scene.getSceneType() : name);
		Scene layer = camera().getHUD() == null ? null : camera().getHUD().getChildScene();
		if (layer != null) {
			line.append(" + ").append(layer.getClass().getSimpleName());
		}
		line.append(" | texts ").append(texts()).append(" | parts ").append(parts());
		if (scene instanceof GameScene) {
			GameScene game = (GameScene) scene;
			line.append(String.format(Locale.ROOT, " | car x=%.0f y=%.0f fuel=%.2f speed=%.2f rot=%.1f zoom=%.3f | live zombies=%d items=%d vehicles=%d objects=%d | smashed=%d coins=%d",
					game.car.getX(), game.car.getY(), game.car.getFuel(), game.car.getSpeed(), game.car.getRotation(),
					ResourcesManager.getInstance().camera.getZoomFactor(), game.zombies.size(), game.items.size(), game.vehicles.size(),
					game.objects.size(), GameData.getInstance().zombiesmash, GameData.getInstance().coin));
		}
		line.append(" | music ").append(SFXManager.isMusicPlaying() ? "playing" : "paused");
		// trace() consumes outgoing(), so intents and ad changes shown in one trace line are not
		// shown again.
		List<String> out = outgoing();
		if (!out.isEmpty()) {
			line.append(" | out ").append(out);
		}
		return line.toString();
	}

	public String preferences() {
		// Copied into a TreeMap so the preferences print in key order.
		return "prefs GAME " + new TreeMap<>(activity.getSharedPreferences(GameActivity.MYPREFS, 0).getAll());
	}
}
