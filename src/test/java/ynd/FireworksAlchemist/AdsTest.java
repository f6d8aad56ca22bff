/*
 * Checks the banner and full-screen ads through a started game. A banner's arrival is expected to
 * take height from the 480-wide camera, the static adCooldown counts down on the show screen and a
 * full-screen ad raises it again, and a stored isFullyUnlocked preference keeps the full height.
 * Each test starts from Host.finished, so no tutorial is in the way, and leaves and re-enters the
 * show screen with Menu then Back.
 */
package ynd.FireworksAlchemist;

import static org.junit.Assert.*;

import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free version's banner and full-screen ads, and the stored unlock that removes them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Camera height with no banner strip, since the camera width is always 480; for example, a
	 * 720×1280 screen gives 1280 × 480 / 720 = 853.
	 */
	static int fullHeight(AwesomeFireworksActivity a) {
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		return (int) (dm.heightPixels * 480f / dm.widthPixels);
	}

	/** Goes to the laboratory and back to the show screen. */
	static void backToTheShow(Host host) {
		host.key(KeyEvent.KEYCODE_MENU);
		host.key(KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void bannerShowsOnceItArrives() {
		AwesomeFireworksActivity a = Host.finished(0, 0).activity;
		// AdView.loadAd posts onReceiveAd to the main Looper, so the banner is in place once
		// Host's start has run the Looper.
		assertEquals(View.GONE, a.findViewById(R.id.adProgressBar).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		assertTrue(a.getCamera().getHeight() < fullHeight(a));
	}

	@Test
	public void fullScreenAdAfterTheCooldown() {
		Host host = Host.finished(0, 0);
		assertTrue(host.activity.hasPreloadedAd());
		// A cooldown of 10 only drops during the two key waits, while 0.5 runs out, a full-screen
		// ad is shown and the cooldown is set above 100, and another ad is loaded.
		AwesomeFireworksActivity.adCooldown = 10;
		backToTheShow(host);
		assertTrue(AwesomeFireworksActivity.adCooldown < 10);
		AwesomeFireworksActivity.adCooldown = 0.5f;
		backToTheShow(host);
		assertTrue(AwesomeFireworksActivity.adCooldown > 100);
		assertTrue(host.activity.hasPreloadedAd());
	}

	@Test
	public void storedUnlockRemovesTheAds() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Fireworks", 0).edit().putBoolean("isFullyUnlocked", true).commit();
		Host host = Host.finished(0, 0);
		assertEquals(fullHeight(host.activity), host.activity.getCamera().getHeight());
		// With the unlock, no ad resets the cooldown, so it just keeps falling past -1.
		AwesomeFireworksActivity.adCooldown = -1;
		backToTheShow(host);
		assertTrue(AwesomeFireworksActivity.adCooldown < -1);
	}
}
