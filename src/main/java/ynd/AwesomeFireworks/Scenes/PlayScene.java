/*
 * Runs the firing screen with a pool of 15 firework entities, built off-screen from the current
 * stats by SetFire. Each touch down above the bottom 250 px reuses the next pool entry in
 * round-robin order. It resets that entry, gives it a random rotation, centres it on the touch and
 * grants shootExp experience. Launches first use up firstClickFires, set to 15 by each SetFire,
 * and then freeFires, which only UnsetFire raises.
 */
package ynd.AwesomeFireworks.Scenes;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

import ynd.FireworksAlchemist.AwesomeFireworksActivity;
import ynd.FireworksAlchemist.Firework;
import ynd.FireworksAlchemist.FireworkStats;

public class PlayScene extends FireworksScene {

	private int nextFree=0;
	private Firework fire[];
	private int maxFires;
	private int freeFires;
	private int shootExp;
    private Random rand;
    private int firstClickFires;
	public PlayScene(AwesomeFireworksActivity _activity) {
		super(_activity);
	}
	
	@Override
	public void LoadResources() {
	}

	@Override
	public void PrepareScene() {
		setBackground(new ColorBackground(0.085401f,0.280392f,190.0f/255.0f));
		attachChild(activity.sky);
		//create fires
		rand=new Random();
		maxFires=15;
		freeFires=0;
		fire=new Firework[maxFires];
		
		SetFire();

		attachChild(activity.ground); 
		attachChild(activity.menu);
		attachChild(activity.expMeter);
		if(activity.tutorialManager.IsActive())
		{
			attachChild(activity.tutorialGlow);
			attachChild(activity.tutorialPanel);
			attachChild(activity.tutorialText);
		}
		this.setOnSceneTouchListener(this);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		// totalPlayed counts seconds; showDialog must run on the UI thread, so it is posted there
		// from the update thread.
		if(!AwesomeFireworksActivity.userRated && AwesomeFireworksActivity.totalPlayed>700)
		{//on UI thread!!!
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showDialog(1);
				}
			});
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void SetFire()
	{
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				// Each pool entry is rebuilt from the current stats, and the old one is detached
				// first.
				for (int i=0; i<maxFires; i++) {
					if (fire[i] != null)
						detachChild(fire[i]);
					// New fireworks are placed at -1000, -1000, off screen until a touch moves
					// them.
					fire[i] = activity.components.CreateFirework(-1000, -1000, activity.stats);
					attachChild(fire[i]);
				}
				// Attach order is draw order: what PrepareScene put above the fireworks goes back on top.
				for (Entity above : new Entity[] {activity.ground, activity.menu, activity.expMeter,
						activity.tutorialGlow, activity.tutorialPanel, activity.tutorialText})
					if (detachChild(above))
						attachChild(above);
			}
		});
		// Experience per shot is 1 plus the level of the component in each filled slot; for
		// example, slots of levels 2 and 3 give 6.
		shootExp=1;
		for(int i=0;i<FireworkStats.EMPTY;i++)
		{
			if(activity.stats.model[i]!=-1)
				shootExp+=activity.components.levels[activity.stats.model[i]][activity.stats.type[i]];
		}
		// Each rebuild allows 15 launches before freeFires is needed.
		firstClickFires=maxFires;
	}
	public void UnsetFire()
	{
		freeFires++;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		try
		{
			// Touches are ignored until the activity reports that loading has finished.
			if(!activity.isloaded)
				return false;
			// Only the touch down acts, so a tap launches one firework, not one per event.
			if(pSceneTouchEvent.getAction()!=TouchEvent.ACTION_DOWN)
				return false;
			if(!activity.tutorialManager.IsActive() || activity.tutorialManager.CheckClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				// The bottom 160 px go to the menu and the 90 px band above them does nothing;
				// with height 800 the menu is below 640 and 550 to 640 is dead.
				if(pSceneTouchEvent.getY()>camera.getHeight()-160)
				{
					activity.HandleMenuClick(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}else if(pSceneTouchEvent.getY()>camera.getHeight()-250)
				{
					return false;
				}else if(freeFires>0 || firstClickFires>0)
				{
					activity.GainExperience(shootExp);
					fire[nextFree].reset();
					fire[nextFree].sparklesSoundOn=true;
					fire[nextFree].launchSoundOn=true;
					fire[nextFree].setRotation(rand.nextFloat()*360);
					fire[nextFree].setPosition(pSceneTouchEvent.getX()-fire[nextFree].getWidth()/2, pSceneTouchEvent.getY()-fire[nextFree].getHeight()/2);
					// The index wraps, so after entry 14 the next launch reuses entry 0.
					nextFree=(nextFree+1)%maxFires;
					// The first-click allowance is spent before freeFires.
					if(firstClickFires>0)firstClickFires--;
					else freeFires--;
				}
			}
			return false;
		}catch(Exception e)
		{
			return false;
		}
	}

	@Override
	public void FadeIn() {
	}


	@Override
	public float FadeOut() {
		return 0;
	}

}
