/*
 * Checks the ad activity that the game starts at launch. It shows the image loaded from the ad
 * server run here, and a click on that image starts an ACTION_VIEW intent for its link and
 * finishes. The second view of its bar finishes it without starting anything, and with no server
 * running, nothing is started.
 */
package com.quaritor.segirlplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylevio.sdk.adp;

import example.ads.AdServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdTest extends GameTestBase {

	@Test
	public void theAdOpensWithItsImageWhichLeadsToTheLinkAndCloses() throws Exception {
		// The port comes from the ad.server.port system property, and finally stops the server
		// even when an assertion fails.
		AdServer ads = new AdServer(Integer.getInteger("ad.server.port"));
		ads.start();
		try {
			controller = Robolectric.buildActivity(PyatnashkiXmas.class).setup();
			activity = controller.get();
			Intent started = nextStartedActivity();
			assertEquals(adp.class.getName(), started.getComponent().getClassName());

			// The ad activity is built from the very intent that the game sent.
			adp ad = Robolectric.buildActivity(adp.class, started).setup().get();
			ViewGroup page = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
			ImageView image = (ImageView) page.getChildAt(1);
			// The stand-in's placeholder: an orange panel on white.
			assertEquals(0xFFEF6C00, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(150, 125));
			image.performClick();
			Intent browser = shadowOf(ad).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://ads.example/aff/and.php?k=42_demo", browser.getDataString());
			assertTrue(ad.isFinishing());

			// A second instance, since the first one has finished.
			ad = Robolectric.buildActivity(adp.class, started).setup().get();
			ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
			bar.getChildAt(1).performClick();
			assertTrue(ad.isFinishing());
			assertNull(shadowOf(ad).getNextStartedActivity());
		} finally {
			ads.stop();
		}
	}

	@Test
	public void aLoadThatFailsOpensNothing() throws Exception {
		// No ad server runs here, so the image request is refused.
		activity = Robolectric.buildActivity(PyatnashkiXmas.class).setup().get();
		// nextStartedActivity gives up after its hundred polls and returns null.
		assertNull(nextStartedActivity());
	}
}
