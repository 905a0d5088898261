/*
 * Carries one locationType string; when it is null, Gson's default settings leave the key out.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Banner请求参数
 */
public class BannerParam {

    @SerializedName("locationType")
    public String locationType;

    public BannerParam(String locationType) {
        this.locationType = locationType;
    }
}
