/*
 * Sprite that can be placed vertically relative to the camera's height instead of by an absolute
 * y. The scale center moves to the aligned edge, so scaling keeps that edge in place.
 */
package ynd.tapmadness.framework;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class YNDSprite extends Sprite {

	public YNDSprite(float pX, float pY,TextureRegion pTextureRegion) {
		super(pX, pY,pTextureRegion);
	}
	
	public YNDSprite(float pX, float offsetY, YNDVerticalAlign verticalAlign, TextureRegion pTextureRegion, YNDCamera camera) {
		// y starts at 0 because SetRelativePosition recomputes it straight away.
		super(pX, 0, pTextureRegion);		
		SetRelativePosition(pX,offsetY,verticalAlign,camera);
	}

	public void SetRelativePosition(float pX, float offsetY,
			YNDVerticalAlign verticalAlign, YNDCamera camera) {
		float posY = 0;
		// Example: camera height 778 and a texture 100 tall give y 678 for BOTTOM with offset 0,
		// and y 339 for CENTER.
		switch (verticalAlign) {
			case TOP:
				setScaleCenterY(0);
				posY = offsetY;				
				break;
			case BOTTOM:
				setScaleCenterY(mTextureRegion.getHeight());
				posY = camera.getHeight() - mTextureRegion.getHeight() + offsetY;
				break;
			case CENTER:
				setScaleCenterY(mTextureRegion.getHeight()/2);
				posY = (camera.getHeight() - mTextureRegion.getHeight())/2 + offsetY;
				break;
		}
		setPosition(pX,posY);
	}
}
