/*
 * Stand-in for Flurry's old analytics API (com.flurry.android.FlurryAgent): the served versions
 * lack the calls the app makes. Nothing is sent anywhere: sessions, page views and events are
 * written to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static boolean logEvents = true;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context) {
		Log.i(TAG, "session started: " + context.getClass().getName());
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + context.getClass().getName() + " key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended: " + context.getClass().getName());
	}

	/**
	 * The stand-in always writes to the log.
	 */
	public static void setLogEnabled(boolean logEnabled) {
	}

	public static void setLogEvents(boolean enabled) {
		logEvents = enabled;
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		if (logEvents) {
			Log.i(TAG, "event: " + eventId + (parameters == null ? "" : " " + parameters));
		}
	}
}
