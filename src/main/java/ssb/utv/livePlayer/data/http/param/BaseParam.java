/*
 * Request envelope that wraps a params object with app, device and login fields. Each construction
 * reads the current user, so a token and uid are sent whenever a user is found.
 */
package ssb.utv.livePlayer.data.http.param;

import app.config.AppConstants;
import app.util.AppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.UserRepo;

public class BaseParam<T> {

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

    @SerializedName("token")
    public String mToken;

    @SerializedName("uid")
    public long mUid;

    public String getToken() {
        return mToken;
    }

    public BaseParam() {
        this(null);
    }

    public BaseParam(T params) {
        mParams = params;
        mBuild = AppUtils.getAppVersionCode();
        mVersion = AppUtils.getAppVersionName();
        mChannel = AppUtils.getMetaDataString(AppConstants.CHANNEL_KEY);
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = "utv_gw";
        }
        mSubChannel = "";
        mIMEI = AppUtils.getDeviceId2();
        mModel = AppUtils.getDeviceModel();
        // Takes the user held in UserManager, or else loads one through UserRepo and stores it
        // back in UserManager so later constructions find it there.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            user = new UserRepo().load();
        }
        // With no user, token stays null and is left out of the JSON, while uid is still sent as
        // 0.
        if (user != null) {
            UserManager.getInstance().setUser(user);
            mToken = user.getToken();
            mUid = user.getUid();
        }
    }
}
