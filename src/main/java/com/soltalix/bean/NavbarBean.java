/*
 * Describes one navigation entry (layout, title, link target and several image URLs) and can be
 * parcelled between Android components. Identity comes down to linkObjId: equals and hashCode both
 * look at that field alone. So two entries with different titles or images but the same linkObjId
 * count as equal in sets, maps and list lookups.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NavbarBean implements Parcelable{
    /**
     * TextUtils.equals treats two nulls as equal, so entries that both lack a linkObjId compare
     * equal. A null argument fails the instanceof test and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        //改写equals
        //1：判断是否就是同一个对象
        if(obj == this){
            return true;
        }
        //2：判断是否为null
        //3：类型判断
        if(!(obj instanceof NavbarBean)){
            return false;
        }
        //4：进行属性比较
        NavbarBean person = (NavbarBean)obj;
        return TextUtils.equals(person.getLinkObjId(),this.getLinkObjId());
    }

    /**
     * Hashes the same field that equals compares, which keeps equal objects in the same bucket. A
     * null linkObjId hashes to 0, which matches the null-equals-null case.
     */
    @Override
    public int hashCode() {
        return linkObjId == null ? 0 : linkObjId.hashCode();
    }

    private String layout;
    private String iconImage;
    private String jsonUrl;
    private String linkType;
    private String title;
    /**
     * The only field that takes part in equality and hashing.
     */
    private String linkObjId;
    private String contentTopImage;
    private String contentImage;
    private String bgImage1;
    private String bgImage2;
    private String bgImage3;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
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

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkObjId() {
        return linkObjId;
    }

    public void setLinkObjId(String linkObjId) {
        this.linkObjId = linkObjId;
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

    public String getBgImage1() {
        return bgImage1;
    }

    public void setBgImage1(String bgImage1) {
        this.bgImage1 = bgImage1;
    }

    public String getBgImage2() {
        return bgImage2;
    }

    public void setBgImage2(String bgImage2) {
        this.bgImage2 = bgImage2;
    }

    public String getBgImage3() {
        return bgImage3;
    }

    public void setBgImage3(String bgImage3) {
        this.bgImage3 = bgImage3;
    }

    public NavbarBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All eleven fields are written as strings in declaration order. The Parcel constructor must
     * read them back in exactly this order, because a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layout);
        dest.writeString(this.iconImage);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.linkType);
        dest.writeString(this.title);
        dest.writeString(this.linkObjId);
        dest.writeString(this.contentTopImage);
        dest.writeString(this.contentImage);
        dest.writeString(this.bgImage1);
        dest.writeString(this.bgImage2);
        dest.writeString(this.bgImage3);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Reordering either side would shift
     * every later value into the wrong field.
     */
    protected NavbarBean(Parcel in) {
        this.layout = in.readString();
        this.iconImage = in.readString();
        this.jsonUrl = in.readString();
        this.linkType = in.readString();
        this.title = in.readString();
        this.linkObjId = in.readString();
        this.contentTopImage = in.readString();
        this.contentImage = in.readString();
        this.bgImage1 = in.readString();
        this.bgImage2 = in.readString();
        this.bgImage3 = in.readString();
    }

    /**
     * Android uses this to rebuild a NavbarBean through the protected constructor and to allocate
     * typed arrays of the requested size.
     */
    public static final Creator<NavbarBean> CREATOR = new Creator<NavbarBean>() {
        @Override
        public NavbarBean createFromParcel(Parcel source) {
            return new NavbarBean(source);
        }

        @Override
        public NavbarBean[] newArray(int size) {
            return new NavbarBean[size];
        }
    };
}
