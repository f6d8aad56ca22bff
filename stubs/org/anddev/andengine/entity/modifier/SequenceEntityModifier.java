/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers one after another; what one leaves of a frame goes to the next. */
public class SequenceEntityModifier extends BaseEntityModifier {
	private final BaseEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(BaseEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	public boolean isFinished() { return mCurrent == mModifiers.length; }

	@Override
	public void reset() {
		mCurrent = 0;
		for (BaseEntityModifier modifier : mModifiers) modifier.reset();
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (mCurrent < mModifiers.length) {
			left -= mModifiers[mCurrent].onUpdate(left, pItem);
			if (!mModifiers[mCurrent].isFinished()) break;
			mCurrent++;
		}
		return pSecondsElapsed - left;
	}
}
