/*
 * Plays a frame-counted intro: a logo cut into four quarters flies in from the edges, assembles
 * near the centre, and then flies apart, while the name bitmap rises from the bottom. Each draw
 * call advances z by one, and every piece's position is a function of z, so speed follows the draw
 * rate. Once z passes 42, isReady is set and the caller stops drawing it.
 */
package com.quaritor.segirlplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class Splash {
	
	private Sprite sprite;
	private int z, width, height, size, dy;
	private int[] x, y;
	private Context context;
	private Bitmap name = null;
	public boolean isReady = false;
	
	public Splash(Context ctx, int w, int h) {
		
		z = 0;
		x = new int[5];
		y = new int[5];
		dy = 0;
		context = ctx;
		width = w;
		height = h;

		// The logo becomes a square two thirds of the screen width, using integer division: w=480
		// gives 320, so size=160 (one quarter frame) and dy=-80 lifts the assembled logo by a
		// quarter of its height.
		Bitmap image = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo), w/3*2,  w/3*2, true);
		size = image.getWidth() / 2;
		dy = -size / 2;
		sprite = new Sprite(image, 2, 2);
		name = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.name), w/3*2, w/3, true);
	}
	
	public void draw(Canvas canvas) {
		
		// Ten steps of name_y bring the name from height up to height/2+size+dy, which is exactly
		// the bottom edge of the assembled logo.
		double name_y = (height / 2 - size - dy) / 10.0 ;		
		
		// For z 0 to 10, quarter 1 slides in from the left, 2 from the right, and 3 drops from the
		// top, while quarter 0 waits off-screen at -size.
		if (z <= 10) {
			double step_x = (width / 2) / 10.0 ;
			double step_y = (height / 2) / 10.0 ;
			
			x[0] = - size;
			y[0] = height / 2 - size + dy;
			x[1] = (int) (z * step_x - size);
			y[1] = height / 2 - size + dy;
			x[2] = width - (int) (z * step_x);
			y[2] = height / 2 + dy;
			x[3] = width / 2;
			y[3] = (int) (z * step_y - size) + dy;

			x[4] = (width - name.getWidth()) / 2; 
			y[4] = height - (int) (z * name_y);
		} else {
			
			double step_x = size / 5.0 ;
			
			// z 11 to 14 moves quarter 2 left, 15 to 18 lowers quarter 3, and 19 to 22 brings
			// quarters 0 and 1 into the top row; z 23 to 35 leaves everything still.
			if (z < 15) {
				x[2] = width / 2 - (int) ((z - 9) * step_x);
			} else if (z < 19) {
				y[3] = height / 2 - size + (int) ((z - 13) * step_x) + dy;				
			} else if (z < 23) {
				double step_y = (width / 2) / 5.0 ;				
				x[1] = width / 2 - size + (int) ((z - 17) * step_x);
				x[0] = (int) ((z - 17) * step_y - size);
			} else if (z > 35 && z <= 42) {
				step_x = width / 7.0 ;
				double step_y = height / 7.0 ;
				y[0] = height / 2 - size - (int) ((z - 35) * step_y) + dy;
				y[3] = height / 2 + (int) ((z - 35) * step_y) + dy;
				x[1] = width / 2 + (int) ((z - 35) * step_x);
				x[2] = width / 2 - size - (int) ((z - 35) * step_x);
				y[4] += (int) ((z - 35) * step_y) + dy;
			} else if (z > 42) {
				isReady = true;
			}
		}
		z++;
				
		for (int i = 0; i < 4; i++) {
			sprite.setCurrentFrame(i);
			sprite.setPosition(x[i], y[i]);					
			sprite.draw(canvas);
		}
		
		canvas.drawBitmap(name, x[4], y[4], null);		
	}

}
