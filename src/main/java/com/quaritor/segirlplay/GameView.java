/*
 * A view whose own thread posts a redraw every 40 ms while isRunning is set. Each onDraw paints
 * the snowfall first and then the menu over it, once gameMenu has been set.
 */
package com.quaritor.segirlplay;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The activity's content view. Between start() and stop() its own thread asks for a redraw about
 * 25 times a second; each draw is one step of the snowfall and the splash. gameMenu stays null
 * until the splash ends and the activity's setGameMenu is called.
 */
public class GameView extends View implements Runnable {

	public GameMenu gameMenu = null;
	private Snowflakes snowflakes;
	private Thread thread;
	private volatile boolean isRunning = false;

	public GameView(PyatnashkiXmas context, int w, int h) {
		super(context);
		snowflakes = new Snowflakes(context, w, h);
		thread = new Thread(this);
	}

	public void start() {
		isRunning = true;
		snowflakes.start();
		thread.start();
	}

	public void stop() {
		// This only clears the flag; the loop ends after its current sleep.
		isRunning = false;
	}

	public void run() {
		while (isRunning) {
			postInvalidate();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		snowflakes.draw(canvas);
		if (gameMenu != null) {
			gameMenu.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gameMenu != null) {
			gameMenu.onTouch(event);
		}
		// Returning true claims the whole gesture, so the ACTION_UP that completes a tile move
		// also arrives here.
		return true;
	}
}
