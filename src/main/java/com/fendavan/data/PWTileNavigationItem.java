package com.fendavan.data;

import android.os.Parcel;

/**
 * A navigation item that also carries the resource id of the image shown on its tile.
 */
public class PWTileNavigationItem extends PWLeftNavigationItem{
	private int tileResourceId;


	/**
	 * Basic constructor for PWTileNavigation Item objects.
	 */
	public PWTileNavigationItem(){
		super();
	}


	/**
	 * Constructor used for building a tile navigation item from a parcel.
	 * @param parcel
	 */
	public PWTileNavigationItem(Parcel parcel){
		// readFromParcel dispatches to this class's override, so the superclass fields are read
		// first and tileResourceId last.
		readFromParcel(parcel);
	}
	
	
	/**
	 * Basic Tile Navigation Item constructor.
	 * 
	 * @param tileResourceId - The id of the drawable bitmap image shown for the tile.
	 * @param navResourceId - The resource id of the drawable that will appear on the left navigation button.
	 * @param navText - The text that will appear on the left navigation button.
	 * @param packageText - The name of the package containing the class that will be invoked by the class text.
	 * @param classText - The name of the class that will be invoked by tapping on the tile.
	 * 
	 */
	public PWTileNavigationItem(int tileResourceId, int navResourceId, String navText, String packageText, String classText){
		super(navResourceId, navText, packageText, classText);
		this.tileResourceId = tileResourceId;
	}
	
	
	/**
	 * Basic Tile Navigation Item constructor with key-value pair for specifying intent extra.
	 * 
	 * @param tileResourceId - The id of the drawable bitmap image shown for the tile.
	 * @param navResourceId - The resource id of the drawable that will appear on the left navigation button.
	 * @param navText - The text that will appear on the left navigation button.
	 * @param packageText - The name of the package containing the class that will be invoked by the class text.
	 * @param classText - The name of the class that will be invoked by tapping on the tile.
	 * @param extraKey - The name (key) for the intent extra.
	 * @param extraValue - The value of the intent extra.
	 * 
	 */
	public PWTileNavigationItem(int tileResourceId, int navResourceId, String navText, String packageText, String classText, String extraKey, Object extraValue){
		super(navResourceId, navText, packageText, classText, extraKey, extraValue);
		this.tileResourceId = tileResourceId;
	}

	
	
	public PWTileNavigationItem(int tileResourceId, int navResourceId, String navText, String packageText, String classText, int flags){
		super(navResourceId, navText, packageText, classText, flags);
		this.tileResourceId = tileResourceId;
	}
	
	
	
	/**
	 * URI variant: the launched intent comes from action and targetUri, and hasDrawable ends up
	 * true whatever is passed.
	 */
	public PWTileNavigationItem(int tileResourceId, int navResourceId, String navText, String action, String targetUri, boolean hasDrawable){
		super(navResourceId, navText, action, targetUri, hasDrawable);
		this.tileResourceId = tileResourceId;
	}
	

	public int getTileResourceId() {
		return tileResourceId;
	}


	public void setTileResourceId(int tileResourceId) {
		this.tileResourceId = tileResourceId;
	}


	//Begin Overridden Parcelable Methods
	/**
	 * @param parcel
	 * @param flag
	 * 
	 * Writes the item and its tile resource id to the parcel object.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags){
		super.writeToParcel(parcel, flags);
		// tileResourceId must stay after the superclass fields, because readFromParcel reads it
		// last.
		parcel.writeInt(this.tileResourceId);
	}
	
	
	
	
	/**
	 * @param parcel
	 * 
	 * Reads a parcelable container to populate the objects data members.
	 */
	@Override
	public void readFromParcel(Parcel parcel){
		super.readFromParcel(parcel);
		this.tileResourceId = parcel.readInt();
	}
}
