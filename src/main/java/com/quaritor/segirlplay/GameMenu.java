/*
 * Holds the game's screens and routes drawing, touches and option codes to whichever dialog
 * currentDialog names. run builds the Sound, the four Level boards and the text dialogs from the
 * saved settings on a background thread. The volatile isCreated, written last, is what lets the UI
 * thread see them complete. doAction and showDialog change currentDialog and have the options menu
 * rebuilt, and music and language changes are written back to the settings file at once.
 */
package com.quaritor.segirlplay;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * The menu and its dialogs: 0 main menu, 1 to 4 the levels, 5 settings, 6 help, 7 about, 8 exit,
 * 9 leaving a level. run() builds them on its own thread and sets isCreated last; until then
 * draw and touches do nothing.
 */
public class GameMenu implements Runnable {

	private static final int[] LEVEL_IMAGES = {
		R.drawable.img_level_1, R.drawable.img_level_2, R.drawable.img_level_3, R.drawable.img_level_4
	};

	public int currentDialog = 0;
	public GameDialog[] dialogs = new GameDialog[10];
	public Sound sound = null;
	public volatile boolean isCreated = false;
	public boolean isMusic = true;
	public int LANG = 0;
	/**
	 * Set once a board is solved and cleared only by a reshuffle (codes 16 and 18); while set,
	 * onTouch ignores the board.
	 */
	public boolean isSolved = false;

	private PyatnashkiXmas ctx;
	private Thread thread;
	private SharedPreferences settings;
	/**
	 * The level that the leave dialog 9 returns to (code 11) or saves (code 10).
	 */
	private int width, height, lastLevel = 1;

	public GameMenu(PyatnashkiXmas context, int w, int h) {
		ctx = context;
		width = w;
		height = h;
		thread = new Thread(this);
	}

	public void start() {
		thread.start();
	}

	public void run() {
		settings = ctx.getSharedPreferences(PyatnashkiXmas.FILE_SETTINGS, 0);
		isMusic = settings.getBoolean("music", true);
		LANG = settings.getInt("lang", 0);
		sound = new Sound(ctx);
		sound.start();

		dialogs[0] = new GameDialog(0);
		for (int n = 1; n <= 4; n++) {
			dialogs[n] = new GameDialog(new Level(ctx, n, LEVEL_IMAGES[n - 1], width, height));
		}
		dialogs[5] = new GameDialog(R.array.title_settings);
		dialogs[6] = new GameDialog(R.array.title_help, R.array.text_help, R.array.text_help_ru, R.array.text_help_ua);
		dialogs[7] = new GameDialog(R.array.title_about, R.array.text_about, R.array.text_about_ru, R.array.text_about_ua);
		dialogs[8] = new GameDialog(R.array.title_exit, R.array.text_exit, R.array.text_exit_ru, R.array.text_exit_ua);
		dialogs[9] = new GameDialog(R.array.title_back, R.array.text_back, R.array.text_back_ru, R.array.text_back_ua);
		isCreated = true;
	}

	/**
	 * The codes are those that the activity's options menu sends, and 1 to 4 from a touch on a
	 * level in the main menu.
	 */
	public void doAction(int action) {
		switch (action) {
			case 1:
			case 2:
			case 3:
			case 4:
				// Puts back the board saved when this level was last left, if there is one, before
				// it is shown.
				dialogs[action].level.writeGetArr(false);
				showDialog(action);
				break;
			case 9:
				ctx.finish();
				break;
			case 10:
				// Saves the board being left, so that opening the level again restores it.
				dialogs[lastLevel].level.writeGetArr(true);
				showDialog(0);
				break;
			case 11:
				showDialog(lastLevel);
				break;
			case 12:
				// Remembered before switching, because currentDialog becomes 9 and codes 10 and 11
				// still need the level.
				lastLevel = currentDialog;
				showDialog(9);
				break;
			case 13:
				dialogs[currentDialog].level.isNumbers = !dialogs[currentDialog].level.isNumbers;
				break;
			case 16:
				dialogs[currentDialog].level.shuffle();
				isSolved = false;
				break;
			case 18:
				// Shuffled before saving, so the stored board is a fresh one and not the solved
				// one.
				dialogs[currentDialog].level.shuffle();
				dialogs[currentDialog].level.writeGetArr(true);
				isSolved = false;
				showDialog(0);
				break;
			// Any other code, 0 and 5 to 8 among them, shows the dialog with that index.
			default:
				showDialog(action);
		}
	}

	/**
	 * The theme plays in every dialog but the levels.
	 */
	private void showDialog(int n) {
		currentDialog = n;
		if (sound != null) {
			if (n >= 1 && n <= 4) {
				sound.pause(Sound.SOUND_THEME);
			} else {
				sound.play(Sound.SOUND_THEME);
			}
		}
		// Rebuilds the options menu so that the items offered match the new dialog.
		ctx.invalidateOptionsMenu();
	}

	public void draw(Canvas canvas) {
		if (!isCreated) {
			return;
		}
		GameDialog dialog = dialogs[currentDialog];
		if (dialog.level != null) {
			dialog.level.draw(canvas);
		} else if (currentDialog == 0) {
			for (int n = 1; n <= 4; n++) {
				dialogs[n].level.drawPreview(canvas, levelRect(n));
			}
		} else {
			Resources res = ctx.getResources();
			// Settings has no text arrays, so its two lines are built from the current music and
			// language values; every other text dialog takes its array for LANG.
			String[] lines = currentDialog == 5 ? new String[] {
				res.getStringArray(R.array.notice_sound)[LANG] + ": " + res.getStringArray(isMusic ? R.array.btn_on : R.array.btn_off)[LANG],
				res.getStringArray(R.array.notice_lang)[LANG] + ": " + res.getStringArray(R.array.btn_lang)[LANG]
			} : res.getStringArray(dialog.texts[LANG]);
			dialog.draw(canvas, res.getStringArray(dialog.title)[LANG], lines, width, height);
		}
	}

	public void onTouch(MotionEvent event) {
		if (!isCreated) {
			return;
		}
		Level level = dialogs[currentDialog].level;
		if (level != null) {
			if (isSolved) {
				return;
			}
			// DOWN only picks a tile beside the gap; the move happens on UP, and release returns
			// false when nothing was picked.
			if (event.getAction() == MotionEvent.ACTION_DOWN && level.press(event.getX(), event.getY())) {
				sound.play(Sound.SOUND_DRAG_START);
			} else if (event.getAction() == MotionEvent.ACTION_UP && level.release()) {
				sound.play(Sound.SOUND_DRAG_END);
				if (level.isSolved()) {
					isSolved = true;
					sound.play(Sound.SOUND_LEVEL_WIN);
					// A solved level offers different items, so the options menu is rebuilt here
					// too.
					ctx.invalidateOptionsMenu();
				}
			}
			return;
		}
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		if (currentDialog == 0) {
			for (int n = 1; n <= 4; n++) {
				if (levelRect(n).contains((int) event.getX(), (int) event.getY())) {
					doAction(n);
					return;
				}
			}
		} else if (currentDialog == 5) {
			int item = dialogs[5].itemAt(event.getY());
			if (item == 0) {
				isMusic = !isMusic;
				if (isMusic) {
					sound.play(Sound.SOUND_THEME);
				} else {
					sound.pause(Sound.SOUND_THEME);
				}
			} else if (item == 1) {
				// Steps 0, 1, 2 and back to 0.
				LANG = (LANG + 1) % 3;
				ctx.invalidateOptionsMenu();
			}
			// Both values are written after every touch, even one that misses both items.
			settings.edit().putBoolean("music", isMusic).putInt("lang", LANG).apply();
		}
	}

	/**
	 * Where the main menu shows level n: the four pictures stand two by two in the middle.
	 */
	private Rect levelRect(int n) {
		int size = width * 2 / 5, gap = width / 15;
		// At 720 x 1280 the pictures are 288 square with a 48 gap: level 1 at (48, 328), level 2
		// at x 384, levels 3 and 4 at y 664.
		int x = (width - 2 * size - gap) / 2 + ((n - 1) % 2) * (size + gap);
		int y = (height - 2 * size - gap) / 2 + ((n - 1) / 2) * (size + gap);
		return new Rect(x, y, x + size, y + size);
	}
}
