/*
 * Lays out and draws a text dialog as a centred panel, and maps a touch height back to the
 * paragraph drawn there. draw wraps the paragraphs and records, in firstLine, linesTop and
 * lineHeight, where each one's lines stand. itemAt reads only those fields, so it answers for the
 * layout of the most recent draw.
 */
package com.quaritor.segirlplay;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the menu. A text dialog has a title array and one text array per language, both
 * indexed like every string array by LANG; a level dialog holds its level instead.
 */
public class GameDialog {

	public Level level = null;
	public int title;
	public int[] texts;
	/**
	 * Before any draw this has one entry, so itemAt's loop never runs and it returns -1.
	 */
	private int[] firstLine = new int[1];
	private float linesTop, lineHeight = 1;

	public GameDialog(int titleId, int... textIds) {
		title = titleId;
		texts = textIds;
	}

	public GameDialog(Level lvl) {
		level = lvl;
	}

	/**
	 * Draws a panel in the middle of the screen with the title and, below it, each paragraph
	 * wrapped to the panel's width.
	 */
	public void draw(Canvas canvas, String titleText, String[] paragraphs, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(width / 18f);
		lineHeight = paint.getTextSize() * 1.4f;
		float margin = width / 12f;

		List<String> lines = new ArrayList<String>();
		// One entry per paragraph plus a closing one, so paragraph i owns lines firstLine[i] up to
		// firstLine[i + 1]; paragraphs of 2 and 1 lines give {0, 2, 3}.
		firstLine = new int[paragraphs.length + 1];
		for (int i = 0; i < paragraphs.length; i++) {
			firstLine[i] = lines.size();
			// Wrapping to width - 4 * margin leaves a margin inside the panel on each side; at
			// width 720 that is 720 - 240 = 480.
			wrap(paragraphs[i], paint, width - 4 * margin, lines);
		}
		firstLine[paragraphs.length] = lines.size();

		float top = (height - (lines.size() + 2) * lineHeight - margin) / 2;
		linesTop = top + margin / 2 + 1.5f * lineHeight;
		paint.setColor(0xD0203050);
		canvas.drawRect(margin, top, width - margin, linesTop + lines.size() * lineHeight + margin / 2, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xFFF2C94C);
		canvas.drawText(titleText, width / 2f, top + margin / 2 + lineHeight, paint);
		paint.setColor(0xFFFFFFFF);
		for (int k = 0; k < lines.size(); k++) {
			// Line k's baseline sits 0.7 of a line into the band starting at linesTop + k *
			// lineHeight, the band that itemAt maps back to k.
			canvas.drawText(lines.get(k), width / 2f, linesTop + (k + 0.7f) * lineHeight, paint);
		}
	}

	/**
	 * The paragraph drawn at height y by the last draw, or -1 where there is none.
	 */
	public int itemAt(float y) {
		// floor, unlike a cast, gives heights just above linesTop a negative k, which no paragraph
		// owns.
		int k = (int) Math.floor((y - linesTop) / lineHeight);
		for (int i = 0; i + 1 < firstLine.length; i++) {
			if (k >= firstLine[i] && k < firstLine[i + 1]) {
				return i;
			}
		}
		return -1;
	}

	private static void wrap(String text, Paint paint, float maxWidth, List<String> lines) {
		String line = "";
		for (String word : text.split(" ")) {
			String next = line.isEmpty() ? word : line + " " + word;
			// The first word of a line is kept even when wider than maxWidth, so an over-long word
			// gets a line to itself.
			if (!line.isEmpty() && paint.measureText(next) > maxWidth) {
				lines.add(line);
				line = word;
			} else {
				line = next;
			}
		}
		lines.add(line);
	}
}
