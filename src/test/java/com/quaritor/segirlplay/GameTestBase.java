/*
 * Shared Robolectric harness for the game tests. startGame builds the activity and endSplash draws
 * frames into the screen bitmap until the menu and its Sound report that they are created. The
 * other helpers draw into that same bitmap, dispatch touches in screen pixels, rebuild the options
 * menu and read Sound's private fields by reflection. controller, activity and screen are filled
 * by those two, so one of them must run first.
 */
package com.quaritor.segirlplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;

import com.android.internal.view.menu.MenuBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the launcher does, and steps, touches and reads it as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<PyatnashkiXmas> controller;
	protected PyatnashkiXmas activity;
	protected Bitmap screen;

	@Before
	public void hostSetup() {
		// Robolectric's players play nothing; this gives each sound a length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@After
	public void tearDown() {
		if (activity != null) {
			activity.gw.stop();
		}
		// ImageLoader is a process-wide singleton, so it is destroyed after each test and the next
		// activity sets it up afresh.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/**
	 * Starts PyatnashkiXmas and draws frames until the splash has handed the menu over.
	 */
	protected GameMenu startGame() throws Exception {
		controller = Robolectric.buildActivity(PyatnashkiXmas.class).setup();
		activity = controller.get();
		return endSplash();
	}

	/** Draws frames until the splash of the started activity has handed the menu over. */
	protected GameMenu endSplash() throws Exception {
		DisplayMetrics size = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(size);
		// Frames are drawn at the display's full size, and levelPicture and touchCell take their
		// width and height from this bitmap.
		screen = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
		// Each frame advances the splash, so frames are drawn every 50 ms, at most 400 times,
		// until the menu and Sound both report created; soundField gives null before then, which
		// counts as not yet.
		for (int i = 0; i < 400 && (menu() == null || !menu().isCreated || !Boolean.TRUE.equals(soundField("isCreated"))); i++) {
			Thread.sleep(50);
			frame();
		}
		assertTrue("the splash hands the menu over", menu() != null && menu().isCreated);
		return menu();
	}

	protected GameMenu menu() {
		return activity.gw.gameMenu;
	}

	protected void frame() {
		activity.gw.draw(new Canvas(screen));
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The down time and the event time are the same instant, and the event goes through the
		// view's normal dispatch to onTouchEvent.
		activity.gw.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The middle of level n's picture in the main menu. */
	protected int[] levelPicture(int n) {
		// The same sums as GameMenu.levelRect, plus half a picture; at width 720, level 1's middle
		// x is 48 + 144 = 192.
		int w = screen.getWidth(), size = w * 2 / 5, gap = w / 15;
		return new int[] {(w - 2 * size - gap) / 2 + ((n - 1) % 2) * (size + gap) + size / 2,
				(screen.getHeight() - 2 * size - gap) / 2 + ((n - 1) / 2) * (size + gap) + size / 2};
	}

	/** The titles of the options menu's items that are shown now, in the framework's own menu (Robolectric's RoboMenu shows every group). */
	protected List<String> optionsMenu() {
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// Both calls run, so items hidden for the current dialog are left out.
		activity.onPrepareOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				titles.add(menu.getItem(i).getTitle().toString());
			}
		}
		return titles;
	}

	protected MediaPlayer player(int id) throws Exception {
		return ((MediaPlayer[]) soundField("players"))[id];
	}

	/**
	 * The activity that the game started, waiting a while for the ad's image to arrive, or null.
	 */
	protected Intent nextStartedActivity() throws Exception {
		for (int i = 0; i < 100; i++) {
			// Idling the main looper runs posted work, such as a finished image load, before each
			// check; 100 polls 50 ms apart wait about 5 s.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** A field of the menu's Sound, which keeps its players to itself. */
	private Object soundField(String name) throws Exception {
		if (menu() == null || menu().sound == null) {
			return null;
		}
		Field field = Sound.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(menu().sound);
	}
}
