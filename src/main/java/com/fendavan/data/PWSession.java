/*
 * Builds a session from a query row, from explicit values or from a Parcel. The Parcel path
 * round-trips all ten fields through writeToParcel and readFromParcel, and CREATOR reaches
 * readFromParcel through the Parcel constructor.
 */
package com.fendavan.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A session of the event. The cursor columns are the id and then the other constructor's
 * arguments, 0 to 9.
 */
public class PWSession implements Parcelable {
	private int id;
	private String name;
	private String description;
	private String startTime;
	private String endTime;
	private String track;
	private String type;
	private Boolean alert;
	private String location;
	private int parentParsedDBID;

	public PWSession() {
	}

	public PWSession(Cursor cursor) {
		// Column 7 is read as an int: any nonzero value makes alert true, and 0 makes it false.
		this(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
				cursor.getString(6), cursor.getInt(7) != 0, cursor.getString(8), cursor.getInt(9));
		// The id is not an argument of the delegated constructor, so it is set afterwards; without
		// this line it would stay 0.
		this.id = cursor.getInt(0);
	}

	public PWSession(Parcel in) {
		readFromParcel(in);
	}

	public PWSession(String name, String description, String startTime, String endTime,
			String track, String type, Boolean alert, String location, int parentParsedDBID) {
		this.name = name;
		this.description = description;
		this.startTime = startTime;
		this.endTime = endTime;
		this.track = track;
		this.type = type;
		this.alert = alert;
		this.location = location;
		this.parentParsedDBID = parentParsedDBID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is a contract with readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(description);
		parcel.writeString(startTime);
		parcel.writeString(endTime);
		parcel.writeString(track);
		parcel.writeString(type);
		// The Boolean travels as text: true and false round-trip, but a null alert is written as
		// "null", which parseBoolean reads back as false.
		parcel.writeString(String.valueOf(alert));
		parcel.writeString(location);
		parcel.writeInt(parentParsedDBID);
	}

	public void readFromParcel(Parcel parcel) {
		id = parcel.readInt();
		name = parcel.readString();
		description = parcel.readString();
		startTime = parcel.readString();
		endTime = parcel.readString();
		track = parcel.readString();
		type = parcel.readString();
		alert = Boolean.parseBoolean(parcel.readString());
		location = parcel.readString();
		parentParsedDBID = parcel.readInt();
	}

	public static final Parcelable.Creator<PWSession> CREATOR = new Parcelable.Creator<PWSession>() {
		// Called when the session is read back from a Parcel, for example from an intent extra.
		public PWSession createFromParcel(Parcel parcelIn) {
			return new PWSession(parcelIn);
		}

		public PWSession[] newArray(int size) {
			return new PWSession[size];
		}
	};
}
