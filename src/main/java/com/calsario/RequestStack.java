/*
 * Sends statistics reports as JSON POST requests to one configured URL through a shared OkHttp
 * client. init stores the URL and the device and version values in static fields and builds the
 * client, so it must run before any send; until then the empty-URL check drops every report. Each
 * public send overload ends in performSend(headers, parameters), which merges in the stored
 * defaults, builds the body and enqueues the call. All entry points lock on the class, but the
 * network work itself runs on OkHttp's threads.
 */
package com.calsario;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.volley.toolbox.CommonRequest;

import com.lanmerel.tv.log.L;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestStack {

    private static OkHttpClient okHttpClient;

    private static String biVersion;

    private static String org_spid;

    private static String baseUrl;

    private static String siteId;

    private static String deviceId;

    private static String softV;

    private static final String TAG = "statistics";

    /**
     * Each call overwrites every stored value and replaces the client. All three timeouts are 5000
     * ms, and the BASIC network interceptor logs one line per request and response.
     */
    public static void init(String baseUrl, String deviceId, String softV, String siteId, String biVersion, String org_spid) {
        RequestStack.siteId = siteId;
        RequestStack.softV = softV;
        RequestStack.deviceId = deviceId;
        RequestStack.biVersion = biVersion;
        RequestStack.org_spid = org_spid;
        RequestStack.baseUrl = baseUrl;

        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(5000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(5000, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor);
        RequestStack.okHttpClient = okHttpClientBuilder.build();
    }

    /**
     * Only a null object is rejected here; an empty object becomes an empty map and is stopped in
     * performSend.
     */
    public static synchronized void send(JSONObject parameters) {
        if (parameters == null) {
            L.e(TAG, "can not send request, parameters is empty");
            return;
        }
        performSend(toMap(parameters));
    }

    public static synchronized void send(Map<String, String> parameters) {
        send(null, parameters);
    }

    /**
     * Headers may be null but parameters may not; a non-null headers map is sent exactly as given.
     */
    public static synchronized void send(Map<String, String> headers, Map<String, String> parameters) {
        if (parameters == null) {
            Log.e(TAG, "can not send request, parameters is empty");
            return;
        }
        performSend(headers, parameters);
    }

    /**
     * Copies each top-level key into a new HashMap, with its value cast to String. If reading a
     * key throws JSONException, the key is kept with an empty value. Example: {"page":"home"}
     * becomes page -> home.
     */
    private static Map<String, String> toMap(JSONObject parameters) {
        if (parameters == null) {
            return null;
        }

        Map<String, String> result = new HashMap<>();

        Iterator<String> keys = parameters.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = "";
            try {
                value = (String) parameters.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result.put(key, value);
        }

        return result;
    }

    /**
     * Writes the device, version and platform fields into the caller's map in place, so the map
     * must be mutable and any caller entries with the same keys are overwritten. create_time is
     * the current epoch time in milliseconds, as a decimal string.
     */
    private static Map<String, String> addDefaultParams(Map<String, String> parameters) {
        if (parameters == null || parameters.size() == 0) {
            return parameters;
        }

        parameters.put("org_spid", org_spid);
        parameters.put("site_id", siteId);
        parameters.put("soft_v", softV);
        parameters.put("v", biVersion);

        parameters.put("manufacturer", Build.BRAND);
        parameters.put("model", Build.MODEL);

        parameters.put("os", "android");
        parameters.put("os_version", Build.VERSION.RELEASE);

        parameters.put("device_id", deviceId);
        parameters.put("create_time", System.currentTimeMillis() + "");

        parameters.put("area", "");
        parameters.put("platform", "App");

        return parameters;
    }

    private static synchronized void performSend(Map<String, String> parameters) {
        performSend(null, parameters);
    }

    private static synchronized void performSend(Map<String, String> headers, Map<String, String> parameters) {
        // An empty map is rejected before defaults are added, so a report never consists of
        // default fields alone.
        if (parameters == null || parameters.size() == 0) {
            Log.e(TAG, "统计请求发送失败,统计参数为空");
            return;
        }

        if (TextUtils.isEmpty(RequestStack.baseUrl)) {
            Log.e(TAG, "统计请求发送失败,base url为空");
            return;
        }

        // The returned map is the same object that was passed in, now carrying the defaults.
        parameters = RequestStack.addDefaultParams(parameters);
        JSONObject jsonObject = new JSONObject(parameters);

        Log.e(TAG, "统计请求json:" + jsonObject.toString());
        RequestBody requestBody = RequestBody
                .create(MediaType.parse(CommonRequest.BodyContentType.JSON.name())
                        , jsonObject.toString());

        // The default header is added only when no headers were given; a caller-supplied map gets
        // nothing extra.
        if (headers == null) {
            headers = new HashMap<String, String>();
            headers.put("reqisplay", "n");
        }

        Request request = new Request.Builder()
                .headers(Headers.of(headers))
                .url(RequestStack.baseUrl)
                .post(requestBody)
                .build();

        // enqueue returns at once and the callback runs later on an OkHttp thread. Failures are
        // ignored, so a lost report is neither retried nor logged.
        okHttpClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Closing the body releases the connection even though the response
                        // content is never read.
                        response.body().close();
                    }
                });
    }

}
