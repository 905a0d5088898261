/*
 * Builds request URLs for the app's servers from BuildConfig roots, entity paths, queries and the
 * stored language. Every public request method except postUSERIcon and getHmvodXmlOther goes
 * through send, perform and the HttpRequest proxy. The listener sees requestStart first, then the
 * outcome, then requestFinish. answer parses the body, converting XML to JSON first, and decides
 * by its "code"; fail reports transport and parse errors with a null result. postUSERIcon uses
 * OkHttp directly and posts its outcome to the main thread.
 */
package com.soltalix.http;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import com.soltalix.BuildConfig;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SystemUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理: the roots and keys of the app's servers and the requests made to them.
 * Every root comes from {@link BuildConfig#server(String)}. A request answers its
 * {@link RequestListener} with the tag it was given (the entity's path where the method takes no
 * tag): JSON with a "code" other than 200 goes to requestError with the whole body, other JSON to
 * requestSuccess; the HMVOD XML server answers through requestXmlSuccess.
 */
public class RequestManager {

    private static final String TAG = "RequestManager";

    private static final int GET = 0;
    private static final int POST = 1;
    private static final int TIMEOUT = 10 * 1000;

    /** 接口版本 */
    public static final String version = "1";
    public static final String BMS_version = "1";
    public static final String biVersion = "1";
    public static final String EPG_siteId = "1";

    public static final String TVB_PARTNER = "YOUR_TVB_PARTNER";
    public static final String TVB_ACCESS_KEY = "YOUR_TVB_ACCESS_KEY";

    public static final String BMS_ROOT_URL = BuildConfig.server("bms") + "/";
    /** EPGDS: a function name and its parameters follow, e.g. "mAsset&assetId=1". */
    public static final String EPGDS_ROOT_URL = epgdsRoot();
    /**
     * Same value as EPGDS_ROOT_URL, built by the same epgdsRoot call.
     */
    public static final String EPGDS_live_URL = epgdsRoot();
    /**
     * A post id appended directly completes the query, because the function name and the postId
     * key are already in place.
     */
    public static final String EPGDS_mAssetRecommend_URL = epgdsRoot() + "mAssetRecommend&postId=";
    public static final String MCN_URL = BuildConfig.server("mcn") + "/mMCNChannel?";
    public static final String ASM_ROOT_URL = BuildConfig.server("asm") + "/asm/update?";
    public static final String HMVOD_URL = BuildConfig.server("hmvod") + "/";
    /** Callers tell its URLs by "fengshows". */
    public static final String FENG_SHOW_ROOT_URL = BuildConfig.server("fengshow") + "/fengshows";
    public static final String UGC_ROOT_URL = BuildConfig.server("live") + "/ugc/";
    public static final String COMMENT_ROOT_URL = BuildConfig.server("comment");
    public static final String USER_AGREEMENT = BuildConfig.server("agreement") + "/user.html";
    public static final String BI_BASE_URL = BuildConfig.server("bi");

    private static String epgdsRoot() {
        // With siteId 1 this gives root + "/api?siteId=1&func=", an unfinished query that callers
        // complete with a function name.
        return BuildConfig.server("epgds") + "/api?siteId=" + EPG_siteId + "&func=";
    }

    private static String lang() {
        return PreferencesUtil.getString("LANG");
    }

    /** EPGDS address of a function (e.g. "mStartImage", "mConfig"). */
    public static String getUrl(String method) {
        // For "mConfig" the result is root + "/api?siteId=1&func=mConfig&l=" plus the language
        // stored under "LANG". The language is read on each call, so a change applies to the next
        // request.
        return epgdsRoot() + method + "&l=" + lang();
    }

    /** HMVOD movie detail; the caller fills mobileno and token. */
    public static String getHmvodMovieUrl(String programGuid) {
        return BuildConfig.server("hmvod") + "/detail.action?programGuid=" + programGuid + "&token=&mobileno=";
    }

    /** HMVOD season detail; the caller fills mobileno and token. */
    public static String getHmvodSeasonMovieUrl(String dramaId, String seasonId) {
        return BuildConfig.server("hmvod") + "/seasonDetail.action?dramaId=" + dramaId + "&seasonId=" + seasonId
                + "&token=&mobileno=";
    }

    public static void postBMS(StringReqEntity entity, RequestListener listener) {
        // The entity path is both the URL suffix and the tag, and the parameters go in the POST
        // body.
        send(POST, BuildConfig.server("bms") + "/" + entity.getUrl(), entity.getParams(), entity.getUrl(), listener, false);
    }

    public static void getBMS(StringReqEntity entity, RequestListener listener) {
        // For GET the parameters move into the URL through withQuery, while the tag stays the bare
        // path without the query.
        send(GET, withQuery(BuildConfig.server("bms") + "/" + entity.getUrl(), entity.getParams()), null, entity.getUrl(), listener, false);
    }

    public static void postUIS(StringReqEntity entity, RequestListener listener) {
        send(POST, BuildConfig.server("uis") + "/" + entity.getUrl(), entity.getParams(), entity.getUrl(), listener, false);
    }

    public static void postUDS(StringReqEntity entity, RequestListener listener) {
        send(POST, BuildConfig.server("uds") + "/" + entity.getUrl(), entity.getParams(), entity.getUrl(), listener, false);
    }

    /** @param query "&name=value..." pairs; the language is added. */
    public static void getUDS(StringReqEntity entity, RequestListener listener, String query, String tag) {
        // The query is appended after the language, so it must start with "&": "&id=5" gives path
        // + "?lang=" + language + "&id=5".
        send(GET, BuildConfig.server("uds") + "/" + entity.getUrl() + "?lang=" + lang() + query, null, tag, listener, false);
    }

    /** @param query "&name=value..." pairs, sent without the language. */
    public static void getUDSNOLANG(StringReqEntity entity, RequestListener listener, String query, String tag) {
        send(GET, BuildConfig.server("uds") + "/" + entity.getUrl() + "?" + query, null, tag, listener, false);
    }

    /**
     * @param func the function and its parameters after the EPGDS root, when the entity holds no
     *             URL of its own (a jsonUrl given by the server)
     */
    public static void postEPGDS(StringReqEntity entity, RequestListener listener, String func, String tag) {
        String url = (TextUtils.isEmpty(entity.getUrl()) ? epgdsRoot() : entity.getUrl()) + func;
        url += (url.contains("?") ? "&l=" : "?l=") + lang();
        send(POST, url, entity.getParams(), tag, listener, false);
    }

    /** HMVOD JSON interface. */
    public static void getHMVOD(StringReqEntity entity, RequestListener listener, String query, String tag) {
        // A path that is already a whole http or https URL is used unchanged, otherwise it goes
        // under the HMVOD root. The query is appended raw, so it must carry its own "?" or "&".
        send(GET, absolute(BuildConfig.server("hmvod") + "/", entity.getUrl()) + query, null, tag, listener, false);
    }

    /** HMVOD XML interface: the XML goes to requestXmlSuccess, and as JSON to requestSuccess. */
    public static void getHMVODXML(StringReqEntity entity, RequestListener listener, String query, String tag) {
        // The true flag makes answer report the raw XML first, then convert it to JSON and apply
        // the usual code check.
        send(GET, absolute(BuildConfig.server("hmvod") + "/", entity.getUrl()) + query, null, tag, listener, true);
    }

    /** HMVOD XML interface whose answer is read as XML only. */
    public static void getHmvodXmlOther(StringReqEntity entity, final RequestListener listener, String query, final String tag) {
        String url = absolute(BuildConfig.server("hmvod") + "/", entity.getUrl()) + query;
        perform(GET, url, null, tag, listener, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String response, ResponseExtra extra) {
                super.onSuccess(response, extra);
                // This path never parses the body or checks a code, so an error code inside the
                // XML still arrives as a success.
                if (listener != null) {
                    listener.requestXmlSuccess(tag, response);
                    listener.requestFinish(tag);
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                fail(listener, tag, code, message);
            }
        });
    }

    public static void postTVB(StringReqEntity entity, RequestListener listener, String tag) {
        send(POST, BuildConfig.server("tvb") + "/" + entity.getUrl(), entity.getParams(), tag, listener, false);
    }

    /** @param channelId the MCN content (and node) id of the channel */
    public static void getMCN(StringReqEntity entity, RequestListener listener, String channelId, String tag) {
        send(GET, BuildConfig.server("mcn") + "/mMCNChannel?contentId=" + channelId + "&nodeId=" + channelId,
                null, tag, listener, false);
    }

    /** @param tag the ASM interface path, e.g. "asm/update" */
    public static void getASM(RequestListener listener, String query, String tag) {
        // tag doubles as the path: "asm/update" with "a=1" requests the ASM root +
        // "/asm/update?a=1".
        send(GET, BuildConfig.server("asm") + "/" + tag + "?" + query, null, tag, listener, false);
    }

    /**
     * Uploads the user's head image (multipart "file") with the user's id and token; the answer
     * comes on the main thread like the others.
     */
    public static void postUSERIcon(File file, StringReqEntity entity, final RequestListener listener) {
        final String tag = entity.getUrl();
        // OkHttp calls back on its own threads, so every outcome below is posted through this
        // main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.requestStart(tag);
        }
        // User id and token are read from preferences at call time and sent alongside the platform
        // code and the interface version.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .addFormDataPart("userId", PreferencesUtil.getString("userId"))
                .addFormDataPart("userToken", PreferencesUtil.getString("userToken"))
                .addFormDataPart("platformCode", "65")
                .addFormDataPart("version", BMS_version);
        // Entity parameters are added after the fixed fields; a name that is already used is sent
        // a second time instead of replacing the first.
        for (Map.Entry<String, String> e : entity.getParams().entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(BuildConfig.server("uis") + "/" + tag).post(builder.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail(listener, tag, HttpRequest.ERROR_NETWORK, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // Reading the body can fail after a status has arrived; that case goes through
                    // onFailure, so the listener gets a network error instead of no answer.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 200 still goes through answer, so a JSON "code" other than 200 is
                        // reported as an error. Any other status passes the raw body as the
                        // message.
                        if (code == 200) {
                            answer(listener, tag, body, false);
                        } else {
                            fail(listener, tag, code, body);
                        }
                    }
                });
            }
        });
    }

    private static String absolute(String root, String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : root + path;
    }

    private static String withQuery(String url, Map<String, String> params) {
        // Empty parameters leave the URL untouched. Otherwise each pair is encoded and appended:
        // "a/b" with id=1 gives "a/b?id=1".
        if (params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    private static void send(int method, String url, Map<String, String> params, final String tag,
                             final RequestListener listener, final boolean xml) {
        perform(method, url, params, tag, listener, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String response, ResponseExtra extra) {
                super.onSuccess(response, extra);
                answer(listener, tag, response, xml);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                fail(listener, tag, code, message);
            }
        });
    }

    private static void perform(int method, String url, Map<String, String> params, String tag,
                                RequestListener listener, HttpRequest.HttpCallback<String> callback) {
        Log.e(TAG, tag + ":::url--->>>" + url);
        if (listener != null) {
            // requestStart fires before the request is handed over, so on this path it precedes
            // every finishing callback.
            listener.requestStart(tag);
        }
        HttpRequest.proxy().method(method).url(url).timeout(TIMEOUT).params(params).callback(callback).perform();
    }

    private static void answer(RequestListener listener, String tag, String response, boolean xml) {
        // With no listener the response is dropped without being parsed.
        if (listener == null) {
            return;
        }
        if (xml) {
            listener.requestXmlSuccess(tag, response);
        }
        JSONObject json;
        try {
            // A body that is not a JSON object, after conversion in the XML case, becomes an
            // ERROR_PARSE failure; for XML the requestXmlSuccess callback has already fired by
            // then.
            json = new JSONObject(xml ? SystemUtil.xml2jsonString(response) : response);
        } catch (Exception e) {
            Log.e(TAG, tag + ":::parse error--->>>" + e);
            fail(listener, tag, HttpRequest.ERROR_PARSE, String.valueOf(e.getMessage()));
            return;
        }
        // A body without "code" counts as success. A non-numeric "code" reads as -1 and so is an
        // error; the message is "msg", or else "message", or else empty.
        if (json.has("code") && json.optInt("code", -1) != 200) {
            listener.requestError(tag, json.optInt("code", -1), json.optString("msg", json.optString("message")), response);
        } else {
            listener.requestSuccess(tag, json);
        }
        listener.requestFinish(tag);
    }

    private static void fail(RequestListener listener, String tag, int code, String message) {
        if (listener != null) {
            // Transport, status and parse failures pass a null result, while code errors from
            // answer carry the body.
            listener.requestError(tag, code, message, null);
            listener.requestFinish(tag);
        }
    }
}
