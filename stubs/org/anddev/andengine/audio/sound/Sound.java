/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.audio.sound;

/** Plays nothing: there is no audio device here. */
public class Sound {
	private final String mAssetPath;

	public Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
	}
}
