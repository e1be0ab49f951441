/*
 * Tests PWAdUtil against a local HTTP server and the app's shared prefs. Loading an ad stores its
 * HTML, wrapped in center tags, under the util's key, and a page that cannot be fetched stores
 * nothing. The stored HTML is shown in a WebView unless it is an empty.gif placeholder. The
 * interstitial check passes only with the config flag on, the minute timer done and twelve hours
 * since the stored timer.
 */
package com.fendavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fendavan.PWApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PWAdUtilTest {
	private final PWApplication app = (PWApplication) RuntimeEnvironment.getApplication();
	/**
	 * The prefs file the util reads from and writes to.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("PWNewsReaderPrefs", 0);

	@Test
	public void loadsAdHtmlAndItsImagesFromTheServer() throws Exception {
		File served = new File(app.getCacheDir(), "served");
		served.mkdirs();
		Files.write(new File(served, "ad.html").toPath(), "<img src=\"banner.png\">".getBytes());
		// A 5 by 3 PNG, so the decoded bitmap's width can be checked.
		ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", new File(served, "banner.png"));
		HttpServer server = ContentServer.start(0, served);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			PWAdUtil adUtil = new PWAdUtil(app, "bannerAd");
			assertTrue(adUtil.loadAdvertisement(url + "ad.html"));
			// The fetched page is stored wrapped in center tags.
			assertEquals("<center><img src=\"banner.png\"></center>", prefs.getString("bannerAd", null));
			assertFalse(new PWAdUtil(app, "otherAd").loadAdvertisement(url + "missing.html"));
			// A failed load is expected to leave no value under its key.
			assertNull(prefs.getString("otherAd", null));
			assertEquals(5, adUtil.getImageBitmap(url + "banner.png").getWidth());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void webViewShowsTheStoredAdUnlessItIsEmptyGif() {
		// commit writes synchronously, so the util reads these values straight away.
		prefs.edit().putString("bannerAd", "<center>Visit hall B</center>").putString("emptyAd", "<img src=\"empty.gif\">").commit();
		WebView shown = new WebView(app);
		shown.setVisibility(View.GONE);
		new PWAdUtil(app, "bannerAd").loadWebView(shown);
		assertEquals("<center>Visit hall B</center>", shadowOf(shown).getLastLoadData().data);
		// Loading the stored HTML also makes a hidden view visible.
		assertEquals(View.VISIBLE, shown.getVisibility());

		WebView empty = new WebView(app);
		empty.setVisibility(View.GONE);
		new PWAdUtil(app, "emptyAd").loadWebView(empty);
		assertNull(shadowOf(empty).getLastLoadData());
		// An ad of empty.gif is neither loaded nor shown.
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void interstitialNeedsItEnabledTwelveHoursAndTheMinuteTimerAndThenClearsTheTimer() {
		PWAdUtil adUtil = new PWAdUtil(app, "interstitialAd", app);
		// The static flag is reset, since it is shared across the app.
		PWApplication.MINUTE_TIMER_FINISHED = false;
		assertFalse(adUtil.interstitialTimerCheck());

		// The test expects one minute of main-looper time to be enough for the minute timer. With
		// the config flag off, though, the check still fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		app.getConfig().put("timed-interstitial-enabled", "false");
		assertFalse(adUtil.interstitialTimerCheck());
		app.getConfig().put("timed-interstitial-enabled", "true");
		assertTrue(adUtil.interstitialTimerCheck());
		// A passing check resets the minute timer flag to false.
		assertFalse(PWApplication.MINUTE_TIMER_FINISHED);

		PWApplication.MINUTE_TIMER_FINISHED = true;
		// Right after a pass, the twelve-hour timer blocks the check even with the minute flag
		// set.
		assertFalse(adUtil.interstitialTimerCheck());
		// 43200000 ms is 12 hours, so a timer stored that long ago lets the check pass again.
		prefs.edit().putLong("AD_INTERSTITIAL_TIMER", System.currentTimeMillis() - 43200000L).commit();
		assertTrue(adUtil.interstitialTimerCheck());
	}
}
