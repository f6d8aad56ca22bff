/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Entity {
	private final Font mFont;
	protected String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public String getText() { return mText; }
	public float getWidth() { return mFont.getStringWidth(mText); }
}
