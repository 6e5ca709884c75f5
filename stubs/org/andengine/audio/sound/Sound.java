// Stand-in for AndEngine's Sound: volume and rate state, with no audio device.
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1, mRate = 1;

	public void play() {
	}

	public void setVolume(final float pVolume) { mVolume = pVolume; }
	public void setRate(final float pRate) { mRate = pRate; }
}
