/*
 * Scheduled-item type with no fields or logic of its own; the cursor and field constructors pass
 * their arguments straight to PWBaseScheduledItem.
 */
package com.fendavan.data;

import android.database.Cursor;

public class PWScheduledEvent extends PWBaseScheduledItem {
	private static final String TAG = "PWScheduledEvent";
	
	public PWScheduledEvent() {}
	
	public PWScheduledEvent(Cursor cursor) {
		super(cursor);
	}
	public PWScheduledEvent(int id, String name, String description,
			String sponsor, String startTime, String endTime,
			String stringType, String location) {
		super(id, name, description, sponsor, startTime, endTime, stringType, location);	
	}
}
