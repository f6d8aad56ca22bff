/*
 * Frames the camera view with four sprites attached to a scene: the top/bottom texture along the
 * top and bottom edges, and the left/right texture at the left and right edges starting at y 0.
 * RemoveBorder detaches those same four sprites from the scene given at construction.
 */
package ynd.tapmadness.framework;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class YNDViewportBorder {

	private YNDSprite top;
	private YNDSprite bottom;
	private YNDSprite right;
	private YNDSprite left;	
	private Scene scene;
	
	public YNDViewportBorder(Scene scene, YNDCamera camera, TextureRegion topBottom, TextureRegion leftRight){
		this.scene = scene;
		
		top = new YNDSprite(0, 0, YNDVerticalAlign.TOP, topBottom, camera); 
		bottom = new YNDSprite(0, 0, YNDVerticalAlign.BOTTOM, topBottom, camera);
		// x is the camera width minus the texture width, so the sprite ends flush with the right
		// edge of the view.
		right = new YNDSprite(camera.getWidth() - leftRight.getWidth(),0,leftRight);
		left = new YNDSprite(0,0,leftRight);
		
		scene.attachChild(top);
		scene.attachChild(bottom);
		scene.attachChild(right);
		scene.attachChild(left);
	}
	
	public void RemoveBorder(){
		scene.detachChild(top);
		scene.detachChild(bottom);
		scene.detachChild(right);
		scene.detachChild(left);
	}

}
