package com.welnetia.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbera.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * The game's state: the current run (score, zombiesmash, coin), the kept progress (bestscore, day, money,
 * the six upgrade levels, the music switch) and a few flags. init reads the kept progress from
 * SharedPreferences GameActivity.MYPREFS and saveBestScore writes it back.
 */
public class GameData {

	private static final GameData INSTANCE = new GameData();

	public int score;
	public int bestscore;
	public int zombiesmash;
	public int coin;
	public int day = 1;
	public int money;

	/** Levels run from 0 to 6; 6 is maxed. */
	public int upgrade1level, upgrade2level, upgrade3level, upgrade4level, upgrade5level, upgrade6level;

	/** The price of the next level, for levels 0 to 5. */
	public int[] upgrade1money = { 500, 1000, 2000, 4000, 8000, 16000 };
	public int[] upgrade2money = { 800, 1600, 3200, 6400, 12800, 25600 };
	public int[] upgrade3money = { 1000, 2000, 4000, 8000, 16000, 32000 };
	public int[] upgrade4money = { 600, 1200, 2400, 4800, 9600, 19200 };
	public int[] upgrade5money = { 400, 800, 1600, 3200, 6400, 12800 };
	public int[] upgrade6money = { 300, 600, 1200, 2400, 4800, 9600 };

	public boolean canshowsharebutton = true;
	public boolean isfulladshowed = false;
	public Sprite screencapture;

	private boolean mMusicSwitch = true;
	private SharedPreferences mPreferences;

	public static GameData getInstance() {
		return INSTANCE;
	}

	public boolean getmMusicSwitch() {
		return mMusicSwitch;
	}

	public void setmMusicSwitch(boolean pMusicSwitch) {
		mMusicSwitch = pMusicSwitch;
	}

	public void init(Context pContext) {
		mPreferences = pContext.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE);
		bestscore = mPreferences.getInt("bestscore", 0);
		day = mPreferences.getInt("day", 1);
		money = mPreferences.getInt("money", 0);
		upgrade1level = mPreferences.getInt("upgrade1level", 0);
		upgrade2level = mPreferences.getInt("upgrade2level", 0);
		upgrade3level = mPreferences.getInt("upgrade3level", 0);
		upgrade4level = mPreferences.getInt("upgrade4level", 0);
		upgrade5level = mPreferences.getInt("upgrade5level", 0);
		upgrade6level = mPreferences.getInt("upgrade6level", 0);
		mMusicSwitch = mPreferences.getBoolean("musicswitch", true);
	}

	/**
	 * Writes the kept progress. Before init has read it there is nothing to keep, and writing the defaults
	 * would overwrite it.
	 */
	public void saveBestScore() {
		if (mPreferences == null) {
			return;
		}
		mPreferences.edit()
				.putInt("bestscore", bestscore)
				.putInt("day", day)
				.putInt("money", money)
				.putInt("upgrade1level", upgrade1level)
				.putInt("upgrade2level", upgrade2level)
				.putInt("upgrade3level", upgrade3level)
				.putInt("upgrade4level", upgrade4level)
				.putInt("upgrade5level", upgrade5level)
				.putInt("upgrade6level", upgrade6level)
				.putBoolean("musicswitch", mMusicSwitch)
				.apply();
	}
}
