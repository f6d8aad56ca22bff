/*
 * Base game activity that builds a portrait AndEngine engine sized by YNDCamera, creates the
 * shared texture factory, and runs two kinds of ads: a banner loaded in onLoadResources and a
 * full-screen interstitial. onLoadEngine must run before onLoadResources and onUnloadResources,
 * since it creates the camera and the factory they use. Two ready flags let a display request and
 * the interstitial's download finish in either order: whichever of showPreloadedAd or onReceiveAd
 * comes second calls show.
 */
package ynd.tapmadness.framework;

import android.util.DisplayMetrics;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

import ynd.FireworksAlchemist.R;

public abstract class YNDBaseActivity extends LayoutGameActivity implements AdListener {

	protected YNDTextureFactory factory;
	protected YNDCamera camera;
	/**
	 * Passed to YNDCamera, which shortens the game view by the banner height when true, so it must
	 * be set before onLoadEngine runs.
	 */
	protected boolean adActive = true;
	/**
	 * Set in onReceiveAd once the interstitial has downloaded.
	 */
	private boolean adDownloadReady;
	/**
	 * Set by showPreloadedAd when a display is requested.
	 */
	private boolean adDisplayReady;
	private InterstitialAd interstitial;
	
	Random rand = new Random();

	@Override
	public Engine onLoadEngine() {
		//GetTheScreenMetrics
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		//TODO: I should set this to the base width. Not hardcoded number.
		camera = new YNDCamera(dm,480,adActive);

		
		// The ratio policy takes the camera's width and height, so the render surface keeps that
		// aspect ratio.
		Engine en =  new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(camera.getWidth(), camera.getHeight()), camera.getCamera()).setNeedsSound(true));		
		// The factory needs the engine's texture manager, so it can only be made once the engine
		// exists.
		factory = new YNDTextureFactory(en.getTextureManager(), this);		
		return en;
	}

	@Override
	public void onLoadResources() {
		SetUpAd();
	}

	public YNDTextureFactory getFactory() {
		return factory;
	}
	
	public YNDCamera getCamera() {
		return camera;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onUnloadResources() {
		// Releases every texture the factory has cached.
		factory.UnloadTextures();
	}

	@Override
	public void onDismissScreen(Ad ad) {}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}

	@Override
	public void onLeaveApplication(Ad ad) {}

	@Override
	public void onPresentScreen(Ad ad) {}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
	protected void SetUpAd(){
		AdView adView = (AdView)this.findViewById(R.id.adView);
		
		AdRequest request = new AdRequest();
		// Marks the emulator as a test device so it receives test ads.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(request);
		adView.setAdListener(this);
	}
	
	public boolean hasPreloadedAd(){
		return interstitial != null && interstitial.isReady();		
	}
	
	public void preloadFullScreenAd(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both flags are reset so the new interstitial waits for its own download and its
				// own display request.
				adDownloadReady = false;
				adDisplayReady  = false;
				interstitial = new InterstitialAd(YNDBaseActivity.this,"ca-app-pub-0000000000000000/0000000000");
			    // Set the AdListener.
				interstitial.setAdListener(YNDBaseActivity.this);
				AdRequest adRequest = new AdRequest();

				// Start loading the ad in the background.
				YNDBaseActivity.this.interstitial.loadAd(adRequest);
			}
	     });		
	}	
	
	public void showPreloadedAd(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Records the request so onReceiveAd can show the ad later if it has not
				// downloaded yet.
				adDisplayReady = true;
				if (adDownloadReady == true){
		    		interstitial.show();		    		
		    	}
			}
		});
	}
		

	@Override
	public void onReceiveAd(Ad ad) {
		// The banner and the interstitial share this listener; comparing identity tells them
		// apart.
		if (ad == interstitial){
			adDownloadReady = true;
			if (adDisplayReady == true){
        		interstitial.show();		    		
        	}
		}
		else {
			// The banner has arrived: hide the loading spinner and reveal the banner view.
			findViewById(R.id.adProgressBar).setVisibility(View.GONE);
			findViewById(R.id.adView).setVisibility(View.VISIBLE);		
		}
		
	}

}
