/*
 * Creates a single SoundManager lazily and uses it to start, pause and release the game's music
 * through the cocos2d SoundEngine.
 */
package com.evnerex.slots.vegas.game.common;

import org.cocos2d.sound.SoundEngine;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;

public class SoundManager {

	private static SoundManager _sharedSoundManager;

	public static SoundManager sharedSoundManager() {
		if (_sharedSoundManager == null)
			_sharedSoundManager = new SoundManager();
		return _sharedSoundManager;
	}

	/**
	 * Starts the theme chosen by Global.CURRENT_SOUND_THEME, looping.
	 */
	public void initialize() {
		// CURRENT_SOUND_THEME is a 0-based index into these four themes, so a value outside 0 to 3
		// throws ArrayIndexOutOfBoundsException.
		int[] themes = { Global.SOUND_THEME_1, Global.SOUND_THEME_2, Global.SOUND_THEME_3, Global.SOUND_THEME_4 };
		SoundEngine.sharedEngine().playSound(VegasSlotsActivity.mActivity, themes[Global.CURRENT_SOUND_THEME], true);
	}

	public void pauseMusic() {
		SoundEngine.sharedEngine().pauseSound();
	}

	public void stopMusic() {
		SoundEngine.sharedEngine().realesAllSounds();
	}
}
