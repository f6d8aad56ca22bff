package ynd.AwesomeFireworks.Scenes;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

import ynd.FireworksAlchemist.AwesomeFireworksActivity;

/**
 * Screen whose tap zones are horizontal bands.
 */
public class TerrainScene extends FireworksScene {

	
	public TerrainScene(AwesomeFireworksActivity _activity) {
		super(_activity);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		try
		{
			// Only the touch down acts: the up would land on the rebuilt scene and switch back.
			if(pSceneTouchEvent.getAction()!=TouchEvent.ACTION_DOWN)
				return false;
			// Bands from the bottom, around the sprites centred 250 and 400 px up: menu 160 px, exit
			// up to 314, background switch 150 more, the rest opens the page. With height 800: menu
			// below 640, exit 486-640, switch 336-486.
			if(!activity.tutorialManager.IsActive() || activity.tutorialManager.CheckClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				if(pSceneTouchEvent.getY()>camera.getHeight()-160)
				{
					activity.HandleMenuClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}else if(pSceneTouchEvent.getY()>camera.getHeight()-250-64)
				{
					activity.finish();//exit
				}else if(pSceneTouchEvent.getY()>camera.getHeight()-250-64-150)
				{
					activity.SwitchBackground();
					activity.ResetTerrainScene();
				}else
				{
					// With no app for the fb scheme, startActivity throws and the catch below
					// swallows it.
					Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/000000000000000"));
		        	activity.startActivity(browserIntent);
				}
			}
		}catch(Exception e)
		{
			
		}
		return false;
	}
	
	@Override
	public void LoadResources() {
	}

	@Override
	public void PrepareScene() {
		setBackground(new ColorBackground(24.0f/255.0f,16.0f/255.0f,0.0f));
		attachChild(activity.sky);
		attachChild(activity.ground);
		attachChild(activity.menu);
		attachChild(activity.tap2change);
		attachChild(activity.facebookButton);
		attachChild(activity.exit);
		if(activity.tutorialManager.IsActive())
		{
			attachChild(activity.tutorialGlow);
			attachChild(activity.tutorialPanel);
			attachChild(activity.tutorialText);
		}
		this.setOnSceneTouchListener(this);
	}

	@Override
	public void FadeIn() {	
	}

	@Override
	public float FadeOut() {
		return 0;
	}
}
