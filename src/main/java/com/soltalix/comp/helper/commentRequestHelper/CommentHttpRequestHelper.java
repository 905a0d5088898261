/*
 * Sends requests to the comment service and hands the raw response string to an OnRequestListener.
 * Each Type constant holds a path and query template. request fills that template with
 * String.format and sends it through the HttpRequest proxy. postRequest builds a multipart form
 * from text fields and optional image files, then posts it with a new OkHttpClient. Both methods
 * return at once, and results arrive only through the listener's callbacks; with a null listener
 * they are dropped.
 */
package com.soltalix.comp.helper.commentRequestHelper;

import com.soltalix.BuildConfig;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import com.soltalix.http.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommentHttpRequestHelper {

    private static final String TAG = "CommentRequestHelper";

    private static String COMMENT_ROOT_URL = BuildConfig.server("comment");

    /**
     * The param values must match the template's specifiers in count and type, because
     * String.format runs before any network call. For COMMENT_LIST, objectType, pageNum and
     * pageSize are %d and need integer values; a String there throws
     * IllegalFormatConversionException, and too few values throw MissingFormatArgumentException.
     * COMMENT_SEND has no specifiers and formats to itself.
     */
    public static void request(final OnRequestListener listener, Type type, Object... param) {
        String url = RequestManager.COMMENT_ROOT_URL + String.format(type.value, param);
        Log.e(TAG, "comment:::request url--->>>" + url);
        HttpRequest.proxy().url(url).callback(new HttpRequest.HttpCallback<String>() {

            @Override
            public void onSuccess(String response, ResponseExtra extra) {
                super.onSuccess(response, extra);
                Log.e(TAG, "comment:::request success response--->>>" + response);
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            // The code and message from the HTTP layer go to the listener unchanged, unlike
            // postRequest, which reports its own -99.
            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        }).perform();
    }

    /**
     * type.value is appended as it is and never passed through String.format, so any specifiers in
     * the template would be sent literally. The OkHttp callbacks run on a background thread, so
     * listeners must switch threads before touching views.
     */
    public static void postRequest(final OnRequestListener listener, Type type, String objectId, String objectLayout, String objectName, String objectType, String userId, String commentType, String content, String rootId, String parentId, String parUserId, List<File> list) {
        OkHttpClient client = new OkHttpClient();
        // form 表单形式上传
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (list != null && list.size() > 0) {

            // Every file goes under the same part name "image", so the server receives repeated
            // parts with that name.
            for (File file : list) {
                String fileName = file.getName();
                // The media type comes from a case-sensitive suffix check: "a.png" gives
                // image/png, "a.gif" gives image/gif, and "a.PNG" or "a.webp" falls through to
                // image/jpeg.
                if (fileName.endsWith(".png")) {
                    builder.addFormDataPart("image", fileName,
                            RequestBody.create(MediaType.parse("image/png"), file));
                } else if (fileName.endsWith(".gif")) {
                    builder.addFormDataPart("image", fileName,
                            RequestBody.create(MediaType.parse("image/gif"), file));
                } else {
                    builder.addFormDataPart("image", fileName,
                            RequestBody.create(MediaType.parse("image/jpeg"), file));
                }

            }
        }
        // Only objectLayout and content are skipped when null or empty; every other text field is
        // always added.
        builder.addFormDataPart("objectId", objectId);
        builder.addFormDataPart("objectName", objectName);
        if (!TextUtils.isEmpty(objectLayout))
            builder.addFormDataPart("objectLayout", objectLayout);
        builder.addFormDataPart("objectType", objectType);
        builder.addFormDataPart("userId", userId);
        builder.addFormDataPart("type", commentType);
        if (!TextUtils.isEmpty(content))
            builder.addFormDataPart("content", content);
        builder.addFormDataPart("rootId", rootId);
        builder.addFormDataPart("parentId", parentId);
        builder.addFormDataPart("parUserId", parUserId);

        RequestBody body = builder.build();

        Request request = new Request.Builder()
                .url(RequestManager.COMMENT_ROOT_URL + type.value)
                .post(body)//添加请求体
                .build();
        // enqueue returns at once; one of the two callbacks below fires later.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "comment:::postRequest fail--->>>" + e.getMessage());
                if (listener != null) {
                    // -99 marks a local failure, here a transport error, and is also used when
                    // reading the body fails.
                    listener.onFail(-99, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String str = response.body().string();
                    Log.e(TAG, "comment:::postRequest success response--->>>" + str);
                    if (listener != null) {
                        listener.onSuccess(str);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail(-99, e.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Each value is a path relative to the comment root URL plus query parameters; request fills
     * the %s and %d placeholders in order from its varargs. The two message-center receive
     * templates fix pageSize at 10 in the string itself, so callers pass only userId, isFirst and
     * pageNum.
     */
    public enum Type {
        COMMENT_LIST("/comment?version=1&s=65&userId=%s&objectId=%s&objectType=%d&pageNum=%d&pageSize=%d"),
        COMMENT_REPLY_LIST("/reply?version=1&s=65&objectId=%s&commentId=%s&pageNum=%d&pageSize=%d"),
        COMMENT_SEND("/send?version=1&s=65"),
        COMMENT_LIKE("/like?version=1&s=65&objectId=%s&userId=%s&perUserId=%s&commentId=%s"),
        COMMENT_CANCEL_LIKE("/like_cancel?version=1&s=65&objectId=%s&userId=%s&perUserId=%s&commentId=%s"),
        COMMENT_MSG_CENTER_RECEIVE_LIKE("/msg_like?version=1&s=65&userId=%s&isFirst=%s&pageSize=10&pageNum=%d"),
        COMMENT_MSG_CENTER_CLEAR("/msg_clean?version=1&s=65&userId=%s&type=%d"),
        COMMENT_MSG_CENTER_RECEIVE_REPLY("/msg_reply?version=1&s=65&userId=%s&isFirst=%s&pageSize=10&pageNum=%d"),
        COMMENT_MSG_CENTER_UNREAD_MSG_COUNT("/msg_new_count?version=1&s=65&userId=%s");

        private String value;

        Type(String value) {
            this.value = value;
        }
    }


    /**
     * Only one of the two methods is called per request; onFail gets either the HTTP layer's code
     * or -99 from postRequest.
     */
    public interface OnRequestListener {
        void onSuccess(String response);

        void onFail(int code, String message);
    }
}
