/*
 * Runs the fireworks game's single activity: it loads resources behind a loading scene, builds the
 * play, craft, terrain and list scenes, and switches between them on menu taps and keys. Progress
 * (component slot choices, level, experience, chosen ground, tutorial flag) is written to private
 * preferences on pause and read back on create, restore and resume. The scenes and other classes
 * call back into shared public fields and methods such as stats, components, TestClick, setList,
 * unsetList and GainExperience. Screen changes run through TransitScreen, which defers the scene
 * swap until the craft scene's fade-out ends and may show a full-screen ad.
 */
package ynd.FireworksAlchemist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ynd.AwesomeFireworks.Scenes.CraftScene;
import ynd.AwesomeFireworks.Scenes.FireworksScene;
import ynd.AwesomeFireworks.Scenes.ListScene;
import ynd.AwesomeFireworks.Scenes.PlayScene;
import ynd.AwesomeFireworks.Scenes.TerrainScene;
import ynd.tapmadness.framework.YNDBaseActivity;
import ynd.tapmadness.framework.YNDSprite;
import ynd.tapmadness.framework.YNDVerticalAlign;

public class AwesomeFireworksActivity extends YNDBaseActivity {

	/**
	 * Set to this in onLoadEngine so the anonymous loading scene and callbacks can pass the
	 * activity to factories and scene constructors.
	 */
	private AwesomeFireworksActivity thisActivity;
	public boolean isloaded;
	/**
	 * Shrink factor for the crafting wheel on short screens, set in onLoadScene; 1 means no
	 * scaling.
	 */
	public float screenScale;

	private Toast toast;
	public static boolean userRated;
	/**
	 * Seconds-like countdown reset to AD_COOLDOWN after an ad is shown; TransitScreen only tries
	 * an ad once it is below zero.
	 */
	public static float adCooldown;
	public static float totalPlayed;
	
	public FireworksComponent components;
	
	/**
	 * One row per element index (TOP1..MEN3, 20 rows); TestClick reads only the first two columns,
	 * the x and y offsets.
	 */
	public float[][] buttonsOffsets;

	public static final String PREFS_NAME = "MyPrefsFile";
	protected SharedPreferences settings;
	protected SharedPreferences.Editor editor;

	// music
	public Sound baseSound;
	public Sound sparklesSound;
	
	// textures
	public Scene loadingScene;
	private TextureRegion loadingRegion;
	private YNDSprite loading;
	public TextureRegion menuRegion;
	public YNDSprite menu;
	

	// other textures
	public TextureRegion[] skyRegions;
	public YNDSprite sky;
	public TextureRegion[] groundRegions;
	public YNDSprite ground;
	public TextureRegion facebookButtonRegion;
	public Sprite facebookButton;
	public TextureRegion tap2changeRegion;
	public Sprite tap2change;
	public TextureRegion exitRegion;
	public Sprite exit;
	public TextureRegion goPremiumRegion;
	public Sprite goPremium;
	
	
	public FireworkStats stats;
	
	/**
	 * Indices 0..6 name the crafting wheel's component slots and are used both for stats arrays
	 * and for buttonsOffsets rows.
	 */
	public final int TOP1 = 0;
	public final int TOP2 = 1;
	public final int TOP3 = 2;
	public final int MID = 3;
	public final int BOT1 = 4;
	public final int BOT2 = 5;
	public final int BOT3 = 6;
	
	/**
	 * Indices 7..13 are the help icons of the seven slots, in the same order as the slots.
	 */
	public final int TOP1_HELP = 7;
	public final int TOP2_HELP = 8;
	public final int TOP3_HELP = 9;
	public final int MID_HELP = 10;
	public final int BOT1_HELP = 11;
	public final int BOT2_HELP = 12;
	public final int BOT3_HELP = 13;
	
	/**
	 * Indices 14..19 are the bottom menu's three help icons and then its three buttons.
	 */
	public final int MEN1_HELP = 14;
	public final int MEN2_HELP = 15;
	public final int MEN3_HELP = 16;
	public final int MEN1 = 17;
	public final int MEN2 = 18;
	public final int MEN3 = 19;
	
	// fonts
	public Font listFont;
	public Texture listFontTexture;
	public Font tutorialFont;
	public Texture tutorialFontTexture;
	
	// tutorial stuff
	public boolean tutorialFinished;
	public YNDSprite tutorialGlow;
	public TextureRegion tutorialGlowRegion;
	public YNDSprite tutorialPanel;
	public TextureRegion tutorialPanelRegion;
	public ChangeableText tutorialText;
	public TutorialManager tutorialManager;
	
	// scenes
	public PlayScene mainScene;
	public CraftScene craftScene;
	public TerrainScene terrainScene;
	
	public ListScene[] listScenes;
	
	/**
	 * Slot and variant last chosen in a list scene; unsetList reads them to refresh the wheel.
	 */
	public int lastModifiedComponent;
	public int lastModifiedVariant;
	
	private final int SCREENMAIN = 0;
	private final int SCREENCRAFT = 1;
	private final int SCREENTERRAIN = 2;
	private final int SCREENLIST = 3;
	private final int AD_COOLDOWN = 120;
	/**
	 * Holds one of the SCREEN constants; key handling and TransitScreen branch on it.
	 */
	private int currentScreen;
	/**
	 * Kept in a field because the delayed modifier in TransitScreen reads it when the switch
	 * finally happens.
	 */
	private int movingToScreen;
	
	
	
	public int currentGround = 0;
	private FireworksScene targetScene = null;
	
	// list screen state
	public boolean listSelectionDone = false;
	
	// level system
	public int playerLevel = 0;
	public int playerExp = 0;
	public ChangeableText expMeter;
	/**
	 * Experience needed for the next level; kept in step with playerLevel through GetExpRequired.
	 */
	public int expRequired = 5;
	
	
	public static boolean isFullyUnlocked;
	
	@Override
	public Engine onLoadEngine() {
		// Must run before adActive is set so that a stored unlocked flag already suppresses ads.
		HandleMakeProForAppOfTheDay();
		adActive = !isFullyUnlocked;
		

		thisActivity=this;
		components = new FireworksComponent();

		
		return super.onLoadEngine();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ads are initialised before LoadGame and the base onCreate, which in turn drives
		// onLoadEngine and onLoadScene.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		LoadGame();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LoadGame();
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving here as well as in onPause keeps preferences current when the system may kill the
		// process.
		SaveGame();
	}


	@Override
	protected void onPause() {
		SaveGame();
		super.onPause();
	}


	@Override
	protected void onResume() {
		// Reloading on every resume replaces stats with a fresh object filled from preferences.
		LoadGame();
		super.onResume();
	}


	public void SaveGame() {
		// Mode 0 is a private preferences file; LoadGame and HandleMakeProForAppOfTheDay read the
		// same file name.
		SharedPreferences settings = getSharedPreferences("Fireworks", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// One key triple per slot index below FireworkStats.EMPTY, e.g. "stats_model3" for the MID
		// slot.
		for (int i=0;i<FireworkStats.EMPTY;i++)
		{
			editor.putInt("stats_model" + i, stats.model[i]);
			editor.putInt("stats_type" + i, stats.type[i]);
			editor.putInt("stats_variant" + i, stats.variant[i]);
		}
		
		editor.putBoolean("userRated", userRated);
		editor.putFloat("totalPlayed", totalPlayed);
		editor.putInt("player_level", playerLevel);
		editor.putInt("player_exp", playerExp);
		editor.putInt("current_ground", currentGround);
		editor.putInt("exp_required", expRequired);
		editor.putBoolean("tutorial_finished", tutorialFinished);
		
		// commit writes synchronously, so the values are on disk before onPause returns.
		editor.commit();
	}
	
	public void LoadGame() {

		// A new FireworkStats is created even when nothing is stored, so a first launch starts
		// from its default values.
		stats = new FireworkStats();

		settings = getSharedPreferences("Fireworks", 0);
		if (settings != null) {
			// player_level is only present after a SaveGame, so its presence marks a usable save;
			// otherwise every field keeps its current value.
			if (settings.contains("player_level")) {
				for (int i=0;i<FireworkStats.EMPTY;i++)
				{
					// -1 is the fallback for a missing slot and is the value unsetList treats as
					// an empty slot.
					stats.model[i] = settings.getInt("stats_model" + i, -1);
					stats.type[i] = settings.getInt("stats_type" + i, -1);
					stats.variant[i] = settings.getInt("stats_variant" + i, -1);
				}
				
				isFullyUnlocked = settings.getBoolean("isFullyUnlocked", false);
				userRated = settings.getBoolean("userRated", false);
				totalPlayed = settings.getFloat("totalPlayed", 0);
				playerLevel = settings.getInt("player_level", 0);
				playerExp = settings.getInt("player_exp", 0);
				currentGround = settings.getInt("current_ground", 0);
				// The saved exp_required value is not read back; the threshold is recomputed from
				// the restored level instead.
				expRequired = GetExpRequired();
				
				tutorialFinished = settings.getBoolean("tutorial_finished", false);
			
			}
		} 
	}

	public void setList(int listId)
	{
		// Marking the list screen lets the back and menu keys close the list through unsetList
		// instead of changing screens.
		currentScreen = SCREENLIST;
		listScenes[listId].SetColors();
		// The list is shown as a child of the craft scene, so the wheel stays underneath it.
		craftScene.setChildScene(listScenes[listId], true, true, true);
	}
	
	public void unsetList() {
		// Recentres horizontally at 240, the middle of the 480-wide layout used throughout, before
		// returning to the wheel.
		camera.getCamera().setCenter(240, camera.getHeight() / 2);
		currentScreen = SCREENCRAFT;
		craftScene.clearChildScene();
		
		if (listSelectionDone) {
			// Only a completed selection touches the wheel; a model of -1 clears the slot,
			// anything else redraws it with the component's icon and chosen variant.
			if (stats.model[lastModifiedComponent] == -1) {
				craftScene.UnsetSlot(lastModifiedComponent);
			}
			else {
				craftScene.SetSlot(lastModifiedComponent, components.GetIconTexture(stats.TextureKey(lastModifiedComponent)), lastModifiedVariant);
			}
		}
		// Reset so that the next list opened and closed without a choice leaves the slot alone.
		listSelectionDone = false;
	}
		
	/**
	 * A hit is a point within half of hitDiameter from the element's centre. Menu offsets are measured
	 * from a band 195 px above the bottom. Craft offsets are scaled about the centre of a 390x462
	 * wheel and then moved by the wheel's position.
	 */
	public boolean TestClick(float x, float y, boolean menu, int element)
	{
		float straightX = buttonsOffsets[element][0];
		float straightY = buttonsOffsets[element][1];
		float hitDiameter = 60;
	
		
		if (menu) {
			straightY += (camera.getHeight() - 195);
		} else {
			// Worked example at screenScale 0.5: TOP1's x of 108 becomes 54 + 97.5 = 151.5, then
			// the wheel's x is added.
			straightX = straightX * screenScale + (1-screenScale)*390/2 + craftScene.craft.getX();
			straightY = straightY * screenScale + (1-screenScale)*462/2 + craftScene.craft.getY();
		}
		
		// hit diameter depends on the kind of element
		if (element < MID) {
			// Top slots use the base 60 px scaled, e.g. 45 px at screenScale 0.75.
			hitDiameter*=screenScale;
		}
		else if (element == MID) {
			hitDiameter = screenScale * 100;
		}
		else if (element <= BOT3) {
			hitDiameter = screenScale * 80;
		}
		else if (element >= TOP1_HELP && element <= MID_HELP) {
			hitDiameter*=screenScale;
			hitDiameter/=0.75f;
		}
		else if (element >= BOT1_HELP && element <= BOT3_HELP) {
			hitDiameter*=screenScale;
			hitDiameter/=0.75f;
		}
		else if (element >= MEN1) {
			hitDiameter = 150;
		}

		float dx = straightX - x;
		float dy = straightY - y;
		// Example: MEN1 on an 800 px tall camera has its centre at (50, 146 + 605 = 751); a touch
		// at (100, 760) is about 50.8 px away, under the 75 px radius, so it hits.
		return Math.sqrt(dx * dx + dy * dy) < hitDiameter / 2;
	}
	
	
	@Override
	public Scene onLoadScene() {
		screenScale = 1;
		// Screens shorter than 630 px shrink the wheel: a 600 px height gives (600 - 170) / 460 ≈
		// 0.935; at exactly 630 the formula would also give 1, so the two cases meet.
		if (camera.getHeight() < 490+120+20)
			screenScale = (camera.getHeight() -170)/460f;

		// Seven list scenes, one per wheel slot, filled in by SwitchBackground.
		listScenes = new ListScene[7];
		
		loadingScene = new Scene(1) {
			// Set by the first draw so the slow loading below only starts once the loading image
			// has been rendered.
			boolean wasDrawn = false;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (wasDrawn) {
					// The tutorial assets are loaded only while the tutorial is unfinished; the
					// manager is created either way.
					LoadTutorials(!tutorialFinished);
					listFontTexture = new Texture(256, 256, TextureOptions.REPEATING);
					listFont = FontFactory.createFromAsset(listFontTexture, thisActivity, "font/Cooper.ttf", 26, true,
							android.graphics.Color.WHITE);
					mEngine.getTextureManager().loadTexture(listFontTexture);
					mEngine.getFontManager().loadFont(listFont);


					try {
						baseSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), thisActivity, "base.ogg");
						sparklesSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), thisActivity, "sparkles.ogg");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					// The MID slot always uses model 3; its type and variant are given 0 only when
					// no saved choice exists.
					stats.model[MID] = 3;
					if (stats.type[MID] == -1) {
						stats.type[MID] = 0;
						stats.variant[MID] = 0;
					}
					
					// Room for 20 characters; the x is recomputed after setText so the label stays
					// centred on x 240.
					expMeter = new ChangeableText(180, camera.getHeight() - 160, listFont, "", 20);
					if (playerLevel == 13)
						expMeter.setText("Max Level!");
					else
						expMeter.setText("Exp: " + playerExp + "/" + expRequired);
					expMeter.setPosition(240 - (expMeter.getWidth() / 2), expMeter.getY());
					
					menuRegion = factory.LoadTexture(512, 512,
							"menu.png");

					// Component icons must be loaded before SwitchBackground builds scenes that
					// read them.
					components.LoadResources(thisActivity);
					
					// other textures
					groundRegions = new TextureRegion[2];
					skyRegions = new TextureRegion[2];
					groundRegions[0] = factory.LoadTexture(512, 128,
							"ground1.png");
					skyRegions[0] = factory.LoadTexture(512, 1024, "sky2.jpg");
					groundRegions[1] = factory.LoadTexture(512, 128,
							"ground2.png");
					skyRegions[1] = factory.LoadTexture(512, 1024, "sky3.jpg");
					
					facebookButtonRegion = factory.LoadTexture(256, 64,
							"facebook.png");
					facebookButton = new Sprite(112,
							camera.getHeight() - facebookButtonRegion.getHeight()/2f - 550,
							facebookButtonRegion);
					
					tap2changeRegion = factory.LoadTexture(256, 128,
							"tap2change.png");
					tap2change = new Sprite(112,
							camera.getHeight() - tap2changeRegion.getHeight()/2f - 400,
							tap2changeRegion);
					
					exitRegion = factory.LoadTexture(256, 128,
							"exit.png");
					exit = new Sprite(112,
							camera.getHeight() - exitRegion.getHeight()/2f - 250,
							exitRegion);
					
					goPremiumRegion = factory.LoadTexture(512, 64,
							"goPremium.png");
					goPremium = new Sprite(0,
							0,
							goPremiumRegion);
					
					
					menu = new YNDSprite(0, 0,
							YNDVerticalAlign.BOTTOM, menuRegion, camera);
					
					// Row order must match the index constants: rows 0..6 slots, 7..13 slot help
					// icons, 14..16 menu help icons, 17..19 menu buttons.
					buttonsOffsets = new float[][]{
							{108,116,0.63f},
							{194,81,0.63f},
							{284,116,0.63f},
							
							{195,210,1.12f},
							{76,331,0.83f},
							{195,375,0.83f},
							{319,333,0.83f},
							
							{57,68},
							{195,13},
							{335,68},
							
							{196,140},
							{30,370},
							{195,440},
							{362,378},
							
							{72,82},
							{240,100},
							{400,80},
							
							{50,146},
							{243,175},
							{425,150},
							
					};
								
					// SwitchBackground advances the ground once more, so this pre-increment keeps
					// the saved ground: a stored 1 becomes 2, then (2 + 1) % 2 = 1.
					currentGround++;
					SwitchBackground();
					
					// The scenes created by SwitchBackground must exist before this switch away
					// from the loading scene.
					SetEngineScene(mainScene);

					isloaded = true;

					// The first ad can be shown only after the full cooldown has elapsed; the
					// preload starts now so one may be ready by then.
					adCooldown = AD_COOLDOWN;
					preloadFullScreenAd();


				}
			}

			@Override
			protected void onManagedDraw(GL10 pGL, Camera pCamera) {
				wasDrawn=true;

				super.onManagedDraw(pGL, pCamera);
			}

			@Override
			public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

				float touchx = pSceneTouchEvent.getX();
				float touchy = pSceneTouchEvent.getY();
				// Touch coordinates are passed straight in as colour components, so the loading
				// image's tint follows the finger.
				loading.setColor(touchx, touchy, 1);

				return true;
			}
		};
		loadingScene.setBackground(new ColorBackground(0, 0, 0));
		loadingRegion = factory.LoadTexture(256, 128, "loading.png");
		loading = new YNDSprite(112, 0, YNDVerticalAlign.CENTER, loadingRegion,
				camera);
		loadingScene.attachChild(loading);

		
		toast = Toast.makeText(thisActivity, ".", Toast.LENGTH_SHORT);
		// A single Toast is created and reused by MakeToast, so each new message replaces the
		// previous text instead of stacking toasts.
		toast.cancel();
		
		return loadingScene;
	}

	public void SwitchBackground()
	{
		// Toggles between the two sky and ground pairs: 0 becomes 1 and 1 becomes 0.
		currentGround = (currentGround + 1) % 2;
		
		sky = new YNDSprite(0, -2,
				YNDVerticalAlign.TOP, skyRegions[currentGround], camera);
		ground = new YNDSprite(0, -100,
				YNDVerticalAlign.BOTTOM, groundRegions[currentGround], camera);		
		
			
		// All scenes are rebuilt so they pick up the new sky and ground sprites; each is tagged
		// with its SCREEN value as user data.
		mainScene = new PlayScene(thisActivity);
		mainScene.setUserData(SCREENMAIN);
		craftScene = new CraftScene(thisActivity);	
		craftScene.setUserData(SCREENCRAFT);
		terrainScene = new TerrainScene(thisActivity);
		terrainScene.setUserData(SCREENTERRAIN);

		listScenes[0] = new ListScene(thisActivity, components, 0);
		listScenes[1] = new ListScene(thisActivity, components, 1);
		listScenes[2] = new ListScene(thisActivity, components, 2);
		listScenes[3] = new ListScene(thisActivity, components, 3);
		listScenes[4] = new ListScene(thisActivity, components, 4);
		listScenes[5] = new ListScene(thisActivity, components, 5);
		listScenes[6] = new ListScene(thisActivity, components, 6);
	}
	
	public void ResetTerrainScene()
	{
		// Sets the scene directly, without the OnSet call that SetEngineScene makes.
		mEngine.setScene(terrainScene);
	}

	public void SetEngineScene(FireworksScene scene)
	{
		mEngine.setScene(scene);
		// OnSet runs after the engine switch so the scene can prepare itself each time it becomes
		// active.
		scene.OnSet();
	}
	
	protected void LoadTutorials(boolean load) {
		float screenHeight = camera.getHeight();
		
		if (load) {
			tutorialFontTexture = new Texture(256, 256, TextureOptions.REPEATING);
			tutorialFont = FontFactory.createFromAsset(tutorialFontTexture, thisActivity, "font/Cooper.ttf", 26, true,
					android.graphics.Color.WHITE);
			mEngine.getTextureManager().loadTexture(tutorialFontTexture);
			mEngine.getFontManager().loadFont(tutorialFont);
			
			tutorialGlowRegion = factory.LoadTexture(256, 256, "glow.png");
			tutorialGlow = new YNDSprite(0, 0, tutorialGlowRegion);
			
			tutorialPanelRegion = factory.LoadTexture(512, 128, "tutorialPanel.png");
			tutorialPanel = new YNDSprite(0, screenHeight - 250, tutorialPanelRegion);
			
			tutorialText = new ChangeableText(50, screenHeight - 227, tutorialFont, "Hello", 200);
			tutorialText.setColor(0,0,0);
		}
				
		// When load is false the glow, text and panel passed here are whatever those fields
		// already hold, which is null unless loaded earlier.
		tutorialManager = new TutorialManager(this, load, tutorialGlow, tutorialText, tutorialPanel);
		
		// Vertical reference near the wheel; with an 800 px camera it is 355, so the help-icon
		// step is placed at 355 - 77 = 278 when screenScale is 1.
		float panelStart = (camera.getHeight() - 90) / 2;
		
		if (load) {
			// tutorial steps
			tutorialManager.addElement(new TutorialElement(240, screenHeight /2, 1500, true, "Welcome to the \nFireworks Alchemist!"));
			tutorialManager.addElement(new TutorialElement(240, screenHeight /2, 1500, true, "This tutorial will guide \nyou through secrets \nof fire alchemy."));
			
			tutorialManager.addElement(new TutorialElement(240, screenHeight - 400, 256, false, "Tap on the green ring and \nshoot 5 fireworks to the sky!", 5));
		
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "Ouch! That was ugly."));
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "Fortunately we can upgrade it!\nLet's do it now."));
		
			// These coordinates point at the lab button in the bottom menu.
			tutorialManager.addElement(new TutorialElement(51, screenHeight -48, 90, false, "Tap on the highlighted \nlaboratory icon to begin."));

			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "This is a crafting wheel."));
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "It allows you to combine \ndozens of ingredients to \ncreate the ultimate firework."));
			
			tutorialManager.addElement(new TutorialElement(240, panelStart - (screenScale * 77), 60, false, "You can always learn more \nabout components by tapping \non help icons."));

			tutorialManager.addElement(new TutorialElement(240 - (80*screenScale), panelStart - (110*screenScale), 60, false, "Let's choose a color modifier \nfor our firework."));
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, false, "Tap on a chosen ingredient \nto use it."));
			
			tutorialManager.addElement(new TutorialElement(243, screenHeight - 36, 64, false, "Your first firework is now ready \nfor use. Go to the show screen \nto test it"));
			
			tutorialManager.addElement(new TutorialElement(240, screenHeight - 400, 256, false, "Shoot it to the sky!"));
			
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "A little bit better, \nisn't it?"));
			tutorialManager.addElement(new TutorialElement(240, screenHeight/2, 1500, true, "Upgrade it more and \ncreate the best show! \nGood luck and have fun!"));
		}
	}
	
	public void HandleMenuClick(float touchx, float touchy) {
		// Help icons are tested first; a tap inside both a help icon's circle and a button's
		// circle shows the help text only.
		if (TestClick(touchx, touchy, true, MEN1_HELP)) {
			MakeToast("Laboratory - Choose your favourite components to create most memorable show.", Toast.LENGTH_LONG);
		}
		else if (TestClick(touchx, touchy, true, MEN2_HELP)) {
			MakeToast("Show - Put your splendid fireworks to the test.", Toast.LENGTH_LONG);
		}
		else if (TestClick(touchx, touchy, true, MEN3_HELP)) {
			MakeToast("Travel - Choose scenery for your show or exit game", Toast.LENGTH_LONG);
		}
		else if (TestClick(touchx, touchy, true, MEN1)) {
			
			TransitScreen(SCREENCRAFT);
		}
		else if (TestClick(touchx, touchy, true, MEN2)) {
			
			TransitScreen(SCREENMAIN);
		}
		else if (TestClick(touchx, touchy, true, MEN3)) {
			
			TransitScreen(SCREENTERRAIN);
		}
	}
	
	
	public void MakeToast(String text, int duration)
	{
		toast.setText(text);
		toast.setDuration(duration);
		toast.show();
		
	}
	
	public void GainExperience(int exp)
	{
		// Level 13 is the cap; no more experience is counted once it is reached.
		if (playerLevel == 13) {
			return;
		}
		
		playerExp += exp;
		
		// At most one level is gained per call: at level 0 with 4 exp, gaining 20 gives 24, level
		// 1, 19 left over and a new threshold of 15; the surplus only counts on the next call.
		if (playerExp >= expRequired) {
			playerLevel += 1;
			MakeToast("You have gained an experience level!", Toast.LENGTH_LONG);
			playerExp -= expRequired;
			
			expRequired = GetExpRequired();
		}
		if (playerLevel == 13) {
			expMeter.setText("Max Level!");
		}
		else {
			expMeter.setText("Exp: " + playerExp + "/" + expRequired);
		}
		expMeter.setPosition(240 - (expMeter.getWidth() / 2), expMeter.getY());
			
	}

	/**
	 * Returns the threshold for playerLevel. Levels 0..7 triple from 5 (5, 15, 45 ... 10935),
	 * then growth slows. Levels above 13 get 50000.
	 */
	public int GetExpRequired()
	{
		// Each return is the experience needed to leave that level, e.g. 45 to go from level 2 to
		// 3.
		if (playerLevel == 0) return 5;
		if (playerLevel == 1) return 15;
		if (playerLevel == 2) return 45;
		if (playerLevel == 3) return 135;
		if (playerLevel == 4) return 405;
		if (playerLevel == 5) return 1215;
		if (playerLevel == 6) return 3645;
		if (playerLevel == 7) return 10935;
		if (playerLevel == 8) return 21870;
		if (playerLevel == 9) return 26244;
		if (playerLevel == 10) return 31492;
		if (playerLevel == 11) return 37791;
		if (playerLevel == 12) return 41570;
		if (playerLevel == 13) return 45727;
		return 50000;
	}
	
	private void TransitScreen(int toScreen) {
		try {
		// Transiting to the screen already shown does nothing, which also stops repeated menu taps
		// from restarting the fade.
		if (currentScreen == toScreen) {
			return;
		}
		
		targetScene = null;
		float start = 0;
		
		movingToScreen = toScreen;
		if (currentScreen == SCREENCRAFT) {
			// FadeOut returns the delay used before the scene swap, so leaving the lab waits for
			// its fade to finish; other screens switch after a zero delay.
			start = craftScene.FadeOut();
		}
		if (toScreen == SCREENCRAFT) {
			targetScene = craftScene;
			craftScene.FadeIn();
		}
		else if (toScreen == SCREENMAIN) {
			// The play scene is prepared before it becomes current.
			mainScene.SetFire();
			targetScene = mainScene;
			
			
		}
		else if (toScreen == SCREENTERRAIN) {
			targetScene = terrainScene;
		}
		
		// Ads are considered only for the free version and only when going to the show screen.
		if (!isFullyUnlocked && toScreen == SCREENMAIN) {
			Log.i("FIRE", "transiting screen: " + adCooldown);
			if (isloaded && adCooldown<0) {
				
				if (hasPreloadedAd()) {
					showPreloadedAd();
					adCooldown = AD_COOLDOWN;
					preloadFullScreenAd();
				}
				else if (adCooldown < -15) {
					adCooldown = -1;
					preloadFullScreenAd();
				}
			}
		}
			
			
		
		
		// The swap happens inside the zero-length second modifier, which starts only after the
		// first modifier's delay has run out.
		mEngine.getScene().registerEntityModifier(
				new SequenceEntityModifier(new DelayModifier(start), new DelayModifier(0) {

					@Override
					protected void onManagedInitialize(IEntity pItem) {
						// currentScreen changes only when the swap runs, so during the fade it
						// still reports the old screen.
						currentScreen = movingToScreen;
						SetEngineScene(targetScene);
						mEngine.setScene(targetScene);
						super.onManagedInitialize(pItem);
					}
				})
				);
	} catch (Exception e)
	{
		
	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		try {
		// The menu key is ignored while the tutorial runs; otherwise it closes an open list or
		// goes to the lab.
		if (!tutorialManager.IsActive() && keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentScreen == SCREENLIST) {
				unsetList();
			}
			else {
				TransitScreen(SCREENCRAFT);
			}
			return true;
		}
		// Back never leaves the activity here: it closes a list or returns to the show screen and
		// reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentScreen == SCREENLIST) {
				unsetList();
			} else {
				TransitScreen(SCREENMAIN);
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
		}
		catch (Exception e) {}
		return true;
	}
	
	
	
	public void HandleGoPro() {
		// showDialog must run on the UI thread, so the call is posted there when this is invoked
		// from another thread.
		runOnUiThread(new Runnable() {
		    public void run() {
		AwesomeFireworksActivity.this.showDialog(2);
		    }});
	}
	

	public void HandleMakeProForAppOfTheDay() {
		settings = getSharedPreferences("Fireworks", 0);
		if (settings != null) {
			// Only a stored flag changes isFullyUnlocked; without the key the current static value
			// is kept.
			if (settings.contains("isFullyUnlocked")) {
				isFullyUnlocked = settings.getBoolean("isFullyUnlocked", false);
				return;
			}
					
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		DialogInterface.OnClickListener oclBtn;
		switch(id) {
		case 1:
			
			oclBtn = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					
					// -1, -2 and -3 are the positive, negative and neutral button codes: Yes opens
					// the store page and sets userRated, No only sets userRated, Maybe Later
					// resets totalPlayed to 0.
					case -1:
						Uri uri = Uri.parse("market://details?id=ynd.FireworksAlchemist");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
						userRated = true;
						break;
					case -2:
						userRated = true;
						break;
					case -3:
						totalPlayed = 0;
						break;					
					}
					
				}
			};
	
			builder = new AlertDialog.Builder(this);
			builder.setMessage("Hello! You seem to like this app. Would you mind helping us by rating it?")
				   .setPositiveButton("Yes", oclBtn).setNeutralButton("Maybe Later", oclBtn).setNegativeButton("No", oclBtn);
			return builder.create();
			
		case 2:
			
			oclBtn = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					
					// Only the positive button acts, opening the premium app's store page; "No
					// thanks" just closes the dialog.
					case -1:
						Uri uri = Uri.parse("market://details?id=ynd.AwesomeFireworks");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
						userRated = true;
						break;
					
					}
					
				}
			};
	
			builder = new AlertDialog.Builder(this);
			builder.setMessage("There are many reasons to consider upgrading to premium version:\n* Removed ads\n* Removed limit of only 5 fireworks on the sky\n* Additional Premium extension component\n")
				   .setPositiveButton("Go Premium!", oclBtn).setNegativeButton("No thanks", oclBtn);
			return builder.create();

			

		case 3:
			
			// Informational dialog; its button only dismisses it.
			oclBtn = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			};
	
			builder = new AlertDialog.Builder(this);
			builder.setMessage("You now have all features of premium version unlocked for free, thanks to App of the Day!")
				   .setPositiveButton("Great!", oclBtn);
			return builder.create();
			
			
		}
		
		// Unknown ids produce no dialog.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the system options menu from appearing, leaving the menu key to
		// onKeyDown.
		return false;
	}

}
