/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends BaseEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration);
	}
}
