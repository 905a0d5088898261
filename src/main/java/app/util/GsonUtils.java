/*
 * Serializes and parses JSON through Gson instances kept in a shared concurrent map under fixed
 * string keys. getGson returns the instance stored under "delegateGson" when there is one, else
 * builds and caches the default one. toJson and fromJson both go through getGson, while getLogGson
 * keeps its own pretty-printing instance.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Gson json处理工具类
 *
 */
public final class GsonUtils {

    /**
     * Gson 缓存
     */
    public static final Map<String, Gson> gsonCache = new ConcurrentHashMap<>();

    /**
     *
     * 将给定对象转为json字符串
     *
     * @param src  给定对象
     * @return  转化后的json字符串
     */
    public static String toJson(Object src) {
        return toJsonWith(getGson(), src);
    }

    /**
     * 创建默认Gson或者获取缓存中的Gson
     */
    public static Gson getGson() {

        // An instance stored under this key takes precedence over the default for every toJson and
        // fromJson call.
        Gson delegate = gsonCache.get("delegateGson");

        if (delegate != null) {
            return delegate;
        }

        Gson defaultGson = gsonCache.get("defaultGson");
        if (defaultGson == null) {
            defaultGson = createDefaultGson();
            gsonCache.put("defaultGson", defaultGson);
        }

        return defaultGson;
    }

    public static Gson getLogGson() {
        Gson logUtilsGson = gsonCache.get("logUtilsGson");
        if (logUtilsGson == null) {
            logUtilsGson = new GsonBuilder()
                    .setPrettyPrinting()
                    .serializeNulls()
                    .create();
            gsonCache.put("logUtilsGson", logUtilsGson);
        }
        return logUtilsGson;
    }

    public static String toJsonWith(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJsonWith(getGson(), json, classOfT);
    }

    public static <T> T fromJsonWith(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Null fields are written as JSON null, and HTML escaping is off, so characters such as < and
     * = appear literally.
     */
    public static Gson createDefaultGson() {
        return new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
    }
}
