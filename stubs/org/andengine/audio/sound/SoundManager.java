// Stand-in for AndEngine's SoundManager: with no audio device there is nothing to manage.
package org.andengine.audio.sound;

public class SoundManager {
}
