/*
 * Draws the animated background and does the one-time asset loading on its own thread. run()
 * scales the background, builds a five-frame snow sprite and 30 random flakes, then creates the
 * Splash and a GameMenu and starts the menu. Each volatile flag is set only after its part is
 * ready, so draw() paints only what has loaded so far. Once the splash reports isReady, draw hands
 * the prepared GameMenu to the activity and triggers action 0, exactly once.
 */
package com.quaritor.segirlplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Snowflakes implements Runnable {
	
	private Thread thread;
	private PyatnashkiXmas ctx;
	private Sprite snow;
	private Splash splash;
	/**
	 * One row per flake: frame, x, y, x speed, y speed.
	 */
	private int[][] snowfall;
	private int width, height, snowSize = 57;
	private volatile boolean isFon = false;
	private volatile boolean isSnow = false;
	private volatile boolean isSplash = false;
	private Bitmap fon;
	public boolean isReady = false;
	private GameMenu gameMenu = null;
	
	public Snowflakes(PyatnashkiXmas context, int w, int h) {
			splash = null;
			ctx = context;
			width = w;
			height = h;
			thread = new Thread(this);
	}
	
	public void run() {
 
		fon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bg), width, height, true);
		isFon = true;
		
		// A strip five flakes wide cut 5x1 gives five square frames of snowSize.
		snow = new Sprite(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.snow), 5 * snowSize, snowSize, true), 5, 1);
		
		// Flake state is seeded from the clock, so the pattern differs between launches.
		snowfall = new int [30][5];
		Random rnd = new Random(System.currentTimeMillis());
		for (int i = 0; i < 30; i++) {
			snowfall[i][0] = rnd.nextInt(5);						//current frame
			snowfall[i][1] = rnd.nextInt(width);					//x position
			snowfall[i][2] = rnd.nextInt(height);					//y position
			snowfall[i][3] = rnd.nextInt(7) + 2;					//x speed
			
			//change snow direction
			if (rnd.nextInt() % 2 == 0) {
				// Only even draws flip the sign, giving a leftward drift of -2 to -8; odd draws,
				// including negative odd ones whose remainder is -1, keep the flake moving right.
				snowfall[i][3] = 0 - snowfall[i][3];
			}
			// Vertical speed is 3 to 22 px per drawn frame and always positive, so flakes only
			// fall.
			snowfall[i][4] = rnd.nextInt(20) + 3;					//y speed
		}
		isSnow = true;
		
		splash = new Splash(ctx, width, height);
		isSplash = true;
		gameMenu = new GameMenu(ctx, width, height);
		gameMenu.start();
	}

	public void start() {
		thread.start();
	}
	
	public void draw(Canvas canvas) {
		
		// Until the background has been scaled, a flat colour fills the screen and nothing else is
		// drawn.
		if (!isFon) {
			Paint p = new Paint();
			p.setColor(0xFF90B2F8);
			canvas.drawRect(0, 0, width, height, p);			
			return;
		}

		canvas.drawBitmap(fon, 0, 0, null);
		
		if (!isSnow) {
			return;
		}
		
		//random snowflakes
		for (int i = 0; i < 30; i++) {
			
			// Positions advance inside draw, so flake speed is in pixels per drawn frame and
			// follows the frame rate.
			snowfall[i][1] += snowfall[i][3];
			// Flakes wrap only once fully off-screen. Past the right edge they go to -snowSize,
			// past the left to width.
			if (snowfall[i][1] > width + snowSize) {
				snowfall[i][1] = -snowSize;
			}
			if (snowfall[i][1] < -snowSize) {
				snowfall[i][1] = width;
			}
		
			snowfall[i][2] += snowfall[i][4];
			// Only the bottom edge wraps vertically, because y speed is never negative.
			if (snowfall[i][2] > height + snowSize) {
				snowfall[i][2] = -snowSize;
			}
			
			snow.setCurrentFrame(snowfall[i][0]);
			snow.setPosition(snowfall[i][1], snowfall[i][2]);
			snow.draw(canvas);
			
		}
		
		if (isSplash) {
			if (!splash.isReady) {
				splash.draw(canvas);
			} else {
				isSplash = false;			
				ctx.setGameMenu(gameMenu);
				ctx.gw.gameMenu.doAction(0);
				splash = null;
			}			
		}
	}

}
