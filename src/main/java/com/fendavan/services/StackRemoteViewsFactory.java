package com.fendavan.services;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.fendavan.data.PWArticle;
import com.fendavan.fe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the stack widget's items from the latest-news article database, newest first. An SQLite
 * failure while loading leaves the widget empty.
 */
class StackRemoteViewsFactory implements
        RemoteViewsService.RemoteViewsFactory {

    private static final String TAG = "WidgetUpdateService#StackRemoteViewsFactory";

    private Context mContext;
    private int mAppWidgetId;
    private List<PWArticle> articles = new ArrayList<>();

    private SharedPreferences prefs;
    private Map<String, String> config;
    private SQLiteDatabase database;
    String newsLocalPath;
    String localDBPath;

    public StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

    }

    // Initialize the data set.
    @Override
    public void onCreate() {

        prefs = mContext.getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);

        //load config values
        config = new HashMap<>();

        try {
            SQLiteDatabase configDatabase = SQLiteDatabase.openDatabase(prefs.getString("configDatabasePath", ""), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String configValuesQuery = "SELECT * FROM keyvalue;";
            Cursor configCursor = configDatabase.rawQuery(configValuesQuery, null);
            if (configCursor.moveToFirst()) {
                // Iterate through the cursor, pulling in the local paths and remote URLs
                while (!configCursor.isAfterLast()) {
                    // Column 1 is the key and column 2 the value. "~" in a value becomes the app's
                    // files directory, e.g. "~/news" becomes "<filesDir>/news". A repeated key
                    // keeps the last row's value.
                    config.put(configCursor.getString(1), configCursor.getString(2).replaceAll("~",mContext.getFilesDir().getPath()));
                    // move(1) advances one row, the same as moveToNext.
                    configCursor.move(1);
                }
            }
            // Close the database connection
            configCursor.close();
            configDatabase.close();
            localDBPath = config.get("latestnews-local-db-path").replaceAll("~",mContext.getFilesDir().getPath());
            newsLocalPath = config.get("latestnews-local-path").replaceAll("~",mContext.getFilesDir().getPath());

            File dbFile = new File(localDBPath);

            // Without the article database file the list stays empty and getCount returns 0.
            if (dbFile.exists()) {
                if (database == null || !database.isOpen()) {
                    database = SQLiteDatabase.openDatabase(localDBPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                }
                // Sorted by pubdate DESC, so position 0 of the stack is the newest article.
                Cursor cursor = database.query("article", new String[] {
                        "idx", "contentid", "articlepath", "title", "pubdate", "body", "section", "contenturl", "imageurl",
                        "imageurl2", "imageurl3", "imageurlremote", "imageurl2remote", "imageurl3remote", "primarytag", "secondarytag",
                        "synopsis", "rowsortkey"
                } , null, null, null, null, "pubdate DESC", null);
                articles.addAll(PWArticle.READ_FROM_CURSOR(cursor, mContext.getResources().getString(R.string.latest_news)));
                cursor.close();
                database.close();
            }
        }
        catch (SQLiteException e) {
            Log.i(TAG, "Error accessing configuration database. Widget is empty.");
            // let any errors while reading configuration data fall through, and let the widget just be empty.
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the list makes getCount return 0 after destruction.
        articles.clear();
    }

    @Override
    public int getCount() {
        return articles.size();
    }


    // Given the position (index) of a WidgetItem in the array, use the item's text value in
    // combination with the app widget item XML file to construct a RemoteViews object.
    @Override
    public RemoteViews getViewAt(int position) {
        // position will always range from 0 to getCount() - 1.

        // We construct a remote views item based on our widget item xml file, and set the
        // text based on the position.
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.pw_widget_stack_item);

        // A position beyond the list returns the bare layout with no title, image or click intent.
        if (position < this.getCount()) {

            final PWArticle currentArticle = articles.get(position);

            rv.setTextViewText(R.id.articleTitle, currentArticle.getTitle());

            // Now, try to load an article thumb, if it exists
            if (currentArticle.getImageUrl() != null) {
                // The thumbnail path is "<filesDir>/articles/<article type>/<image url>".
                // decodeFile returns null for a missing or undecodable file, and that null is
                // passed to the view.
                String articleImagePath = mContext.getFilesDir() + "/articles" + "/" +
                        currentArticle.getArticleType() + "/" + currentArticle.getImageUrl();

                Bitmap articleImage = BitmapFactory.decodeFile(articleImagePath);
                rv.setImageViewBitmap(R.id.articleThumb, articleImage);
            }

            // The fill-in intent is merged with the click template set on the collection view, so
            // only per-item extras go here.
            Bundle extras = new Bundle();
            extras.putString("articleCloudId", currentArticle.getCloudId());
            extras.putBoolean("fromWidget",true);
            extras.putString("baseurl",newsLocalPath);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.pwStackWidgetItem, fillInIntent);

        }

        // Return the RemoteViews object.
        return rv;
    }

    // This allows for the use of a custom loading view which appears between the time that
    // {@link #getViewAt(int)} is called and returns. If null is returned, a default loading
    // view will be used.
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    // Return the number of types of views that will be returned by this factory.
    @Override
    public int getViewTypeCount() {
        // Every item uses the single pw_widget_stack_item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return articles.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids require getId to identify the same article across loads.
        return true;
    }



    /**
     * The list is loaded only in onCreate, so a data-changed notification does not reload
     * articles.
     */
    @Override
    public void onDataSetChanged() {

    }
}
