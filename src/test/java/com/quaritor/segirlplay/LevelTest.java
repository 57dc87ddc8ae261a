/*
 * Plays the levels with touches on the screen bitmap and clicks on menu items, and checks the
 * board contents, sounds, options menus and saved boards. Cells are found from the same geometry
 * the Level constructor uses, and boards are read through the package-visible board array.
 */
package com.quaritor.segirlplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;

import java.util.Arrays;

public class LevelTest extends GameTestBase {

	@Test
	public void aTileBesideTheGapSlidesInWithItsSoundsAndNumbersToggle() throws Exception {
		startGame();
		Level level = openLevel(1);
		assertEquals(1, menu().currentDialog);
		assertFalse("the theme rests during a level", player(Sound.SOUND_THEME).isPlaying());
		assertEquals(Arrays.asList("Numbers", "Back"), optionsMenu());

		// A horizontal neighbour of the gap: the cell to its left, or the one to its right when
		// the gap is in column 0.
		int gap = cellOf(level, Level.GAP), cell = gap % 4 > 0 ? gap - 1 : gap + 1, tile = level.board[cell];
		touchCell(MotionEvent.ACTION_DOWN, cell);
		assertTrue(player(Sound.SOUND_DRAG_START).isPlaying());
		touchCell(MotionEvent.ACTION_UP, cell);
		assertTrue(player(Sound.SOUND_DRAG_END).isPlaying());
		assertEquals(tile, level.board[gap]);
		assertEquals(Level.GAP, level.board[cell]);

		shadowOf(activity).clickMenuItem(5);
		assertTrue(level.isNumbers);
		shadowOf(activity).clickMenuItem(5);
		assertFalse(level.isNumbers);
	}

	@Test
	public void aTileAwayFromTheGapStays() throws Exception {
		startGame();
		Level level = openLevel(2);
		// Adding 10 always changes the column by 2 and the row by at least 1 (mod 16), so the cell
		// is never beside the gap; gap 6 gives cell 0, three steps away.
		int gap = cellOf(level, Level.GAP), cell = (gap + 10) % 16;
		int[] before = level.board.clone();
		touchCell(MotionEvent.ACTION_DOWN, cell);
		touchCell(MotionEvent.ACTION_UP, cell);
		assertArrayEquals(before, level.board);
		// No drag sound, because the press found no tile to take.
		assertFalse(player(Sound.SOUND_DRAG_START).isPlaying());
	}

	@Test
	public void aShuffleIsNeverSolvedAndAlwaysSolvable() throws Exception {
		startGame();
		Level level = menu().dialogs[3].level;
		for (int i = 0; i < 20; i++) {
			level.shuffle();
			assertFalse(level.isSolved());
			// Solvable: the parity of the permutation equals that of the gap's distance from its cell.
			int swaps = 0, gap = cellOf(level, Level.GAP);
			for (int a = 0; a < 16; a++) {
				for (int b = a + 1; b < 16; b++) {
					swaps += level.board[a] > level.board[b] ? 1 : 0;
				}
			}
			// For the board ending 15,14, the single inversion and the gap on cell 14, 0 + 1 = 1
			// step from cell 15, are both odd.
			assertEquals((3 - gap / 4 + 3 - gap % 4) % 2, swaps % 2);
		}
	}

	@Test
	public void solvingWinsAndAgainShufflesAnew() throws Exception {
		startGame();
		Level level = openSolvedButOne(1);
		assertTrue(menu().isSolved);
		assertTrue(player(Sound.SOUND_LEVEL_WIN).isPlaying());
		assertEquals(Arrays.asList("Again", "Back"), optionsMenu());
		// Cell 14 is beside the gap on 15, so without the isSolved guard this touch would move a
		// tile.
		touchCell(MotionEvent.ACTION_DOWN, 14);
		touchCell(MotionEvent.ACTION_UP, 14);
		assertTrue("a solved board takes no touches", level.isSolved());

		shadowOf(activity).clickMenuItem(12);
		assertFalse(menu().isSolved);
		assertEquals(1, menu().currentDialog);
		assertFalse(level.isSolved());
	}

	@Test
	public void backAfterSolvingReturnsToTheMenuAndTheLevelStartsAnew() throws Exception {
		startGame();
		Level level = openSolvedButOne(4);
		shadowOf(activity).clickMenuItem(13);
		assertEquals(0, menu().currentDialog);
		assertFalse(menu().isSolved);
		assertTrue(player(Sound.SOUND_THEME).isPlaying());
		// Reopening reads back the board saved on leaving, which must not be the solved one.
		openLevel(4);
		assertFalse(level.isSolved());
	}

	@Test
	public void leavingSavesTheBoardAndItComesBackAfterANewStart() throws Exception {
		startGame();
		Level level = openLevel(2);
		shadowOf(activity).clickMenuItem(6);
		assertEquals(9, menu().currentDialog);
		assertEquals(Arrays.asList("Yes", "No"), optionsMenu());
		shadowOf(activity).clickMenuItem(11);
		assertEquals(2, menu().currentDialog);

		// A vertical neighbour: the cell above, or the one below when the gap is in row 0.
		int gap = cellOf(level, Level.GAP), cell = gap >= 4 ? gap - 4 : gap + 4;
		touchCell(MotionEvent.ACTION_DOWN, cell);
		touchCell(MotionEvent.ACTION_UP, cell);
		int[] left = level.board.clone();
		shadowOf(activity).clickMenuItem(6);
		shadowOf(activity).clickMenuItem(10);
		assertEquals(0, menu().currentDialog);

		activity.gw.stop();
		startGame();
		// Until the level is opened, the new activity holds a fresh shuffle; opening it reads the
		// saved board back.
		assertFalse(Arrays.equals(left, menu().dialogs[2].level.board));
		assertArrayEquals(left, openLevel(2).board);
	}

	/** Stores a board one move from solved for level n, as a save would, and opens it and solves it. */
	private Level openSolvedButOne(int n) {
		activity.getSharedPreferences(PyatnashkiXmas.FILE_SETTINGS, 0).edit()
				.putString("level_" + n, "0,1,2,3,4,5,6,7,8,9,10,11,12,13,15,14").commit();
		Level level = openLevel(n);
		// Touching cell 15 slides tile 14 into the gap and solves the board.
		touchCell(MotionEvent.ACTION_DOWN, 15);
		touchCell(MotionEvent.ACTION_UP, 15);
		return level;
	}

	/** Opens level n from the main menu with a touch on its picture. */
	private Level openLevel(int n) {
		touch(MotionEvent.ACTION_DOWN, levelPicture(n)[0], levelPicture(n)[1]);
		return menu().dialogs[n].level;
	}

	/** Touches the middle of a cell of the open board. */
	private void touchCell(int action, int cell) {
		// Mirrors the Level constructor's geometry for the screen's size.
		int w = screen.getWidth(), h = screen.getHeight(), size = Math.min(w, h) * 9 / 40;
		touch(action, (w - 4 * size) / 2 + (cell % 4) * size + size / 2, (h - 4 * size) / 2 + (cell / 4) * size + size / 2);
	}

	private static int cellOf(Level level, int tile) {
		for (int i = 0; i < 16; i++) {
			if (level.board[i] == tile) {
				return i;
			}
		}
		return -1;
	}
}
