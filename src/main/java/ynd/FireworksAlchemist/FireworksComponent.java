/*
 * Builds animated firework sprites from a player's chosen components and serves the catalog behind
 * the component picker. LoadResources must run first: it stores the activity and texture factory,
 * fills the models and levels tables, loads icon and effect textures keyed by group and type, and
 * fills the description strings. CreateFirework reads a FireworkStats selection and turns its
 * duration and size choices into scale factors. It then stacks scale, alpha, color and rotation
 * modifiers on a Firework and on one child sprite per used extension slot. FindElement turns a
 * position in the picker list into a type and color variant, and writes it into the stats and into
 * the activity's selection fields. Integer color codes are shared by the models table, SetColor
 * and the Red, Green and Blue helpers.
 */
package ynd.FireworksAlchemist;

import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ynd.tapmadness.framework.YNDTextureFactory;

/**
 * CreateFirework, GetIcon and FindElement read fields that stay null until LoadResources has run.
 */
public class FireworksComponent {
	
	/**
	 * Icon textures keyed "group.type", for example "3.2" for row 2 of the powder group; one is
	 * loaded for every row of models.
	 */
	private HashMap<String, TextureRegion> icons = new HashMap<String, TextureRegion>();
	/**
	 * Effect textures use the same "group.type" keys but are loaded only for groups 3 and up, so a
	 * lookup for a color, duration or size key returns null.
	 */
	private HashMap<String, TextureRegion> effects = new HashMap<String, TextureRegion>();
	/**
	 * Description text keyed "group.type.position", where position indexes the entry within
	 * models[group][type]; "3.6.4" is the fifth entry of powder row 6.
	 */
	private HashMap<String, String> descriptions = new HashMap<String, String>();
	
	/**
	 * Catalog indexed [group][type][position], where each entry is a color code understood by
	 * SetColor. A group's row count is its number of types, and the row lengths laid end to end
	 * form the flat list that FindElement walks.
	 */
	public int[][][] models;
	/**
	 * Minimum player level for each [group][type]; FindElement refuses a type whose entry exceeds
	 * activity.playerLevel.
	 */
	public int[][] levels;
	
	private YNDTextureFactory factory;
	private AwesomeFireworksActivity activity;
	
	/**
	 * Supplies the random angles given to extension layers.
	 */
	private Random rand;
	
	/**
	 * Must be called before fireworks or icons are built. It keeps the activity for its sounds,
	 * scene and selection fields, and fills every table the lookups below depend on.
	 */
	public void LoadResources(AwesomeFireworksActivity a)
	{
		rand = new Random();
		
		factory = a.getFactory();
		activity = a;
		
		models = new int[][][]{
			{
				{1,2,3,4,5,6},
			},
			{
				{0}, // duration
				{0},
				{0},
				{0},
				{0},
			},
			{
				{0}, // size
				{0},
				{0},
				{0},
				{0},
			},
			{
				{0}, // powder
				{3, 5, 6, 1}, // blue, yellow, magenta, red
				{1, 2, 3, 4}, // red, green, blue, azure
				{3, 5, 6, 1}, // blue, yellow, magenta, red
				{1, 3, 5, 2}, // red, blue, yellow, green
				{2, 3, 5, 6}, // green, blue, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
			},
			{
				{0}, // extension
				{1, 2, 3, 0}, // red, green, blue, white
				{4, 5, 6, 0}, // azure, yellow, magenta, white
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6},
			},
			{
				{0}, // extension
				{4, 5, 6, 0}, // azure, yellow, magenta, white
				{1, 2, 3, 0}, // red, green, blue, white
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6},
			},
			{
				{0}, // extension
				{1, 2, 3, 0}, // red, green, blue, white
				{4, 5, 6, 0}, // azure, yellow, magenta, white
				{0, 1, 2, 3, 4, 5, 6}, // white, red, green, blue, azure, yellow, magenta
				{0, 1, 2, 3, 4, 5, 6},
			},
		};
		
		levels = new int[][]{
			{1}, // color
			{1,1,1,1,1,1}, // duration
			{1,1,1,1,1,1}, // size
			{0,1,2,4,6,8,10,11,12,13}, // powder
			{0,3,5,7,9}, // none, sparkles, flash, light ring, fire tails
			{0,3,5,7,9},
			{0,3,5,7,9},
		};
		
		// Loads one 64x64 icon per group and type from icons/<group>/<type>.png, so adding a row
		// to models needs a matching image.
		for(int i=0; i<models.length; ++i)
		{
			for(int j=0; j<models[i].length; ++j)
			{
				icons.put(""+i+"."+j, factory.LoadTexture(64, 64, "icons/"+i+"/"+j+".png"));
			}
		}
		
		// Starting at group 3 skips the color, duration and size groups; only powder and extension
		// rows get a 256x256 burst image from effects/<group>/<type>.png.
		for(int i=3; i<models.length; ++i)
		{
			for(int j=0; j<models[i].length; ++j)
			{
				effects.put(""+i+"."+j, factory.LoadTexture(256, 256, "effects/"+i+"/"+j+".png"));
			}
		}
		
		PrepareStrings();
	}
	
	/**
	 * Each type row gets one key per entry in its models row, so these keys must stay in step with
	 * the models table when rows grow or shrink.
	 */
	private void PrepareStrings() {
		descriptions.put("0.0.0", "Red color modifier");
		descriptions.put("0.0.1", "Green color modifier");
		descriptions.put("0.0.2", "Blue color modifier");
		descriptions.put("0.0.3", "Teal color modifier");
		descriptions.put("0.0.4", "Yellow color modifier");
		descriptions.put("0.0.5", "Cross color modifier");
		
		descriptions.put("1.0.0", "Big reduction of duration");
		descriptions.put("1.1.0", "Small reduction of duration");
		descriptions.put("1.2.0", "Regular dutation");
		descriptions.put("1.3.0", "Small increase of duration");
		descriptions.put("1.4.0", "Big increase of duration");
		
		descriptions.put("2.0.0", "Big reduction of size");
		descriptions.put("2.1.0", "Small reduction of size");
		descriptions.put("2.2.0", "Regular size");
		descriptions.put("2.3.0", "Small increase of size");
		descriptions.put("2.4.0", "Big increase of size");

		descriptions.put("3.0.0", "(Level 0) Useless powder.");
		
		descriptions.put("3.1.0", "(Level 1) Basic powder");
		descriptions.put("3.1.1", "(Level 1) Basic powder");
		descriptions.put("3.1.2", "(Level 1) Basic powder");
		descriptions.put("3.1.3", "(Level 1) Basic powder");
		
		descriptions.put("3.2.0", "(Level 2) Low quality powder.");
		descriptions.put("3.2.1", "(Level 2) Low quality powder.");
		descriptions.put("3.2.2", "(Level 2) Low quality powder.");
		descriptions.put("3.2.3", "(Level 2) Low quality powder.");
		
		
		descriptions.put("3.3.0", "(Level 4) Medium quality base.");
		descriptions.put("3.3.1", "(Level 4) Medium quality base.");
		descriptions.put("3.3.2", "(Level 4) Medium quality base.");
		descriptions.put("3.3.3", "(Level 4) Medium quality base.");
		
		descriptions.put("3.4.0", "(Level 6) High quality powder");
		descriptions.put("3.4.1", "(Level 6) High quality powder");
		descriptions.put("3.4.2", "(Level 6) High quality powder");
		descriptions.put("3.4.3", "(Level 6) High quality powder");
				
		descriptions.put("3.5.0", "(Level 8) Supreme powder");
		descriptions.put("3.5.1", "(Level 8) Supreme powder");
		descriptions.put("3.5.2", "(Level 8) Supreme powder");
		descriptions.put("3.5.3", "(Level 8) Supreme powder");
		
		descriptions.put("3.6.0", "(Level 10) Rings powder");
		descriptions.put("3.6.1", "(Level 10) Rings powder");
		descriptions.put("3.6.2", "(Level 10) Rings powder");
		descriptions.put("3.6.3", "(Level 10) Rings powder");
		descriptions.put("3.6.4", "(Level 10) Rings powder");
		descriptions.put("3.6.5", "(Level 10) Rings powder");
		descriptions.put("3.6.6", "(Level 10) Rings powder");
		
		descriptions.put("3.7.0", "(Level 11) Tree root powder");
		descriptions.put("3.7.1", "(Level 11) Tree root powder");
		descriptions.put("3.7.2", "(Level 11) Tree root powder");
		descriptions.put("3.7.3", "(Level 11) Tree root powder");
		descriptions.put("3.7.4", "(Level 11) Tree root powder");
		descriptions.put("3.7.5", "(Level 11) Tree root powder");
		descriptions.put("3.7.6", "(Level 11) Tree root powder");

		descriptions.put("3.8.0", "(Level 12) Heart powder");
		descriptions.put("3.8.1", "(Level 12) Heart powder");
		descriptions.put("3.8.2", "(Level 12) Heart powder");
		descriptions.put("3.8.3", "(Level 12) Heart powder");
		descriptions.put("3.8.4", "(Level 12) Heart powder");
		descriptions.put("3.8.5", "(Level 12) Heart powder");
		descriptions.put("3.8.6", "(Level 12) Heart powder");
		
		descriptions.put("3.9.0", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.1", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.2", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.3", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.4", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.5", "(Level 13) Magic sigil powder");
		descriptions.put("3.9.6", "(Level 13) Magic sigil powder");
		
		descriptions.put("4.0.0", "No extension");
		
		descriptions.put("4.1.0", "(Level 3) Sparkles");
		descriptions.put("4.1.1", "(Level 3) Sparkles");
		descriptions.put("4.1.2", "(Level 3) Sparkles");
		descriptions.put("4.1.3", "(Level 3) Sparkles");
		
		descriptions.put("4.2.0", "(Level 5) Flash");
		descriptions.put("4.2.1", "(Level 5) Flash");
		descriptions.put("4.2.2", "(Level 5) Flash");
		descriptions.put("4.2.3", "(Level 5) Flash");

		descriptions.put("4.3.0", "(Level 7) Light ring");
		descriptions.put("4.3.1", "(Level 7) Light ring");
		descriptions.put("4.3.2", "(Level 7) Light ring");
		descriptions.put("4.3.3", "(Level 7) Light ring");
		descriptions.put("4.3.4", "(Level 7) Light ring");
		descriptions.put("4.3.5", "(Level 7) Light ring");
		descriptions.put("4.3.6", "(Level 7) Light ring");
		
		descriptions.put("4.4.0", "(Level 9) Fire Tails");
		descriptions.put("4.4.1", "(Level 9) Fire Tails");
		descriptions.put("4.4.2", "(Level 9) Fire Tails");
		descriptions.put("4.4.3", "(Level 9) Fire Tails");
		descriptions.put("4.4.4", "(Level 9) Fire Tails");
		descriptions.put("4.4.5", "(Level 9) Fire Tails");
		descriptions.put("4.4.6", "(Level 9) Fire Tails");
		
		descriptions.put("5.0.0", "No extension");
		
		descriptions.put("5.1.0", "(Level 3) Sparkles");
		descriptions.put("5.1.1", "(Level 3) Sparkles");
		descriptions.put("5.1.2", "(Level 3) Sparkles");
		descriptions.put("5.1.3", "(Level 3) Sparkles");
		
		descriptions.put("5.2.0", "(Level 5) Flash");
		descriptions.put("5.2.1", "(Level 5) Flash");
		descriptions.put("5.2.2", "(Level 5) Flash");
		descriptions.put("5.2.3", "(Level 5) Flash");

		descriptions.put("5.3.0", "(Level 7) Light ring");
		descriptions.put("5.3.1", "(Level 7) Light ring");
		descriptions.put("5.3.2", "(Level 7) Light ring");
		descriptions.put("5.3.3", "(Level 7) Light ring");
		descriptions.put("5.3.4", "(Level 7) Light ring");
		descriptions.put("5.3.5", "(Level 7) Light ring");
		descriptions.put("5.3.6", "(Level 7) Light ring");	

		descriptions.put("5.4.0", "(Level 9) Fire Tails");
		descriptions.put("5.4.1", "(Level 9) Fire Tails");
		descriptions.put("5.4.2", "(Level 9) Fire Tails");
		descriptions.put("5.4.3", "(Level 9) Fire Tails");
		descriptions.put("5.4.4", "(Level 9) Fire Tails");
		descriptions.put("5.4.5", "(Level 9) Fire Tails");
		descriptions.put("5.4.6", "(Level 9) Fire Tails");

		descriptions.put("6.0.0", "No extension");
		
		descriptions.put("6.1.0", "(Level 3) Sparkles");
		descriptions.put("6.1.1", "(Level 3) Sparkles");
		descriptions.put("6.1.2", "(Level 3) Sparkles");
		descriptions.put("6.1.3", "(Level 3) Sparkles");
		
		descriptions.put("6.2.0", "(Level 5) Flash");
		descriptions.put("6.2.1", "(Level 5) Flash");
		descriptions.put("6.2.2", "(Level 5) Flash");
		descriptions.put("6.2.3", "(Level 5) Flash");

		descriptions.put("6.3.0", "(Level 7) Light ring");
		descriptions.put("6.3.1", "(Level 7) Light ring");
		descriptions.put("6.3.2", "(Level 7) Light ring");
		descriptions.put("6.3.3", "(Level 7) Light ring");
		descriptions.put("6.3.4", "(Level 7) Light ring");
		descriptions.put("6.3.5", "(Level 7) Light ring");
		descriptions.put("6.3.6", "(Level 7) Light ring");	

		descriptions.put("6.4.0", "(Level 9) Fire Tails");
		descriptions.put("6.4.1", "(Level 9) Fire Tails");
		descriptions.put("6.4.2", "(Level 9) Fire Tails");
		descriptions.put("6.4.3", "(Level 9) Fire Tails");
		descriptions.put("6.4.4", "(Level 9) Fire Tails");
		descriptions.put("6.4.5", "(Level 9) Fire Tails");
		descriptions.put("6.4.6", "(Level 9) Fire Tails");	
	}

	/**
	 * A slot counts as chosen when its model entry is not -1. Timing starts from a 0.6 s delay, a
	 * 0.9 s burst and a 3 s fade, all multiplied by the duration factor, while the size factor
	 * multiplies the target scales of the growth stages.
	 */
	public Firework CreateFirework(float x, float y, FireworkStats stats) {
		
		float starburstTime;
		float starburstDelay;
		float fadeTime;
		
		float durationScale = 1.0f;
		// Duration types 0, 1, 3 and 4 map to 0.5, 0.8, 1.2 and 1.5; type 2 or any other value
		// keeps 1.0. With type 0 the delay becomes 0.3 s, the burst 0.45 s and the fade 1.5 s.
		if(stats.model[FireworkStats.MOD_DURATION] != -1)
		{
			if(stats.type[FireworkStats.MOD_DURATION] == 0)
			{
				durationScale = 0.5f;
			}
			if(stats.type[FireworkStats.MOD_DURATION] == 1)
			{
				durationScale = 0.8f;
			}
			
			if(stats.type[FireworkStats.MOD_DURATION] == 3)
			{
				durationScale = 1.2f;
			}
			
			if(stats.type[FireworkStats.MOD_DURATION] == 4)
			{
				durationScale = 1.5f;
			}
			
			starburstTime = 0.9f;
			starburstDelay =  0.6f;
			fadeTime =  3;
			
			starburstDelay *= durationScale; 
			starburstTime *= durationScale;
			fadeTime *= durationScale;	
		}
		else
		{

			// Unscaled defaults, the same values the branch above yields for a factor of 1.0.
			starburstTime = 0.9f;
			starburstDelay =  0.6f;
			fadeTime =  3;
		}
		
		float sizeScale = 1.0f;
		// Same mapping as duration: types 0, 1, 3 and 4 give 0.5, 0.8, 1.2 and 1.5. With type 4
		// the growth stages end at 0.6, 1.125 and 1.5 instead of 0.4, 0.75 and 1.0.
		if(stats.model[FireworkStats.MOD_SIZE] != -1)
		{
			if(stats.type[FireworkStats.MOD_SIZE] == 0)
			{
				sizeScale = 0.5f;
			}
			if(stats.type[FireworkStats.MOD_SIZE] == 1)
			{
				sizeScale = 0.8f;
			}
			
			if(stats.type[FireworkStats.MOD_SIZE] == 3)
			{
				sizeScale = 1.2f;
			}
			
			if(stats.type[FireworkStats.MOD_SIZE] == 4)
			{
				sizeScale = 1.5f;
			}
		}
		
		
		//parts and type
		Firework fire = new Firework(x, y, GetEffectTexture(stats.TextureKey(FireworkStats.BASE)),stats,this);
		// Additive blending adds the sprite's color to whatever lies behind it, so overlapping
		// bursts brighten instead of covering each other.
		fire.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Stage one grows from nothing to 0.4 of full size over the delay. The sequence then
		// reaches 0.75 over the burst time and full size over a fixed 1.5 s that the duration
		// choice does not scale.
		ScaleModifier first = new ScaleModifier(starburstDelay, 0.0f, 0.4f*sizeScale)
		{
			@Override
			protected void onManagedInitialize(IEntity pItem)
			{
				// The launch sound plays when the first stage starts, but only while
				// fire.launchSoundOn is set.
				if(fire.launchSoundOn)
				activity.baseSound.play();
				super.onManagedInitialize(pItem);
			}
		};
		// Each modifier here stays registered on its entity after it finishes rather than being
		// dropped from its list, a pattern repeated for every modifier below.
		first.setRemoveWhenFinished(false);
		ScaleModifier second = new ScaleModifier(starburstTime, 0.4f*sizeScale, 0.75f*sizeScale);
		second.setRemoveWhenFinished(false);
		ScaleModifier third = new ScaleModifier(1.5f, 0.75f*sizeScale, 1.0f*sizeScale);
		third.setRemoveWhenFinished(false);
		// Zero-length final stage that tells the main scene to drop its current fire when the
		// scaling sequence ends; with default timing that is 0.6 + 0.9 + 1.5 = 3 s after the
		// start.
		DelayModifier last = new DelayModifier(0.0f)
		{
			@Override
			protected void onManagedInitialize(IEntity pItem)
			{
				activity.mainScene.UnsetFire();
			}
		};
		last.setRemoveWhenFinished(false);
		
		SequenceEntityModifier sequence = new SequenceEntityModifier(first, second, third, last);
		sequence.setRemoveWhenFinished(false);
		fire.registerEntityModifier(sequence);
		
		// Runs alongside the scale sequence, not after it. With a 1.5 duration factor the fade
		// lasts 4.5 s, while the scale sequence takes 0.9 + 1.35 + 1.5 = 3.75 s.
		AlphaModifier fade = new AlphaModifier(fadeTime, 1.0f, 0.0f);
		fade.setRemoveWhenFinished(false);
		fire.registerEntityModifier(fade);
		
		// The base tint comes from the base slot's variant code; an unknown code falls through to
		// white in SetColor.
		SetColor(fire, stats.variant[FireworkStats.BASE]);
		
		//color
		if(stats.model[FireworkStats.MOD_COLOR] != -1)
		{
			// The chosen color blends from the base tint to the target color over three quarters
			// of the fade, which is 2.25 s at default timing.
			int color = stats.variant[FireworkStats.MOD_COLOR];
			
			ColorModifier boom = new ColorModifier(fadeTime*0.75f, fire.getRed(), Red(color), fire.getGreen(), Green(color), fire.getBlue(), Blue(color));
			boom.setRemoveWhenFinished(false);
			fire.registerEntityModifier(boom);
		}
		
		
		
		boolean hasSparklesSound = false;
		//model[i] = -1 means the extension is not used
		//layers
		for(int i=FireworkStats.EXT_1; i<FireworkStats.EMPTY; ++i)
		{
			if(stats.model[i] != -1)
			{
				// Each layer is a child drawn at the firework's local origin and starts
				// transparent at a random angle; only the alpha modifiers chosen below decide
				// whether it ever shows.
				Sprite layer = new Sprite(0, 0, GetEffectTexture(stats.TextureKey(i)));
				layer.setAlpha(0.0f);
				layer.setRotation(rand.nextFloat()*360.0f);
				float r = Red(stats.variant[i]);
				float g = Green(stats.variant[i]);
				float b = Blue(stats.variant[i]);
				// Start and end values match, so this holds the layer at its variant color for
				// delay + burst + 2.5 s, which is 4 s at default timing.
				ColorModifier appear = new ColorModifier(starburstTime + starburstDelay + 1.5f + 1.0f, r, r, g, g, b, b);
				appear.setRemoveWhenFinished(false);
				layer.registerEntityModifier(appear);
				if(stats.type[i]==1||stats.type[i]==3)
				{
					hasSparklesSound = true;
				}
				if(stats.type[i]==1) //sparkles
				{
					// Sparkles stay hidden until 0.375 s after the burst ends, then fade in and
					// out over 0.375 s each; at default timing they show from 1.875 s to 2.625 s.
					AlphaModifier hidden = new AlphaModifier(starburstTime + starburstDelay + 0.375f, 0.0f, 0.0f);
					hidden.setRemoveWhenFinished(false);
					AlphaModifier increase = new AlphaModifier(0.375f, 0.0f, 1.0f);
					increase.setRemoveWhenFinished(false);
					AlphaModifier decrease = new AlphaModifier(0.375f, 1.0f, 0.0f);
					decrease.setRemoveWhenFinished(false);
					
					SequenceEntityModifier twinkle = new SequenceEntityModifier(hidden, increase, decrease);
					twinkle.setRemoveWhenFinished(false);
					layer.registerEntityModifier(twinkle);
					
					float rotation = rand.nextFloat()*360.0f;
					// Start and end angles match, so this only pins the layer to a second random
					// angle, replacing the one set when the layer was created.
					RotationModifier rot = new RotationModifier(fadeTime, rotation, rotation);
					rot.setRemoveWhenFinished(false);
					layer.registerEntityModifier(rot);
					// Grows from 0.8 to 0.9 in 0.3 s, long before the default 1.875 s at which the
					// sparkles appear.
					ScaleModifier scale = new ScaleModifier(0.3f, 0.8f, 0.9f);
					scale.setRemoveWhenFinished(false);
					layer.registerEntityModifier(scale);
				}
				else if(stats.type[i]==2) //flash
				{
					// The flash starts at once and ignores the duration choice: alpha peaks at
					// only 0.1 after 0.3 s and is gone by 0.6 s, while the layer grows from 3 to 6
					// times its size in 0.2 s.
					AlphaModifier increase = new AlphaModifier(0.3f, 0.0f, 0.1f);
					increase.setRemoveWhenFinished(false);
					AlphaModifier decrease = new AlphaModifier(0.3f, 0.1f, 0.0f);
					decrease.setRemoveWhenFinished(false);
					
					SequenceEntityModifier twinkle = new SequenceEntityModifier(increase, decrease);
					twinkle.setRemoveWhenFinished(false);
					layer.registerEntityModifier(twinkle);
					
					float rotation = rand.nextFloat()*360.0f;
					RotationModifier rot = new RotationModifier(fadeTime, rotation, rotation);
					rot.setRemoveWhenFinished(false);
					layer.registerEntityModifier(rot);
					ScaleModifier scale = new ScaleModifier(0.2f, 3.0f, 6.0f);
					scale.setRemoveWhenFinished(false);
					layer.registerEntityModifier(scale);
				}
				else if(stats.type[i]==3) //light ring
				{
					// The light ring is fully opaque from the start, then fades out and widens to
					// 1.4 times its size over the whole fade time.
					AlphaModifier fade1 = new AlphaModifier(fadeTime, 1.0f, 0.0f);
					fade1.setRemoveWhenFinished(false);
					layer.registerEntityModifier(fade1);
					ScaleModifier scale = new ScaleModifier(fadeTime, 1.0f, 1.4f);
					scale.setRemoveWhenFinished(false);
					layer.registerEntityModifier(scale);
					float rotation = rand.nextFloat()*360.0f;
					// Start and end angles match, so the ring only holds one random angle whatever
					// this modifier's length.
					RotationModifier rot = new RotationModifier(1.0f, rotation, rotation);
					rot.setRemoveWhenFinished(false);
					layer.registerEntityModifier(rot);
				}
				else if(stats.type[i]==4) //fire tails
				{
					// Fire tails start at 0.4 alpha and turn a quarter circle while they fade and
					// widen over the fade time.
					AlphaModifier fade2 = new AlphaModifier(fadeTime, 0.4f, 0.0f);
					fade2.setRemoveWhenFinished(false);
					layer.registerEntityModifier(fade2);
					ScaleModifier scale = new ScaleModifier(fadeTime, 1.0f, 1.4f);
					scale.setRemoveWhenFinished(false);
					layer.registerEntityModifier(scale);
					float rotation = rand.nextFloat()*360.0f;
					RotationModifier rot = new RotationModifier(fadeTime, rotation, rotation+90.0f);
					rot.setRemoveWhenFinished(false);
					layer.registerEntityModifier(rot);
				}
				
				// A type outside 1 to 4 gets no alpha modifier, so its layer is still attached but
				// keeps alpha 0.
				fire.attachChild(layer);
			}
		}
		
		// Sparkles or a light ring in any slot add a single sparkle sound when the burst ends. It
		// plays only while fire.sparklesSoundOn is set.
		if(hasSparklesSound)
		{
			// Waits for delay + burst, 1.5 s at default timing, the moment the firework reaches
			// 0.75 of its size.
			DelayModifier wait = new DelayModifier(starburstDelay + starburstTime);
			wait.setRemoveWhenFinished(false);
			DelayModifier sound = new DelayModifier(0.0f)
			{
				@Override
				protected void onManagedInitialize(IEntity pItem)
				{
					if(fire.sparklesSoundOn)
					activity.sparklesSound.play();
					super.onManagedInitialize(pItem);
				}
			};
			sound.setRemoveWhenFinished(false);
			
			SequenceEntityModifier chirp = new SequenceEntityModifier(wait, sound);
			chirp.setRemoveWhenFinished(false);
			
			fire.registerEntityModifier(chirp);
		}

		return fire;
	}

	/**
	 * Returns null for any key LoadResources did not load.
	 */
	public TextureRegion GetIconTexture(String pictureName) {
		
		return icons.get(pictureName);
	}
	
	/**
	 * Keys for groups below 3 were never loaded and return null.
	 */
	public TextureRegion GetEffectTexture(String pictureName) {
		
		return effects.get(pictureName);
	}

	public String GetItemDescription(String pictureName)
	{
		return descriptions.get(pictureName);
	}
	
	/**
	 * Builds a picker icon from the "model.type" texture, tinted with the code at
	 * models[model][type][selection]. For example, model 4, type 2, selection 1 reads code 5 and
	 * gives yellow.
	 */
	public Sprite GetIcon(float x, float y, int model, int type, int selection)
	{
		Sprite icon = new Sprite(x, y, icons.get(""+model+"."+type));
		SetColor(icon, models[model][type][selection]);
		return icon;
	}

	/**
	 * Color codes: 1 red, 2 green, 3 blue, 4 cyan, 5 yellow, 6 magenta, 7 black; 0 and any other
	 * value give white. Red, Green and Blue return the same channels one at a time.
	 */
	public void SetColor(Sprite sprite, int i) {
		if(i==1)
		{
			sprite.setColor(1.0f, 0.0f, 0.0f);
		}
		else if(i==2)
		{
			sprite.setColor(0.0f, 1.0f, 0.0f);
		}
		else if(i==3)
		{
			sprite.setColor(0.0f, 0.0f, 1.0f);
		}
		else if(i==4)
		{
			sprite.setColor(0.0f, 1.0f, 1.0f);
		}
		else if(i==5)
		{
			sprite.setColor(1.0f, 1.0f, 0.0f);
		}
		else if(i==6)
		{
			sprite.setColor(1.0f, 0.0f, 1.0f);
		}
		else if(i==7)
		{
			sprite.setColor(0.0f, 0.0f, 0.0f);
		}
		else
		{
			sprite.setColor(1.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * Returns true after writing the choice into fireStats and the activity's selection fields. It
	 * returns false, writing nothing, when the position's type is above the player's level or the
	 * position lies past the end of the list.
	 */
	public boolean FindElement(FireworkStats fireStats, int clickedElement, int relativePosition)
	{
		// Groups after the base treat position 0 as removal: the slot gets -1 in model, type and
		// variant, which CreateFirework reads as unused.
		if(clickedElement>FireworkStats.BASE)
		{
			if(relativePosition == 0)
			{
				fireStats.model[clickedElement] = -1;
				fireStats.type[clickedElement] = -1;
				fireStats.variant[clickedElement] = -1;
				
				activity.listSelectionDone = true;
				activity.lastModifiedComponent = clickedElement;
				activity.lastModifiedVariant = 0;
				
				return true;
			}
		}
		
		int lastSize = 0;
		// lastSize counts the entries in earlier rows. For group 3 at position 5, row 0 covers 0,
		// row 1 covers 1 to 4 and row 2 covers 5 to 8, so type 2, entry 0 gives variant 1 (red) if
		// the player is at least level 2.
		for(int type=0; type<models[clickedElement].length; ++type)
		{
			if(models[clickedElement][type].length+lastSize>relativePosition)
			{
				// A locked type ends the search at once, even if later rows would fit.
				if(levels[clickedElement][type] > activity.playerLevel)
				{
					return false;
				}
				
				// The stored variant is the color code found at that entry, not the position
				// within the row.
				int variant = models[clickedElement][type][relativePosition-lastSize];
				
				fireStats.model[clickedElement] = clickedElement;
				fireStats.type[clickedElement] = type;
				fireStats.variant[clickedElement] = variant;
				
				activity.listSelectionDone = true;
				activity.lastModifiedComponent = clickedElement;
				activity.lastModifiedVariant = variant;
				
				return true;
			}
			lastSize = lastSize + models[clickedElement][type].length;
		}
		
		return false;
	}

	public void ApplyModification(Firework fireworks, int last, int variant)
	{
		
	}

	/**
	 * Blue channel of a color code: 0 for codes 1, 2, 5 and 7, and 1 for everything else,
	 * including white and unknown codes.
	 */
	public float Blue(int i) {
		if(i==1 || i==2 || i==5 || i==7)
		{
			return 0.0f;
		}
		return 1.0f;
	}

	/**
	 * Green channel: 0 for codes 1, 3, 6 and 7, otherwise 1, matching SetColor.
	 */
	public float Green(int i) {
		if(i==1 || i==3 || i==6 || i==7)
		{
			return 0.0f;
		}
		return 1.0f;
	}

	/**
	 * Red channel: 0 for codes 2, 3, 4 and 7, otherwise 1, matching SetColor.
	 */
	public float Red(int i) {
		if(i==2 || i==3 || i==4 || i==7)
		{
			return 0.0f;
		}
		return 1.0f;
	}
}
