package ynd.FireworksAlchemist;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays the steps of -Dplay, separated by ';': tap X Y, drag X Y1 Y2,
 * key BACK, key MENU, wait S, pause, restart. Prints what the player sees after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		Host host = new Host();
		System.out.println("start -> " + host.describe());
		for (String step : System.getProperty("play", "").split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "": continue;
			case "tap": host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "drag": host.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3])); break;
			case "key": host.key(words[1].equals("BACK") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
			case "wait": host.run(Float.parseFloat(words[1])); break;
			case "pause": host.pause(); break;
			case "restart": host.restart(); break;
			default: throw new IllegalArgumentException("Unknown step: " + step);
			}
			System.out.println(step.trim() + " -> " + host.describe());
		}
	}
}
