/*
 * Holds the live API root, fixed once when the class loads.
 */
package ssb.utv.livePlayer.data.http;

public class RequestConfig {

    public static final String BASE_URL = com.soltalix.BuildConfig.server("live") + "/";

    /**
     * request日志开关
     */
    public static final boolean REQUEST_DEBUG = false;

}
