/*
 * Scheduled-item type that adds nothing to PWBaseScheduledItem; its cursor and field constructors
 * simply forward to the base class constructors.
 */
package com.fendavan.data;

import android.database.Cursor;

public class PWSpecialEvent extends PWBaseScheduledItem {
	private static final String TAG = "PWSpecialEvent";
	
	public PWSpecialEvent() {}
	
	public PWSpecialEvent(Cursor cursor) {
		super(cursor);
	}
	public PWSpecialEvent(int id, String name, String description,
			String sponsor, String startTime, String endTime,
			String stringType, String location) {
		super(id, name, description, sponsor, startTime, endTime, stringType, location);	
	}
}
