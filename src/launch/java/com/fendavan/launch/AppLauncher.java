/*
 * Runs under RobolectricTestRunner, so the application and manifest come from the test
 * environment. The steps must run in this order: the launcher activity has to be resumed and
 * visible before its action bar and views exist, and the menu has to be toggled open before its
 * list is searched and tapped. name and findList only serve the printout.
 */
package com.fendavan.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.slidingmenu.lib.app.SlidingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in Robolectric as Android would (mvn -Pstart test): the manifest's application,
 * then the launcher activity from the launcher intent through create, start and resume. Prints
 * what the screen shows, opens the menu as a swipe would, taps its first row and prints the intent
 * that the tap started. The host's part only: the app does the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("== Application: " + app.getClass().getName());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Takes the launcher class by name from the intent's component, so no activity is named in
		// the code; asSubclass throws ClassCastException if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
		System.out.println("== Screen: " + screen.getClass().getName());

		ActionBar bar = screen.getActionBar();
		int options = bar.getDisplayOptions();
		// The framework's action bar container is looked up by its id name in the android package,
		// and its background is read from the View field mBackground by reflection.
		View barView = screen.getWindow().getDecorView().findViewById(screen.getResources().getIdentifier("action_bar_container", "id", "android"));
		System.out.println("Action bar: showing " + bar.isShowing()
				+ ", icon " + name(screen, ((ImageView) screen.findViewById(android.R.id.home)).getDrawable())
				+ ", background " + name(screen, (Drawable) ReflectionHelpers.getField(barView, "mBackground"))
				+ ", home as up " + ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0)
				+ ", title " + ((options & ActionBar.DISPLAY_SHOW_TITLE) != 0));

		((SlidingFragmentActivity) screen).toggle();
		// The menu is whatever ListView a depth-first search of the whole decor view finds first.
		ListView menu = findList(screen.getWindow().getDecorView());
		ListAdapter rows = menu.getAdapter();
		System.out.println("Menu open: " + menu.isShown() + ", " + rows.getCount() + " row(s)");
		for (int position = 0; position < rows.getCount(); position++) {
			TextView row = (TextView) rows.getView(position, null, menu);
			System.out.println("  row " + position + ": " + row.getText() + ", icon " + name(screen, row.getCompoundDrawables()[0]));
		}

		System.out.println("== Tap on row 0");
		// Goes through the list's own click path, so its item click listener runs with position 0
		// and the adapter's id for row 0.
		menu.performItemClick(rows.getView(0, null, menu), 0, rows.getItemId(0));
		// Robolectric records started activities instead of launching them; this takes the first
		// recorded intent, or null if the tap started none.
		Intent started = shadowOf(screen).getNextStartedActivity();
		System.out.println("Menu open: " + menu.isShown());
		System.out.println("Started: " + started + (started == null || started.getExtras() == null ? "" : " extras " + new java.util.TreeSet<String>(started.getExtras().keySet())));
	}

	/**
	 * Returns a name such as package:drawable/name when Robolectric recorded a positive source
	 * resource id; otherwise, including for null, it falls back to String.valueOf.
	 */
	private static String name(Activity screen, Drawable drawable) {
		int resId = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return resId > 0 ? screen.getResources().getResourceName(resId) : String.valueOf(drawable);
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}
}
