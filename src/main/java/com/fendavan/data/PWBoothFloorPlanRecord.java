/*
 * Holds a named booth with its rectangle and list of polygon points. Records are hashed, compared
 * for equality and ordered only by the rectangle's position.
 */
package com.fendavan.data;

import java.util.List;

public class PWBoothFloorPlanRecord implements Comparable {

	private String name;
	private PWBoothRect rect;
	private List <PWBoothPoly> poly;
	
	public PWBoothFloorPlanRecord() {
		
	}
	
	public PWBoothFloorPlanRecord(String name, PWBoothRect rect, List <PWBoothPoly> poly) {
		
		this.name = name;
		this.rect = rect;
		this.poly = poly;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PWBoothRect getRect() {
		return rect;
	}

	public void setRect(PWBoothRect rect) {
		this.rect = rect;
	}

	/**
	 * Truncates rect.x to an int, so an x of 3.7 hashes to 3. Records that are equal by x and y
	 * therefore share a hash.
	 */
	public int hashCode(){
		// hash on the x position of the booth rectangle
		return (int)this.rect.x;
	}
	
	public List<PWBoothPoly> getPoly() {
		return poly;
	}

	public void setPoly(List<PWBoothPoly> poly) {
		this.poly = poly;
	}

	/**
	 * Compares only the rectangle's x and y; name and poly play no part.
	 */
	public boolean equals(Object obj){
		PWBoothFloorPlanRecord other = (PWBoothFloorPlanRecord) obj;
		return (this.rect.x == other.rect.x) && (this.rect.y == other.rect.y);
	}
	
	/**
	 * Orders by rect.x alone. Two records with the same x compare as 0, whatever their y values.
	 */
	public int compareTo(Object obj){
		PWBoothFloorPlanRecord other = (PWBoothFloorPlanRecord) obj;
		
		if (this.rect.x < other.rect.x){
			return -1;
		} 
		else if (this.rect.x > other.rect.x) {
			return 1;
		}
		
		return 0;
	}
	
	
}
