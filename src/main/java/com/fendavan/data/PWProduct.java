package com.fendavan.data;

import android.database.Cursor;

/**
 * A product row of the products query: _id, name, description, description_online, image_path,
 * companyid.
 */
public class PWProduct {
	private int productId;
	private String name;
	private String description;
	private String descriptionOnline;
	private String imagePath;
	private int companyId;

	public PWProduct(Cursor cursor) {
		// The cursor must be on a row whose columns follow the order in the class comment.
		this.productId = cursor.getInt(0);
		this.name = cursor.getString(1);
		this.description = cursor.getString(2);
		this.descriptionOnline = cursor.getString(3);
		this.imagePath = cursor.getString(4);
		this.companyId = cursor.getInt(5);
	}
}
