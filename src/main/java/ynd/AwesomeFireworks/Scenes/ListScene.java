/*
 * Shows one component type as a vertical list of 64 px rows, each an icon with a description,
 * greyed when its level is above the player's. A drag scrolls the camera vertically, and a release
 * within 10 px of where the touch began counts as a tap that selects row floor(y/64) through
 * FindElement. When FindElement succeeds, the camera is reset and the list is closed. SetColors
 * rebuilds every row on the update thread.
 */
package ynd.AwesomeFireworks.Scenes;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

import ynd.FireworksAlchemist.AwesomeFireworksActivity;
import ynd.FireworksAlchemist.FireworksComponent;

public class ListScene extends FireworksScene    {	

	/**
	 * The raw screen y of the previous touch event, used to turn each move into a scroll step.
	 */
	private float mTouchY = 0.0f;
	private float mTouchYstart=0.0f;
	private float mTouchOffsetY = 0.0f;
	private float mDefaultCenterY = 0.0f;
	private float listLength = 0.0f;
	private FireworksComponent components;
	private int type;
	
	/**
	 * Running row counter for AddElements; SetColors resets it before a rebuild.
	 */
	int offset=0;
	
	public ListScene(AwesomeFireworksActivity _activity, FireworksComponent _components, int _type)
	{
		super(_activity);
		// The camera centre at creation is the top bound for scrolling and the position restored
		// after a selection.
		mDefaultCenterY = camera.getCamera().getCenterY();
		components = _components;
		type=_type;
		// The list is built here rather than in PrepareScene, because components and type are only
		// set after the base constructor returns.
		MakeList(type);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
		{
			// Drags use raw MotionEvent screen y, while selection uses scene y, which already
			// includes the camera scroll.
			mTouchY = pSceneTouchEvent.getMotionEvent().getY();
			mTouchYstart=mTouchY;
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
		{
			if(activity.tutorialManager.IsActive())
				return false;//no movement....
			// A list shorter than the camera height does not scroll.
			if(listLength<camera.getHeight())
				return false;//list is too short to scroll it
			
			final float touchY = pSceneTouchEvent.getMotionEvent().getY();
			mTouchOffsetY = touchY - mTouchY;
			mTouchY = touchY;
			// Moving the finger down by d lowers the centre by d, so the content follows the
			// finger.
			float newCenterY = camera.getCamera().getCenterY() - mTouchOffsetY;
			// The centre is clamped between its default and listLength.
			if(newCenterY < mDefaultCenterY)
			{
				newCenterY = mDefaultCenterY;
			}else if(newCenterY > listLength)
			{
				newCenterY = listLength;
			}
			camera.getCamera().setCenter(240, newCenterY);
		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			// Less than 10 px of travel since the touch down counts as a tap rather than the end
			// of a drag.
			if(Math.abs(pSceneTouchEvent.getMotionEvent().getY()-mTouchYstart)<10)
			{

				if(activity.tutorialManager.IsActive() && !activity.tutorialManager.CheckClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					return false;//nothing can be clicked during tutorial
				
				float offsetY=pSceneTouchEvent.getY();
				if(offsetY>listLength)offsetY=listLength;
				// Scene y divided by the row height gives the row; for example y = 130 gives row
				// 2.
				int elem=(int)Math.floor(offsetY/64);
				if(elem<0)return true;
				if(components.FindElement(activity.stats,type, elem))
				{
					camera.getCamera().setCenter(240, mDefaultCenterY);
					activity.unsetList();
				}
			}
		}
		// Every touch on this scene is reported as consumed.
		return true;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void LoadResources() {
	}

	@Override
	public void PrepareScene() {
		setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
		
		this.setOnSceneTouchListener(this);
	}

	public void MakeList(int type)
	{
		AddElements(type);
		AllAdded();
	}
    public void AddElements(int type)
	{
		int elements = components.models[type].length;
		for(int i=0;i<elements;i++)
		{
			for(int k=0;k<components.models[type][i].length;k++)
			{
				boolean lvlblock=false;
				// Items whose level is above the player's are still listed, but the icon and the
				// text are both tinted 0.5 grey.
				if(components.levels[type][i]>activity.playerLevel)
				{
					lvlblock=true;
				}
				attachChild(components.GetIcon(0, offset*64, type, i, k));
				if(lvlblock) 
					getLastChild().setColor(0.5f, 0.5f, 0.5f);
				// Description key is "component.type.selection", e.g. "2.0.3".
				attachChild(new Text(90, offset*64+19, activity.listFont, components.GetItemDescription(type+"."+i+"."+k)));
				if(lvlblock) 
					getLastChild().setColor(0.5f, 0.5f, 0.5f);
				offset++;
			}
		}
		// The list length is the row count times 64 px; it is used as the scroll bound.
		listLength=offset*64;
	}
	public void AllAdded()
	{
		if(activity.tutorialManager.IsActive())
		{
			attachChild(activity.tutorialGlow);
			attachChild(activity.tutorialPanel);
			attachChild(activity.tutorialText);
		}
	}
	@Override
	public void FadeIn() {
	}


	@Override
	public float FadeOut() {
		return 0.0f;
	}

	
	public void SetColors() {
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				// Detaching all children also removes the tutorial overlay, which AllAdded
				// attaches again when the tutorial is active.
				detachChildren();
				offset=0;
				MakeList(type);
			}
		});
		
	}
}
