/*
 * Holds four MediaPlayers indexed by the SOUND_* constants, created on a background thread that
 * start() launches. isCreated turns true only after all four exist, so play, pause and stop do
 * nothing before then. play also requires the menu's isMusic setting, and exceptions from the
 * players are ignored. stop releases every player and nulls its slot.
 */
package com.quaritor.segirlplay;

import android.media.MediaPlayer;

public class Sound implements Runnable {

	public static final int SOUND_THEME = 0;
	public static final int SOUND_DRAG_START = 1;
	public static final int SOUND_DRAG_END = 2;
	public static final int SOUND_LEVEL_WIN = 3;
	
	private MediaPlayer[] players;
	
	private Thread thread;
	private PyatnashkiXmas ctx;
	private volatile boolean isCreated = false;
	
	public Sound(PyatnashkiXmas context) {
		ctx = context;
		thread = new Thread(this);
	}
	
	public void run() {
		// The slot order must match the SOUND_* constants, which serve directly as indexes.
		players = new MediaPlayer[4];
		
		players[SOUND_THEME] = MediaPlayer.create(ctx, R.raw.jb);
		// Only the theme loops; the other three play once per start().
		players[SOUND_THEME].setLooping(true);
		players[SOUND_DRAG_START] = MediaPlayer.create(ctx, R.raw.dragged);
		players[SOUND_DRAG_END] = MediaPlayer.create(ctx, R.raw.released);
		players[SOUND_LEVEL_WIN] = MediaPlayer.create(ctx, R.raw.win);
		isCreated = true;
	}
	
	public void start() {
		thread.start();
	}
	
	public void play(int id) {
		
		if (isCreated && ctx.gw != null && ctx.gw.gameMenu != null && ctx.gw.gameMenu.isMusic) {
			try { 
				players[id].start();
			} catch (Exception e) {}
		}
	}
	
	public void pause(int id) {
		
		// Unlike play, pause does not check isMusic, so the theme can still be paused after music
		// is turned off.
		if (isCreated && ctx.gw != null && ctx.gw.gameMenu != null) {
			try { 
				if (players[id].isPlaying()) {
					players[id].pause();
				} 
			} catch (Exception e) {}
		}
	}
		
	public void stop() {
		if (isCreated) {
			for (int i = 0; i < players.length; i++) {
				try { 
					players[i].stop();
					players[i].release();
					players[i] = null;
				} catch (Exception e) {}
			}		
		}
	}
	
}
