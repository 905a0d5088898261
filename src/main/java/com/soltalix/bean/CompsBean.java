/*
 * Parcelable bean for one page component: a layout, a title and summary with their colours,
 * background and icon images, a JSON url, paging strings and a list of ElementBean items.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, ten strings
 * then the typed list, because a Parcel is read back by position. CREATOR is what Android uses to
 * rebuild instances. pages and total are strings, so callers must parse them to get numbers.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CompsBean implements Parcelable {

    private String layout;
    private String title;
    private String titleColor;
    private String summary;
    private String summaryColor;
    private String bgImage;
    private String iconImage;
    private String jsonUrl;
    private String pages;
    private String total;
    /**
     * Written with writeTypedList, so ElementBean must be Parcelable and supply the CREATOR used
     * when the list is read back.
     */
    private List<ElementBean> elements;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummaryColor() {
        return summaryColor;
    }

    public void setSummaryColor(String summaryColor) {
        this.summaryColor = summaryColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ElementBean> getElements() {
        return elements;
    }

    public void setElements(List<ElementBean> elements) {
        this.elements = elements;
    }

    public CompsBean() {
    }

    protected CompsBean(Parcel in) {
        this.layout = in.readString();
        this.title = in.readString();
        this.titleColor = in.readString();
        this.summary = in.readString();
        this.summaryColor = in.readString();
        this.bgImage = in.readString();
        this.iconImage = in.readString();
        this.jsonUrl = in.readString();
        this.pages = in.readString();
        this.total = in.readString();
        // createTypedArrayList builds a new ArrayList, so the list read back is not the instance
        // that was written. A null list written by writeTypedList reads back as null.
        this.elements = in.createTypedArrayList(ElementBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layout);
        dest.writeString(this.title);
        dest.writeString(this.titleColor);
        dest.writeString(this.summary);
        dest.writeString(this.summaryColor);
        dest.writeString(this.bgImage);
        dest.writeString(this.iconImage);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.pages);
        dest.writeString(this.total);
        // Must stay the last write so it matches the last read in the Parcel constructor. A new
        // field has to be added at the same position in both places.
        dest.writeTypedList(this.elements);
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a CompsBean.
     */
    public static final Creator<CompsBean> CREATOR = new Creator<CompsBean>() {
        @Override
        public CompsBean createFromParcel(Parcel source) {
            return new CompsBean(source);
        }

        @Override
        public CompsBean[] newArray(int size) {
            return new CompsBean[size];
        }
    };
}
