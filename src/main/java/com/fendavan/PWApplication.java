package com.fendavan;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.fendavan.fe.R;
import com.fendavan.utils.PWFileUtility;
import com.omniture.AppMeasurement;

import java.io.File;
import java.util.HashMap;

/**
 * The application: loads the config from the bundled config database and holds the global state.
 */
public class PWApplication extends Application {

	public static final String PACKAGE_NAME = "com.fendavan.fe";
	/** Set when the minute timer started with the app finishes; cleared by PWAdUtil.interstitialTimerCheck. */
	public static boolean MINUTE_TIMER_FINISHED = false;

	private HashMap<String, String> config = new HashMap<String, String>();
	private AppMeasurement siteCat = new AppMeasurement();

	@Override
	public void onCreate() {
		super.onCreate();

		//--- Copies the bundled config db into the files dir; the widget finds it through the prefs
		File configFile = PWFileUtility.getPwFileUtility(this).readRawResourceIntoFile("config.db", R.raw.config);
		// commit() writes synchronously, so the path is stored before onCreate goes on.
		getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE).edit().putString("configDatabasePath", configFile.getPath()).commit();

		//--- Loads the key/value config, "~" standing for the files dir
		SQLiteDatabase configDatabase = SQLiteDatabase.openDatabase(configFile.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor configCursor = configDatabase.rawQuery("SELECT * FROM keyvalue;", null);
		while (configCursor.moveToNext()) {
			// Column 1 is the key and column 2 the value. A later row with the same key replaces
			// the earlier one.
			config.put(configCursor.getString(1), configCursor.getString(2).replaceAll("~", getFilesDir().getPath()));
		}
		configCursor.close();
		configDatabase.close();

		// The countdown and the interval are both 60000 ms, so onTick does nothing and onFinish
		// sets the flag one minute after start.
		new CountDownTimer(60000, 60000) {
			@Override
			public void onTick(long millis) {
			}

			@Override
			public void onFinish() {
				MINUTE_TIMER_FINISHED = true;
			}
		}.start();
	}

	public HashMap<String, String> getConfig() {
		return config;
	}

	public boolean isFlurryInitialized() {
		// Flurry counts as set up only with a non-empty flurryAppKey. A missing key or "" means
		// off.
		return !TextUtils.isEmpty(config.get("flurryAppKey"));
	}

	public AppMeasurement getSiteCat() {
		return siteCat;
	}
}
