/*
 * Drives the first-run tutorial on a fresh game with no stored finished flag. Message steps are
 * passed by a tap at 240,100 that must give no experience, and ring steps need taps at 240, h -
 * 400, inside the glow, after a tap outside it gives nothing. One test checks that Menu is blocked
 * and that the ring step takes five launches; the other goes through every step and checks that
 * the finished flag survives a restart.
 */
package ynd.FireworksAlchemist;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ynd.AwesomeFireworks.Scenes.CraftScene;
import ynd.AwesomeFireworks.Scenes.PlayScene;

/** The tutorial of a first run, played through the game's screens. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/**
	 * Each test gets a new game, and the fields read the activity once its start is done.
	 */
	Host host = new Host();
	AwesomeFireworksActivity a = host.activity;
	float h = a.getCamera().getHeight();

	void message(String text) {
		assertTrue(a.tutorialText.getText().startsWith(text));
		assertFalse(a.tutorialGlow.isVisible());
		int exp = a.playerExp;
		// One tap is a single touch for TutorialManager, so it passes exactly one message step.
		host.tap(240, 100);
		assertEquals(exp, a.playerExp);
		assertFalse(a.tutorialManager.IsActive() && a.tutorialText.getText().startsWith(text));
	}

	void shootInTheRing(int times) {
		assertTrue(a.tutorialGlow.isVisible());
		int exp = a.playerExp;
		host.tap(240, 100);
		assertEquals(exp, a.playerExp);
		// Taps in the ring are let through, so they launch and give experience.
		for (int i = 0; i < times; i++) host.tap(240, h - 400);
		assertTrue(a.playerExp != exp || a.playerLevel > 0);
	}

	@Test
	public void firstStepsThroughTheScenes() {
		assertTrue(a.tutorialManager.IsActive());
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.scene() instanceof PlayScene);
		message("Welcome");
		message("This tutorial");
		// Four ring taps leave the ring step shown, and a fifth gives level 1, so that step needs
		// five.
		shootInTheRing(4);
		assertTrue(a.tutorialText.getText().startsWith("Tap on the green ring"));
		host.tap(240, h - 400);
		assertEquals(1, a.playerLevel);
		message("Ouch!");
	}

	@Test
	public void finishedTutorialIsSavedAndSkipped() {
		float s = a.screenScale, panel = (h - 90) / 2;
		message("Welcome");
		message("This tutorial");
		shootInTheRing(5);
		message("Ouch!");
		message("Fortunately");
		host.tap(51, h - 48);
		assertTrue(host.scene() instanceof CraftScene);
		message("This is a crafting wheel");
		message("It allows you");
		// Wheel taps are scaled by screenScale from the point at (h - 90) / 2; then row 0 at y 32
		// puts model 0 in slot 0, and the tap at h - 36 goes back to the show.
		host.tap(240, panel - 77 * s);
		host.tap(240 - 80 * s, panel - 110 * s);
		host.tap(100, 32);
		assertEquals(0, a.stats.model[0]);
		host.tap(243, h - 36);
		assertTrue(host.scene() instanceof PlayScene);
		shootInTheRing(1);
		message("A little bit better");
		message("Upgrade it more");
		assertFalse(a.tutorialManager.IsActive());
		assertFalse(a.tutorialPanel.isVisible());
		assertTrue(a.tutorialFinished);
		// The new start reads the stored finished flag, so the tutorial stays off.
		host.restart();
		assertFalse(host.activity.tutorialManager.IsActive());
		assertTrue(host.activity.tutorialFinished);
	}
}
