/*
 * Holds the type, name, diff URL and file name of one configuration entry. It is built either from
 * a cursor row or from four strings.
 */
package com.fendavan.data;

import android.database.Cursor;

public class PWEventConfigRecord {

	private String type;
	private String name;
	private String diffUrl;
	private String fileName;
	
	/**
	 * Reads columns 0 to 3 in that order into type, name, diffUrl and fileName. The cursor must
	 * already be positioned on a row.
	 */
	public PWEventConfigRecord (Cursor c){
		this.type = c.getString(0);
		this.name = c.getString(1);
		this.diffUrl = c.getString(2);
		this.fileName = c.getString(3);	
	}
	
	public PWEventConfigRecord (String type, String name, String diffurl, String fileName){
		this.type = type;
		this.name = name;
		this.diffUrl = diffurl;
		this.fileName = fileName;	
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the diffUrl
	 */
	public String getDiffUrl() {
		return diffUrl;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
}
