/*
 * Checks the main menu and the settings, help, about and exit dialogs through option item clicks
 * and touches. It covers which options are offered, the settings read back at the next start, and
 * the theme's playback. touchSettings finds the settings items with the dialog's own itemAt after
 * a fresh frame, so it follows the drawn layout rather than fixed coordinates.
 */
package com.quaritor.segirlplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MenuTest extends GameTestBase {

	@Test
	public void startSetsTheGameViewFullScreenInPortrait() throws Exception {
		startGame();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity.gw, shadowOf(activity).getContentView());
	}

	@Test
	public void splashEndsInTheMainMenuWithTheFourLevels() throws Exception {
		startGame();
		assertEquals(0, menu().currentDialog);
		frame();
		// The middle of the first picture: level 1's green tree.
		assertEquals(0xFF2E7D32, screen.getPixel(levelPicture(1)[0], levelPicture(1)[1]));
	}

	@Test
	public void optionsMenuBeforeTheMenuExistsIsEmptyAndIsBuiltOnceItDoes() throws Exception {
		// Built without endSplash, so the menu does not exist yet.
		activity = Robolectric.buildActivity(PyatnashkiXmas.class).setup().get();
		assertNull(menu());
		assertTrue(optionsMenu().isEmpty());
		// The menu key pressed during the splash, then Settings chosen from the window's menu after it.
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		endSplash();
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0);
		assertEquals(5, menu().currentDialog);
	}

	@Test
	public void mainMenuOffersItsItemsAndATouchOpensALevel() throws Exception {
		startGame();
		assertEquals(Arrays.asList("Settings", "Help", "About", "Exit"), optionsMenu());
		// A touch inside level 4's picture leads to doAction(4), which opens its board.
		touch(MotionEvent.ACTION_DOWN, levelPicture(4)[0], levelPicture(4)[1]);
		assertEquals(4, menu().currentDialog);
	}

	@Test
	public void settingsChangeMusicAndLanguageAndAreReadBackAtTheNextStart() throws Exception {
		startGame();
		shadowOf(activity).clickMenuItem(1);
		assertEquals(5, menu().currentDialog);
		// Item 0 turns the music off, and item 1 moves the language from 0 to 1.
		touchSettings(0);
		touchSettings(1);
		assertFalse(menu().isMusic);
		assertEquals(1, menu().LANG);
		shadowOf(activity).clickMenuItem(7);
		assertEquals(0, menu().currentDialog);
		// The titles now come from language 1's strings.
		assertEquals(Arrays.asList("Настройки", "Помощь", "Об игре", "Выход"), optionsMenu());

		activity.gw.stop();
		// A new activity reads the music and language values back from the settings file.
		startGame();
		assertFalse(menu().isMusic);
		assertEquals(1, menu().LANG);
		assertFalse(player(Sound.SOUND_THEME).isPlaying());
	}

	@Test
	public void languageGoesRoundAllThree() throws Exception {
		startGame();
		shadowOf(activity).clickMenuItem(1);
		touchSettings(1);
		touchSettings(1);
		assertEquals(2, menu().LANG);
		// In language 2 the single item is still titled OK.
		assertEquals(Arrays.asList("OK"), optionsMenu());
		touchSettings(1);
		assertEquals(0, menu().LANG);
	}

	@Test
	public void helpAndAboutOpenAndOkReturns() throws Exception {
		startGame();
		// Items 2 and 3 open dialogs 6 and 7.
		for (int item = 2; item <= 3; item++) {
			shadowOf(activity).clickMenuItem(item);
			assertEquals(item + 4, menu().currentDialog);
			assertEquals(Arrays.asList("OK"), optionsMenu());
			frame();
			GameDialog dialog = menu().dialogs[item + 4];
			int shown = 0;
			// itemAt plus one, taken over every pixel row, peaks at the number of paragraphs the
			// last draw laid out; with LANG 0 that must equal the length of the first text array.
			for (int y = 0; y < screen.getHeight(); y++) {
				shown = Math.max(shown, dialog.itemAt(y) + 1);
			}
			assertEquals(activity.getResources().getStringArray(dialog.texts[0]).length, shown);
			shadowOf(activity).clickMenuItem(7);
			assertEquals(0, menu().currentDialog);
		}
	}

	@Test
	public void exitAsksAndYesFinishes() throws Exception {
		startGame();
		shadowOf(activity).clickMenuItem(4);
		assertEquals(8, menu().currentDialog);
		assertEquals(Arrays.asList("Yes", "No"), optionsMenu());
		// Item 9 is No: back to the main menu without finishing.
		shadowOf(activity).clickMenuItem(9);
		assertEquals(0, menu().currentDialog);
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(4);
		shadowOf(activity).clickMenuItem(8);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void themeLoopsInTheMenusPausesWithTheActivityAndStopsWhenMusicIsOff() throws Exception {
		startGame();
		MediaPlayer theme = player(Sound.SOUND_THEME);
		assertTrue(theme.isPlaying());
		assertTrue(theme.isLooping());
		// Pausing and stopping the activity pauses the theme; restarting and resuming plays it
		// again.
		controller.pause().stop();
		assertFalse(theme.isPlaying());
		controller.restart().start().resume();
		assertTrue(theme.isPlaying());
		shadowOf(activity).clickMenuItem(1);
		touchSettings(0);
		assertFalse(theme.isPlaying());
	}

	/** Draws the settings, then touches their item n: 0 music, 1 language. */
	private void touchSettings(int n) {
		// Drawn first so that itemAt uses the layout for the current language and music values.
		frame();
		for (int y = 0; y < screen.getHeight(); y++) {
			if (menu().dialogs[5].itemAt(y) == n) {
				// Two pixels below the first row of item n, so the touch lands inside its first
				// line.
				touch(MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, y + 2);
				return;
			}
		}
		// Reached only when no drawn row belongs to item n.
		throw new AssertionError("no settings item " + n);
	}
}
