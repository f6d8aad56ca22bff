/* Stand-in for the 2D engine: only what the game calls, written from its callers; it draws nothing. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs a frame every STEP_MILLISECONDS on the main Looper, each next frame posted with that delay:
 * the queued runnables, then the scene's update and draw.
 */
public class Engine implements View.OnTouchListener {
	private static final long STEP_MILLISECONDS = 20;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<Runnable> mUpdateQueue = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			onFrame();
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }

	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateQueue.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mFrame, STEP_MILLISECONDS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	private void onFrame() {
		ArrayList<Runnable> queued = new ArrayList<Runnable>(mUpdateQueue);
		mUpdateQueue.clear();
		for (Runnable runnable : queued) runnable.run();
		if (mScene != null) mScene.onUpdate(STEP_MILLISECONDS / 1000f);
		if (mScene != null) mScene.onDraw(null, mCamera);
		if (mRunning) mHandler.postDelayed(mFrame, STEP_MILLISECONDS);
	}

	/** View coordinates are camera coordinates; the camera's scroll makes them scene coordinates. */
	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (mScene == null) return false;
		return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getX() + mCamera.getMinX(),
				pEvent.getY() + mCamera.getMinY(), pEvent.getActionMasked(), pEvent));
	}
}
