/*
 * Hosts a web page in an AgentWeb view inside webContainer and serves native requests that the
 * page sends as JS prompts. MyWebChromeClient hands each parsed prompt to onJsPromptSuccess, which
 * dispatches on the action name to WebJsBridge or starts a camera, gallery or crop activity. The
 * JS callback name from the "return" query parameter is kept in a field, and onActivityResult or
 * the EventBus handler later answers it through webJsBridge.executeJs with a code-and-message JSON
 * string. The view must be created, so that loadWebUrl has built webJsBridge, before any prompt,
 * result or event arrives.
 */
package com.soltalix.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.soltalix.App;
import com.soltalix.bean.EventBusBean;
import com.soltalix.fragment.BaseFragment;
import com.soltalix.util.CalendarReminderUtils;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.PathUtil;
import com.soltalix.util.RealPathFromUriUtil;
import com.lanmerel.tv.framework.MainLooper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的webView 控制器
 */
public class BaseWebFragment extends BaseFragment implements MyWebChromeClient.JsPromptStatusListener {
    private static final String TAG = "BaseWebFragment";
    /**
     * Request codes let onActivityResult tell the three launched activities apart, so the three
     * values must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1000; // 相机请求码
    private static final int REQUEST_ALBUM = 1001; // 相册请求码
    private static final int REQUEST_EDIT = 1002;// 编辑图片请求码

    /**
     * Both are read by loadWebUrl during onViewCreated, so the page address and the parent
     * container must be set before the view is created.
     */
    protected String mH5Url;
    protected FrameLayout webContainer;
    /**
     * Built at the end of loadWebUrl and used by every callback path; it is null before
     * onViewCreated has run.
     */
    private WebJsBridge webJsBridge;
    /**
     * Built in loadWebUrl with this fragment as its prompt listener, and it is also handed every
     * activity result before this class looks at it.
     */
    private MyWebChromeClient myWebChromeClient;

    /**
     * Each field holds a JS function name from the "return" parameter of the matching prompt and
     * is overwritten by the next request of its kind, so only the latest pending request is
     * answered.
     */
    private String loginCallback; // 登录回调function
    private String takePhotoWithCameraCallback; // 相机拍照后的回掉方法
    private String takePhotoWithAlbumCallback; // 从相册选取后的回掉方法
    private String editPhotoCallback;// 编辑图片后的回掉方法
    /**
     * Output file names chosen by the page, placed under the storage Pictures directory;
     * onActivityResult rebuilds the reported path from them instead of reading the result intent.
     */
    private String takePhotoImgName; // 拍照生成的图片名
    private String editPhotoImgName; // 编辑图片生成的图片名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives login notices for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, so webContainer must already be usable at this
        // point.
        loadWebUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadWebUrl() {
        myWebChromeClient = new MyWebChromeClient(this);
        // The listener makes prompts end in onJsPromptSuccess or onJsPromptFailure of this
        // fragment.
        myWebChromeClient.setJsPromptStatusListener(this);
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                        handler.cancel();// 证书错误时终止加载
                    }
                })
                .setWebChromeClient(myWebChromeClient)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(mH5Url);
        //开启webView参数
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true); // 打开js支持
        mAgentWeb.getAgentWebSettings().getWebSettings().setDefaultTextEncodingName("UTF-8"); // 设置文本编码模式
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowContentAccess(true); //允许访问内容
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true); //允许访问文件
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);//自适应屏幕
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);//自适应屏幕

        // The bridge wraps the AgentWeb WebView, so executeJs runs callbacks in this same page.
        webJsBridge = new WebJsBridge(mAgentWeb.getWebCreator().getWebView(), getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chrome client sees every result, whatever the request code, before the checks below.
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);

        // A non-OK result, such as the user backing out, answers the pending callback of that
        // request with code "400"; other request codes get no answer here.
        if (Activity.RESULT_OK != resultCode) {
            if (requestCode == REQUEST_CAMERA) {
                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "拍照失败", null));
            } else if (requestCode == REQUEST_ALBUM) {
                webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
            } else if (requestCode == REQUEST_EDIT) {
                webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "图片剪裁失败", null));
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CAMERA:
                HashMap photoMap = new HashMap<>();
                // The camera wrote to this location through EXTRA_OUTPUT, so the path is rebuilt
                // from takePhotoImgName rather than taken from data.
                photoMap.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                Log.e(TAG, "REQUEST_CAMERA:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("200", "拍照成功", photoMap));
                break;
            case REQUEST_ALBUM:
                // A picker may return OK with no data intent; the page then gets a failure instead
                // of a call on a null intent.
                if (data == null) {
                    webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400","从相册选取照片失败", null));
                    return;
                }
                HashMap photoMap2 = new HashMap<>();
                Uri uri = data.getData();
                // The picked Uri is turned into a file path; a null result, for a Uri the helper
                // cannot resolve, ends in a failure callback.
                String path = RealPathFromUriUtil.getRealPathFromUri(getContext(), uri);
                if (path == null) {
                    webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400","从相册选取照片失败", null));
                    return;
                }
                path = Uri.parse(path).getPath();
                Log.e(TAG, "REQUEST_ALBUM:::photo path--->>>" + path);
                photoMap2.put("photoPath", "file:///" + path);
                webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("200", "从相册选取照片成功", photoMap2));

                break;
            case REQUEST_EDIT:
                final HashMap photoMap3 = new HashMap<>();
                // The crop activity wrote to Pictures/editPhotoImgName through EXTRA_OUTPUT, so
                // that path is reported back.
                photoMap3.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                Log.e(TAG, "REQUEST_EDIT:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("200", "图片剪裁成功", photoMap3));
                break;
        }
    }

    @Override
    public void onJsPromptSuccess(String segmentUrl, String message, Uri parseUrl, JsPromptResult result) {
        // An empty action name cancels the prompt; every other name, including one that matches no
        // case, reaches result.confirm() at the end.
        if (TextUtils.isEmpty(segmentUrl)) {
            result.cancel();
            return;
        }

        Log.e(TAG, "segment------>>>>>>" + segmentUrl);
        // Each case reads its JSON payload from the "jsonParam" query parameter and the page's
        // callback function name from "return".
        switch (segmentUrl) {
            case "share": // 分享
                String jsonParam = parseUrl.getQueryParameter("jsonParam");
                webJsBridge.executeShareProcess(jsonParam, parseUrl.getQueryParameter("return"));
                break;
            case "launchDetail": // 跳转节目详情
                String programParam = parseUrl.getQueryParameter("jsonParam");
                webJsBridge.launchDetailActivity(programParam);
                break;
            case "isLogin": // 判断是否登录
                webJsBridge.checkUserIsLogin(parseUrl.getQueryParameter("return"));
                break;
            case "login": // 登录
                // Saved so onEvent can answer the same function once the login event arrives.
                loginCallback = parseUrl.getQueryParameter("return");
                webJsBridge.launchLoginActivity(loginCallback);
                break;
            case "booking": // 添加直播提醒
                // Without calendar permission the request is only asked for; the booking is not
                // retried here and the page gets no callback.
                if (CalendarReminderUtils.checkPemission(getContext())) { // 判断权限
                    String bookingParam = parseUrl.getQueryParameter("jsonParam");
                    webJsBridge.bookingProgram(bookingParam, parseUrl.getQueryParameter("return"));
                } else {
                    CalendarReminderUtils.requestPemission(getContext()); // 申请权限
                }
                break;
            case "order": // 添加订购
                String orderParam = parseUrl.getQueryParameter("jsonParam");
                webJsBridge.executeOrderProgress(orderParam, parseUrl.getQueryParameter("return"));
                break;
            case "launchNewWeb":
                String webParam = parseUrl.getQueryParameter("jsonParam");
                webJsBridge.launchWebActivity(webParam);
                break;
            case "takePhotoWithCamera": //调取摄像头拍照
                try {
                    String jsonParam2 = parseUrl.getQueryParameter("jsonParam");
                    takePhotoWithCameraCallback = parseUrl.getQueryParameter("return");
                    // A missing payload answers at once with code "400" and does not start the
                    // camera.
                    if (TextUtils.isEmpty(jsonParam2) || jsonParam2 == null) {
                        MainLooper.post_(() -> webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400","启动相机失败，所需参数为null", null)));
                        break;
                    }

                    JSONObject json = new JSONObject(jsonParam2);
                    takePhotoImgName = json.optString("photoName");
                    // The page-supplied name must resolve to a file inside Pictures; a name that
                    // escapes it, such as "../a.jpg", or an empty name is refused.
                    if (!isInsideDir(PathUtil.getStoragePath(App.getContext()) + "/Pictures", takePhotoImgName)) {
                        MainLooper.post_(() -> webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400","启动相机失败，图片名称无效", null)));
                        break;
                    }

                    //申请存储和摄像头权限
                    if(Build.VERSION.SDK_INT>=23) {
                        // The permission request does not block: the camera intent below is
                        // started right after it, without waiting for the grant result.
                        String[] mPermissionList = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA};
                        ActivityCompat.requestPermissions(getActivity(),mPermissionList,123);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture is written to Pictures/takePhotoImgName, the same path
                    // REQUEST_CAMERA reports, and the write grant lets the camera app write to
                    // this Uri.
                    Uri mUri = ImgUtils.getOutputMediaFileUri(getContext(), PathUtil.getStoragePath(App.getContext()) + "/Pictures/", takePhotoImgName, false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri); // 照片成像路径
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 写入权限
                    startActivityForResult(intent, REQUEST_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                    MainLooper.post_(() -> webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400","启动相机失败", null)));
                }

                break;
            case "takePhotoWithAlbum": //调取相册
                takePhotoWithAlbumCallback = parseUrl.getQueryParameter("return");

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            case "editPhoto": // 编辑图片
                String jsonParam3 = parseUrl.getQueryParameter("jsonParam");
                editPhotoCallback = parseUrl.getQueryParameter("return");
                // As with the camera, a missing payload fails at once without launching anything.
                if (TextUtils.isEmpty(jsonParam3) || jsonParam3 == null) {
                    MainLooper.post_(() -> webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400","编辑图片失败，所需参数为null", null)));
                    break;
                }
                executeEditPhotoProcess(jsonParam3);
                break;
        }

        // Confirming tells the WebView the prompt was handled; results of started activities reach
        // the page later through the stored callback names.
        result.confirm();
    }

    @Override
    public void onJsPromptFailure(JsPromptResult result) {
        // A prompt the chrome client could not handle is cancelled so the page's prompt call still
        // completes.
        result.cancel();
    }

    /**
     * 处理编辑图片逻辑
     */
    private void executeEditPhotoProcess(String photoParam) {
        try {
            JSONObject json = new JSONObject(photoParam);
            // photoPath, the source image to crop, is not checked; only the output name photoName
            // is held to the Pictures directory.
            String photoPath = json.optString("photoPath");
            editPhotoImgName = json.optString("photoName");
            if (!isInsideDir(PathUtil.getStoragePath(App.getContext()) + "/Pictures", editPhotoImgName)) {
                MainLooper.post_(() -> webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400","编辑图片失败，图片名称无效", null)));
                return;
            }
            // optInt gives 0 for a missing key, so an absent aspect or size is passed to the crop
            // activity as 0.
            int aspectX = json.optInt("clipRegionAspectX");
            int aspectY = json.optInt("clipRegionAspectY");
            int outputX = json.optInt("clipRegionOutputX");
            int outputY = json.optInt("clipRegionOutputY");

            // 以下为调取系统的系统的裁剪intent
            Uri uri = ImgUtils.getOutputMediaFileUri(getContext(), photoPath, "", true);
            Intent iCropImage = new Intent("com.android.camera.action.CROP");
            // From Android N on, the crop app is given temporary read and write grants for the Uri
            // it receives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 临时赋予读取Uri的权限
                iCropImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 临时赋予写入Uri的权限
                iCropImage.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            iCropImage.setDataAndType(uri, "image/*");
            iCropImage.putExtra("scale", true);
            iCropImage.putExtra("crop", true);
            iCropImage.putExtra("aspectX", aspectX);
            iCropImage.putExtra("aspectY", aspectY);
            iCropImage.putExtra("outputX", outputX);
            iCropImage.putExtra("outputY", outputY);
            iCropImage.putExtra("noFaceDetection", true);
            // The output format follows the requested name: "a.png" gives PNG, while "a.jpg" or
            // any other name without ".png" gives JPEG.
            if (!TextUtils.isEmpty(editPhotoImgName) && editPhotoImgName.contains(".png")) {
                iCropImage.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
            } else {
                iCropImage.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            }
            iCropImage.putExtra("return-data", true);
            // The crop result is written to Pictures/editPhotoImgName, the path REQUEST_EDIT later
            // reports; the name was already checked by isInsideDir above.
            iCropImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures", editPhotoImgName)));
            startActivityForResult(iCropImage, REQUEST_EDIT);
        } catch (JSONException e) {
            e.printStackTrace();
            MainLooper.post_(() -> webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400","编辑图片失败", null)));
        }
    }

    /**
     * 判断文件名在目录下解析后是否仍位于该目录内
     */
    private static boolean isInsideDir(String dirPath, String name) {
        try {
            // Both paths are made canonical so ".." and symbolic links are resolved before
            // comparing. With base /s/Pictures, "a.jpg" gives /s/Pictures/a.jpg and passes,
            // "../a.jpg" gives /s/a.jpg and fails, and an empty name resolves to the base itself
            // and fails.
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(dirPath, name).getCanonicalPath();
            // The trailing separator keeps a sibling such as /s/PicturesX from matching the prefix
            // /s/Pictures.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the name is treated as outside the directory.
            return false;
        }
    }

    /**
     * EventBus 回掉
     */
    @Subscribe
    public void onEvent(EventBusBean messageInfo) {
        // Only type 1, a completed login, is handled: it returns the user info to the function
        // saved by the last "login" prompt, and other types are ignored.
        switch (messageInfo.getType()) {
            case 1: // 用户登录
                webJsBridge.returnUserInfo(loginCallback);
                break;
        }
    }
}
