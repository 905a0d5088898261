/*
 * Holds parsed detail data as string fields plus a nested HmvodTvProgramListBean, and carries them
 * through an Android Parcel. HmvodTvDetailHandler fills it through the setters during SAX parsing.
 * writeToParcel writes strings in a fixed sequence and then the nested bean with writeParcelable.
 * The Parcel constructor reads the same sequence and then the nested bean, using that class's
 * loader.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HmvodTvDetailBean implements Parcelable {

    /**
     * result, message and errorCode are filled by HmvodTvDetailHandler from elements of the same
     * names. Every value is kept as raw text, so fields such as year or seasonNumber are never
     * parsed into numbers here.
     */
    private String result;
    private String message;
    private String errorCode;
    private String dramaId;
    private String title;
    private String description;
    private String seasonId;
    private String seasonNumber;
    private String svodPaidStatus;
    private String svodBuyButtonDescription;
    private String vodType;
    private String categoryId;
    private String actor;
    private String director;
    /**
     * Filled from the XML element named class, a name that cannot be a Java identifier.
     */
    private String classType;
    private String warning;
    private String year;
    private String startPosition;
    private String endPosition;
    private String locale;
    /**
     * programGuid, imageURL and keyartImageURL are set on this bean by the handler only while no
     * program or order item is open; inside one, the inner bean receives them.
     */
    private String programGuid;
    private String imageURL;
    private String keyartImageURL;
    private String highImageURL;

    /**
     * Set by the handler when a programList element closes and null before that. It is parcelled
     * after all strings, so it stays last in both writeToParcel and the Parcel constructor.
     */
    private HmvodTvProgramListBean programListLocal;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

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

    public String getProgramGuid() {
        return programGuid;
    }

    public void setProgramGuid(String programGuid) {
        this.programGuid = programGuid;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getKeyartImageURL() {
        return keyartImageURL;
    }

    public void setKeyartImageURL(String keyartImageURL) {
        this.keyartImageURL = keyartImageURL;
    }

    public String getHighImageURL() {
        return highImageURL;
    }

    public void setHighImageURL(String highImageURL) {
        this.highImageURL = highImageURL;
    }

    public HmvodTvProgramListBean getProgramListLocal() {
        return programListLocal;
    }

    public void setProgramListLocal(HmvodTvProgramListBean programListLocal) {
        this.programListLocal = programListLocal;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in this exact sequence and read back by position; the Parcel
        // constructor must list the same fields in the same order.
        dest.writeString(this.result);
        dest.writeString(this.message);
        dest.writeString(this.errorCode);
        dest.writeString(this.dramaId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.seasonId);
        dest.writeString(this.seasonNumber);
        dest.writeString(this.svodPaidStatus);
        dest.writeString(this.svodBuyButtonDescription);
        dest.writeString(this.vodType);
        dest.writeString(this.categoryId);
        dest.writeString(this.actor);
        dest.writeString(this.director);
        dest.writeString(this.classType);
        dest.writeString(this.warning);
        dest.writeString(this.year);
        dest.writeString(this.locale);
        dest.writeString(this.programGuid);
        dest.writeString(this.imageURL);
        dest.writeString(this.keyartImageURL);
        dest.writeString(this.highImageURL);

        // The nested bean goes last and may be null. writeParcelable records its class so that
        // readParcelable can rebuild it, and flags are passed on unchanged.
        dest.writeParcelable(this.programListLocal, flags);
    }

    public HmvodTvDetailBean() {
    }

    protected HmvodTvDetailBean(Parcel in) {
        // Mirrors writeToParcel with one read per write; a field added to one method must be added
        // at the matching position in the other, or every later string shifts by one slot.
        this.result = in.readString();
        this.message = in.readString();
        this.errorCode = in.readString();
        this.dramaId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.seasonId = in.readString();
        this.seasonNumber = in.readString();
        this.svodPaidStatus = in.readString();
        this.svodBuyButtonDescription = in.readString();
        this.vodType = in.readString();
        this.categoryId = in.readString();
        this.actor = in.readString();
        this.director = in.readString();
        this.classType = in.readString();
        this.warning = in.readString();
        this.year = in.readString();
        this.locale = in.readString();
        this.programGuid = in.readString();
        this.imageURL = in.readString();
        this.keyartImageURL = in.readString();
        this.highImageURL = in.readString();

        // The loader of HmvodTvProgramListBean lets readParcelable find that class from the name
        // recorded in the Parcel; a null written on the other side comes back as null.
        this.programListLocal = in.readParcelable(HmvodTvProgramListBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field to unparcel the type; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HmvodTvDetailBean> CREATOR = new Parcelable.Creator<HmvodTvDetailBean>() {
        @Override
        public HmvodTvDetailBean createFromParcel(Parcel source) {
            return new HmvodTvDetailBean(source);
        }

        @Override
        public HmvodTvDetailBean[] newArray(int size) {
            return new HmvodTvDetailBean[size];
        }
    };
}
