package play;

import android.content.SharedPreferences;

import com.renbera.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests: starts GameActivity through a GameDriver, with stored preferences if given. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected GameDriver game;

	/** Stores "key", value pairs (int or boolean) in SharedPreferences "GAME", then starts the app and waits for the menu. */
	protected GameDriver start(Object... stored) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.MYPREFS, 0).edit();
		for (int i = 0; i < stored.length; i += 2) {
			if (stored[i + 1] instanceof Boolean) {
				editor.putBoolean((String) stored[i], (Boolean) stored[i + 1]);
			} else {
				editor.putInt((String) stored[i], (Integer) stored[i + 1]);
			}
		}
		editor.commit();
		game = new GameDriver();
		game.waitFor(0.2);
		return game;
	}

	/** Starts the app and taps the menu's play button. */
	protected GameDriver play(Object... stored) {
		start(stored);
		game.tap(240, 360);
		return game;
	}

	protected SharedPreferences stored() {
		return game.activity.getSharedPreferences(GameActivity.MYPREFS, 0);
	}

	@After
	public void closeGame() {
		if (game != null) {
			game.close();
		}
	}

	/** Every entity of the type under the root, child scenes included. */
	public static <T> List<T> find(Entity root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(Entity entity, Class<T> type, List<T> found) {
		if (entity == null) {
			return;
		}
		if (type.isInstance(entity)) {
			found.add(type.cast(entity));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect(entity.getChildByIndex(i), type, found);
		}
		if (entity instanceof Scene) {
			collect(((Scene) entity).getChildScene(), type, found);
		}
	}
}
