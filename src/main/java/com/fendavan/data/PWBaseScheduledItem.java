package com.fendavan.data;

import android.database.Cursor;

/**
 * An item of the schedule or special-events db.
 */
public class PWBaseScheduledItem {
	private int id;
	private String name;
	private String description;
	private String sponsor;
	private String startTime;
	private String endTime;
	private String stringType;
	private String location;

	/**
	 * Leaves id at 0 and every text field null.
	 */
	public PWBaseScheduledItem() {
	}

	/**
	 * Reads the columns in the order of the other constructor's arguments, id at 0.
	 */
	public PWBaseScheduledItem(Cursor cursor) {
		// The cursor must already be on a row; this constructor does not move it.
		this(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
	}

	public PWBaseScheduledItem(int id, String name, String description, String sponsor,
			String startTime, String endTime, String stringType, String location) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.sponsor = sponsor;
		this.startTime = startTime;
		this.endTime = endTime;
		this.stringType = stringType;
		this.location = location;
	}
}
