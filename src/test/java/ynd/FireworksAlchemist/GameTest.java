/*
 * Plays the game through Host as a player would, with one test for each job: launching fireworks
 * for experience, the credit limit on launches, the level cap, the menu bar and its help toasts,
 * the crafting wheel and its component lists, the travel screen, the Back and Menu keys, what
 * survives a restart, the rating dialog and the premium prompt. The helpers turn element indices
 * into tap points with the activity's buttonsOffsets and the camera height h. They read toasts and
 * dialogs from Robolectric shadows and find launched fireworks among the show scene's children by
 * their centre.
 */
package ynd.FireworksAlchemist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ynd.AwesomeFireworks.Scenes.CraftScene;
import ynd.AwesomeFireworks.Scenes.PlayScene;
import ynd.AwesomeFireworks.Scenes.TerrainScene;

/** One test a job, played through the game's screens as a player would. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by start for each test; h changes with the banner strip, so every tap measured from the
	 * bottom uses it.
	 */
	Host host;
	AwesomeFireworksActivity a;
	int h;

	void start(int level, int exp) {
		host = Host.finished(level, exp);
		a = host.activity;
		h = a.getCamera().getHeight();
	}

	void menu(int element) {
		// Menu offsets are measured from a band whose top is h - 195, the same band that TestClick
		// uses in RulesTest.
		host.tap(a.buttonsOffsets[element][0], a.buttonsOffsets[element][1] + h - 195);
	}

	/** Taps an element of the craft wheel; the tests' screen keeps it at scale 1. */
	void wheel(int element) {
		// The offset is added to the craft entity's position with no scale applied.
		host.tap(a.buttonsOffsets[element][0] + a.craftScene.craft.getX(), a.buttonsOffsets[element][1] + a.craftScene.craft.getY());
	}

	void row(int row) {
		// List rows are 64 high and each is tapped at its middle, y = 64r + 32, so row 2 is at
		// 160.
		host.tap(100, row * 64 + 32);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Firework fireworkAt(PlayScene scene, float x, float y) {
		for (Entity entity : scene.getChildren())
			if (entity instanceof Firework) {
				Firework fire = (Firework) entity;
				// A firework's position is its top-left corner; adding half its size gives the
				// centre, which must equal the tap point exactly.
				if (fire.getX() + fire.getWidth() / 2 == x && fire.getY() + fire.getHeight() / 2 == y) return fire;
			}
		return null;
	}

	void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// The short run lets the click's handlers and anything they post run before the test
		// checks.
		host.run(0.01f);
	}

	@Test
	public void startsFromTheLauncherToTheShowScreen() {
		host = new Host();
		assertTrue(host.scene() instanceof PlayScene);
		assertEquals("Exp: 0/5", host.activity.expMeter.getText());
	}

	@Test
	public void tapInTheSkyLaunchesAFireworkWithItsSound() {
		start(0, 0);
		int[] plays = {0};
		// Counts play() calls instead of playing audio.
		a.baseSound = new Sound("base.ogg") {
			@Override
			public void play() {
				plays[0]++;
			}
		};
		host.tap(100, 200);
		assertNotNull(fireworkAt(a.mainScene, 100, 200));
		int launched = 0;
		for (Entity entity : a.mainScene.getChildren())
			if (entity instanceof Firework && entity.getX() > -1000) launched++;
		assertEquals(1, launched);
		assertTrue(plays[0] > 0);
		assertTrue(a.playerExp > 0);
		int exp = a.playerExp;
		// A tap at h - 200 is expected to launch nothing and give no experience.
		host.tap(100, h - 200);
		assertEquals(exp, a.playerExp);
		assertNull(fireworkAt(a.mainScene, 100, h - 200));
	}

	@Test
	public void launchesNeedCredits() {
		start(0, 0);
		// Bare downs, each a launch; after fifteen the sixteenth changes neither level nor
		// experience, and after 4 seconds a launch works again.
		for (int i = 0; i < 15; i++) host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		int level = a.playerLevel, exp = a.playerExp;
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(level, a.playerLevel);
		assertEquals(exp, a.playerExp);
		host.run(4);
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertNotEquals(exp, a.playerExp);
	}

	@Test
	public void experienceRaisesTheLevelUpToTheCap() {
		start(12, 0);
		// One point short at level 12, so a single launch reaches 13, the cap, where further
		// launches give no experience.
		a.playerExp = a.expRequired - 1;
		host.touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(13, a.playerLevel);
		assertEquals("You have gained an experience level!", toast());
		assertEquals("Max Level!", a.expMeter.getText());
		int exp = a.playerExp;
		host.tap(100, 200);
		assertEquals(13, a.playerLevel);
		assertEquals(exp, a.playerExp);
	}

	@Test
	public void menuBarShowsHelpAndSwitchesScreens() {
		start(0, 0);
		// The _HELP buttons show a toast naming their screen, and the plain ones switch scenes.
		menu(a.MEN1_HELP);
		assertTrue(toast().startsWith("Laboratory"));
		menu(a.MEN2_HELP);
		assertTrue(toast().startsWith("Show"));
		menu(a.MEN3_HELP);
		assertTrue(toast().startsWith("Travel"));
		menu(a.MEN1);
		assertSame(a.craftScene, host.scene());
		menu(a.MEN3);
		assertSame(a.terrainScene, host.scene());
		menu(a.MEN2);
		assertSame(a.mainScene, host.scene());
	}

	@Test
	public void laboratoryHelpAndSlots() {
		start(3, 0);
		menu(a.MEN1);
		// Help toasts for the seven wheel slots in index order from TOP1_HELP; indices 4 to 6 are
		// all extensions.
		String[] help = {"Color", "Time", "Size", "Base", "Extension", "Extension", "Extension"};
		for (int i = 0; i < 7; i++) {
			wheel(a.TOP1_HELP + i);
			assertTrue(toast().startsWith(help[i]));
		}
		wheel(a.TOP1);
		// Tapping a slot opens its component list as the craft scene's child scene.
		assertSame(a.listScenes[a.TOP1], a.craftScene.getChildScene());
		// Row 1 picks an entry, and after the half-second run the wheel's last child is the new
		// icon, tinted by the chosen variant's colour.
		row(1);
		host.run(0.5f);
		Sprite icon = (Sprite) a.craftScene.craft.getLastChild();
		assertSame(a.components.GetIconTexture("0.0"), icon.getTextureRegion());
		assertEquals(a.components.Green(a.stats.variant[0]), icon.getGreen(), 0);
		assertEquals(a.components.Red(a.stats.variant[0]), icon.getRed(), 0);
		wheel(a.BOT2);
		row(1);
		host.run(0.5f);
		Sprite extension = (Sprite) a.craftScene.craft.getLastChild();
		assertSame(a.components.GetIconTexture("5.1"), extension.getTextureRegion());
		// Row 0 of an extension list clears the slot: model becomes -1, the extension icon goes,
		// and the colour icon is last again.
		wheel(a.BOT2);
		row(0);
		host.run(0.5f);
		assertEquals(-1, a.stats.model[a.BOT2]);
		assertSame(icon, a.craftScene.craft.getLastChild());
	}

	@Test
	public void componentListScrollsAndPicks() {
		start(1, 0);
		menu(a.MEN1);
		wheel(a.MID);
		Camera camera = a.getCamera().getCamera();
		float top = camera.getCenterY();
		// Child 10 of the list, at level 1, is expected dimmed to red 0.5.
		Sprite locked = (Sprite) a.listScenes[a.MID].getChildren().get(2 * 5);
		assertEquals(0.5f, locked.getRed(), 0);
		// Dragging down at the top leaves the camera still, and dragging up 500 moves it by 500;
		// repeated drags stop at 49 × 64 = 3136.
		host.drag(240, 100, 600);
		assertEquals(top, camera.getCenterY(), 0);
		host.drag(240, 600, 100);
		assertEquals(top + 500, camera.getCenterY(), 0.01f);
		for (int i = 0; i < 10; i++) host.drag(240, 600, 100);
		assertEquals(49 * 64, camera.getCenterY(), 0.01f);
		// Back to the top, so row indices map to the first entries again; row 5 leaves the list
		// open, while row 2 picks and closes it.
		for (int i = 0; i < 10; i++) host.drag(240, 100, 600);
		row(5);
		assertNotNull(a.craftScene.getChildScene());
		row(2);
		assertNull(a.craftScene.getChildScene());
		// Slot 3's text is TextureKey plus variant, here "3.1." followed by models[3][1][1].
		assertEquals("3.1." + a.components.models[3][1][1], host.slots().split(" ")[3]);
		menu(a.MEN2);
		host.tap(100, 200);
		assertSame(a.components.GetEffectTexture("3.1"), fireworkAt(a.mainScene, 100, 200).getTextureRegion());
	}

	@Test
	public void travelScreenChangesSceneryOpensThePageAndExits() {
		start(0, 0);
		menu(a.MEN3);
		Sprite sky = a.sky;
		PlayScene main = a.mainScene;
		// A scenery choice 250 + 64 + 75 above the bottom swaps the sky texture and builds a new
		// show scene, while the travel screen stays current.
		host.tap(240, h - 250 - 64 - 75);
		assertNotSame(sky.getTextureRegion(), a.sky.getTextureRegion());
		assertNotSame(main, a.mainScene);
		assertSame(a.terrainScene, host.scene());
		// The top of the screen starts an activity whose URI scheme is fb, and the tap at h - 282
		// finishes the activity.
		host.tap(240, 50);
		assertEquals("fb", shadowOf(a).getNextStartedActivity().getData().getScheme());
		host.tap(240, h - 250 - 32);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backAndMenuKeys() {
		start(0, 0);
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.scene() instanceof CraftScene);
		wheel(a.TOP2);
		// Back first closes an open list, then leaves the craft scene; later, Menu on the travel
		// screen opens the laboratory, and with a list open it closes the list and stays.
		host.key(KeyEvent.KEYCODE_BACK);
		assertNull(a.craftScene.getChildScene());
		assertTrue(host.scene() instanceof CraftScene);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.scene() instanceof PlayScene);
		menu(a.MEN3);
		host.key(KeyEvent.KEYCODE_MENU);
		wheel(a.TOP2);
		host.key(KeyEvent.KEYCODE_MENU);
		assertNull(a.craftScene.getChildScene());
		assertTrue(host.scene() instanceof CraftScene);
	}

	@Test
	public void aNewStartRestoresWhatPauseSaved() {
		start(1, 0);
		menu(a.MEN3);
		host.tap(240, h - 250 - 64 - 75);
		menu(a.MEN1);
		wheel(a.TOP3);
		row(2);
		menu(a.MEN2);
		host.tap(100, 200);
		String slots = host.slots();
		// Host.start clears these statics, so any that match after the restart were restored from
		// storage by the pause and the new start.
		int ground = a.currentGround, exp = a.playerExp;
		float played = AwesomeFireworksActivity.totalPlayed;
		AwesomeFireworksActivity.userRated = true;
		host.restart();
		a = host.activity;
		assertEquals(slots, host.slots());
		assertEquals(1, a.playerLevel);
		assertEquals(exp, a.playerExp);
		assertEquals(ground, a.currentGround);
		assertTrue(a.tutorialFinished);
		assertTrue(AwesomeFireworksActivity.userRated);
		assertTrue(AwesomeFireworksActivity.totalPlayed >= played);
	}

	@Test
	public void ratingIsAskedAfterLongPlay() {
		start(0, 0);
		// 699 crosses 700 during the 1.5 s of runs and the dialog appears. Neutral sets
		// totalPlayed back below 700 without marking rated, Negative marks rated, and Positive
		// marks rated and opens the store page.
		AwesomeFireworksActivity.totalPlayed = 699;
		host.run(0.5f);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		host.run(1);
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(AwesomeFireworksActivity.totalPlayed < 700);
		assertFalse(AwesomeFireworksActivity.userRated);
		AwesomeFireworksActivity.totalPlayed = 701;
		host.run(0.1f);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(AwesomeFireworksActivity.userRated);
		AwesomeFireworksActivity.userRated = false;
		host.run(0.1f);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AwesomeFireworksActivity.userRated);
		assertEquals("market://details?id=ynd.FireworksAlchemist", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void goPremiumOpensThePremiumVersion() {
		start(0, 0);
		// Called directly rather than through a tap.
		a.HandleGoPro();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=ynd.AwesomeFireworks", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
