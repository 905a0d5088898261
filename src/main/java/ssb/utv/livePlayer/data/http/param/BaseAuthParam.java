/*
 * Wraps a request's own params object with the app's version, channel and device fields, all
 * filled in the constructor; it carries no token or uid.
 */
package ssb.utv.livePlayer.data.http.param;

import app.config.AppConstants;
import app.util.AppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseAuthParam<T> {

    @SerializedName("params")
    public T mParams;

    @SerializedName("platform")
    public String mPlatform = "Android";

    @SerializedName("version")
    public String mVersion;

    @SerializedName("build")
    public int mBuild;

    @SerializedName("imei")
    public String mIMEI;

    @SerializedName("channel")
    public String mChannel;

    @SerializedName("subChannel")
    public String mSubChannel;

    @SerializedName("device")
    public String mModel;

    public BaseAuthParam() {
        // With no params the params key is left out of the JSON, as Gson skips nulls by default.
        this(null);
    }

    public BaseAuthParam(T params) {
        mParams = params;
        mBuild = AppUtils.getAppVersionCode();
        mVersion = AppUtils.getAppVersionName();
        mChannel = AppUtils.getMetaDataString(AppConstants.CHANNEL_KEY);
        // Falls back to utv_gw when the channel meta-data is missing or empty; subChannel is
        // always sent as an empty string.
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = "utv_gw";
        }
        mSubChannel = "";
        mIMEI = AppUtils.getDeviceId2();
        mModel = AppUtils.getDeviceModel();
    }
}
