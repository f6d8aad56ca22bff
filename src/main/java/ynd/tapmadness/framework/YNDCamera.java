/*
 * Derives a game camera 480 units wide from the screen metrics, scaling the height to keep the
 * screen's aspect and, when ads are active, removing the banner's share. The constructor computes
 * all fields before building the AndEngine Camera; width must be set before height, because the
 * height is computed from it.
 */
package ynd.tapmadness.framework;

import android.util.DisplayMetrics;

import org.anddev.andengine.engine.camera.Camera;

public class YNDCamera {

	private Camera camera;
	private int width;
	private int height;
	private float density;
	
	private void calculateCameraWidth(DisplayMetrics dm) {
		width = 480; //Interesting to allow different widths						
	}

	private void calculateCameraHeight(DisplayMetrics dm, boolean adActive) {
		// Example: a 1080x1920 screen gives a scale of 480/1080 and a height of 853.
		float scale = (float)width / dm.widthPixels; //Get the difference in scale from 480 to our width.
		height = (int)(dm.heightPixels*scale);
		if (adActive){
			// Reserve space for the banner ad below the game view
			int adHeight = (int)(width * 0.15625f);
			height = height - adHeight;
		}		
	}
	
	private void calculateCameraDensity(DisplayMetrics dm, int desiredWidth) {
	    // Example: a dm.density of 2.0 and a desiredWidth of 480 give about 1.33.
	    density = dm.density * 320 / desiredWidth;
	}

	private void calculateCameraFields(DisplayMetrics dm, int desiredWidth, boolean adActive) {
		calculateCameraDensity(dm, desiredWidth);
		calculateCameraWidth(dm);
		calculateCameraHeight(dm,adActive);
	}
		
	public YNDCamera(DisplayMetrics dm, int desiredWidth, boolean adActive){
		calculateCameraFields(dm, desiredWidth, adActive);		
		camera = new Camera(0, 0,width,height);					
	}
	
	public Camera getCamera() {
	    return camera;
	}
	
	public int getHeight(){
		return height;
	}
	
	public int getWidth() {
	    return width;
	}

}
