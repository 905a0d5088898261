/*
 * Holds the details of one program as a Parcelable so it can be passed between Android components.
 * HmvodDetailHandler creates it with the no-argument constructor and fills it through the setters
 * while parsing XML, and every field except orderList keeps the raw text of its element.
 * writeToParcel and the Parcel constructor form a pair that must list the fields in exactly the
 * same order, since a Parcel carries no field names. CREATOR is the entry point Android uses to
 * rebuild the object through that constructor.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @ClassName: HmvodDetailBean
 * @Description: hmvod节目详情
 * 
 */
public class HmvodDetailBean implements Parcelable {

	/**
	 * Set by the handler from the svodPaidStatus element. Each String field stays null when the
	 * XML lacks its element, and that null survives the parcel round trip because writeString and
	 * readString both accept it.
	 */
	private String svodPaidStatus;
	private String svodBuyButtonDescription;
	private String vodType;
	private String programId;
	private String programGuid;
	private String title;
	private String categoryId;
	private String actor;
	private String director;
	private String hashtag;
	/**
	 * Kept as text, not parsed into a number, so its unit and format are whatever the XML
	 * supplies.
	 */
	private String duration;
	private String endDate;
	/**
	 * The start and end positions are also raw strings, and nothing here checks that the start
	 * comes before the end.
	 */
	private String startPosition;
	private String endPosition;
	/**
	 * Filled by the handler from the XML element named class, which cannot be used as a Java field
	 * name because class is a keyword.
	 */
	private String classType;
	private String warning;
	private String year;
	private String locale;
	private String imageURL;
	private String highImageURL;
	private String keyartImageURL;
	/**
	 * Callers must use getgCastImageURL and setgCastImageURL, spelled with the lowercase g.
	 */
	private String gCastImageURL;
	private String gCastHighImageURL;
	/**
	 * The only nested object. The handler attaches it when the orderList element closes, so it
	 * stays null for a program with no orderList, and writeParcelable and readParcelable carry
	 * that null through.
	 */
	private HmvodOrderBean orderList;
	private String description;
	private String movieScore;
	private String userScore;
	private String userCount;

	public String getSvodPaidStatus() {
		return svodPaidStatus;
	}

	public void setSvodPaidStatus(String svodPaidStatus) {
		this.svodPaidStatus = svodPaidStatus;
	}

	public String getSvodBuyButtonDescription() {
		return svodBuyButtonDescription;
	}

	public void setSvodBuyButtonDescription(String svodBuyButtonDescription) {
		this.svodBuyButtonDescription = svodBuyButtonDescription;
	}

	public String getVodType() {
		return vodType;
	}

	public void setVodType(String vodType) {
		this.vodType = vodType;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getProgramGuid() {
		return programGuid;
	}

	public void setProgramGuid(String programGuid) {
		this.programGuid = programGuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getHashtag() {
		return hashtag;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public String getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(String endPosition) {
		this.endPosition = endPosition;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public String getWarning() {
		return warning;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getHighImageURL() {
		return highImageURL;
	}

	public void setHighImageURL(String highImageURL) {
		this.highImageURL = highImageURL;
	}

	public String getKeyartImageURL() {
		return keyartImageURL;
	}

	public void setKeyartImageURL(String keyartImageURL) {
		this.keyartImageURL = keyartImageURL;
	}

	public String getgCastImageURL() {
		return gCastImageURL;
	}

	public void setgCastImageURL(String gCastImageURL) {
		this.gCastImageURL = gCastImageURL;
	}

	public String getgCastHighImageURL() {
		return gCastHighImageURL;
	}

	public void setgCastHighImageURL(String gCastHighImageURL) {
		this.gCastHighImageURL = gCastHighImageURL;
	}

	public HmvodOrderBean getOrderList() {
		return orderList;
	}

	public void setOrderList(HmvodOrderBean orderList) {
		this.orderList = orderList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMovieScore() {
		return movieScore;
	}

	public void setMovieScore(String movieScore) {
		this.movieScore = movieScore;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor, which is the only case this flag
		// reports.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(svodPaidStatus);
		dest.writeString(svodBuyButtonDescription);
		dest.writeString(vodType);
		dest.writeString(programId);
		dest.writeString(programGuid);
		dest.writeString(title);
		dest.writeString(categoryId);
		dest.writeString(actor);
		dest.writeString(director);
		dest.writeString(hashtag);
		dest.writeString(duration);
		dest.writeString(endDate);
		dest.writeString(startPosition);
		dest.writeString(endPosition);
		dest.writeString(classType);
		dest.writeString(warning);
		dest.writeString(year);
		dest.writeString(locale);
		dest.writeString(imageURL);
		dest.writeString(highImageURL);
		dest.writeString(keyartImageURL);
		dest.writeString(gCastImageURL);
		dest.writeString(gCastHighImageURL);
		// Writes the class name of orderList before its contents so the reader knows which type to
		// build. Passing flags on lets the nested object follow the same write options.
		dest.writeParcelable(orderList, flags);
		dest.writeString(description);
		dest.writeString(movieScore);
		dest.writeString(userScore);
		dest.writeString(userCount);
	}

	/**
	 * Used by the handler, which creates an empty bean when the program element opens.
	 */
	public HmvodDetailBean() {
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them. Because it is protected, code
	 * outside the package and subclasses reaches it through CREATOR.
	 */
	protected HmvodDetailBean(Parcel in) {
		svodPaidStatus = in.readString();
		svodBuyButtonDescription = in.readString();
		vodType = in.readString();
		programId = in.readString();
		programGuid = in.readString();
		title = in.readString();
		categoryId = in.readString();
		actor = in.readString();
		director = in.readString();
		hashtag = in.readString();
		duration = in.readString();
		endDate = in.readString();
		startPosition = in.readString();
		endPosition = in.readString();
		classType = in.readString();
		warning = in.readString();
		year = in.readString();
		locale = in.readString();
		imageURL = in.readString();
		highImageURL = in.readString();
		keyartImageURL = in.readString();
		gCastImageURL = in.readString();
		gCastHighImageURL = in.readString();
		// This class loader resolves the class name written at this position. With a loader that
		// cannot find HmvodOrderBean, the read fails.
		orderList = in.readParcelable(HmvodOrderBean.class.getClassLoader());
		description = in.readString();
		movieScore = in.readString();
		userScore = in.readString();
		userCount = in.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
	 * it breaks reading.
	 */
	public static final Parcelable.Creator<HmvodDetailBean> CREATOR = new Parcelable.Creator<HmvodDetailBean>() {
		@Override
		public HmvodDetailBean createFromParcel(Parcel source) {
			return new HmvodDetailBean(source);
		}

		@Override
		public HmvodDetailBean[] newArray(int size) {
			// Returns an array of nulls of the requested length, as used when a Parcel reads an
			// array of these beans.
			return new HmvodDetailBean[size];
		}
	};
}
