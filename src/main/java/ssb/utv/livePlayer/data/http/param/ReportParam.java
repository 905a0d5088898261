/*
 * Holds a uid, an int type and two strings, serialized by Gson as uid, type, reason and text.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ReportParam {

    @SerializedName("uid")
    public long uid;
    @SerializedName("type")
    public int mType;
    @SerializedName("reason")
    public String reason;
    @SerializedName("text")
    public String text;


    /**
     * Arguments follow field order, with type stored in mType.
     */
    public ReportParam(long uid, int type, String reason, String text) {
        this.uid = uid;
        this.mType = type;
        this.reason = reason;
        this.text = text;
    }
}
