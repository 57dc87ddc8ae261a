/*
 * Writes screenshots instead of asserting: the main menu once the splash is over, and the ad
 * screen if the game starts one within nextStartedActivity's wait.
 */
package com.quaritor.segirlplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cylevio.sdk.adp;

import example.ads.AdServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * The game's start on this machine (surefire runs it only when named: mvn -B test -Dtest=GameStart).
 * It runs PyatnashkiXmas under Robolectric beside the ad server stand-in, lets the splash end and
 * saves the screen to target/screen.png, and the ad screen, once it has opened, to target/ad.png.
 */
@Config(qualifiers = "w480dp-h800dp-port-hdpi")
public class GameStart extends GameTestBase {

	@Test
	public void start() throws Exception {
		AdServer ads = new AdServer(Integer.getInteger("ad.server.port"));
		ads.start();
		try {
			startGame();
			// One more frame, so the saved screen shows the menu that endSplash saw created.
			frame();
			save(screen, "target/screen.png");
			Intent ad = nextStartedActivity();
			if (ad != null) {
				View root = Robolectric.buildActivity(adp.class, ad).setup().get().getWindow().getDecorView();
				// The bitmap takes the decor view's own size after setup.
				Bitmap adScreen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(adScreen));
				save(adScreen, "target/ad.png");
			}
		} finally {
			ads.stop();
		}
	}

	private static void save(Bitmap bitmap, String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect; the try closes the stream.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
