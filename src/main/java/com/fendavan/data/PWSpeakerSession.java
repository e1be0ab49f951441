/*
 * Session that also carries the speaker's role, read from cursor column 10 and appended after the
 * base session fields when parceled.
 */
package com.fendavan.data;

import android.database.Cursor;
import android.os.Parcel;

public class PWSpeakerSession extends PWSession {
	private String role;
	
	public PWSpeakerSession() {}
	
	public PWSpeakerSession(Cursor cursor) {
		super(cursor);
		// Index 10 is the role column, so the cursor must sit on a row with at least eleven
		// columns.
		role = cursor.getString(10);
	}
	
	public PWSpeakerSession(Parcel in) {
		super(in);
	}
	
	public PWSpeakerSession(String name, String description, String startTime, String endTime,
			String track, String type, Boolean alert,
			String location, int parentParsedDBID, String role) {
		super(name, description, startTime, endTime, track, type, alert, location, parentParsedDBID);
		this.role = role;
	}
	
	/**
	 * Role goes after all base fields, and readFromParcel reads it only after
	 * super.readFromParcel, keeping both orders matched.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(role);
	}
	@Override
	public void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);
		role = parcel.readString();
	}
	
	public String getRole() {
		return role;
	}
	
	public void setRole(String role) {
		this.role = role;
	}
}
