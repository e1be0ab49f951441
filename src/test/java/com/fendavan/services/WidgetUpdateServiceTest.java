/*
 * Adds the stacked news widget through Robolectric's AppWidgetManager shadow. It binds
 * WidgetUpdateService with the adapter's own intent and reads the rows its factory serves. It then
 * clicks the first row and checks the activity intent this starts. The rows come from the latest
 * news db path in the app config, so the test writes that db first.
 */
package com.fendavan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsAdapter;
import android.widget.StackView;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.fendavan.PWApplication;
import com.fendavan.TestFiles;
import com.fendavan.custom.PWSkeletonActivity;
import com.fendavan.fe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateServiceTest {

	@Test
	public void widgetListsTheLatestNewsOfTheConfiguredDbNewestFirstAndOpensTheTappedArticle() throws Exception {
		PWApplication app = (PWApplication) RuntimeEnvironment.getApplication();
		// Two articles with pubdate 1 and 2. The one with pubdate 2, "newer", is expected as the
		// first row.
		TestFiles.db(new File(app.getConfig().get("latestnews-local-db-path")),
				"CREATE TABLE article (idx TEXT, contentid TEXT, articlepath TEXT, title TEXT, pubdate INTEGER, body TEXT, section TEXT,"
						+ " contenturl TEXT, imageurl TEXT, imageurl2 TEXT, imageurl3 TEXT, imageurlremote TEXT, imageurl2remote TEXT,"
						+ " imageurl3remote TEXT, primarytag TEXT, secondarytag TEXT, synopsis TEXT, rowsortkey INTEGER)",
				"INSERT INTO article (idx, title, pubdate, rowsortkey) VALUES ('older', 'Hall plan out', 1, 1), ('newer', 'Doors open', 2, 2)");

		// A home screen adds the widget; its RemoteViews are applied under an AppWidgetHostView.
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// The shadow rebuilds the views on each update, so the stack view below carries the
		// provider's adapter.
		shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
		int widgetId = shadowOf(manager).createWidget(PWStackWidgetProvider.class, R.layout.pw_widget_stack);
		StackView stack = (StackView) shadowOf(manager).getViewFor(widgetId);
		// The service is bound with the intent taken from the adapter, the same one a home screen
		// would use.
		Intent adapterIntent = ((RemoteViewsAdapter) stack.getAdapter()).getRemoteViewsServiceIntent();

		// The host binds the widget's service with the provider's intent and asks for the rows.
		IRemoteViewsFactory rows = IRemoteViewsFactory.Stub.asInterface(
				Robolectric.buildService(WidgetUpdateService.class, adapterIntent).create().get().onBind(adapterIntent));
		// One row per article in the db.
		assertEquals(2, rows.getCount());
		View row = rows.getViewAt(0).apply(app, stack);
		assertEquals("Doors open", ((TextView) row.findViewById(R.id.articleTitle)).getText().toString());

		// On a home screen the row sits inside the widget's stack.
		ReflectionHelpers.setField(row, "mParent", stack);
		// The click goes through the stack's pending intent template together with the row's
		// fill-in intent.
		stack.performItemClick(row, 0, rows.getItemId(0));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PWSkeletonActivity.class.getName(), opened.getComponent().getClassName());
		// The extra holds the article's idx, "newer", which is the row that was tapped.
		assertEquals("newer", opened.getStringExtra("articleCloudId"));
		assertTrue(opened.getBooleanExtra("fromWidget", false));
		// The base url is the configured latest news local path.
		assertEquals(app.getConfig().get("latestnews-local-path"), opened.getStringExtra("baseurl"));
	}
}
