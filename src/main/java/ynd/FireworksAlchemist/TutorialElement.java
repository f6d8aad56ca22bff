package ynd.FireworksAlchemist;

/**
 * One tutorial step: a circle at x,y with the given diameter, its text and how many touches inside
 * the circle it takes. A message step is passed by a tap anywhere.
 */
public class TutorialElement {

	public float x;
	public float y;
	public float size;
	public boolean message;
	public String text;
	public int count;

	public TutorialElement(float x, float y, float size, boolean message, String text) {
		this(x, y, size, message, text, 1);
	}

	public TutorialElement(float x, float y, float size, boolean message, String text, int count) {
		this.x = x;
		this.y = y;
		this.size = size;
		this.message = message;
		this.text = text;
		this.count = count;
	}

	public boolean Contains(float touchx, float touchy) {
		float dx = touchx - x;
		float dy = touchy - y;
		return dx * dx + dy * dy < size * size / 4;
	}
}
