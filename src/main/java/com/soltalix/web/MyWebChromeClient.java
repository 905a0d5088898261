/*
 * Lets WebView file inputs pick an image from the gallery or take a camera photo, and routes
 * special JavaScript prompts to a listener. Each chooser request stores its callback, and
 * takePhoto starts a gallery or camera activity from the host activity or fragment. The host must
 * pass its results to onActivityResult, which answers the stored callback. The "show" path answers
 * the array callback, uploadMessage, and the "open" path answers the single Uri callback,
 * mUploadMessage. The fields uploadMessage, mUploadMessage and fileUri carry state across that
 * round trip, so a result is matched with the request that started it.
 */
package com.soltalix.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.just.agentweb.WebChromeClient;
import com.soltalix.App;
import com.soltalix.fragment.BaseFragment;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWebChromeClient  extends com.just.agentweb.WebChromeClient {
    private Activity activity;
    private BaseFragment fragment;
    private Activity context;
    private boolean isActivity;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessage;
    private static final String TAG = "MyWebChromeClient";
    private static final int REQUEST_ALBUM_SHOW = 10000;
    private static final int REQUEST_ALBUM_OPEN = 10001;
    private static final int REQUEST_CAMERA_SHOW = 10002;
    private static final int REQUEST_CAMERA_OPEN = 10003;
    private static final int REQUEST_CAMERA_PERMISSION = 10004;
    private Uri fileUri;

    /**
     * A Fragment is cast to BaseFragment, so it must be one. Its activity is read once here, so it
     * must already be attached. For any other object every field stays unset.
     */
    public MyWebChromeClient(Object object) {
        if (object instanceof Activity) {
           this.activity = (Activity) object;
           this.isActivity = true;
           this.context = activity;
        } else if (object instanceof Fragment) {
           this.fragment = (BaseFragment) object;
           this.isActivity = false;
           this.context = fragment.getActivity();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Log.e(TAG, "fileChooserParams--->>>"+fileChooserParams.toString());
        // A callback still pending from an earlier request is answered with null before it is
        // replaced, so WebView is never left waiting on it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        uploadMessage = valueCallback;
        if (Build.VERSION.SDK_INT>=21) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            takePhoto(acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : "", "show");
        }
        // Returning true tells WebView that this client keeps the callback. It is answered in
        // onActivityResult, by a denied permission, by an empty accept type, or by the next
        // chooser call.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        super.openFileChooser(uploadMsg);
        Log.e(TAG, "--------openFileChooser--------");
        // An empty accept type is passed, so takePhoto opens nothing and answers null.
        openFileChooser(uploadMsg, "");
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        super.openFileChooser(uploadMsg, acceptType);
        Log.e(TAG, "--------openFileChooser--------acceptType::::"+acceptType);
        // Holds the single-Uri callback for the "open" path until onActivityResult or takePhoto
        // answers it.
        this.mUploadMessage = uploadMsg;
        takePhoto(acceptType,"open");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        super.openFileChooser(uploadMsg, acceptType, capture);
        Log.e(TAG, "--------openFileChooser--------acceptType:::"+acceptType);
        // The capture hint is ignored, and the request is handled like the two-argument form.
        openFileChooser(uploadMsg, acceptType);
    }

    /**
     * @param :type 文件类型
     * @param :mode 文件模式 show 或 open
     * @description 获取文件（相册、相机），区分文件使用模式 是显示 文件 or 打开文件
     */
    private void takePhoto(String type, String mode) {
        // An empty type starts nothing, so the stored callbacks are answered with null at once.
        if (TextUtils.isEmpty(type)) {
            onActivityResult(0, Activity.RESULT_CANCELED, null);
            return;
        }
        if (type.contains("image")) {
            Log.e(TAG, "从相册选择");
            Intent intent;
            // Below API 19 the generic content picker is used, filtered to images.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            // 跳转开启相册文件
            if (TextUtils.equals(mode,"show")) {
                // The request code records both the source and the mode, so onActivityResult knows
                // which callback to answer.
                if (isActivity) {
                    activity.startActivityForResult(intent, REQUEST_ALBUM_SHOW);
                } else {
                    fragment.startActivityForResult(intent, REQUEST_ALBUM_SHOW);
                }
            } else {
                if (isActivity) {
                    activity.startActivityForResult(intent, REQUEST_ALBUM_OPEN);
                } else {
                    fragment.startActivityForResult(intent, REQUEST_ALBUM_OPEN);
                }
            }
        } else {
            Log.e(TAG, "相机拍照");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                List<String> neededPermissions = new ArrayList();
                for (String permission : mPermissionList) {
                    // Collects only the permissions not yet granted. If any is missing, the
                    // request below asks for all three again.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        neededPermissions.add(permission);
                    }
                }
                if (neededPermissions.size() != 0) {
                    if (isActivity) {
                        ActivityCompat.requestPermissions(activity, mPermissionList, REQUEST_CAMERA_PERMISSION);
                    } else {
                        ActivityCompat.requestPermissions(fragment.getActivity(), mPermissionList, REQUEST_CAMERA_PERMISSION);
                    }
                    // The camera is not opened in this call, so both callbacks are answered with
                    // null. The page must ask again once the permissions are granted.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //创建拍照存储的图片文件
            fileUri = ImgUtils.getOutputMediaFileUri(App.getContext(), PathUtil.getStoragePath(App.getContext()) + "/Pictures/", System.currentTimeMillis()  + ".jpeg", false);
            //设置摄像头图像输出地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // Lets the camera app write into the URI passed as EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (TextUtils.equals(mode,"show")) {
                if (isActivity) {
                    activity.startActivityForResult(intent, REQUEST_CAMERA_SHOW);
                } else {
                    fragment.startActivityForResult(intent, REQUEST_CAMERA_SHOW);
                }
            } else {
                if (isActivity) {
                    activity.startActivityForResult(intent, REQUEST_CAMERA_OPEN);
                } else {
                    fragment.startActivityForResult(intent, REQUEST_CAMERA_OPEN);
                }
            }
        }
    }

    /**
     * On a result that is not OK both callbacks are answered with null, whatever the request code.
     * A call from takePhoto with code 0 therefore only ever takes that path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        if (resultCode != Activity.RESULT_OK) {  //点击拍照 或 相册后没有选择文件则需要清楚文件选择器的回调状态，防止阻塞
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        if (requestCode == REQUEST_ALBUM_SHOW || requestCode == REQUEST_CAMERA_SHOW) {
            if (uploadMessage == null) {
                return;
            }
            // A gallery pick returns its URI in the intent's data. The camera usually returns no
            // data, so the stored fileUri is used instead. If both are null, an empty array is
            // sent.
            result = intent == null ? null : intent.getData();
            if (result != null) {
                uploadMessage.onReceiveValue(new Uri[]{result});
            } else if (fileUri != null) {
                uploadMessage.onReceiveValue(new Uri[]{fileUri});
            } else {
                uploadMessage.onReceiveValue(new Uri[]{});
            }
            // Cleared after answering, so a later result cannot answer the same callback a second
            // time.
            uploadMessage = null;
        } else if (requestCode == REQUEST_ALBUM_OPEN || requestCode == REQUEST_CAMERA_OPEN) {
            if (mUploadMessage == null) {
                return;
            }
            // The same fallback order as the show path, but a single Uri or null is delivered to
            // the older callback form.
            result = intent == null ? null : intent.getData();
            if (result != null) {
                mUploadMessage.onReceiveValue(result);
            } else if (fileUri != null) {
                mUploadMessage.onReceiveValue(fileUri);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        Log.e(TAG, "url----->>>>>"+url+"::message----->>>>>"+message);
        Uri request = Uri.parse(message);
        if (request == null || TextUtils.isEmpty(request.getScheme()) || TextUtils.isEmpty(request.getAuthority())
                || TextUtils.isEmpty(request.getLastPathSegment())) {
            if (mJsPromptStatusListener != null) {
                mJsPromptStatusListener.onJsPromptFailure(result);
            }
            // Returning false leaves the prompt to WebView's default handling after the listener
            // has seen the failure.
            return false;
        }
        if ("cmhk".equals(request.getScheme()) && "epg".equals(request.getAuthority())) {
            String invoke = request.getLastPathSegment();
            if (mJsPromptStatusListener != null) {
                mJsPromptStatusListener.onJsPromptSuccess(invoke,message,request,result);
            }
            // True is returned even when no listener is set, so WebView treats this prompt as
            // handled.
            return true;
        }
        // Well-formed URIs with any other scheme or authority go to the superclass's prompt
        // handling.
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return super.onJsConfirm(webView, url, message, result);
    }

    /**
     * The success callback receives the last path segment, the raw message, the parsed URI and the
     * prompt result. The failure callback receives only the prompt result.
     */
    public interface JsPromptStatusListener {
        void onJsPromptSuccess(String invoke,String message, Uri uri, JsPromptResult result);
        void onJsPromptFailure(JsPromptResult result);
    }

    private JsPromptStatusListener mJsPromptStatusListener;

    /**
     * The listener is optional: each use is null-checked, and a later call replaces the earlier
     * listener.
     */
    public void setJsPromptStatusListener(JsPromptStatusListener listener) {
        mJsPromptStatusListener = listener;
    }
}
