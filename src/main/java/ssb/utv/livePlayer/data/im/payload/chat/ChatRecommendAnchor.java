/*
 * Describes a recommended anchor card that Gson fills from JSON keys, including a nested
 * PayloadType under the type key. The class implements Serializable, so Java serialization writes
 * every non-transient field, and the class behind the type field must be Serializable as well for
 * writing to succeed.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ssb.utv.livePlayer.data.im.payload.PayloadType;

public class ChatRecommendAnchor implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("name")
    public String name;

    /**
     * Both shortId and uuid are longs that stay 0 when their keys are absent, so 0 can't be told
     * apart from a missing id.
     */
    @SerializedName("shortId")
    public long shortId;

    @SerializedName("url")
    public String url;

    /**
     * The JSON key utvUrl is stored in popoUrl, which is separate from the url field bound from
     * the url key.
     */
    @SerializedName("utvUrl")
    public String popoUrl;

    @SerializedName("uuid")
    public long uuid;

    @SerializedName("type")
    public PayloadType type;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public long getShortId() {
        return shortId;
    }

    public PayloadType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public void setType(PayloadType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
