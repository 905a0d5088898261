/*
 * Posts a playback authorization request for one piece of content to busi/auth and maps content
 * type names to numeric codes. The caller supplies the RequestListener, so the reply goes straight
 * to it, and user identity and language come from PreferencesUtil.
 */
package com.soltalix.util;

import android.text.TextUtils;

import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import java.util.HashMap;
import java.util.Map;

public class PlayAuthProxy {

    private static PlayAuthProxy instance;

    public static PlayAuthProxy getInstance() {
        if (instance == null) {
            instance = new PlayAuthProxy();
        }
        return instance;
    }

    /**
     * Exact, case-sensitive match: "Series" gives "1", while "series" or null give the empty
     * string.
     */
    public String convertType(String contentType) {
        String ret;
        if (TextUtils.equals("Movie", contentType)) {//点播
            ret = "0";
        } else if (TextUtils.equals("Column", contentType)) {
            ret = "3";
        } else if (TextUtils.equals("Series", contentType)) {//系列
            ret = "1";
        } else if (TextUtils.equals("News", contentType)) {//新闻
            ret = "6";
        } else if (TextUtils.equals("Channel", contentType)) {
            ret = "2";
        } else if (TextUtils.equals("Special", contentType)) {
            ret = "4";
        } else if (TextUtils.equals("Program", contentType)) {
            ret = "5";
        } else {
            ret = "";
        }
        return ret;
    }


    /**
     * contentType is sent exactly as passed, without convertType, and a null or empty serviceCodes
     * is sent as an empty string.
     */
    public void playAuth(String contentType, String serviceCodes, String contentCode, RequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("platformCode", "65");
        params.put("spCode", "0002");
        params.put("serviceCodes", TextUtils.isEmpty(serviceCodes) ? "" : serviceCodes);
        params.put("contentCode", contentCode);
        params.put("userId", PreferencesUtil.getString("userId"));
        params.put("userToken", PreferencesUtil.getString("userToken"));
        params.put("lang",PreferencesUtil.getString("LANG"));
        params.put("contentType", contentType);
        params.put("version", RequestManager.version);
        RequestManager.postBMS(new StringReqEntity("busi/auth", params), listener);
    }

}
