/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int mMaximumLength;

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaximumLength) {
		super(pX, pY, pFont, pText);
		mMaximumLength = pMaximumLength;
	}

	public void setText(String pText) {
		mText = pText.length() > mMaximumLength ? pText.substring(0, mMaximumLength) : pText;
	}
}
