package com.fendavan.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fendavan.fe.R;
import com.fendavan.utils.PWEventHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The PWEvent class 
 *
 */
public class PWEvent implements Parcelable{

	/** The TAG String. */
	private static final String TAG = "PWEvent";
	
	/** The event string. */
	private String eventString;
	
	/** The event identifier. */
	private String eventId;
	
	//path of binary:
	/** The content data binary. */
	private String contentBinaryPath;
	/** The floor plan binary. */
	private String floorPlanBinaryPath;
	//path of patch
	/** The content data patch. */
	private String contentPatchPath;
	/** The floor plan data patch. */
	private String floorPlanPatchPath;
	//path of patched
	/** The  content data patched. */
	private String contentPatchedPath;
	/** The floor plan data patched. */
	private String floorPlanPatchedPath;
	/** The root content path. */
	private String contentPath;
	/** The Event FP path. */
	private String floorPlanPath;
	/** The Event DB path. */
	private String dbPath;
	/** The Event Schedule DB path. */
	private String eventScheduleDBPath;
	/** The Event Special DB path. */
	private String specialEventDBPath;
	/** The event logo id for event page. */
	private int  eventLogoId;
	/** The event logo id for navigation drawer. */
	private int  eventNavLogoId;
	/** The updated flag. */
	private boolean isUpdated;
	/** The URL the event is downloaded from. */
	private String downloadURL;
	/** The event Content Version. */
	private int contentVersion;
	/** The latest content version. */
	private int latestContentVersion;
	/** The base path where patches and binaries are stored. */
	private String basePath;
	/** The TwitterSearch term for getting event's tweets. */
	private String twitterSearchTerm;
	/** The basePath for all the images in the content */
	private String imageBasePath;
	/** The Description of the event. */
	private String description;
	/** The number of floor plans for the event. */
	private int numberFloorPlans;
	
	/**
	 * Relative directory names; each ends in a slash because they are appended directly to
	 * basePath.
	 */
	private static final String FLOOR_PLAN_DIR = "floorplans/";
	private static final String CONTENT_DIR = "content/";
	
	/** The empty constructor. */
	public PWEvent() {
		
		isUpdated = false;
	}
	
	/**
	 * The PWEvent constructor.
	 *
	 * @param context the context
	 * @param eventStringIn the event string
	 * @param basePath the base path
	 * @param downloadURL the download url
	 * @param eventScheduleDBPath the event schedule db path
	 * @param specialEventDBPath the special event db path
	 * @param imageBasePath the image base path
	 */
	public PWEvent(Context context, String eventStringIn, String basePath, String downloadURL, 
			String eventScheduleDBPath, String specialEventDBPath, String imageBasePath) {
		
		// Derived paths assume basePath ends in a separator. For basePath "/a/" and event "X", the
		// content zip is "/a/X.zip" and the db is "/a/content/event.sqlite3".
		isUpdated = false;
		
		PWEventHelper pwHelper = PWEventHelper.getPwEventHelper(context, eventStringIn);
		
		this.eventId = pwHelper.getEventId(eventStringIn);
		this.eventString = eventStringIn;
		
		this.basePath = basePath;
		this.contentPath= basePath + CONTENT_DIR;
		this.contentBinaryPath = basePath + eventStringIn + ".zip";
		this.contentPatchPath = basePath + eventStringIn + ".patch";
		this.contentPatchedPath = basePath + eventStringIn + "_data_patched.zip";
		
		this.floorPlanPath = basePath + FLOOR_PLAN_DIR;	
		this.floorPlanBinaryPath = basePath + eventStringIn.concat("-floorplan.zip");
		this.floorPlanPatchPath = basePath + eventStringIn.concat("-floorplan.patch");
		this.floorPlanPatchedPath = basePath + eventStringIn +"_floorplan_patched.zip";
		
		this.eventLogoId = pwHelper.getEventActionBarLogo(eventStringIn);
		this.eventNavLogoId = pwHelper.getEventMenuIconId(eventStringIn);
		this.downloadURL = downloadURL;
		this.twitterSearchTerm = pwHelper.getTwitterSearchTerm(eventStringIn);
		
		// the db path depends on the content path
		this.dbPath = this.contentPath + "event.sqlite3";
		this.eventScheduleDBPath = eventScheduleDBPath;
		this.specialEventDBPath = specialEventDBPath;
		this.imageBasePath = imageBasePath;
		
		this.description = pwHelper.getEventSynopsisString(eventStringIn);
		ArrayList<Integer> fpIds= pwHelper.getFloorPlanIds(eventStringIn);
		// A null floor plan id list counts as zero floor plans.
		this.numberFloorPlans = fpIds == null? 0 : fpIds.size();
	}
	
	/**
	 * Creates an event from a parcel.
	 *
	 * @param parcelIn the parcel
	 */
	public PWEvent(Parcel parcelIn) {
		
		isUpdated = false;

		readFromParcel(parcelIn);	
	}

	/**
	 * Gets the event string.
	 *
	 * @return the event string
	 */
	public String getEventString() {
		return eventString;
	}

	/**
	 * Sets the event string.
	 *
	 * @param eventString the new event string
	 */
	public void setEventString(String eventString) {
		this.eventString = eventString;
	}	

	/**
	 * Gets the event identifier.
	 *
	 * @return the event identifier
	 */
	public String getEventId() {
		return this.eventId;
	}
	
	public String getImageBasePath() {
		return imageBasePath;
	}

	public void setImageBasePath(String imageBasePath) {
		this.imageBasePath = imageBasePath;
	}

	/**
	 * Sets the event identifier.
	 *
	 * @param eventId the new event identifier
	 */
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	
	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	/**
	 * Gets the content path.
	 *
	 * @return the content path
	 */
	public String getContentPath() {
		return contentPath;
	}

	/**
	 * Sets the content path.
	 *
	 * @param contentPath the new content path
	 */
	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}
	
	/**
	 * Gets the event logo id.  
	 * used for Eventpage Actionbar
	 *
	 * @return the event logo id
	 */
	public int getEventLogoId(){
		return this.eventLogoId;
	}
	
	/**
	 * Sets the event logo id.
	 *
	 * @param eventLogoId the new event logo id
	 */
	public void setEventLogoId(int eventLogoId){
		this.eventLogoId = eventLogoId;
	}
	
	/**
	 * Gets the event logo id.
	 * used on the Navigation Drawer
	 *
	 * @return the event logo id
	 */
	public int getEventNavLogoId(){
		return this.eventNavLogoId;
	}
	
	/**
	 * Sets the navigation drawer event logo id.
	 *
	 * @param eventNavLogoId the new navigation drawer event logo id
	 */
	public void setEventNavLogoId(int eventNavLogoId){
		this.eventNavLogoId = eventNavLogoId;
	}
	
	/**
	 * Gets the floor plan path.
	 *
	 * @return the floor plan path
	 */
	public String getFloorPlanPath(){
		return this.floorPlanPath;
	}
	
	/**
	 * Sets the floor plan path.
	 *
	 * @param floorPlanPath the new floor plan path
	 */
	public void setFloorPlanPath(String floorPlanPath){
		this.floorPlanPath = floorPlanPath;
	}
	
	/**
	 * Gets the downloadURL the event was downloaded from
	 *
	 * @return the downloadURL the event was downloaded from
	 */
	public String getDownloadURL(){
		return this.downloadURL;
	}
	
	/**
	 * Sets the download url the event was downloaded from
	 *
	 * @param downloadURL the new download url the event was downloaded from
	 */
	public void setDownloadURL(String downloadURL){
		this.downloadURL = downloadURL;
	}
	
	
	public String getTwitterSearchTerm() {
		return twitterSearchTerm;
	}

	public void setTwitterSearchTerm(String twitterSearchTerm) {
		this.twitterSearchTerm = twitterSearchTerm;
	}

	/**
	 * Gets the event content version
	 *
	 * @return the content version
	 */
	public int getContentVersion() {
		return contentVersion;
	}
	
	/**
	 * Sets the event content version
	 *
	 * @param contentVersion number of the content version
	 */
	public void setContentVersion(int contentVersion) {
		this.contentVersion = contentVersion;
	}
	
	
	/**
	 * Checks to see whether all content has been downloaded
	 * from the database file to the floor plans. 
	 *
	 * @return the boolean of whether the content has been downloaded
	 */
	public boolean isDownloaded() {
		// Needs both the database file and every floor plan folder to be present.
		return isContentDownloaded() && allFloorplansDownloaded();
	}
	
	/**
	 * Checks if database has been downloaded
	 * @return true if content db file exists
	 */
	public boolean isContentDownloaded() {
		File dbFile = new File(dbPath);
		return dbFile.exists();
	}
	
	/**
	 * Checks that all floorplans have been downloaded
	 * by counting the floorplan folders
	 * @return true if the number of folders matches number of floor plans
	 */
	public boolean allFloorplansDownloaded() {
		File [] files;
		boolean result = false;

		// Folders are counted under the floor plan path plus "/maps"; when it is missing or not a
		// directory, the result is false.
		File fpPath = new File(getFloorPlanPath() + "/maps");

		if(fpPath.exists() && fpPath.isDirectory()) {
			files = fpPath.listFiles(new FileFilter() {		
				@Override
				public boolean accept(File path) {
					return path.isDirectory();
				}	
			});

			if (files!=null) {
				// The count must be exact, so an extra folder also gives false. With zero floor
				// plans, an existing but empty maps directory gives true.
				result = (files.length == getNumberFloorPlans());
			}
		}

		return result;
	}
	
	/**
	 * Checks whether the content version is at least the latest content version
	 * @return true if the content is up to date
	 */
	public boolean isUpdated(){
		// Computed from the two versions; the stored isUpdated flag is not read here.
		return this.contentVersion >= this.latestContentVersion;
	}

	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	public int getLatestContentVersion() {
		return latestContentVersion;
	}

	public void setLatestContentVersion(int latestContentVersion) {
		this.latestContentVersion = latestContentVersion;
	}
	
	/**
	 * Path to the floor plan binary file which can be downloaded from server.
	 * @return floor plan binary path
	 */
	public String getFloorPlanBinaryPath() {
		return floorPlanBinaryPath;
	}

	/**
	 * Set the path to the floor plan binary file
	 * @param floorPlanBinaryPath
	 */
	public void setFloorPlanBinaryPath(String floorPlanBinaryPath) {
		this.floorPlanBinaryPath = floorPlanBinaryPath;
	}

	/**
	 * Get the path to the content binary file where database and pages are stored
	 * @return
	 */
	public String getContentBinaryPath() {
		return contentBinaryPath;
	}

	/**
	 * Set the path to the content binary file
	 * @param contentBinaryPath
	 */
	public void setContentBinaryPath(String contentBinaryPath) {
		this.contentBinaryPath = contentBinaryPath;
	}

	/**
	 * Get the path to the downloaded content patch file
	 * @return
	 */
	public String getContentPatchPath() {
		return contentPatchPath;
	}

	/**
	 * Set the path to the content patch file
	 * @param contentPatchPath
	 */
	public void setContentPatchPath(String contentPatchPath) {
		this.contentPatchPath = contentPatchPath;
	}

	/**
	 * Get the path to the downloaded floor plans patch file
	 * @return
	 */
	public String getFloorPlanPatchPath() {
		return floorPlanPatchPath;
	}

	/**
	 * Set the path to the floor plans patch file
	 * @param floorPlanPatchPath
	 */
	public void setFloorPlanPatchPath(String floorPlanPatchPath) {
		this.floorPlanPatchPath = floorPlanPatchPath;
	}
	
	/**
	 * Path to the floor plan patched file created after patch has been applied
	 * @return
	 */
	public String getFloorPlanPatchedPath() {
		return floorPlanPatchedPath;
	}

	/**
	 * Set the path to the floor plans patched file
	 * @param floorPlanPatchedPath
	 */
	public void setFloorPlanPatchedPath(String floorPlanPatchedPath) {
		this.floorPlanPatchedPath = floorPlanPatchedPath;
	}

	/**
	 * Get the path to the patched version of the content binary file
	 * @return
	 */
	public String getContentPatchedPath() {
		return contentPatchedPath;
	}

	/**
	 * Sets the path to the patched content binary file
	 * @param contentPatchedPath
	 */
	public void setContentPatchedPath(String contentPatchedPath) {
		this.contentPatchedPath = contentPatchedPath;
	}
	
	/**
	 * Returns the event string followed by the content pack version string
	 * @return the event string and content pack version
	 */
	public String getVersionString(Context context) {
		return eventString + context.getString(R.string.content_pack_version);
	}
	
	/**
	 * Get path to the event database
	 *@return
	 */
	public String getDbPath() {
		return dbPath;
	}
	
	/**
	 * Set the path to the event database
	 * @param dbPath
	 */
	public void setDbPath(String dbPath) {
		this.dbPath = dbPath;
	}

	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get the number of floor plans for event
	 * @return
	 */
	public int getNumberFloorPlans() {
		return numberFloorPlans;
	}
	
	/**
	 * Path to the special event db file
	 * @return the specialEventDBPath
	 */
	public String getspecialEventDBPath() {
		return specialEventDBPath;
	}

	/**
	 * @param specialEventDBPath the specialEventDBPath to set
	 */
	public void setSpecialEventDBPath(String specialEventDBPath) {
		this.specialEventDBPath = specialEventDBPath;
	}

	/**
	 * @return the eventScheduleDBPath
	 */
	public String getEventScheduleDBPath() {
		return eventScheduleDBPath;
	}
		
	/**
	 * Lower-cases the event string, so for basePath "/a/", event "ABC" and name "s.db" this gives
	 * "/a/abc_s.db".
	 */
	public String createDBNamePath (String dbName){
		return this.basePath + this.eventString.toLowerCase() + "_" + dbName;
	}
	
	// ---------------------------- PARCELABLE ----------------------//
	
	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * The write order is a contract with readFromParcel; keep both lists in the same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		
		parcel.writeString(eventString);
		parcel.writeString(eventId);
		parcel.writeString(contentBinaryPath);
		parcel.writeString(floorPlanBinaryPath);
		parcel.writeString(contentPatchPath);
		parcel.writeString(floorPlanPatchPath);
		parcel.writeString(contentPatchedPath);
		parcel.writeString(floorPlanPatchedPath);
		parcel.writeString(contentPath);
		parcel.writeString(basePath);
		parcel.writeString(floorPlanPath);
		parcel.writeString(dbPath);
		parcel.writeString(eventScheduleDBPath);
		parcel.writeString(specialEventDBPath);
		parcel.writeInt(eventLogoId);
		parcel.writeInt(eventNavLogoId);
		// Written as text and read back with Boolean.parseBoolean.
		parcel.writeString(String.valueOf(isUpdated));
		parcel.writeString(downloadURL);
		parcel.writeInt(contentVersion);
		parcel.writeInt(latestContentVersion);
		parcel.writeString(twitterSearchTerm);
		parcel.writeString(imageBasePath);
		parcel.writeString(description);
		parcel.writeInt(numberFloorPlans);
	}

	
	public final static Parcelable.Creator<PWEvent> CREATOR = new Parcelable.Creator<PWEvent>() 
	{		  		  
		
		public PWEvent createFromParcel(Parcel parcelIn)
		{				
			return new PWEvent(parcelIn);
		}
		
		public PWEvent[] newArray(int size)
		{
			return new PWEvent[size];
		}
	};
	
	public void readFromParcel(Parcel parcel) {
		
		this.eventString = parcel.readString();
		this.eventId = parcel.readString();
		this.contentBinaryPath = parcel.readString();
		this.floorPlanBinaryPath = parcel.readString();
		this.contentPatchPath = parcel.readString();
		this.floorPlanPatchPath = parcel.readString();
		this.contentPatchedPath = parcel.readString();
		this.floorPlanPatchedPath = parcel.readString();
		this.contentPath = parcel.readString();
		this.basePath = parcel.readString();
		this.floorPlanPath = parcel.readString();
		this.dbPath = parcel.readString();
		this.eventScheduleDBPath = parcel.readString();
		this.specialEventDBPath = parcel.readString();
		this.eventLogoId = parcel.readInt();
		this.eventNavLogoId = parcel.readInt();
		this.isUpdated = Boolean.parseBoolean(parcel.readString());
		this.downloadURL = parcel.readString();
		this.contentVersion = parcel.readInt();
		this.latestContentVersion = parcel.readInt();
		this.twitterSearchTerm = parcel.readString();
		this.imageBasePath = parcel.readString();
		this.description = parcel.readString();
		this.numberFloorPlans = parcel.readInt();
	}
	
	/**
	 * Generates a hash code based on the event string.
	 * 
	 * @return the int hash code
	 */
	public int hashCode() {
		// Hashes only the event string, consistent with equals.
		return Arrays.hashCode(new String[]{eventString});
	}

	
	/**
	 * Checks for equality based on the event string.
	 * 
	 * @param obj The object to compare to
	 * @return true if the events are equal, false otherwise
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		
		if(obj instanceof PWEvent) {
			PWEvent event = (PWEvent)obj;
			// Throws NullPointerException when this eventString is null.
			result = this.eventString.equals(event.getEventString());
		}
	
		return result;
	}

}
