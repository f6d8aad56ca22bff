/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
