package com.fendavan.data;

/**
 *
 * Class designed to hold a dates resource ID and a times resource ID.
 * 
 */
public class PWRegistrationDaysResource {
	/**
	 * Pairs a dates resource id with a times resource id. Both are 0 when the no-arg constructor
	 * is used.
	 */
	private int dates_resource;
	private int times_resource;

	
	/**
	 * Basic constructor for PWRegistrationDaysResource objects
	 */
	public PWRegistrationDaysResource(){	
	}
	
	
	/**
	 * Parameterized constructor for PWRegistrationDaysResource objects
	 * 
	 * @param  - dates_resource - Resource id for the dates.
	 * @param  - times_resource - Resource id for the times.
	 * 
	 */
	public PWRegistrationDaysResource(int dates_resource, int times_resource){
		this.dates_resource = dates_resource;
		this.times_resource = times_resource;
	}
	
	
	/**
	 * @return int, the dates resource id
	 */
	public int getDates_resource() {
		return dates_resource;
	}

	
	/**
	 * @return int, the times resource id
	 */
	public int getTime_resource() {
		return times_resource;
	}

	
	/**
	 * @param dates_resource
	 */
	public void setDates_resource(int dates_resource) {
		this.dates_resource = dates_resource;
	}
	
	
}
