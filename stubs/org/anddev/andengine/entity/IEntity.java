/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity;

public interface IEntity {
	void setColor(float pRed, float pGreen, float pBlue);
	void setAlpha(float pAlpha);
	void setScale(float pScale);
	void setRotation(float pRotation);
}
