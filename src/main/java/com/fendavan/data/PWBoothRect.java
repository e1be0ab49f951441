package com.fendavan.data;

/**
 * The bounding rectangle of a floor plan booth.
 */
public class PWBoothRect {
	/**
	 * Plain public fields with no checks. Any value, even a negative w or h, is kept as given.
	 */
	public double x;
	public double y;
	public double w;
	public double h;
}
