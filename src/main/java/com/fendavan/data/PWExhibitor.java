package com.fendavan.data;

import android.database.Cursor;

import java.util.List;

/**
 * An exhibitor (company) row of the exhibitor queries, with its booth names and products once
 * they are loaded.
 */
public class PWExhibitor {
	private int dbid;
	private String name;
	private String booth;
	/**
	 * boothNames and products stay null until their setters are called, so readers must allow for
	 * null.
	 */
	private List<String> boothNames;
	private List<PWProduct> products;

	/**
	 * Reads dbid (as _id), name and booth, the first three columns of the exhibitor queries.
	 */
	public PWExhibitor(Cursor cursor) {
		// The cursor must already be on a row; this constructor does not move it.
		this.dbid = cursor.getInt(0);
		this.name = cursor.getString(1);
		this.booth = cursor.getString(2);
	}

	public int getDbid() {
		return dbid;
	}

	public String getBooth() {
		return booth;
	}

	public List<String> getBoothNames() {
		return boothNames;
	}

	public void setBoothNames(List<String> boothNames) {
		this.boothNames = boothNames;
	}

	public List<PWProduct> getProducts() {
		return products;
	}

	public void setProducts(List<PWProduct> products) {
		this.products = products;
	}
}
