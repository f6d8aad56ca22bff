/*
 * Firework sprite holding its FireworkStats and owning FireworksComponent; reset hides it at zero
 * scale, sets additive blending and has the component colour it from the BASE slot's variant.
 */
package ynd.FireworksAlchemist;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ynd.tapmadness.framework.YNDSprite;

public class Firework extends YNDSprite {

	FireworkStats stats;
	
	public boolean launchSoundOn = false;
	public boolean sparklesSoundOn = false;
	
	/**
	 * TextureKey gives "-1.-1" for unset slots, so variant[BASE] may reach SetColor as -1.
	 */
	public Firework(float pX, float pY, TextureRegion pTextureRegion, FireworkStats fwstats, FireworksComponent component) {
		super(pX, pY, pTextureRegion);
		this.component = component;
		stats = fwstats;
	}

	FireworksComponent component;

	public void reset() 
	{
		super.reset();
		// These steps run after super.reset() so the base reset cannot undo the scale, blend and
		// colour set here.
		this.setScale(0.0f);
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);                                                                                                    
        this.component.SetColor(this, stats.variant[FireworkStats.BASE]);
	}
}
