package com.fendavan.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Container object holding information for a specific event slide.
 *
 */
public class PWEventSlide implements Parcelable{
	private String url;
	private String text;
	private String imageUrl;
	private int imageId;
	private String packageText;
	/**
	 * Default class prefix. The image-id and image-url constructors append a simple class name to
	 * it; the no-image constructor replaces it with a fully qualified name instead.
	 */
	private String classText = "com.fendavan.activities.";

	/**
	 * Basic constructor without parameters.
	 */
	public PWEventSlide(){
		
	}
	
	
	/**
	 * Constructor for slides which have an image ID instead of a URL.
	 * 
	 * @param url - The URL of the slide destination.
	 * @param text - The text associated with the slide (typically the destination title).
	 * @param imageId - The resource ID of the slide's image.
	 * @param packageText - The package that needs to be called to launch the activity when the slide is tapped.
	 * @param classText - The class that needs to be called to launch the activity when the slide is tapped.
	 */
	public PWEventSlide(String url, String text, int imageId, String packageText, String classText){
		this.url = url;
		this.text = text;
		this.imageId = imageId;
		this.packageText = packageText;
		// Appends to the prefix, so a classText of "Foo" becomes "com.fendavan.activities.Foo".
		this.classText = this.classText.concat(classText);
		
	}
	
	
	/**
	 * Constructor for slides which have an image URL instead of an image ID.
	 * 
	 * @param url - The URL of the slide destination.
	 * @param text - The text associated with the slide (typically the destination title).
	 * @param imageUrl - The URL of the slide's image.
	 * @param packageText - The package that needs to be called to launch the activity when the slide is tapped.
	 * @param classText - The class that needs to be called to launch the activity when the slide is tapped.
	 */
	public PWEventSlide(String url, String text, String imageUrl, String packageText, String classText){
		this.url = url;
		this.text = text;
		this.imageUrl = imageUrl;
		this.packageText = packageText;
		this.classText = this.classText.concat(classText);
		
	}
	
	
	/**
	 * Parameterized constructor for slides which do not have an image.
	 * 
	 * @param url - The URL of the slide destination.
	 * @param text - The text associated with the slide (typically the destination title).
	 * @param packageText - The package that needs to be called to launch the activity when the slide is tapped.
	 * @param classText - The fully qualified class that needs to be called to launch the activity when the slide is tapped.
	 */
	public PWEventSlide(String url, String text, String packageText, String classText){
		this.url = url;
		this.text = text;
		this.packageText = packageText;
		// Replaces the prefix outright, so classText here must already be fully qualified.
		this.classText = classText;
	}
	
	/**
	 * Parameterized constructor for slides created from a parcel.
	 * 
	 * @param parcel - The parcelable container to read from to populate the object.
	 */
	public PWEventSlide(Parcel parcel){
		readFromParcel(parcel);
	}
	
	
	
	/**
	 * @param parcel
	 * 
	 * Reads a parcelable container to populate the object.
	 */
	public void readFromParcel(Parcel parcel){
		// Must read in the same order writeToParcel writes: url, text, imageUrl, imageId,
		// packageText, classText.
		this.url = parcel.readString();
		this.text = parcel.readString();
		this.imageUrl = parcel.readString();
		this.imageId = parcel.readInt();
		this.packageText = parcel.readString();
		this.classText = parcel.readString();
	}
	
	
	
	/**
	 * @return Intent - the intent built from the packageText and classText.
	 * 				  - Null if the classText is empty. 
	 * 
	 * Uses the packageText and classText data members to set up an Intent to be passed
	 * to a startActivity() call.
	 * 
	 */
	public Intent getIntent(){
		Intent intent = null;
		// The no-arg constructor leaves classText as the non-empty prefix, so only an explicit
		// null or empty value yields a null intent.
		if (this.classText!=null && !this.classText.isEmpty()){
			intent = new Intent();
			intent.setClassName(this.packageText, this.classText);
		}
		return intent;
	}



	/**
	 * @return int, 0 for simple parcel objects, more than 0 if contains special object (e.g., 
	 * 			 FileDescriptor).
	 * 
	 */
	public int describeContents() {
		return 0;
	}
	



	/**
	 * @param parcel
	 * @param int
	 * 
	 * Writes the slide's url, text, image url, image id, package and class to the parcel object. 
	 * 
	 */
	public void writeToParcel(Parcel parcel, int i) {
		// Order must match readFromParcel.
		parcel.writeString(this.url);
		parcel.writeString(this.text);
		parcel.writeString(this.imageUrl);
		parcel.writeInt(this.imageId);
		parcel.writeString(this.packageText);
		parcel.writeString(this.classText);
	}
	
	
	
	/**
	 * Parcelable interface requires an static parcel creator.
	 * 
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
		
	/**
	 * @param parcel
	 * @return PWEventSlide 
	 * 
	 * Turns a parcel obj into a PWEventSlide obj.
	 */
		public PWEventSlide createFromParcel(Parcel parcel){
			return new PWEventSlide(parcel);
		}
	
	
		/**
		 * @param size
		 * @return PWEventSlide[]
		 * 
		 * Creates an empty array of PWEventSlide objects of the given size.
		 */
		public PWEventSlide[] newArray(int size){
			return new PWEventSlide[size];
		}
	};
	//End Parcelable methods




	public String getPackageText(){
		return packageText;
	}
	
	
	
	public void setPackageText(String packageText){
		this.packageText = packageText;
	}
	
	
	
	public String getClassText() {
		return classText;
	}

	
	
	public void setClassText(String classText) {
		this.classText = classText;
	}
	
	
	
	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public int getImageId() {
		return imageId;
	}


	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	
}
