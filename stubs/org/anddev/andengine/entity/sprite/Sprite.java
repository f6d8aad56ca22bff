/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {
	protected final TextureRegion mTextureRegion;
	private int mBlendSource, mBlendDestination;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY);
		mTextureRegion = pTextureRegion;
		setScaleCenter(pTextureRegion.getWidth() / 2f, pTextureRegion.getHeight() / 2f);
	}

	public float getWidth() { return mTextureRegion.getWidth(); }
	public float getHeight() { return mTextureRegion.getHeight(); }
	public TextureRegion getTextureRegion() { return mTextureRegion; }

	public void setBlendFunction(int pSource, int pDestination) {
		mBlendSource = pSource;
		mBlendDestination = pDestination;
	}
}
