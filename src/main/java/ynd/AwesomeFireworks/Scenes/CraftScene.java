/*
 * Builds the crafting screen: a dark background, the shared sky and ground, a scaled crafting
 * panel sprite, the menu and, while the tutorial runs, its overlay. Slot icons are children of the
 * panel, not of the scene, and are created or removed on the update thread from the player's
 * current stats. Touches go to the menu, to help toasts or to opening a component list for a slot.
 * FadeIn and FadeOut run matching half-second alpha and color modifiers on the panel, the icons,
 * the sky and the ground.
 */
package ynd.AwesomeFireworks.Scenes;

import android.opengl.GLES10;
import android.widget.Toast;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ynd.FireworksAlchemist.AwesomeFireworksActivity;
import ynd.FireworksAlchemist.FireworkStats;
import ynd.tapmadness.framework.YNDSprite;

public class CraftScene extends FireworksScene {

	private TextureRegion craftRegion; 
	public YNDSprite craft;
	/**
	 * One icon sprite per slot index, null until SetSlot first fills that index; because they are
	 * children of craft, they move and scale with the panel.
	 */
	private Sprite slots[];
	
	public CraftScene(AwesomeFireworksActivity _activity) {
		super(_activity);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void SetSlot(final int i, final TextureRegion region, final int variant)
	{
		// The scene graph is changed inside runOnUpdateThread, so the detach and attach happen
		// between engine updates rather than during one.
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				// A slot that already shows an icon has it removed first, so repeated calls
				// replace the icon instead of stacking sprites.
				if(slots[i]!=null)
					craft.detachChild(slots[i]);
				
				// Row i of buttonsOffsets holds x, y and scale in the panel's local coordinates,
				// since the sprite is attached to craft.
				float posX=activity.buttonsOffsets[i][0];
				float posY=activity.buttonsOffsets[i][1];
				float localScale=activity.buttonsOffsets[i][2];
				// The sprite is placed 32 px left of and above the stored point.
				slots[i]=new Sprite(posX-32,posY-32,region);
				// Source-alpha with one as the destination factor blends additively, so the icon
				// brightens whatever is drawn beneath it.
				slots[i].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				slots[i].setScale(localScale);
				activity.components.SetColor(slots[i], variant);
				craft.attachChild(slots[i]);
			}
		});
	}
	public void UnsetSlot(final int i)
	{
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				if(slots[i]!=null)
					craft.detachChild(slots[i]);
			}
		});
	}
	
	@Override
	public void LoadResources() {
		// This must run before PrepareScene, which reads the region's height; the base constructor
		// calls the two in that order.
		craftRegion = factory.LoadTexture(512, 512, "crafting.png");
	}

	@Override
	public void PrepareScene() {
		// The array is created here, not in a constructor, because PrepareScene runs from the base
		// constructor before this class's constructor body.
		slots=new Sprite[7];
		setBackground(new ColorBackground(24.0f/255.0f,16.0f/255.0f,0.0f));
		// Centres the panel vertically in the space above a 90 px strip; with camera height 800
		// and a 512-high region this gives (800-90-512)/2 = 99.
		float craftYPos=(camera.getHeight()-90-craftRegion.getHeight())/2;
		attachChild(activity.sky);
		attachChild(activity.ground);
		craft=new YNDSprite(45.0f,craftYPos,craftRegion);
		craft.setScale(activity.screenScale);
		attachChild(craft);
		// Attach order is draw order, so the menu and the tutorial overlay are drawn over the
		// panel.
		attachChild(activity.menu);
		if(activity.tutorialManager.IsActive())
		{
			attachChild(activity.tutorialGlow);
			attachChild(activity.tutorialPanel);
			attachChild(activity.tutorialText);
		}
		// This runs after craft exists, because each queued SetSlot attaches its icon to craft.
		makeSlots();
		this.setOnSceneTouchListener(this);
	}
	private void makeSlots() {
		//draw slot icons
		for(int i=0;i<FireworkStats.EMPTY;i++)
		{
			// A model of -1 marks an empty slot, which gets no icon.
			if(activity.stats.model[i]!=-1)
				SetSlot(i,activity.components.GetIconTexture(activity.stats.TextureKey(i)),activity.stats.variant[i]);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// During the tutorial, only touches that CheckClick accepts get through.
		if(activity.tutorialManager.IsActive() && !activity.tutorialManager.CheckClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			return false;//nothing can be clicked during tutorial
		// The bottom 160 px of the camera belong to the menu.
		if(pSceneTouchEvent.getY()>camera.getHeight()-160)
		{
			activity.HandleMenuClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}else
		{
			float offsetX=pSceneTouchEvent.getX();
			float offsetY=pSceneTouchEvent.getY();
			// Rejects touches above the top of the panel once it is scaled about its centre: the
			// test is y < h*(1-s)/2, so with height 512 and scale 0.75 anything above y = 64 is
			// ignored.
			if((offsetY-craft.getHeight()*(1-activity.screenScale)/2)/activity.screenScale<0)
				return false;//touch above the scaled crafting panel
			// The help zones are tested before the slot zones, so a touch that falls in both shows
			// the toast instead of opening the list.
			if(activity.TestClick(offsetX, offsetY,false,activity.TOP1_HELP))
			{
				activity.MakeToast("Color Modifier slot - Makes your fireworks change its color during the outburst.", Toast.LENGTH_LONG);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.TOP2_HELP))
			{
				activity.MakeToast("Time Modifier slot - Changes time that your fireworks stay in the air.", Toast.LENGTH_LONG);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.TOP3_HELP))
			{
				activity.MakeToast("Size Modifier slot - Alters size of your  fireworks outburst.", Toast.LENGTH_LONG);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.MID_HELP))
			{
				activity.MakeToast("Base Component slot - Defines base color and shape of outburst.", Toast.LENGTH_LONG);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.TOP1))
			{
				activity.setList(activity.TOP1);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.TOP2))
			{
				activity.setList(activity.TOP2);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.TOP3))
			{
				activity.setList(activity.TOP3);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.MID))
			{
				activity.setList(activity.MID);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.BOT1_HELP) || activity.TestClick(offsetX, offsetY,false,activity.BOT2_HELP) || activity.TestClick(offsetX, offsetY,false,activity.BOT3_HELP))
			{
				activity.MakeToast("Extension slot - use extensions to improve your fireworks with additional effects.", Toast.LENGTH_LONG);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.BOT1))
			{
				activity.setList(activity.BOT1);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.BOT2))
			{
				activity.setList(activity.BOT2);
			}else if(activity.TestClick(offsetX, offsetY,false,activity.BOT3))
			{
				activity.setList(activity.BOT3);
			}
		}
		// The touch is never reported as consumed.
		return false;
	}

	@Override
	public void FadeIn() {
		float fadeTime=0.5f;
		// Alpha is zeroed first so the panel does not show at full opacity before the modifier
		// starts.
		craft.setAlpha(0.0f);
		craft.registerEntityModifier(new AlphaModifier(fadeTime,0.0f,1.0f));
		// Each of red, green and blue goes from 1 to 0.3, dimming the ground and sky behind the
		// panel; FadeOut runs the reverse.
		activity.ground.registerEntityModifier(new ColorModifier(fadeTime, 1, 0.3f, 1, 0.3f, 1, 0.3f));
		activity.sky.registerEntityModifier(new ColorModifier(fadeTime, 1, 0.3f, 1, 0.3f, 1, 0.3f));
		
		// Icons get the same alpha ramp as the panel; null entries are skipped.
		for(int i=0;i<slots.length;i++)
		{
			if(slots[i]!=null)
				slots[i].registerEntityModifier(new AlphaModifier(fadeTime,0.0f,1.0f));
		}
	}
	/**
	 * Maps a panel-local x to a position measured from the panel's scale centre, for example scale
	 * centre 256, screenScale 0.5 and x 100 give 306.
	 */
	public float GetScaledCenterOffsetX(float x)
	{
		return craft.getScaleCenterX()+activity.screenScale*x;
	}
	public float GetScaledCenterOffsetY(float y)
	{
		return craft.getScaleCenterY()+activity.screenScale*y;
	}
	@Override
	public float FadeOut() {
		float fadeTime=0.5f;
		craft.registerEntityModifier(new AlphaModifier(fadeTime,1.0f,0.0f));
		activity.ground.registerEntityModifier(new ColorModifier(fadeTime, 0.3f, 1, 0.3f, 1, 0.3f, 1));
		activity.sky.registerEntityModifier(new ColorModifier(fadeTime, 0.3f, 1, 0.3f, 1, 0.3f, 1));
		
		for(int i=0;i<slots.length;i++)
		{
			if(slots[i]!=null)
				slots[i].registerEntityModifier(new AlphaModifier(fadeTime,1.0f,0.0f));
		}
		// The duration is returned so the caller can wait for the fade to finish.
		return fadeTime;
	}
}
