/*
 * Holds one advertisement entry that Gson fills from JSON, taking each public field from the key
 * in its SerializedName annotation. The getters and setters only read and write those fields, and
 * the class is not Parcelable.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveAdvertisementInfo {

    @SerializedName("type")
    public int type;//广告样式
    @SerializedName("imgUrl")
    public String imgUrl;//背景图片
    @SerializedName("url")
    public String url;//跳转链接
    @SerializedName("imgType")
    public int imgType;

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints all four fields and quotes the two strings, so a null string shows as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "LiveAdvertisementInfo{" +
                "type=" + type +
                ", imgUrl='" + imgUrl + '\'' +
                ", url='" + url + '\'' +
                ", imgType=" + imgType +
                '}';
    }
}
