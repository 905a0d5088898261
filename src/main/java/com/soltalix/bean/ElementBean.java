/*
 * Content element that can appear as an item in an XBanner and can be sent between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel is read back in the exact order it was written.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * Extending SimpleBannerInfo lets a banner use this object directly, with getXBannerUrl giving the
 * image to show.
 */
public class ElementBean extends SimpleBannerInfo implements Parcelable{
    private String title;
    private String summary;
    private String elementId;
    private String linkType;
    private String layout;
    private String jsonUrl;
    private String content;
    private String contentTopImage;
    private String contentImage;
    private String linkObjId;
    private String score;
    /**
     * playNum is written and read in the parcel methods, so it survives a parcel round trip.
     */
    private String playNum;
    /**
     * Written with writeParcelable, so CornerMarkBean and ChannelBean must implement Parcelable.
     */
    private CornerMarkBean cornerMark;
    private ChannelBean channel;
    /**
     * Written with writeList, so each Tag must be a value type that Parcel can write.
     */
    private List<Tag> tags;

    public String getTitle() {
        return title;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTopImage() {
        return contentTopImage;
    }

    public void setContentTopImage(String contentTopImage) {
        this.contentTopImage = contentTopImage;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getLinkObjId() {
        return linkObjId;
    }

    public void setLinkObjId(String linkObjId) {
        this.linkObjId = linkObjId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public CornerMarkBean getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(CornerMarkBean cornerMark) {
        this.cornerMark = cornerMark;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.elementId);
        dest.writeString(this.linkType);
        dest.writeString(this.layout);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.content);
        dest.writeString(this.contentTopImage);
        dest.writeString(this.contentImage);
        dest.writeString(this.linkObjId);
        dest.writeString(this.score);
        dest.writeString(this.playNum);
        dest.writeParcelable(this.cornerMark, flags);
        dest.writeParcelable(this.channel, flags);
        dest.writeList(this.tags);
    }

    /**
     * Empty constructor for building instances field by field through the setters.
     */
    public ElementBean() {
    }

    /**
     * Used only through CREATOR; it reads the fields back in the exact order writeToParcel wrote
     * them.
     */
    protected ElementBean(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.elementId = in.readString();
        this.linkType = in.readString();
        this.layout = in.readString();
        this.jsonUrl = in.readString();
        this.content = in.readString();
        this.contentTopImage = in.readString();
        this.contentImage = in.readString();
        this.linkObjId = in.readString();
        this.score = in.readString();
        this.playNum = in.readString();
        // A class loader is passed so the nested Parcelable can be rebuilt as its concrete class.
        this.cornerMark = in.readParcelable(CornerMarkBean.class.getClassLoader());
        this.channel = in.readParcelable(ChannelBean.class.getClassLoader());
        // Reads back the list written by writeList, using Tag's class loader to rebuild its
        // elements.
        this.tags = in.readArrayList(Tag.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild ElementBean objects from a
     * Parcel.
     */
    public static final Creator<ElementBean> CREATOR = new Creator<ElementBean>() {
        @Override
        public ElementBean createFromParcel(Parcel source) {
            return new ElementBean(source);
        }

        @Override
        public ElementBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ElementBean[size];
        }
    };

    @Override
    public Object getXBannerUrl() {
        return contentImage;
    }
}
