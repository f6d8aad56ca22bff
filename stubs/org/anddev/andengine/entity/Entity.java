/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.BaseEntityModifier;

public class Entity implements IEntity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<BaseEntityModifier> mModifiers = new ArrayList<BaseEntityModifier>();
	private float mX, mY, mScale = 1, mScaleCenterX, mScaleCenterY, mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private Object mUserData;

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getScaleX() { return mScale; }
	public void setScale(float pScale) { mScale = pScale; }
	public float getScaleCenterX() { return mScaleCenterX; }
	public float getScaleCenterY() { return mScaleCenterY; }
	protected final void setScaleCenter(float pX, float pY) { mScaleCenterX = pX; mScaleCenterY = pY; }
	public void setScaleCenterY(float pY) { mScaleCenterY = pY; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setColor(float pRed, float pGreen, float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public void setUserData(Object pUserData) { mUserData = pUserData; }

	public void attachChild(Entity pEntity) { mChildren.add(pEntity); }
	public boolean detachChild(Entity pEntity) { return mChildren.remove(pEntity); }
	public void detachChildren() { mChildren.clear(); }
	public IEntity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }
	public ArrayList<Entity> getChildren() { return mChildren; }

	public void registerEntityModifier(BaseEntityModifier pModifier) { mModifiers.add(pModifier); }

	/** Back as made: visible, white, opaque, scale 1, no rotation; modifiers and children restart. */
	public void reset() {
		// Position stays where it is here, whereas the engine's reset also moves the entity back
		// to the coordinates it was created at.
		mVisible = true;
		mRed = mGreen = mBlue = mAlpha = 1;
		mScale = 1;
		mRotation = 0;
		for (BaseEntityModifier modifier : mModifiers) modifier.reset();
		for (Entity child : mChildren) child.reset();
	}

	public void onUpdate(float pSecondsElapsed) { onManagedUpdate(pSecondsElapsed); }

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (BaseEntityModifier modifier : new ArrayList<BaseEntityModifier>(mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) mModifiers.remove(modifier);
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) child.onUpdate(pSecondsElapsed);
	}

	public void onDraw(GL10 pGL, Camera pCamera) {
		if (mVisible) onManagedDraw(pGL, pCamera);
	}

	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		for (Entity child : mChildren) child.onDraw(pGL, pCamera);
	}
}
