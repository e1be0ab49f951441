package com.fendavan.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.fendavan.PWApplication;
import com.fendavan.TestFiles;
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
	public void factoryListsTheLatestNewsOfTheConfiguredDbNewestFirst() {
		PWApplication app = (PWApplication) RuntimeEnvironment.getApplication();
		TestFiles.db(new File(app.getConfig().get("latestnews-local-db-path")),
				"CREATE TABLE article (idx TEXT, contentid TEXT, articlepath TEXT, title TEXT, pubdate INTEGER, body TEXT, section TEXT,"
						+ " contenturl TEXT, imageurl TEXT, imageurl2 TEXT, imageurl3 TEXT, imageurlremote TEXT, imageurl2remote TEXT,"
						+ " imageurl3remote TEXT, primarytag TEXT, secondarytag TEXT, synopsis TEXT, rowsortkey INTEGER)",
				"INSERT INTO article (idx, title, pubdate, rowsortkey) VALUES ('older', 'Hall plan out', 1, 1), ('newer', 'Doors open', 2, 2)");

		RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetUpdateService.class).onGetViewFactory(new Intent());
		factory.onCreate();

		assertEquals(2, factory.getCount());
		RemoteViews rowViews = factory.getViewAt(0);
		rowViews.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
		View row = rowViews.apply(app, new FrameLayout(app));
		assertEquals("Doors open", ((TextView) row.findViewById(R.id.articleTitle)).getText().toString());
		Object clickResponse = row.getTag(app.getResources().getIdentifier("fillInIntent", "id", "android"));
		Intent fillIn = ReflectionHelpers.getField(clickResponse, "mFillIntent");
		assertEquals("newer", fillIn.getStringExtra("articleCloudId"));
	}
}
