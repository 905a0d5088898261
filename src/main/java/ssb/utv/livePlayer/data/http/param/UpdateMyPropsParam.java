/*
 * Request body that pairs a numeric id with an int status, written by Gson under the JSON keys id
 * and status.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UpdateMyPropsParam {
    @SerializedName("id")
    public long id;
    @SerializedName("status")
    public int status;

    public UpdateMyPropsParam(long id, int status) {
        this.id = id;
        this.status = status;
    }
}
