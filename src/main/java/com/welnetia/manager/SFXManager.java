/*
 * loadAudio must run once before anything else: it creates the looping music and every sound into
 * static fields, which stay null until then. Every sound method then goes through one private
 * helper that applies the mute flag, the rate and the volume before playing. The music switch is
 * kept in GameData rather than here, so the value GameData.init reads from the preferences decides
 * whether playMusic and resumeMusic start anything. setMusicMuted writes to that same switch,
 * which is how a change reaches saveBestScore.
 */
package com.welnetia.manager;

import android.content.Context;

import com.welnetia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

/**
 * The game's music and sounds, from assets/sfx/. The music plays only while GameData's music switch is on;
 * sounds play only while they are not muted. The sound methods take the rate, then the volume.
 */
public class SFXManager {

	private static Music mMusic;
	private static Sound mClickSound, mBrakeSound, mCoinSound, mItemSound, mCrashSound, mCrash2Sound,
			mCrashboxSound, mHitholeSound, mPlaneSound, mPurchaseSound, mScreenshotSound;
	/**
	 * Holds five death variants, loaded from zombiedie0.wav to zombiedie4.wav, so
	 * playsZombieDieSound's index must lie in 0 to 4 or the array access throws.
	 */
	private static final Sound[] mZombieDieSounds = new Sound[5];
	/**
	 * Kept only in memory: unlike the music switch it is not in GameData, so it is never saved and
	 * starts unmuted in each process.
	 */
	private static boolean mSoundMuted = false;

	public static void loadAudio(Engine pEngine, Context pContext) throws IOException {
		// The base paths must be set before the create calls, because those calls resolve the file
		// names against them.
		MusicFactory.setAssetBasePath("sfx/");
		SoundFactory.setAssetBasePath("sfx/");
		mMusic = MusicFactory.createMusicFromAsset(pEngine.getMusicManager(), pContext, "music.wav");
		// With looping on, one play keeps the music going until pauseMusic is called.
		mMusic.setLooping(true);
		mClickSound = loadSound(pEngine, pContext, "click.wav");
		mBrakeSound = loadSound(pEngine, pContext, "brake.wav");
		mCoinSound = loadSound(pEngine, pContext, "coin.wav");
		mItemSound = loadSound(pEngine, pContext, "item.wav");
		mCrashSound = loadSound(pEngine, pContext, "crash.wav");
		mCrash2Sound = loadSound(pEngine, pContext, "crash2.wav");
		mCrashboxSound = loadSound(pEngine, pContext, "crashbox.wav");
		mHitholeSound = loadSound(pEngine, pContext, "hithole.wav");
		mPlaneSound = loadSound(pEngine, pContext, "plane.wav");
		mPurchaseSound = loadSound(pEngine, pContext, "purchase.wav");
		mScreenshotSound = loadSound(pEngine, pContext, "screenshot.wav");
		for (int i = 0; i < mZombieDieSounds.length; i++) {
			mZombieDieSounds[i] = loadSound(pEngine, pContext, "zombiedie" + i + ".wav");
		}
	}

	private static Sound loadSound(Engine pEngine, Context pContext, String pFile) throws IOException {
		return SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pContext, pFile);
	}

	/**
	 * Only flips the switch that playMusic and resumeMusic read and saveBestScore persists; it
	 * does not stop or start music that is already playing.
	 */
	public static void setMusicMuted(boolean pMuted) {
		GameData.getInstance().setmMusicSwitch(!pMuted);
	}

	public static void setSoundMuted(boolean pMuted) {
		mSoundMuted = pMuted;
	}

	public static void playMusic() {
		if (GameData.getInstance().getmMusicSwitch()) {
			mMusic.play();
		}
	}

	public static void resumeMusic() {
		if (GameData.getInstance().getmMusicSwitch()) {
			mMusic.resume();
		}
	}

	/**
	 * Not gated by the switch, so pausing works whatever the switch says; like every music method
	 * it needs loadAudio first, because mMusic is null before it.
	 */
	public static void pauseMusic() {
		mMusic.pause();
	}

	public static boolean isMusicPlaying() {
		return mMusic.isPlaying();
	}

	private static void play(Sound pSound, float pRate, float pVolume) {
		if (!mSoundMuted) {
			// Each Sound is one shared object, so the rate and volume set here stay on it until
			// the next call sets them again.
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}

	public static void playClick(float pRate, float pVolume) {
		play(mClickSound, pRate, pVolume);
	}

	public static void playsBrakeSound(float pRate, float pVolume) {
		play(mBrakeSound, pRate, pVolume);
	}

	public static void playsCoinSound(float pRate, float pVolume) {
		play(mCoinSound, pRate, pVolume);
	}

	public static void playsItemSound(float pRate, float pVolume) {
		play(mItemSound, pRate, pVolume);
	}

	public static void playsCrashSound(float pRate, float pVolume) {
		play(mCrashSound, pRate, pVolume);
	}

	public static void playsCrash2Sound(float pRate, float pVolume) {
		play(mCrash2Sound, pRate, pVolume);
	}

	public static void playsCrashboxSound(float pRate, float pVolume) {
		play(mCrashboxSound, pRate, pVolume);
	}

	public static void playsHitholeSound(float pRate, float pVolume) {
		play(mHitholeSound, pRate, pVolume);
	}

	public static void playsPlaneSound(float pRate, float pVolume) {
		play(mPlaneSound, pRate, pVolume);
	}

	public static void playsPurchaseSound(float pRate, float pVolume) {
		play(mPurchaseSound, pRate, pVolume);
	}

	public static void playsScreenshotSound(float pRate, float pVolume) {
		play(mScreenshotSound, pRate, pVolume);
	}

	public static void playsZombieDieSound(int pIndex, float pRate, float pVolume) {
		play(mZombieDieSounds[pIndex], pRate, pVolume);
	}
}
