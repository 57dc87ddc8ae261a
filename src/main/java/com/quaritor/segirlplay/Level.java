/*
 * Keeps one level's 4x4 sliding board, turns touches into moves and draws the board centred on the
 * screen. The constructor sizes the board from the screen, cuts the scaled picture into 15 tile
 * bitmaps and shuffles. press and release share the pressed field, and writeGetArr stores or
 * restores board as a comma-separated string under a key for each level number.
 */
package com.quaritor.segirlplay;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * A 4x4 board cut from the level's picture. board[cell] is the tile on that cell, tile 15 is the
 * gap, and the board is solved when every tile stands on its own cell.
 */
public class Level {

	public static final int GAP = 15;

	public boolean isNumbers = false;
	private PyatnashkiXmas ctx;
	private int number, left, top, size;
	int[] board = new int[16];
	private Bitmap image;
	/**
	 * Only tiles 0 to 14 have pictures; the gap's corner of the image is never cut out.
	 */
	private Bitmap[] tiles = new Bitmap[GAP];
	private int pressed = -1;

	public Level(PyatnashkiXmas context, int n, int drawable, int w, int h) {
		ctx = context;
		number = n;
		// Each cell is 9/40 of the shorter side, so the board spans 0.9 of it; at 720 x 1280 a
		// cell is 162, left is 36 and top is 316.
		size = Math.min(w, h) * 9 / 40;
		left = (w - 4 * size) / 2;
		top = (h - 4 * size) / 2;
		image = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), drawable), 4 * size, 4 * size, true);
		for (int i = 0; i < GAP; i++) {
			tiles[i] = Bitmap.createBitmap(image, (i % 4) * size, (i / 4) * size, size, size);
		}
		for (int i = 0; i < 16; i++) {
			board[i] = i;
		}
		shuffle();
	}

	/**
	 * Mixes the board by moving the gap at random, so that it can always be solved again.
	 */
	public void shuffle() {
		Random rnd = new Random();
		do {
			for (int i = 0; i < 300; i++) {
				int gap = gap(), cell;
				do {
					cell = rnd.nextInt(16);
				} while (!isBeside(cell, gap));
				board[gap] = board[cell];
				board[cell] = GAP;
			}
		} while (isSolved());
	}

	public boolean isSolved() {
		for (int i = 0; i < 16; i++) {
			if (board[i] != i) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the tile under (x, y) if it stands beside the gap.
	 */
	public boolean press(float x, float y) {
		// floor puts a touch just left of or above the board at -1; a plain cast would round it to
		// 0 and accept it.
		int col = (int) Math.floor((x - left) / size), row = (int) Math.floor((y - top) / size);
		pressed = -1;
		if (col >= 0 && col < 4 && row >= 0 && row < 4 && isBeside(row * 4 + col, gap())) {
			pressed = row * 4 + col;
		}
		return pressed >= 0;
	}

	/**
	 * Slides the pressed tile into the gap.
	 */
	public boolean release() {
		if (pressed < 0) {
			return false;
		}
		int gap = gap();
		board[gap] = board[pressed];
		board[pressed] = GAP;
		pressed = -1;
		return true;
	}

	/**
	 * true stores the board in the settings file, false puts the stored board back, if there is one.
	 */
	public void writeGetArr(boolean write) {
		SharedPreferences settings = ctx.getSharedPreferences(PyatnashkiXmas.FILE_SETTINGS, 0);
		String key = "level_" + number;
		if (write) {
			// Written as the 16 values joined by commas, so a solved board reads 0,1,2 and so on
			// up to 15.
			StringBuilder saved = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				saved.append(i == 0 ? "" : ",").append(board[i]);
			}
			settings.edit().putString(key, saved.toString()).apply();
		} else if (settings.contains(key)) {
			String[] saved = settings.getString(key, "").split(",");
			for (int i = 0; i < 16; i++) {
				board[i] = Integer.parseInt(saved[i]);
			}
		}
	}

	public void drawPreview(Canvas canvas, Rect dst) {
		canvas.drawBitmap(image, null, dst, null);
	}

	public void draw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 3f);
		for (int cell = 0; cell < 16; cell++) {
			int x = left + (cell % 4) * size, y = top + (cell / 4) * size;
			// The gap is handled first, because tiles has no entry 15.
			if (board[cell] == GAP) {
				paint.setColor(0x80203050);
				canvas.drawRect(x, y, x + size, y + size, paint);
				continue;
			}
			canvas.drawBitmap(tiles[board[cell]], x, y, null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(cell == pressed ? 0xFFFFFFFF : 0xFF203050);
			paint.setStrokeWidth(cell == pressed ? 4 : 1);
			canvas.drawRect(x, y, x + size - 1, y + size - 1, paint);
			paint.setStyle(Paint.Style.FILL);
			if (isNumbers) {
				paint.setColor(0xC0203050);
				canvas.drawCircle(x + size / 2f, y + size / 2f, size / 4f, paint);
				paint.setColor(0xFFFFFFFF);
				// The board value plus one, so the tiles read 1 to 15.
				canvas.drawText(String.valueOf(board[cell] + 1), x + size / 2f, y + size / 2f + size / 9f, paint);
			}
		}
	}

	private int gap() {
		for (int i = 0; i < 16; i++) {
			if (board[i] == GAP) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isBeside(int cell, int gap) {
		// Two cells are beside each other only at a distance of 1 in rows plus columns; 3 and 4
		// are next in index but 1 + 3 = 4 apart.
		return Math.abs(cell / 4 - gap / 4) + Math.abs(cell % 4 - gap % 4) == 1;
	}
}
