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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PWVideoInterstitialServiceTest {

	@Test
	public void handleIntentStartsATwelveHourTimer() {
		Robolectric.buildIntentService(PWVideoInterstitialService.class, new Intent()).create().handleIntent();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PWNewsReaderPrefs", 0);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(11));
		assertEquals(null, prefs.getString("false", null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("true", prefs.getString("false", null));
	}
}
