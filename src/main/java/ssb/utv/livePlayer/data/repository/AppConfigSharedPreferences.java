/*
 * A static key/value store for app-wide settings, all kept in one private SharedPreferences file
 * named by sharedPreference and shared by every user on the device. Each getter opens the file and
 * returns the stored value or the given default. Each setter writes one key and finishes with
 * apply, which updates memory at once and writes to disk in the background. The string constants
 * are the keys callers pass in. setDataList and getDataList store a whole list as one JSON string
 * under a key using Gson.
 */
package ssb.utv.livePlayer.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppConfigSharedPreferences {
    /**
     * Not final, so changing it at runtime points every method here at a different file.
     * UserAppConfigSharedPreferences uses the same text only as a suffix after a uid, so its files
     * are separate from this one.
     */
    public static String sharedPreference = "_app";

    public static String NOTICE_SETTING = "notice_setting";
    public static String LOGIN = "login";
    public static String NOTICE_TIME = "notice_time";
    public static String ANCHOR_UID = "anchorUid";
    /**
     * 私聊通知
     **/
    public static String PRIVATE_NOTICE = "private_notice";
    /**
     * 个人通知
     **/
    public static String PERSONAL_NOTICE = "personal_notice";
    /**
     * 用户是否阅读过隐私策略和服务条款
     **/
    public static String SHOW_AGREEMENT = "show_agreement";
    public static String INVITE_CODE = "invite_code";
    public static String IS_WEB_OPEN = "is_web_open";

    public static String IS_WEB_OPEN_MSG = "is_web_open_msg";
    public static String IS_WEB_OPEN_INVITE_CODE = "is_web_open_inviteCode";

    public static String TIME_AGO = "time_ago";

    public static String CHANNEL_NAME = "channel_name";

    public static String SEND_GIFT_GUIDE = "send_gift_guide";

    public static String GET_DATA = "get_data";

    public static String WEBP_TIME = "webp_time";

    public static String BARRAGE_PRICE = "barrage_price";

    public static String BANNER_IDS_SIZE = "bannerIdsSize";

    public static String BANNER_IDS = "bannerIds";

    public static String SHARE_TYPE = "shareType";

    public static String FIRST_SET_BEAUTY = "set_beauty_first";

    public static String LIVE_NEW_GUIDE_TIP = "live_guide";
    public static String LIVE_FOLLOW_NOTIFICATION_OPEN_TIP = "follow_notice_tip";

    /**
     * Returns def when the key is absent; a key stored under another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static String getAppInfoString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    public static int getAppInfoInt(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static long getAppInfoLong(Context context, String key, long def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    public static boolean getAppInfoBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    /**
     * apply returns before the disk write finishes, yet a read right after through the same file
     * sees the new value, because SharedPreferences caches it in memory.
     */
    public static void setAppInfoString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static void setAppInfoInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public static void setAppInfoLong(Context context, String key, long val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public static void setAppInfoBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }


    /**
     * 存储类为泛型
     */
    public static <T> void setDataList(Context context, String tag, List<T> datalist) {
        // A null or empty list is ignored, so this cannot clear a stored list, and the previous
        // JSON stays.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(tag);
        editor.putString(tag, strJson);
        editor.apply();
    }

    /**
     * 读取数据为泛型
     */
    public static <T> List<T> getDataList(Context context, String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        String strJson = sp.getString(tag, null);
        // A missing key yields an empty, modifiable list rather than null.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // TypeToken.getParameterized builds the runtime type List of cls, so Gson creates elements
        // of cls rather than generic maps. For example, cls = String.class with a stored ["a","b"]
        // gives a two-item list of strings.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;
    }

}
