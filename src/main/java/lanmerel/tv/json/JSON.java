/*
 * Static pass-through to GsonUtils in both directions, with parse failures caught.
 */
package lanmerel.tv.json;

import android.util.Log;

import app.util.GsonUtils;

/**
 * JSON 工具: 对象与json字符串互转, 使用 GsonUtils 的 Gson.
 * fromJson 解析失败时返回 null, 调用方据此判断.
 */
public final class JSON {

    private static final String TAG = "JSON";

    /**
     * Private, so the class is used only through its static methods.
     */
    private JSON() {
    }

    public static String toJson(Object src) {
        return GsonUtils.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GsonUtils.fromJson(json, classOfT);
        } catch (RuntimeException e) {
            Log.e(TAG, "fromJson fail: " + e.getMessage());
            return null;
        }
    }
}
