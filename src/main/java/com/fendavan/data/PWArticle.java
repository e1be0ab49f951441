package com.fendavan.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;

/**
 * The PWArticle class is used to store additional information to the PWDomainObject
 * for example article images, title, body, synopsis etc.
 */
@DatabaseTable(tableName = "PWArticles")
public class PWArticle extends PWDomainObject implements Parcelable {

	/** The article type. */
	@DatabaseField
	String articleType;	
	/** The contentUrl. */
	@DatabaseField
	String contentUrl;
	/** The article relative path. */
	@DatabaseField
	String articlePath;
	/** The image url 1 remote. */
	@DatabaseField
	String imageUrlRemote;
	/** The image url 2 remote. */
	@DatabaseField
	String imageUrl2Remote;
	/** The image url 3 remote. */
	@DatabaseField
	String imageUrl3Remote;
	
	/** The date of article publication. */
	@DatabaseField
	Date publicationDate;
	/** The title of article. */
	@DatabaseField
	String title;
	/** The synopsis of article. */
	@DatabaseField
	String synopsis;
	/** The full body of article. */
	@DatabaseField
	String body;
	/** The section of article. */
	@DatabaseField
	String section;
	/** The secondary tag of article. */
	@DatabaseField
	String secondaryTag;
	/** The primary tag of article. */
	@DatabaseField
	String primaryTag;
	/** The full url of article. */
	@DatabaseField
	String url;
	/** The image1 url of article. */
	@DatabaseField
	String imageUrl;
	/** The image2 url of article. */
	@DatabaseField
	String imageUrl2;
	/** The image3 url of article. */
	@DatabaseField
	String imageUrl3;
	
	@DatabaseField
	String contentId;
	
	/** The row sort key. */
	@DatabaseField
	Integer rowSortKey;
	
	/**
	 * Rebuilds articles from a parcel; the read order in readFromParcel must match writeToParcel
	 * exactly.
	 */
	public final static Parcelable.Creator<PWArticle> CREATOR = new Parcelable.Creator<PWArticle>() 
	{		  		  
		/**
		 * Makes an article instance from a Parcel.
		 *
		 * @param parcelIn the parcel
		 * @return the article
		 */
		public PWArticle createFromParcel(Parcel parcelIn)
		{				
			return new PWArticle(parcelIn);
		}
		
		/**
		 * Creates an array of article objects.
		 *
		 * @param size the total number of article objects
		 * @return the array of articles
		 */
		public PWArticle[] newArray(int size)
		{
			return new PWArticle[size];
		}
	};
	
	/**
	 * A new article starts as not saved.
	 */
	public PWArticle(){
		saved = false;
	}
	
	/**
	 * The Constructor.
	 *
	 * @param parcel the parcel
	 */
	public PWArticle(Parcel parcel)
	{		
		// saved is set first so it has a value even before the parcel is read; readFromParcel then
		// overwrites it.
		saved = false;
		readFromParcel(parcel);
	}

	/**
	 * Builds one article per cursor row, all tagged with the given type, and always closes the
	 * cursor, so the caller must not use it afterwards. An empty cursor gives an empty list.
	 */
	public static  ArrayList<PWArticle> READ_FROM_CURSOR(Cursor curIn, String type){
		
		ArrayList<PWArticle> arts = new ArrayList<PWArticle>();
		PWArticle art;
		if(curIn.moveToFirst()){
			while (!curIn.isAfterLast()) {
				art = new PWArticle(curIn, type);
				arts.add(art);
				// Step one row forward until past the last row.
				curIn.move(1);
			}
		}
		
		curIn.close();
		return arts;
	}
	
	/**
	 * Reads one cursor row by column position, so the query must return exactly these 18 columns
	 * in this order, from cloud id at 0 to row sort key at 17. Column 4 is read as epoch
	 * milliseconds, and url is not read, so it stays null.
	 */
	public PWArticle(Cursor curIn, String type){
		setArticleType(type);
		setCloudId(curIn.getString(0)); 
		setContentId(curIn.getString(1)); 
		setArticlePath(curIn.getString(2));
		setTitle(curIn.getString(3));
		setPublicationDate(new Date(curIn.getLong(4)));
		setBody(curIn.getString(5));
		setSection(curIn.getString(6));
		setContentUrl(curIn.getString(7));
		setImageUrl(curIn.getString(8));
		setImageUrl2(curIn.getString(9));
		setImageUrl3(curIn.getString(10));
		setImageUrlRemote(curIn.getString(11));
		setImageUrl2Remote(curIn.getString(12));
		setImageUrl3Remote(curIn.getString(13));
		setPrimaryTag(curIn.getString(14));
		setSecondaryTag(curIn.getString(15));
		setSynopsis(curIn.getString(16));
		setRowSortKey(curIn.getInt(17));
		// Articles read from the cursor always start as not saved.
		setSaved(false);
		
	}
	
	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getContentUrl() {
		return contentUrl;
	}
	
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
	/**
	 * Gets the article path.
	 *
	 * @return the article path
	 */
	public String getArticlePath() {
		return articlePath;
	}

	/**
	 * Sets the article path.
	 *
	 * @param articlePath the new article path
	 */
	public void setArticlePath(String articlePath) {
		this.articlePath = articlePath;
	}

	/**
	 * Gets the image url remote.
	 *
	 * @return the image url remote
	 */
	public String getImageUrlRemote() {
		return imageUrlRemote;
	}

	/**
	 * Sets the image url remote.
	 *
	 * @param imageUrlRemote the new image url remote
	 */
	public void setImageUrlRemote(String imageUrlRemote) {
		this.imageUrlRemote = imageUrlRemote;
	}

	/**
	 * Gets the image url2 remote.
	 *
	 * @return the image url2 remote
	 */
	public String getImageUrl2Remote() {
		return imageUrl2Remote;
	}

	/**
	 * Sets the image url2 remote.
	 *
	 * @param imageUrl2Remote the new image url2 remote
	 */
	public void setImageUrl2Remote(String imageUrl2Remote) {
		this.imageUrl2Remote = imageUrl2Remote;
	}

	/**
	 * Gets the image url3 remote.
	 *
	 * @return the image url3 remote
	 */
	public String getImageUrl3Remote() {
		return imageUrl3Remote;
	}

	/**
	 * Sets the image url3 remote.
	 *
	 * @param imageUrl3Remote the new image url3 remote
	 */
	public void setImageUrl3Remote(String imageUrl3Remote) {
		this.imageUrl3Remote = imageUrl3Remote;
	}
	
	public void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setSection(String section) {
		this.section = section;
	}
	
	public void setCloudId(String cloudId) {
		this.cloudId = cloudId;
	}
	
	public void setSecondaryTag(String tag) {
		this.secondaryTag = tag;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}
	
	public void setImageUrl3(String imageUrl3) {
		this.imageUrl3 = imageUrl3;
	}
	
	public void setContentId(String contentId){
		this.contentId = contentId;
	}
	
	public void setPrimaryTag(String primaryTag){
		this.primaryTag = primaryTag;
	}
	
	public void setRowSortKey (Integer pos){
		this.rowSortKey = pos;
	}
	
	public int getId(){
		return this.id;
	}
	
	public String getBody() {
		return body;
	}
	
	public String getSection() {
		return section;
	}
	
	public String getSynopsis() {
		return synopsis;
	}
	
	public String getCloudId() {
		return cloudId;
	}
	
	public String getSecondaryTag() {
		return secondaryTag;
	}
	
	public String getImageUrl2() {
		return imageUrl2;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public Date getPublicationDate() {
		return publicationDate;
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getContentId(){
		return this.contentId;
	}
	
	public String getPrimaryTag(){
		return this.primaryTag;
	}
	
	public String getImageUrl3() {
		return imageUrl3;
	}

	public Integer getRowSortKey(){
		return this.rowSortKey;
	}
	
	/**
	 * The write order is a contract with readFromParcel; add, remove or reorder fields in both
	 * places together. publicationDate and rowSortKey are unboxed or dereferenced here, so both
	 * must be set before the article is parcelled.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(cloudId);
		// saved is written as its text form and read back with Boolean.parseBoolean.
		parcel.writeString(saved.toString());
		parcel.writeString(version);
		parcel.writeLong(publicationDate.getTime());
		parcel.writeString(title);
		parcel.writeString(synopsis);
		parcel.writeString(body);
		parcel.writeString(section);
		parcel.writeString(secondaryTag);
		parcel.writeString(url);
		parcel.writeString(imageUrl);
		parcel.writeString(imageUrl2);
		parcel.writeString(imageUrl3);
		parcel.writeString(imageUrlRemote);
		parcel.writeString(imageUrl2Remote);
		parcel.writeString(imageUrl3Remote);
		parcel.writeString(contentId);
		parcel.writeString(primaryTag);
		parcel.writeInt(rowSortKey);
		parcel.writeString(articleType);
		parcel.writeString(articlePath);
		parcel.writeString(contentUrl);
	}
	
	/**
	 * Reads from parcel.
	 *
	 * @param parcel the parcel
	 */
	private void readFromParcel(Parcel parcel) 
	{
		id = parcel.readInt();
		cloudId = parcel.readString();
		// Any text other than "true", including null, reads back as false.
		saved = Boolean.parseBoolean(parcel.readString());
		version = parcel.readString();
		publicationDate = new Date(parcel.readLong());
		title = parcel.readString();
		synopsis = parcel.readString();
		body = parcel.readString();
		section = parcel.readString();
		secondaryTag = parcel.readString();
		url = parcel.readString();
		imageUrl = parcel.readString();
		imageUrl2 = parcel.readString();
		imageUrl3 = parcel.readString();
		imageUrlRemote = parcel.readString();
		imageUrl2Remote = parcel.readString();
		imageUrl3Remote = parcel.readString();
		contentId = parcel.readString();
		primaryTag = parcel.readString();
		rowSortKey = parcel.readInt();
		articleType = parcel.readString();
		articlePath = parcel.readString();
		contentUrl = parcel.readString();
	}
}
