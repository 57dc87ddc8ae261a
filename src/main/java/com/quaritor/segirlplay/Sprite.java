/*
 * Draws one cell of a bitmap sheet cut into pxX columns by pxY rows, numbered row by row: on a 2x2
 * sheet, frame 3 is column 1, row 1. Cell size uses integer division, so leftover edge pixels are
 * never drawn, and each cell is drawn unscaled at x, y.
 */
package com.quaritor.segirlplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {
	
	private Bitmap img;
	private int pX, pY, w, h, x = 0, y = 0;
	private int currentFrame = 0, pieces;
	
	public Sprite(Bitmap image, int pxX, int pxY) {
		img = image;
		pieces = pxX * pxY;
		pX = pxX;
		pY = pxY;		
		w = image.getWidth() / pX;
		h = image.getHeight() / pY;
	}
		
	public void draw(Canvas canvas) {
		Rect src = new Rect(
				(currentFrame % pX) * w,			//left
				(currentFrame / pX) * h,		//top
				((currentFrame % pX) + 1) * w,		//right
				((currentFrame / pX) + 1) * h //bottom
		);
		
		Rect dst = new Rect(
				x,					//left
				y,					//top
				x + w,			//right
				y + h			//bottom
		);
		
		canvas.drawBitmap(img, src, dst, null);
	}
	
	public void setCurrentFrame(int cf){
		// The frame wraps modulo the cell count: 5 on a 2x2 sheet selects frame 1.
		currentFrame = cf % pieces;
	}
	
	public void setPosition(int xPos, int yPos){
		x = xPos;
		y = yPos;
	}

	
}
