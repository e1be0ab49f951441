package com.fendavan.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fendavan.PWApplication;
import com.fendavan.utils.PWEventHelper;

/**
 *
 * Class designed to hold a text string that will appear on a button and a package and class
 * to be used for the intent creation necessary for responding to the button being clicked on.
 * 
 */
public class PWLeftNavigationItem implements Parcelable{
	/**
	 * Most constructors concatenate a simple class name onto this prefix. The URI and topic-center
	 * constructors overwrite it instead, and readFromParcel replaces it with the parceled value.
	 */
	private String classText = "com.fendavan.activities.";
	private String packageText;
	private String navText;
	private int iconId;
	private PWEvent event;
	private Drawable drawable;
	private boolean hasDrawable;
	private String action;
	private String targetUri;
	private int flags = 0;
	private String extraKey = null;
	private Object extraValue = null;
	private PWTopicCenter tc;//required for passing to Topic Center Activity

	
	public static final String EVENT = "event";
	
	
	
	//Constructors
	/**
	 * Basic constructor for PWLeftNavigationItem objects.
	 */
	public PWLeftNavigationItem(){
		
	}
	
	
	
	/**
	 * 
	 * @param resourceId - the icon resource id
	 * @param navText - the text of the item
	 * @param action - the action to start the activity with
	 * @param targetUri - the uri the action is started with
	 * @param hasDrawable - unused, only distinguishes this constructor
	 * 
	 * Constructor for items that launch an action on a uri instead of a class.
	 **/
	public PWLeftNavigationItem(int resourceId, String navText, String action, String targetUri, boolean hasDrawable){
		// classText is nulled so that getIntent takes the action and URI branch. hasDrawable is
		// set to true whatever the argument is.
		this.packageText = null;
		this.iconId = resourceId;
		this.hasDrawable = true;
		this.navText = navText;
		this.action = action;
		this.classText = null;
		this.targetUri = targetUri;
	}
	
	//This is for Topic Center nav items only
	public PWLeftNavigationItem(Drawable drawable, String navText, String classText,
			String packageText, PWTopicCenter curTc){
		this.packageText = packageText;
		this.drawable = drawable;
		this.navText = navText;
		this.classText = classText;
		this.hasDrawable = true;
		this.tc = curTc;
	}
	
	
	/**
	 * The flag and extra constructors chain through here, so they all get the package prefix
	 * prepended to classText.
	 */
	public PWLeftNavigationItem(int resourceId, String navText, String packageText, String classText){
		this.packageText = packageText;
		this.iconId = resourceId;
		this.navText = navText;
		this.classText = this.classText.concat(classText);
	}
	
	
	public PWLeftNavigationItem(int resourceId, String navText, String packageText, String classText, int flags){
		this(resourceId, navText, packageText, classText);
		this.flags = flags;
	}
	
	
	public PWLeftNavigationItem(int resourceId, String navText, String packageText, String classText, String extraKey, Object extraValue){
		this(resourceId, navText, packageText, classText);
		this.extraKey = extraKey;
		this.extraValue = extraValue;
	}
	
	
	public PWLeftNavigationItem(int resourceId, String navText, String packageText, String classText, int flags, String extraKey, Object extraValue){
		this(resourceId, navText, packageText, classText, flags);
		this.extraKey = extraKey;
		this.extraValue = extraValue;
	}
	
	
	public PWLeftNavigationItem(String navText){
		this.navText = navText;
	}
	
	
	public PWLeftNavigationItem(PWEvent event, int resourceId, String navText, String packageText, String classText){
		this.packageText = packageText;
		this.event = event;
		this.iconId = resourceId;
		this.navText = navText;
		this.classText = this.classText.concat(classText);
	}
	
	/**
	 * @param event
	 * @param helper
	 * @param packageText
	 * @param classText
	 * 
	 * This constructor is for left navigation objects which take the icon and text from
	 * the event instead of having a resource id passed in as a parameter.
	 */
	public PWLeftNavigationItem(PWEvent event, PWEventHelper helper, String packageText, String classText) {
		this.iconId = event.getEventNavLogoId();
		this.navText = helper.getNavEventName(event.getEventString());
		this.packageText = packageText;
		this.classText = this.classText.concat(classText);
		this.event = event;
	}

	
	//Parcelable Implementation
	
	/**
	 * @param parcel
	 * 
	 * Parameterized constructor which creates a nav item based on a parcel received.
	 */
	public PWLeftNavigationItem(Parcel parcel){
		readFromParcel(parcel);
	}
	
	
	/**
	 * @return Intent - the intent built from the packageText and classText, or from the
	 * 				    action and targetUri if there is no classText.
	 * 				  - Null if neither the classText nor the action is set. 
	 * 
	 * Uses the data members to set up an Intent to be passed to a startActivity() call.
	 * 
	 */
	public Intent getIntent(){
		Intent intent = null;
		Uri uri; 
		// The class branch takes precedence: action and targetUri are ignored whenever classText
		// is non-empty.
		if (this.classText!=null && !this.classText.isEmpty()){
			intent = new Intent();
			intent.setClassName(this.packageText, this.classText);
			if(this.event != null)
				intent.putExtra(EVENT, this.event);
			// Topic center activities need the topic center passed along
			if(classText.contains("PWTopicCenterActivity")){
				intent.putExtra("topiccenter", tc);
			}
			
			// The second setClassName replaces the first, so the component ends up with
			// packageText as its package.
			intent.setClassName(PWApplication.PACKAGE_NAME, this.classText);
			intent.setClassName(this.packageText, this.classText);
			// A flags value of zero leaves the intent's default flags untouched.
			if(flags != 0)
				intent.setFlags(flags);
		} else if(action != null && !action.isEmpty()){
			// targetUri must be non-null here, because Uri.parse throws on null.
			uri = Uri.parse(this.targetUri);
			intent = new Intent(action, uri);
		} else {
			return null;
		}
		
		if (extraKey != null && extraValue != null) {
			// Any extra value that is not a String is cast to Parcelable. A value of another type
			// throws ClassCastException.
			if (extraValue instanceof String) {
				intent.putExtra(extraKey, (String)extraValue);
			} else {
				intent.putExtra(extraKey, (Parcelable) extraValue);
			}
		}
		
		return intent;
	}
	
	/**
	 * @param extraKey
	 * @param extraValue
	 * @return Intent
	 * 	This is used to pass extra string values to activities. 
	 */
	public Intent getIntent(String extraKey, String extraValue){
		Intent intent = null;
		if (this.classText!=null && !this.classText.isEmpty()){
			intent = new Intent();
			intent.setClassName(PWApplication.PACKAGE_NAME, this.classText);
			intent.setClassName(this.packageText, this.classText);
			intent.putExtra(extraKey, extraValue);
		}
		return intent;
	}

	public String getNavText() {
		return navText;
	}

	
	public void setNavText(String navText) {
		this.navText = navText;
	}
	
	
	public int getIconId(){
		return this.iconId;
	}
	
	
	public PWEvent getEvent() {
		return event;
	}

	
	public void setEvent(PWEvent event) {
		this.event = event;
	}

	
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}


	/**
	 * @return true if the object was created with a drawable, else false
	 */
	public boolean hasDrawable(){
		return this.hasDrawable;
	}
	
	
	/**
	 * @return Drawable object of the left nav item
	 * 
	 * This method is used to retrieve the drawable that should be put on a button
	 * view. Only set for topic center nav items. When using this method, check to 
	 * see if the object has a drawable, the Object might have a resource Id instead.
	 */
	public Drawable getDrawable(){
		return this.drawable;
	}
	
	
	/**
	 * @return String representing the action for the PWLeftNavigationItem as it would be interpreted
	 *         by the startActivity() method.
	 */
	public String getAction(){
		return this.action;
	}
	
	/**
	 * 
	 * @param PWLeftNavigationItem compareNavItem
	 * @return boolean representing whether or not the navigation item is equivalent 
	 * to this navigation item as defined by the values of their navText data member.
	 */
	public boolean equals(PWLeftNavigationItem compareNavItem){
		// Compares by navText only and throws if this navText is null. This overloads equals
		// rather than overriding equals(Object), so collections do not use it.
		if (this.navText.equals(compareNavItem.getNavText())){
			return true;
		}
		return false;
	}
	//End Custom Functions


	//Begin Parcelable Overloaded Functions
	/**
	 * @return int, 0 for simple parcel objects, more than 0 if contains special object (e.g., 
	 * 			 FileDescriptor).
	 * 
	 */
	@Override
	public int describeContents() {
		return 0;
	}




	/**
	 * @param parcel
	 * @param int
	 * 
	 * Writes the pieces used to build the intent to the parcel object. 
	 * 
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Order must match readFromParcel. The drawable, hasDrawable, extras and topic center are
		// not written, so they come back as defaults after a round trip.
		parcel.writeString(this.navText);
		parcel.writeString(this.packageText);
		parcel.writeString(this.classText);
		parcel.writeParcelable(this.event, 0);
		parcel.writeInt(this.iconId);
		parcel.writeInt(this.flags);
		parcel.writeString(this.action);
		parcel.writeString(this.targetUri);
	}
	
	
	
	/**
	 * @param parcel
	 * 
	 * Reads a parcelable container to populate the objects data members (the pieces used
	 * to make the intent are parceled rather than the intent itself).
	 */
	public void readFromParcel(Parcel parcel){
		navText = parcel.readString();
		packageText = parcel.readString();
		classText = parcel.readString();
		// The parceled event is loaded with the app's class loader, which knows PWEvent.
		event = (PWEvent) parcel.readParcelable(PWEvent.class.getClassLoader());
		iconId = parcel.readInt();
		flags = parcel.readInt();
		action = parcel.readString();
		targetUri = parcel.readString();
	}
	
	
	/**
	 * Parcelable interface requires an static parcel creator.
	 * 
	 */
	public static final Parcelable.Creator<PWLeftNavigationItem> CREATOR = new Parcelable.Creator<PWLeftNavigationItem>(){
		
		/**
		 * @param parcel
		 * @return PWLeftNavigationItem Obj
		 * 
		 * Turns a parcel obj into a PWLeftNavigationItem obj.
		 */
	    public PWLeftNavigationItem createFromParcel(Parcel parcel){
	    	return new PWLeftNavigationItem(parcel);
	    }
	    
	    
	    /**
	     * @param size
	     * @return PWLeftNavigationItem[]
	     * 
	     * Creates an empty array of PWLeftNavigationItem objects of the given size.
	     */
	    public PWLeftNavigationItem[] newArray(int size){
	    	return new PWLeftNavigationItem[size];
	    }
	};
	//End Custom Definitions Of 'Parcelable' Required Methods
}
