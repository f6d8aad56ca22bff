/*
 * Checks one piece at a time the rules that the game jobs rest on. These are FindElement mapping a
 * flat list position to a component under level locks, experience carry-over and the cap, menu and
 * wheel hit areas, how CreateFirework combines slot stats, colour lookup, and camera and sprite
 * alignment. Texture caching and time formatting are checked too. Tests that need loaded resources
 * start a game through Host.finished, and the rest build objects directly, with TextureRegion
 * given no texture.
 */
package ynd.FireworksAlchemist;

import static org.junit.Assert.*;

import android.util.DisplayMetrics;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ynd.tapmadness.framework.TimeFormatter;
import ynd.tapmadness.framework.YNDCamera;
import ynd.tapmadness.framework.YNDSprite;
import ynd.tapmadness.framework.YNDTextureFactory;
import ynd.tapmadness.framework.YNDVerticalAlign;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * A camera for a screen of the given pixel size with a logical width of 480.
	 */
	static YNDCamera camera(int width, int height, boolean adActive) {
		DisplayMetrics dm = new DisplayMetrics();
		dm.widthPixels = width;
		dm.heightPixels = height;
		return new YNDCamera(dm, 480, adActive);
	}

	@Test
	public void findElementWalksFlatPositionsWithLevelLocks() {
		AwesomeFireworksActivity a = Host.finished(1, 0).activity;
		FireworksComponent c = a.components;
		FireworkStats stats = new FireworkStats();
		// Position 0 gives 3.0, and position 4 gives 3.1 with variant models[3][1][3], recorded as
		// lastModifiedVariant; position 5 is refused at level 1 and leaves the slot as it was.
		assertTrue(c.FindElement(stats, 3, 0));
		assertEquals("3.0", stats.TextureKey(3));
		assertTrue(c.FindElement(stats, 3, 4));
		assertEquals("3.1", stats.TextureKey(3));
		assertEquals(c.models[3][1][3], stats.variant[3]);
		assertEquals(c.models[3][1][3], a.lastModifiedVariant);
		assertFalse(c.FindElement(stats, 3, 5));
		assertEquals("3.1", stats.TextureKey(3));
		// At level 13 position 48 is the last, type 3.9; in slot 5 position 0 clears it to -1.-1
		// with variant -1.
		a.playerLevel = 13;
		assertTrue(c.FindElement(stats, 3, 48));
		assertEquals("3.9", stats.TextureKey(3));
		assertFalse(c.FindElement(stats, 3, 49));
		assertTrue(c.FindElement(stats, 5, 1));
		assertEquals("5.1", stats.TextureKey(5));
		assertTrue(c.FindElement(stats, 5, 0));
		assertEquals("-1.-1", stats.TextureKey(5));
		assertEquals(-1, stats.variant[5]);
		assertEquals(5, a.lastModifiedComponent);
	}

	@Test
	public void experienceCarriesOverOneLevelPerCallUpToTheCap() {
		AwesomeFireworksActivity a = Host.finished(0, 0).activity;
		// Worked example: 30 at level 0, which needs 5, gives level 1 with 25 left against 15
		// needed. Only one level is taken per call, so gaining 0 then gives level 2 with 25 - 15 =
		// 10.
		a.GainExperience(30);
		assertEquals(1, a.playerLevel);
		assertEquals("Exp: 25/15", a.expMeter.getText());
		a.GainExperience(0);
		assertEquals(2, a.playerLevel);
		assertEquals(10, a.playerExp);
		a.playerLevel = 14;
		assertEquals(50000, a.GetExpRequired());
		// From 12, gaining exactly the requirement reaches 13, and the 10 left from before carries
		// over; at the cap a further 100 is not added.
		a.playerLevel = 12;
		a.expRequired = a.GetExpRequired();
		a.GainExperience(a.expRequired);
		assertEquals("Max Level!", a.expMeter.getText());
		a.GainExperience(100);
		assertEquals(13, a.playerLevel);
		assertEquals(10, a.playerExp);
	}

	@Test
	public void testClickCoversMenuBandAndScaledWheel() {
		AwesomeFireworksActivity a = Host.finished(0, 0).activity;
		// With the band added, MEN1 is hit 74 below y 146 but not 76, and MEN1_HELP 29 below y 82
		// but not 31.
		float band = a.getCamera().getHeight() - 195;
		assertTrue(a.TestClick(50, 146 + band + 74, true, a.MEN1));
		assertFalse(a.TestClick(50, 146 + band + 76, true, a.MEN1));
		assertTrue(a.TestClick(72, 82 + band + 29, true, a.MEN1_HELP));
		assertFalse(a.TestClick(72, 82 + band + 31, true, a.MEN1_HELP));
		// At screenScale 0.5 the MID edge lies between 24 and 26 below the point used, and
		// MID_HELP's between 19 and 21.
		a.screenScale = 0.5f;
		float x = a.craftScene.craft.getX(), y = a.craftScene.craft.getY();
		assertTrue(a.TestClick(195 + x, 220.5f + y + 24, false, a.MID));
		assertFalse(a.TestClick(195 + x, 220.5f + y + 26, false, a.MID));
		assertTrue(a.TestClick(195.5f + x, 185.5f + y + 19, false, a.MID_HELP));
		assertFalse(a.TestClick(195.5f + x, 185.5f + y + 21, false, a.MID_HELP));
	}

	@Test
	public void createFireworkScalesTimeAndSizeBlendsColourAndAddsLayers() {
		FireworksComponent c = Host.finished(0, 0).activity.components;
		FireworkStats stats = new FireworkStats();
		// The plain firework has only a base in slot 3; the second adds colour variant 2 in slot
		// 0, time in 1, size in 2 and extensions in 4 and 6.
		stats.model[3] = 3;
		stats.type[3] = 1;
		stats.variant[3] = 1;
		Firework plain = c.CreateFirework(0, 0, stats);
		stats.model[1] = 1;
		stats.type[1] = 0;
		stats.model[2] = 2;
		stats.type[2] = 4;
		stats.model[0] = 0;
		stats.variant[0] = 2;
		stats.model[4] = 4;
		stats.type[4] = 1;
		stats.model[6] = 6;
		stats.type[6] = 3;
		Firework fire = c.CreateFirework(0, 0, stats);
		// Two extensions give two child layers, and colour variant 2 starts at red 1, green 0.
		assertEquals(0, plain.getChildren().size());
		assertEquals(2, fire.getChildren().size());
		assertEquals(1, fire.getRed(), 0);
		assertEquals(0, fire.getGreen(), 0);
		// The time component shortens the life: the second is gone after 1.4 + 0.2 s while the
		// plain one still shows after 1.6 s, and by then its colour has turned to red 0, green 1.
		plain.onUpdate(1.6f);
		fire.onUpdate(1.4f);
		assertTrue(fire.getAlpha() > 0);
		fire.onUpdate(0.2f);
		assertEquals(0, fire.getAlpha(), 0);
		assertTrue(plain.getAlpha() > 0);
		assertEquals(0, fire.getRed(), 0);
		assertEquals(1, fire.getGreen(), 0);
		plain.onUpdate(5);
		fire.onUpdate(5);
		// Once fully grown, the plain one is at scale 1 and the size component makes 1.5.
		assertEquals(1, plain.getScaleX(), 0.001f);
		assertEquals(1.5f, fire.getScaleX(), 0.001f);
	}

	@Test
	public void setColorAgreesWithRedGreenBlue() {
		FireworksComponent c = new FireworksComponent();
		Sprite sprite = new Sprite(0, 0, new TextureRegion(null, 1, 1));
		// SetColor must match Red, Green and Blue for every variant from -1 to 8.
		for (int i = -1; i <= 8; i++) {
			c.SetColor(sprite, i);
			assertArrayEquals(new float[] {c.Red(i), c.Green(i), c.Blue(i)},
					new float[] {sprite.getRed(), sprite.getGreen(), sprite.getBlue()}, 0);
		}
		assertEquals(3, c.Red(0) + c.Green(0) + c.Blue(0), 0);
		assertEquals(0, c.Red(7) + c.Green(7) + c.Blue(7), 0);
	}

	@Test
	public void fireworkComponentResetKeepsItsColourAtZeroAlpha() {
		// reset is expected to zero the alpha but keep the tint given to the constructor.
		FireworkComponent part = new FireworkComponent(0, 0, new TextureRegion(null, 1, 1), 1, 0.5f, 0);
		part.reset();
		assertEquals(0, part.getAlpha(), 0);
		assertArrayEquals(new float[] {1, 0.5f, 0}, new float[] {part.getRed(), part.getGreen(), part.getBlue()}, 0);
	}

	@Test
	public void cameraKeepsTheWidthAndReservesTheBannerStrip() {
		// 1280 × 480 / 720 = 853.3, cut to 853, and the banner takes 75 more.
		YNDCamera full = camera(720, 1280, false);
		assertEquals(480, full.getWidth());
		assertEquals(853, full.getHeight());
		assertEquals(853 - 75, camera(720, 1280, true).getHeight());
	}

	@Test
	public void spriteAlignsToTheCamera() {
		// On an 800-high camera, TOP puts y at the offset 10, BOTTOM puts the 60-high sprite at
		// 800 - 60 - 10 = 730, and CENTER at (800 - 60) / 2 + 10 = 380; the scale centre y is 0,
		// 60 and 30.
		YNDCamera camera = camera(480, 800, false);
		TextureRegion region = new TextureRegion(null, 100, 60);
		YNDSprite top = new YNDSprite(5, 10, YNDVerticalAlign.TOP, region, camera);
		YNDSprite bottom = new YNDSprite(5, -10, YNDVerticalAlign.BOTTOM, region, camera);
		YNDSprite center = new YNDSprite(5, 10, YNDVerticalAlign.CENTER, region, camera);
		assertEquals(10, top.getY(), 0);
		assertEquals(0, top.getScaleCenterY(), 0);
		assertEquals(730, bottom.getY(), 0);
		assertEquals(60, bottom.getScaleCenterY(), 0);
		assertEquals(380, center.getY(), 0);
		assertEquals(30, center.getScaleCenterY(), 0);
		assertEquals(5, center.getX(), 0);
	}

	@Test
	public void textureFactoryCachesByPath() {
		// The same path returns the same region whatever texture size is asked for, and a
		// different path gives a new one.
		YNDTextureFactory factory = new YNDTextureFactory(new TextureManager(), RuntimeEnvironment.getApplication());
		TextureRegion ground = factory.LoadTexture(512, 128, "ground1.png");
		assertEquals(480, ground.getWidth());
		assertSame(ground, factory.LoadTexture(1024, 1024, "ground1.png"));
		assertNotSame(ground, factory.LoadTexture(512, 128, "ground2.png"));
	}

	@Test
	public void timeFormatterShowsMinutesAndSeconds() {
		TimeFormatter formatter = new TimeFormatter();
		// Minutes do not roll into hours, so 3661 s gives 61:01, and fractions are dropped, so
		// 59.9 gives 00:59.
		assertEquals("00:00", formatter.format(0));
		assertEquals("02:05", formatter.format(125));
		assertEquals("61:01", formatter.format(3661));
		assertEquals("00:59", formatter.format(59.9f));
	}
}
