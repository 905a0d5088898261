/*
 * Carries a text message: the text, a LiveUser, a style code, a link from the JSON key utvUrl and
 * an embedded JSON string. As in LiveGiftWorld, getExpandJsonInfo turns expandJson into an
 * ExpandJsonInfo through GsonUtils and keeps the result in expandJsonInfo, which has no
 * @SerializedName.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import app.util.GsonUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.ExpandJsonInfo;

public class LiveText {
    @SerializedName("text")
    public String mText;
    @SerializedName("user")
    public LiveUser mUser;
    @SerializedName("style")
    public int style;
    @SerializedName("utvUrl")
    public String popoUrl;
    @SerializedName("expandJson")
    public String expandJson;
    /**
     * Overwritten by each getExpandJsonInfo call while expandJson is non-empty, so a value given
     * to setExpandJsonInfo lasts only when expandJson is null or empty.
     */
    public ExpandJsonInfo expandJsonInfo;

    public String getExpandJson() {
        return expandJson;
    }

    // Re-parses expandJson on every call when it is present
    public ExpandJsonInfo getExpandJsonInfo() {
        // Null and empty strings both skip parsing and return whatever expandJsonInfo already
        // holds, possibly null.
        if (!TextUtils.isEmpty(expandJson)) {
            expandJsonInfo = GsonUtils.fromJson(expandJson, ExpandJsonInfo.class);
        }
        return expandJsonInfo;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public int getStyle() {
        return style;
    }

    public String getText() {
        return mText;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setExpandJson(String expandJson) {
        this.expandJson = expandJson;
    }

    public void setExpandJsonInfo(ExpandJsonInfo expandJsonInfo) {
        this.expandJsonInfo = expandJsonInfo;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUser(LiveUser user) {
        mUser = user;
    }

}
