package com.fendavan.data;

/**
 * 
 * A point in a floor plan booth
 *
 */
public class PWBoothPoly {

	/**
	 * The x co-ordinates of the poly point
	 */
	public double x;
	/**
	 * The y co-ordinates of the poly point
	 */
	public double y;
	
	/**
	 * The PWBoothPoly constructor
	 * @param x
	 * 		x co-ordinates of the poly point
	 * @param y
	 * 		y co-ordinates of the poly point
	 */
	public PWBoothPoly(double x, double y) {

	    // Points are stored as given, with no range check.
	    this.x = x;
	    this.y = y;
	}	
}
