/*
 * Base for the game's scenes: the constructor stores the activity's texture factory and camera,
 * then calls LoadResources and then PrepareScene, before any subclass constructor body or field
 * initializer runs. Every scene's update adds elapsed seconds to the total play time and subtracts
 * them from the ad cooldown.
 */
package ynd.AwesomeFireworks.Scenes;

import org.anddev.andengine.entity.scene.Scene;

import ynd.FireworksAlchemist.AwesomeFireworksActivity;
import ynd.tapmadness.framework.YNDCamera;
import ynd.tapmadness.framework.YNDTextureFactory;

public abstract class FireworksScene extends Scene implements
		Scene.IOnSceneTouchListener {
	protected AwesomeFireworksActivity activity;
	protected YNDTextureFactory factory;
	protected YNDCamera camera;
	
	public FireworksScene(AwesomeFireworksActivity _activity)
	{
		super(1);
		factory=_activity.getFactory();
		camera=_activity.getCamera();
		activity=_activity;
		
		LoadResources();
		// Subclass fields assigned in their own constructors are still unset at this point.
		PrepareScene();
	}
	public abstract void LoadResources();
	public abstract void PrepareScene();
	public void OnSet()
	{
		//called when scene is chosen to be active
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		AwesomeFireworksActivity.totalPlayed+=pSecondsElapsed;
		AwesomeFireworksActivity.adCooldown-=pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}

	public abstract void FadeIn();
	public abstract float FadeOut();
}
