package com.fendavan.data;

/**
 * Holds two resource ids for an event schedule; the no-argument constructor leaves both at 0.
 */
public class PWEventScheduleResources {

	/** The database resource for the event. */
	private int database_resource;
	/** The dates resource for the event. */
	private int dates_resource;
	
	public PWEventScheduleResources(){
		
	}
	
	public PWEventScheduleResources(int database_res, int dates_res){
		this.database_resource = database_res;
		this.dates_resource= dates_res;
	}

	/**
	 * @return the database_resource
	 */
	public int getDatabase_resource() {
		return database_resource;
	}

	/**
	 * @param database_resource the database_resource to set
	 */
	public void setDatabase_resource(int database_resource) {
		this.database_resource = database_resource;
	}

	/**
	 * @return the dates_resource
	 */
	public int getDates_resource() {
		return dates_resource;
	}

	/**
	 * @param dates_resource the dates_resource to set
	 */
	public void setDates_resource(int dates_resource) {
		this.dates_resource = dates_resource;
	}
}
