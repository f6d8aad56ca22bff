package ynd.FireworksAlchemist;

import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.entity.text.ChangeableText;

import ynd.tapmadness.framework.YNDSprite;

/**
 * Runs the tutorial steps in order. The scenes ask CheckClick for every touch event: true lets the
 * touch through to the screen. A message step is passed by a tap anywhere, which goes no further;
 * an action step lets through and counts only touches inside its circle.
 */
public class TutorialManager {

	/**
	 * Calls closer together than this are one touch (its down, moves and up), which counts once and
	 * gets one answer.
	 */
	private static final long TOUCH_MILLISECONDS = 400;

	private AwesomeFireworksActivity activity;
	private boolean load;
	private YNDSprite glow;
	private ChangeableText text;
	private YNDSprite panel;
	private ArrayList<TutorialElement> elements = new ArrayList<TutorialElement>();
	private int current = 0;
	private int clicks = 0;
	private long lastCall = Long.MIN_VALUE / 2;
	private boolean lastAnswer;

	public TutorialManager(AwesomeFireworksActivity activity, boolean load, YNDSprite glow, ChangeableText text, YNDSprite panel) {
		this.activity = activity;
		this.load = load;
		this.glow = glow;
		this.text = text;
		this.panel = panel;
	}

	public void addElement(TutorialElement element) {
		elements.add(element);
		if (elements.size() == 1) {
			ShowCurrent();
		}
	}

	/**
	 * Stays active until the touch that passed the last step has ended, so that it goes no further.
	 */
	public boolean IsActive() {
		return load && (current < elements.size() || SystemClock.uptimeMillis() - lastCall < TOUCH_MILLISECONDS);
	}

	public boolean CheckClick(float x, float y) {
		if (!IsActive()) {
			return true;
		}
		long now = SystemClock.uptimeMillis();
		boolean sameTouch = now - lastCall < TOUCH_MILLISECONDS;
		lastCall = now;
		if (sameTouch) {
			return lastAnswer;
		}
		TutorialElement element = elements.get(current);
		lastAnswer = !element.message && element.Contains(x, y);
		if (lastAnswer) {
			clicks++;
		}
		if (element.message || clicks >= element.count) {
			current++;
			clicks = 0;
			ShowCurrent();
		}
		return lastAnswer;
	}

	/**
	 * Puts the current step's text on the panel and the glow on its circle; after the last step
	 * hides them and marks the tutorial finished, so that SaveGame keeps it.
	 */
	private void ShowCurrent() {
		if (current == elements.size()) {
			glow.setVisible(false);
			panel.setVisible(false);
			text.setVisible(false);
			activity.tutorialFinished = true;
			return;
		}
		TutorialElement element = elements.get(current);
		text.setText(element.text);
		glow.setVisible(!element.message);
		glow.setScale(element.size / glow.getWidth());
		glow.setPosition(element.x - glow.getWidth() / 2, element.y - glow.getHeight() / 2);
	}
}
