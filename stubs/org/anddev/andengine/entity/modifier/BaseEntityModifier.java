/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves its value from start to end over its duration; onManagedInitialize runs when it starts. */
public abstract class BaseEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished, mRemoveWhenFinished = true;

	protected BaseEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	public boolean isFinished() { return mFinished; }
	public boolean isRemoveWhenFinished() { return mRemoveWhenFinished; }
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) { mRemoveWhenFinished = pRemoveWhenFinished; }

	protected void onManagedInitialize(IEntity pItem) {
	}

	/** Sets the value for the part of the duration done, from 0 to 1. */
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
	}

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = mFinished = false;
	}

	/** Returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			onManagedInitialize(pItem);
		}
		float used = pSecondsElapsed;
		if (used >= mDuration - mSecondsElapsed) {
			used = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
			mFinished = true;
		} else {
			mSecondsElapsed += used;
		}
		onSetValue(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		return used;
	}

	protected static float span(float pFrom, float pTo, float pPercentageDone) {
		return pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
