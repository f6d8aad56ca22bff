/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public void loadTexture(Texture pTexture) { mTexturesLoaded.add(pTexture); }
	public void unloadTexture(Texture pTexture) { mTexturesLoaded.remove(pTexture); }
}
