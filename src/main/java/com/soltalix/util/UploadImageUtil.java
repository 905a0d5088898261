/*
 * Uploads a local PNG or JPEG file as a multipart form through OkHttp's async queue. Along with
 * the file it sends the user id, token, platform code and API version. The listener gets false for
 * any other file ending or a transport failure, and otherwise the HTTP success flag. The result
 * string is empty on every path shown. After enqueue, the listener runs on an OkHttp background
 * thread, not the caller's thread.
 */
package com.soltalix.util;

import com.soltalix.http.RequestManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImageUtil {
    public interface UploadImageResultListener {
        void onUploadImageResultFnish(boolean isSuccessful, String result);
    }

    private static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static MediaType MEDIA_TYPE_GIF = MediaType.parse("image/gif");
    private static MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    public static void uploadImage(String address, String userId, String token, String platformCode, UploadImageResultListener listener) {
        MediaType MEDIA_TYPE;
        // The suffix check is case-sensitive, so names such as a.jpg or b.PNG fall to the else
        // branch and report failure right away, before any request.
        if (address.endsWith("png")) {
            MEDIA_TYPE = MEDIA_TYPE_PNG;
        } else if (address.endsWith("jpeg")) {
            MEDIA_TYPE = MEDIA_TYPE_JPEG;
        } else {
            listener.onUploadImageResultFnish(false, "");
            return;
        }
        String postUrl = RequestManager.BMS_ROOT_URL + "user/login/uploadImg";
        // Each upload builds a new client.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = new File(address);
        System.out.println("address:"+file.exists());
        // The file body reads from disk when the request is sent; the exists() result above is
        // only printed, not checked.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE, file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        builder.addFormDataPart("userId", userId);
        builder.addFormDataPart("userToken", token);
        builder.addFormDataPart("platformCode", platformCode);
        builder.addFormDataPart("version", RequestManager.BMS_version);

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(postUrl).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                listener.onUploadImageResultFnish(false, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                System.out.println(response.toString());
                // The body is closed unread, so the listener learns only whether the status code
                // was successful.
                response.body().close();
                listener.onUploadImageResultFnish(response.isSuccessful(), "");
            }
        });
    }
}
