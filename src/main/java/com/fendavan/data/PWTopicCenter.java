package com.fendavan.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PWTopicCenter implements Parcelable{
	private String tcName;//formal name
	private String iconFileName;
	private String tcFileName;
	private String tcVersionKey;
	private String tcPatchFilePath = "";//path of latest patch file for this topic center
	private String localDBPath;
	private String topicCenterLocalPath;
	/**
	 * Relative here. Both non-parcel constructors prefix it with filesDir; the parcel constructor
	 * takes the full stored value instead.
	 */
	private String savedLocalPath = "/articles/saved/"; 
	private String tcPatchFileName;
	private String tcFullBinaryPath;
	private String tcContentPackUrl;
	private String tcPatchedZipPath;//used to get path location of the zipped topic center resulting from the patching of the binary
	
	
	/**
	 * @param parcel
	 * 
	 * Parameterized constructor for topic center objects created from a parcel.
	 */
	public PWTopicCenter(Parcel parcel){
		readFromParcel(parcel);
	}
	
	
	/**
	 * @param filesDir
	 * @param curTC
	 * 
	 * Constructs a topic center object from a cursor row (name, file name and icon file name
	 * in columns 1 to 3).
	 */
	public PWTopicCenter(String filesDir, Cursor curTC){
		// Reads cursor columns 1 to 3; column 0 is not used.
		this.tcName = curTC.getString(1);
		this.tcFileName = curTC.getString(2);
		this.iconFileName = curTC.getString(3);
		// With filesDir "/f" and tcFileName "abc", the paths are "/f/articles/abc/data/abc.db" and
		// "/f/articles/abc/", and the patched zip is "/f/articles/abc/abcpatched.zip".
		this.localDBPath = filesDir + "/articles/" + this.tcFileName + "/data/" + this.tcFileName + ".db";
		this.topicCenterLocalPath = filesDir + "/articles/" + this.tcFileName + "/";
		this.savedLocalPath = filesDir + this.savedLocalPath;
		// These are key names built from tcFileName, not file paths, for example
		// "abcLatestVersion" and "abcContentPackUrl".
		this.tcVersionKey = this.tcFileName + "LatestVersion";
		this.tcFullBinaryPath = this.tcFileName + "FullBinaryPath";
		this.tcPatchFileName = this.tcFileName + "-patch-file.patch";
		this.tcContentPackUrl = this.tcFileName + "ContentPackUrl";
		this.tcPatchedZipPath = this.topicCenterLocalPath + this.tcFileName + "patched.zip";
	}	
	
	
	
	/**
	 * @param filesDir
	 * @param formalName
	 * @param tcFileName
	 * @param iconFileName
	 * 
	 * Constructs a topic center object to be used to handle static topic centers properly.
	 */
	public PWTopicCenter(String filesDir,String formalName, String tcFileName, String iconFileName){
		this.tcName = formalName;
		this.tcFileName = tcFileName;
		this.iconFileName = iconFileName;
		// Builds the same paths and keys as the cursor constructor, so both kinds of topic center
		// are laid out identically on disk.
		this.localDBPath = filesDir + "/articles/" + this.tcFileName + "/data/" + this.tcFileName + ".db";
		this.topicCenterLocalPath = filesDir + "/articles/" + this.tcFileName + "/";
		this.savedLocalPath = filesDir + this.savedLocalPath;
		this.tcVersionKey = tcFileName + "LatestVersion";
		this.tcFullBinaryPath = tcFileName + "FullBinaryPath";
		this.tcPatchFileName = tcFileName + "-patch-file.patch";
		this.tcContentPackUrl = tcFileName + "ContentPackUrl";
		this.tcPatchedZipPath = this.topicCenterLocalPath + tcFileName + "patched.zip";
	}
	
	public String getTcName() {
		return tcName;
	}
	public void setTcName(String tcName) {
		this.tcName = tcName;
	}
	public String getTcFileName() {
		return tcFileName;
	}
	public void setTcFileName(String tcFilename) {
		this.tcFileName = tcFilename;
	}
	public String getTcVersionKey() {
		return tcVersionKey;
	}
	public void setTcVersionKey(String tcVersionKey) {
		this.tcVersionKey = tcVersionKey;
	}
	public String getTcPatchFilePath() {
		return tcPatchFilePath;
	}
	public void setTcPatchFilePath(String tcPatchFilePath) {
		this.tcPatchFilePath = tcPatchFilePath;
	}
	public String getLocalDBPath() {
		return localDBPath;
	}
	public void setLocalDBPath(String tcDBPath) {
		this.localDBPath = tcDBPath;
	}
	public String getTopicCenterLocalPath() {
		return topicCenterLocalPath;
	}
	public void setTopicCenterLocalPath(String topicCenterPath) {
		this.topicCenterLocalPath = topicCenterPath;
	}
	
	
	public String getSavedLocalPath() {
		return savedLocalPath;
	}


	public void setSavedLocalPath(String savedLocalPath) {
		this.savedLocalPath = savedLocalPath;
	}


	public String getTcPatchFileName() {
		return tcPatchFileName;
	}
	public void setTcPatchFileName(String tcPatchFileName) {
		this.tcPatchFileName = tcPatchFileName;
	}
	public String getTcFullBinaryPath() {
		return tcFullBinaryPath;
	}
	public void setTcFullBinaryPath(String tcFullBinaryPath) {
		this.tcFullBinaryPath = tcFullBinaryPath;
	}
	public String getTcContentPackUrl() {
		return tcContentPackUrl;
	}
	public void setTcContentPackUrl(String tcContentPackUrl) {
		this.tcContentPackUrl = tcContentPackUrl;
	}
	public String getTcPatchedZipPath() {
		return tcPatchedZipPath;
	}
	public void setTcPatchedZipPath(String tcPatchedZipPath) {
		this.tcPatchedZipPath = tcPatchedZipPath;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}
	
	
	//Begin Parcelable REQUIRED Methods
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	/**
	 * @param int
	 * @param parcel
	 * 
	 * Writes the topic center's data members to the parcel object.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Twelve strings. The order must match readFromParcel exactly, or the fields will be
		// shifted on read.
		parcel.writeString(this.tcName);
		parcel.writeString(this.iconFileName);
		parcel.writeString(this.tcFileName);
		parcel.writeString(this.tcVersionKey);
		parcel.writeString(this.tcPatchFilePath);
		parcel.writeString(this.tcPatchedZipPath);
		parcel.writeString(this.tcPatchFileName);
		parcel.writeString(this.tcContentPackUrl);
		parcel.writeString(this.tcFullBinaryPath);
		parcel.writeString(this.localDBPath);
		parcel.writeString(this.topicCenterLocalPath);
		parcel.writeString(this.savedLocalPath);
	}
	
	
	/**
	 * @param parcel
	 * 
	 * Reads a parcelable container to populate the objects data members.
	 */
	private void readFromParcel(Parcel parcel){
		this.tcName = parcel.readString();
		this.iconFileName = parcel.readString();
		this.tcFileName = parcel.readString();
		this.tcVersionKey = parcel.readString();
		this.tcPatchFilePath = parcel.readString();
		this.tcPatchedZipPath = parcel.readString();
		this.tcPatchFileName = parcel.readString();
		this.tcContentPackUrl = parcel.readString();
		this.tcFullBinaryPath = parcel.readString();
		this.localDBPath = parcel.readString();
		this.topicCenterLocalPath = parcel.readString();
		this.savedLocalPath = parcel.readString();
	}
	

	/**
	 * Parcelable interface requires an static parcel creator.
	 * 
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
		
	/**
	 * @param parcel
	 * @return PWTopicCenter 
	 * 
	 * Turns a parcel obj into a PWTopicCenter obj.
	 */
		public PWTopicCenter createFromParcel(Parcel parcel){
			return new PWTopicCenter(parcel);
		}
	
	
		/**
		 * @param size
		 * @return PWTopicCenter[]
		 * 
		 * Creates an empty array of PWTopicCenter objects of the given size.
		 */
		public PWTopicCenter[] newArray(int size){
			return new PWTopicCenter[size];
		}
	};
	
	
	//Begin Overridden Methods
	
	@Override
	public boolean equals(Object obj) {
		// Two topic centers are equal when their tcFileName matches, compared null-safely by
		// TextUtils.equals. All other fields are ignored.
		boolean eq = false;
		if (obj instanceof PWTopicCenter) {
			PWTopicCenter tc = (PWTopicCenter) obj;
			if (TextUtils.equals(this.tcFileName, tc.getTcFileName())) {
				eq = true;
			}
		}
		return eq;
	}

	@Override
	public int hashCode() {
		return tcFileName == null ? 0 : tcFileName.hashCode();
	}
}
