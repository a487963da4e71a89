// Stand-in for cocos2d-android's SoundEngine: keeps the playing music's id and paused flag, plays no audio.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
	private static SoundEngine sharedEngine;
	private int playingMusic;
	private boolean paused;

	public static SoundEngine sharedEngine() {
		if (sharedEngine == null) sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	/**
	 * Records the id but plays nothing, unlike cocos2d-android, which plays the music.
	 */
	public void playSound(Context context, int resId, boolean loop) {
		playingMusic = resId;
		paused = false;
	}

	public void pauseSound() {
		paused = playingMusic != 0;
	}

	public void resumeSound() {
		paused = false;
	}

	public void realesAllSounds() {
		playingMusic = 0;
		paused = false;
	}

	public int getPlayingMusic() {
		return playingMusic;
	}

	public boolean isPaused() {
		return paused;
	}
}
