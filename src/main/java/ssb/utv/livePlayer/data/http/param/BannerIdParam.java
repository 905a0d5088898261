/*
 * Request body holding one bannerId; unlike BannerClickParam the id is an int.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class BannerIdParam {
    @SerializedName("bannerId")
    public int bannerId;

    public BannerIdParam(int bannerId) {
        this.bannerId = bannerId;
    }
}
