/*
 * Drives the game inside Robolectric. start builds the package's launcher activity through its
 * controller and runs the main Looper until the activity reports isloaded. Each input helper sends
 * a touch or key and then runs the Looper, so posted work and engine updates happen. run is the
 * only clock: idleFor moves SystemClock uptime, which the touch timestamps and TutorialManager's
 * touch window read. restart tears the activity down and calls start again with the stored
 * preferences kept, and describe sums up what is on screen.
 */
package ynd.FireworksAlchemist;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Android's part for the game: starts the launcher activity, runs the engine, gives touches and keys. */
public class Host {
	public ActivityController<?> controller;
	public AwesomeFireworksActivity activity;

	public Host() {
		start();
	}

	/** Stores a finished tutorial, the level and the experience, then starts the game. */
	public static Host finished(int level, int exp) {
		// Written before the activity exists so its start reads them; commit writes them at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("Fireworks", 0).edit().putBoolean("tutorial_finished", true)
				.putInt("player_level", level).putInt("player_exp", exp).commit();
		return new Host();
	}

	/** A new process: the statics start fresh, the stored preferences stay. */
	public void start() {
		// These statics outlive an activity, so they are cleared to act like a fresh process.
		AwesomeFireworksActivity.isFullyUnlocked = false;
		AwesomeFireworksActivity.userRated = false;
		AwesomeFireworksActivity.totalPlayed = 0;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		try {
			controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		activity = (AwesomeFireworksActivity) controller.get();
		// Up to 500 steps of 20 ms, 10 s in all, waiting for isloaded, then a further half second.
		for (int i = 0; i < 500 && !activity.isloaded; i++) run(0.02f);
		run(0.5f);
	}

	public void run(float seconds) {
		// idleFor moves the paused Looper's clock and SystemClock.uptimeMillis by the given time
		// and runs what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.findViewById(R.id.xmllayoutexample_rendersurfaceview).dispatchTouchEvent(event);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Down and up 0.1 s apart fall inside TutorialManager's 400 ms window, so they count as
		// one touch; the 0.5 s after keeps the next tap outside it.
		run(0.1f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.5f);
	}

	public void drag(float x, float y1, float y2) {
		touch(MotionEvent.ACTION_DOWN, x, y1);
		// Five moves 50 ms apart, each one fifth further; for example, 600 to 100 visits 500, 400,
		// 300, 200, 100.
		for (int i = 1; i <= 5; i++) {
			run(0.05f);
			touch(MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x, y2);
		run(0.5f);
	}

	public void key(int keyCode) {
		// Only onKeyDown is called; no key-up is sent.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(1);
	}

	public void pause() {
		// Pause and resume at once, so the pause path runs while the same activity stays in use.
		controller.pause().resume();
		run(0.5f);
	}

	public void restart() {
		// A new activity is built, so callers must read activity again afterwards.
		controller.pause().stop().destroy();
		start();
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	public String slots() {
		StringBuilder slots = new StringBuilder();
		for (int i = 0; i < 7; i++)
			slots.append(i == 0 ? "" : " ").append(activity.stats.TextureKey(i)).append('.').append(activity.stats.variant[i]);
		return slots.toString();
	}

	/** One line of what the player sees. */
	public String describe() {
		Scene scene = scene();
		String line = scene.getClass().getSimpleName();
		// Parts are added only when present: child scene, a showing dialog, the active tutorial's
		// text with runs of whitespace made single spaces, and a started activity, which peek
		// leaves in the queue.
		if (scene.getChildScene() != null) line += " > " + scene.getChildScene().getClass().getSimpleName();
		line += " | " + activity.expMeter.getText() + " | toast: " + ShadowToast.getTextOfLatestToast();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) line += " | dialog: " + shadowOf(dialog).getMessage();
		if (activity.tutorialManager.IsActive()) line += " | tutorial: " + activity.tutorialText.getText().replaceAll("\\s+", " ");
		line += " | slots: " + slots();
		Intent started = shadowOf(activity).peekNextStartedActivity();
		if (started != null) line += " | started: " + started.getData();
		return line + " | finishing: " + activity.isFinishing();
	}
}
