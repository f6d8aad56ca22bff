/*
 * Tinted sprite that remembers its constructor colour, so each reset, after the base reset,
 * restores that tint at zero alpha with additive blending.
 */
package ynd.FireworksAlchemist;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FireworkComponent extends Sprite {

	/**
	 * Kept so that reset() can reapply the tint the constructor set.
	 */
	float red;
	float green;
	float blue;
	
	public FireworkComponent(float pX, float pY, TextureRegion pTextureRegion, float r, float g, float b) {
		super(pX, pY, pTextureRegion);
		this.red = r;
		this.green = g;
		this.blue = b;
		this.setColor(r, g, b);
		
	}

	@Override
	public void reset() 
	{
		super.reset();
		this.setAlpha(0.0f);
		this.setColor(red, green, blue);	
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);  
		
	}
}
