/*
 * Tests the shared base activities through small subclasses. Each subclass inflates the
 * widget-stack item layout, plus the skeleton menu for the sliding bases. The Recorder interface
 * gives every setup hook a default that appends its name to the static calls list. run drives a
 * screen through setup and stop and returns the hooks in the order the base called them; Flurry
 * output is read back from the captured FlurryAgent log.
 */
package com.fendavan.custom;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisableWithArticles;
import com.fendavan.data.PWEvent;
import com.fendavan.fe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
	/**
	 * Shared by every screen and by the fragment; run clears it first, so it holds only the latest
	 * screen's calls.
	 */
	static final List<String> calls = new ArrayList<String>();

	/**
	 * Each hook only records its name, so a run shows the call order without doing the real setup.
	 */
	interface Recorder extends PWCustomisableWithArticles {
		default void setUpActionBar() { calls.add("ActionBar"); }
		default void setUpNavList() { calls.add("NavList"); }
		default void setUpSlidingMenu() { calls.add("SlidingMenu"); }
		default void setUpSiteCatalyst() { calls.add("SiteCatalyst"); }
		default void setUpFlurry(HashMap<String, String> params) { calls.add("Flurry"); }
		default void setUpDesign(Context context) { calls.add("Design"); }
		default void setUpArticleList() { calls.add("ArticleList"); }
	}

	public static class SherlockScreen extends PWSherlockActivity implements Recorder {
		/**
		 * Passing a single layout id selects the one-layout onCreate; the sliding bases also take
		 * a menu layout, and ThemedSlidingScreen adds a theme as well.
		 */
		@Override protected void onCreate(Bundle state) { onCreate(state, R.layout.pw_widget_stack_item); }
	}

	public static class SherlockFragmentScreen extends PWSherlockFragmentActivity implements Recorder {
		@Override protected void onCreate(Bundle state) { onCreate(state, R.layout.pw_widget_stack_item); }
	}

	public static class SlidingScreen extends PWSlidingActivity implements Recorder {
		@Override public void onCreate(Bundle state) { onCreate(state, R.layout.pw_widget_stack_item, R.layout.pw_skeleton_menu); }
	}

	public static class ThemedSlidingScreen extends PWSlidingActivity implements Recorder {
		@Override public void onCreate(Bundle state) {
			onCreate(state, R.layout.pw_widget_stack_item, R.layout.pw_skeleton_menu, R.style.Theme_Sherlock_Light);
		}
	}

	public static class ArticleListScreen extends PWArticleListActivity implements Recorder {
		@Override public void onCreate(Bundle state) { onCreate(state, R.layout.pw_widget_stack_item, R.layout.pw_skeleton_menu); }
	}

	public static class DesignFragment extends PWSherlockFragment {
		@Override public void setUpDesign(Context context) { calls.add("Design"); }
	}

	private static List<String> flurryLog() {
		return ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Creates, starts, resumes and stops the screen; the hooks it called. */
	private static List<String> run(Class<? extends Activity> screen, boolean flurry) {
		PWApplication app = (PWApplication) RuntimeEnvironment.getApplication();
		// The key stays in the shared config until a test removes it, so it affects later runs in
		// the same test.
		if (flurry) app.getConfig().put("flurryAppKey", "key");
		calls.clear();
		ShadowLog.clear();
		// Finding articleTitle proves that the content layout was inflated during setup.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		assertNotNull(controller.get().findViewById(R.id.articleTitle));
		controller.stop();
		return new ArrayList<String>(calls);
	}

	@Test
	public void eachBaseSetsItsLayoutsAndRunsTheHooksInItsOrder() {
		// SherlockScreen and SlidingScreen share one order; the fragment base sets up the sliding
		// menu first and the action bar late, and the article list base adds ArticleList before
		// SiteCatalyst.
		List<String> slidingOrder = asList("ActionBar", "NavList", "SlidingMenu", "Design", "SiteCatalyst");
		assertEquals(slidingOrder, run(SherlockScreen.class, false));
		assertEquals(asList("SlidingMenu", "NavList", "Design", "ActionBar", "SiteCatalyst"), run(SherlockFragmentScreen.class, false));
		assertEquals(slidingOrder, run(SlidingScreen.class, false));
		assertEquals(asList("ActionBar", "NavList", "SlidingMenu", "Design", "ArticleList", "SiteCatalyst"), run(ArticleListScreen.class, false));

		// Checked outside run because the theme id, not the hook order, is under test here;
		// nav_list comes from the skeleton menu layout.
		ActivityController<ThemedSlidingScreen> themed = Robolectric.buildActivity(ThemedSlidingScreen.class).setup();
		assertEquals(R.style.Theme_Sherlock_Light, themed.get().getThemeResId());
		assertNotNull(themed.get().findViewById(R.id.nav_list));

		calls.clear();
		new DesignFragment().setUpFragmentOnCreateView(RuntimeEnvironment.getApplication());
		assertEquals(asList("Design"), calls);
	}

	@Test
	public void resumeAndStopReachFlurryOnlyWhenItIsSetUp() {
		for (Class<? extends Activity> screen : asList(SherlockScreen.class, SherlockFragmentScreen.class, SlidingScreen.class, ArticleListScreen.class)) {
			assertEquals(screen.getName(), Collections.emptyList(), flurryLog());
			// Without the key the Flurry hook is skipped; with it the hook is called once and
			// exactly two FlurryAgent messages are logged, the second one ending the session under
			// the screen's class name.
			assertEquals(screen.getName(), 0, Collections.frequency(run(screen, false), "Flurry"));
			assertEquals(screen.getName(), 1, Collections.frequency(run(screen, true), "Flurry"));
			assertEquals(screen.getName(), 2, flurryLog().size());
			assertEquals(screen.getName(), "session ended: " + screen.getName(), flurryLog().get(1));
			((PWApplication) RuntimeEnvironment.getApplication()).getConfig().remove("flurryAppKey");
			ShadowLog.clear();
		}
	}

	@Test
	public void initFlurryLogsItsEventWithTheBrand() {
		PWEvent event = new PWEvent();
		event.setEventString("EXPO");
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("Brand", "other");
		extra.put("Hall", "A");

		// The activities are constructed directly, with no lifecycle run.
		new SherlockScreen().initFlurry("App", "Opened");
		new SherlockScreen().initFlurry("App", "Opened", extra);
		new SherlockScreen().initFlurry(event, "Opened");
		new SherlockFragmentScreen().initFlurry("App", "Opened");
		new SherlockFragmentScreen().initFlurry(event, "Opened");
		new SlidingScreen().initFlurry("App", "Opened");
		new SlidingScreen().initFlurry(event, "Opened");
		new ArticleListScreen().initFlurry("App", "Opened");
		new PWSkeletonActivity().initFlurry(event, "Opened");

		// Only event messages are compared; the Brand value "other" in the extras is replaced by
		// the first argument, App, while Hall is kept.
		List<String> events = flurryLog().stream().filter(msg -> msg.startsWith("event")).collect(Collectors.toList());
		assertEquals(asList("event: Opened {Brand=App}", "event: Opened {Brand=App, Hall=A}", "event: Opened {Brand=App}",
				"event: Opened {Brand=EXPO}", "event: Opened {Brand=App}", "event: Opened {Brand=EXPO}", "event: Opened {Brand=App}",
				"event: Opened {Brand=EXPO}"), events);
	}
}
