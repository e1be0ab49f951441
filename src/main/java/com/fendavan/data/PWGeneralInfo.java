/*
 * Plain holder for seven strings of general information: dates, description, venue, address,
 * phone, URL and support email. Each has its own getter and setter pair and is stored and returned
 * exactly as given, with no parsing or checks.
 */
package com.fendavan.data;

public class PWGeneralInfo {
	private String genInfoDates;
	private String genInfoDescription;
	private String genInfoVenue;
	private String genInfoAddress;
	private String genInfoPhone;
	private String genInfoUrl;
	private String genInfoSupportemail;
	
	/**
	 * Leaves every field null, so each getter returns null until its setter has been called.
	 */
	public PWGeneralInfo(){
		
	}
	
	public String getGenInfoDates() {
		return genInfoDates;
	}
	/**
	 * Stores the dates text as one string; nothing here splits or validates it.
	 */
	public void setGenInfoDates(String dates) {
		this.genInfoDates = dates;
	}
	public String getGenInfoDescription() {
		return genInfoDescription;
	}
	public void setGenInfoDescription(String genInfoDescription) {
		this.genInfoDescription = genInfoDescription;
	}
	public String getGenInfoVenue() {
		return genInfoVenue;
	}
	public void setGenInfoVenue(String genInfoVenue) {
		this.genInfoVenue = genInfoVenue;
	}
	public String getGenInfoAddress() {
		return genInfoAddress;
	}
	public void setGenInfoAddress(String genInfoAddress) {
		this.genInfoAddress = genInfoAddress;
	}
	public String getGenInfoPhone() {
		return genInfoPhone;
	}
	public void setGenInfoPhone(String genInfoPhone) {
		this.genInfoPhone = genInfoPhone;
	}
	public String getGenInfoUrl() {
		return genInfoUrl;
	}
	public void setGenInfoUrl(String genInfoUrl) {
		this.genInfoUrl = genInfoUrl;
	}
	public String getGenInfoSupportemail() {
		return genInfoSupportemail;
	}
	public void setGenInfoSupportemail(String genInfoSupportemail) {
		this.genInfoSupportemail = genInfoSupportemail;
	}
}
