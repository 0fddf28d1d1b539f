/*
 * Launches the activity under Robolectric, then calls its Main view's renderer callbacks by hand
 * for a 720x480 surface, so a frame runs only when a test calls frame. Touches go in as virtual
 * points doubled to pixels. After each frame the main looper runs, so dialogs and texts posted to
 * the UI thread appear at once. tap, press and walk combine touches and frames, and until polls a
 * condition frame by frame.
 */
package net.galbetro.brave;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.galbetro.stub.StandInGL;

/**
 * The host's part under Robolectric: launches the activity, drives the Renderer with the GL
 * stand-in, lets MediaPlayer play, and sends touches at virtual 360x240 points.
 */
class Host {
	/**
	 * The surface is twice the virtual size, so (330, 20) is sent as pixel (660, 40) and MyCanvas
	 * divides it back.
	 */
	static final int SCALE = 2;

	final ActivityController<brave> controller;
	final brave activity;
	final Main main;
	final StandInGL gl = new StandInGL();
	int lastDrawCalls;
	private float lastX, lastY;

	Host() {
		// Gives every MediaPlayer a 500 ms length and no prepare delay, so the game's music can
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(
		        (DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(brave.class).setup();
		activity = controller.get();
		main = (Main) activity.findViewById(R.id.Main);
		// Runs init on the test thread, which puts the title scene in place.
		main.onSurfaceCreated(gl.gl, null);
		main.onSurfaceChanged(gl.gl, 360 * SCALE, 240 * SCALE);
	}

	/** Taps the title and waits for its menu. */
	Title title() {
		Title title = (Title) main.scene;
		tap(180, 120);
		// The menu is up once Title's gMode is 1, within 30 frames.
		check(until(() -> title.gMode == 1, 30));
		return title;
	}

	/** Title menu item 2, the intro paged through, the field at scene 0. */
	GameMain newGame() {
		title();
		tap(74, 216);
		check(until(() -> main.scene instanceof Story, 40));
		readStory();
		check(until(() -> field() != null && field().gMode == 0, 300));
		return field();
	}

	/** Waits for the story's text, then taps through its pages. */
	void readStory() {
		Story story = (Story) main.scene;
		check(until(() -> story.gMode == 1, 200));
		// Stops when the story leaves gMode 1 or another scene replaces it.
		while (main.scene == story && story.gMode == 1) {
			tap(180, 120);
		}
	}

	/** Holds a point for the given frames, then lets go. */
	void press(int x, int y, int frames) {
		hold(x, y);
		frames(frames);
		release();
		// The frame after the release lets the game see bit 256 for a sword strike.
		frame();
	}

	void walk(int x, int y, int frames) {
		hold(x, y);
		frames(frames);
		release();
		frames(2);
	}

	private static void check(boolean condition) {
		if (!condition) {
			throw new AssertionError();
		}
	}

	void frame() {
		// drawCalls is reset first, so lastDrawCalls counts this frame alone.
		gl.drawCalls = 0;
		main.onDrawFrame(gl.gl);
		lastDrawCalls = gl.drawCalls;
		// Runs the UI-thread work the frame posted, such as stackMessage's dialog.
		ShadowLooper.idleMainLooper();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames until the condition holds; false if it never does within max frames. */
	boolean until(java.util.function.BooleanSupplier condition, int max) {
		// The condition is tested before each frame, so one already true costs no frame; after max
		// frames it is tested once more.
		for (int i = 0; i < max; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return condition.getAsBoolean();
	}

	void touch(int action, float x, float y) {
		lastX = x;
		lastY = y;
		// Down time and event time are 0; the coordinates are scaled to pixels.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * SCALE, y * SCALE, 0);
		main.dispatchTouchEvent(e);
		e.recycle();
	}

	void hold(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void release() {
		// Repeats the last point; ACTION_UP drops its own finger, so every key bit clears anyway.
		touch(MotionEvent.ACTION_UP, lastX, lastY);
	}

	void tap(float x, float y) {
		// The held frame gives the game TouchID 0, and the next frame sees the release.
		hold(x, y);
		frame();
		release();
		frame();
	}

	void back() {
		// Only a key-down is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog was shown or the latest one is no longer showing.
		return d != null && d.isShowing() ? (AlertDialog) d : null;
	}

	void answer(boolean yes) {
		dialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	GameMain field() {
		return main.scene instanceof GameMain ? (GameMain) main.scene : null;
	}

	private static String text(String name, TextView v) {
		return v.getVisibility() == View.VISIBLE ? " " + name + "=\"" + v.getText() + "\"" : "";
	}

	/** One line of state: scene, gMode, the field, the visible texts, the dialog, draw calls. */
	String state() {
		StringBuilder s = new StringBuilder();
		Scene sc = main.scene;
		s.append(sc == null ? "none" : sc.getClass().getSimpleName()).append(" gMode=")
		        .append(sc == null ? -1 : sc.gMode);
		GameMain g = field();
		if (g != null && g.player != null) {
			Player p = g.player;
			int live = 0;
			for (Chara m : g.mon) {
				// Counts only monsters that are not dead and have fmon 1.
				if (m != null && !m.fDead && m.fmon == 1) {
					live++;
				}
			}
			s.append(" scene=").append(p.sceneID).append(" pos=").append(p.x).append(',').append(p.y)
			        .append(" HP=").append(p.HP).append('/').append(p.HP_MAX).append(" MP=").append(p.MP)
			        .append('/').append(p.MP_MAX).append(" LV=").append(p.LV).append(" EXP=").append(p.EXP)
			        .append(" souls=").append(p.numSoul).append(" monsters=").append(live);
		}
		s.append(text("textInfo", brave.textInfo)).append(text("textField", brave.textField))
		        .append(text("textItem", brave.textItem));
		AlertDialog d = dialog();
		if (d != null) {
			s.append(" dialog=\"").append(((TextView) d.findViewById(android.R.id.message)).getText()).append('"');
		}
		return s.append(" draws=").append(lastDrawCalls).toString();
	}
}
