/*
 * Drives the launcher activity through a full Robolectric lifecycle and checks what the screen
 * shows and what the analytics logs record. launch first asserts that the manifest's launcher
 * intent names PWSkeletonActivity. It then runs setup, which performs create, start, post-create,
 * resume and visible in order. Robolectric builds a new application for each test, so the Flurry
 * key that the second test puts into the config does not reach the first.
 */
package com.fendavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendavan.custom.PWSkeletonActivity;
import com.fendavan.data.PWEvent;
import com.fendavan.fe.R;
import com.fendavan.services.EventUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static ActivityController<PWSkeletonActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PWSkeletonActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(PWSkeletonActivity.class, launcher).setup();
	}

	@Test
	public void launcherShowsTheBundledEventAndItsMenuOpensTheTappedItem() {
		PWSkeletonActivity screen = launch().get();

		int options = screen.getActionBar().getDisplayOptions();
		// Masks the options down to the two flags: home-as-up must be set and show-title must be
		// cleared.
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
		ImageView icon = (ImageView) screen.findViewById(android.R.id.home);
		assertEquals(R.drawable.expo_actionbar_logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("track: account events-android, page Events-Skeleton Activity", ShadowLog.getLogsForTag("AppMeasurement").get(0).msg);

		// Robolectric records started services on the application; this takes the first one, which
		// must be the update service carrying the EXPO event.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(EventUpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals("EXPO", ((PWEvent) update.getParcelableExtra(EventUpdateService.EVENT)).getEventString());

		ListView nav = (ListView) screen.findViewById(R.id.nav_list);
		assertEquals("Expo", ((TextView) nav.getAdapter().getView(0, null, nav)).getText().toString());
		screen.toggle();
		assertTrue(nav.isShown());
		// Selects the first row by position 0; the menu has to close before the started intent is
		// checked.
		nav.performItemClick(null, 0, 0);
		assertFalse(nav.isShown());
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(PWSkeletonActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("EXPO", ((PWEvent) opened.getParcelableExtra("event")).getEventString());
	}

	@Test
	public void withAFlurryKeyResumeLogsLatestNewsAndStopEndsTheSession() {
		((PWApplication) RuntimeEnvironment.getApplication()).getConfig().put("flurryAppKey", "key");
		// Calling stop after setup drives the pause and stop callbacks, which end the Flurry
		// session.
		launch().stop();

		// Index 1 rather than 0, because another FlurryAgent message is logged before the session
		// start.
		assertEquals("session started: " + PWSkeletonActivity.class.getName() + " key key",
				ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.equals("event: LatestNews")));
		assertEquals("session ended: " + PWSkeletonActivity.class.getName(),
				ShadowLog.getLogsForTag("FlurryAgent").get(ShadowLog.getLogsForTag("FlurryAgent").size() - 1).msg);
	}
}
