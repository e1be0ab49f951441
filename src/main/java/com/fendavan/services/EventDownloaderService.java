package com.fendavan.services;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fendavan.data.PWEvent;
import com.fendavan.utils.PWEventHelper;

import java.io.File;
import java.util.HashMap;

public class EventDownloaderService {

	private static final String TAG = "EventDownloaderService";

	/**
	 * Counts each company's rows in company_booth of the event db and hands the counts to the
	 * helper. Without the db or the table nothing is counted.
	 */
	public static void updateExhibitorBoothCounts(PWEvent event, PWEventHelper eventHelper) {
		// Without the file the helper is never called, and the counts already stored stay as they
		// are.
		if (!new File(event.getDbPath()).exists()) {
			return;
		}
		HashMap<Integer, Integer> boothCounts = new HashMap<Integer, Integer>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openDatabase(event.getDbPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// One row per company with its number of booth rows. For example, three rows for
			// company 12 give 12 → 3.
			cursor = db.rawQuery("SELECT company_id, count(*) FROM company_booth GROUP BY company_id", null);
			while (cursor.moveToNext()) {
				boothCounts.put(cursor.getInt(0), cursor.getInt(1));
			}
		} catch (Exception ex) {
			// After an error, such as a missing table, the counts read so far are still stored. An
			// empty map stores nothing.
			Log.e(TAG, "Exception: " + ex.getMessage());
		} finally {
			if (cursor != null) cursor.close();
			if (db != null && db.isOpen()) db.close();
		}
		eventHelper.setExhibitorBoothCounts(event.getEventId(), boothCounts);
	}
}
