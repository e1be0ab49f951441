/*
 * Checks that PWVideoInterstitialService starts a twelve-hour timer whose effect still lands after
 * the service is destroyed. When the timer runs out, the "false" key in the shared prefs is set to
 * "true".
 */
package com.fendavan.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PWVideoInterstitialServiceTest {

	@Test
	public void handleIntentStartsATwelveHourTimerThatOutlivesTheService() {
		IntentServiceController<PWVideoInterstitialService> service = Robolectric.buildIntentService(PWVideoInterstitialService.class).create();
		// As on a device, the intent is handled on the service's worker thread, whose looper quits at destroy.
		service.get().onStartCommand(new Intent(), 0, 1);
		// Running the worker looper's queued message now makes the intent get handled before
		// destroy quits that looper.
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
		service.destroy();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PWNewsReaderPrefs", 0);

		// After 11 hours of main-looper time nothing is stored yet. The twelfth hour sets the
		// value, so the timer must run on the main looper and not on the destroyed worker.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(11));
		assertEquals(null, prefs.getString("false", null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("true", prefs.getString("false", null));
	}
}
