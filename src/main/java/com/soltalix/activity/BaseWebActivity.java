/*
 * Hosts a web page in an AgentWeb view and gives it native features through JavaScript prompts.
 * MyWebChromeClient reports each prompt to onJsPromptSuccess, which switches on the segment name.
 * It either passes the query parameters to WebJsBridge or starts a camera, album or crop activity
 * itself. The JS callback name from the "return" parameter is kept in a field, so
 * onActivityResult, onRequestPermissionsResult and the EventBus handler can answer the page later
 * through webJsBridge.executeJs with a "200" or "400" JSON reply. Subclasses must assign webView
 * and mUrl before initView runs, since init reads both to build the view and load the first page.
 */
package com.soltalix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.soltalix.App;
import com.soltalix.bean.EventBusBean;
import com.soltalix.util.CalendarReminderUtils;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.PathUtil;
import com.soltalix.util.RealPathFromUriUtil;
import com.soltalix.web.WebJsBridge;
import com.soltalix.web.MyWebChromeClient;
import com.lanmerel.tv.framework.MainLooper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the prompt listener of its own chrome client, so every native request from
 * the page arrives through the two JsPromptStatusListener methods below.
 */
public class BaseWebActivity extends BaseActivity implements MyWebChromeClient.JsPromptStatusListener {

    private static final String TAG = "BaseWebActivity";

    /**
     * Built once in init; WebJsBridge drives the WebView that it creates.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Parent container for the web view; nothing here assigns it, so a subclass must set it before
     * initView calls init.
     */
    protected FrameLayout webView;
    /**
     * Read only by go(mUrl) in init, so changing it afterwards does not reload the page.
     */
    protected String mUrl;

    private MyWebChromeClient myWebChromeClient;

    private WebJsBridge webJsBridge;

    /**
     * JS function name from the "return" parameter of the takePhotoWithCamera prompt; it is read
     * again when the camera result or the permission answer arrives, so a second request made
     * before the first finishes replaces it.
     */
    private String takePhotoWithCameraCallback;
    /**
     * File name inside Pictures that the camera writes to and that the success reply reports; the
     * camera starts only after this name passes isInsideFolder.
     */
    private String takePhotoImgName;
    private String takePhotoWithAlbumCallback;
    /**
     * Set when the camera prompt must wait for the permission dialog; onRequestPermissionsResult
     * launches the camera only while it is true and then clears it.
     */
    private boolean cameraPermissionPending;

    /**
     * 编辑图片js映射名称
     */
    private String editPhotoCallback;
    /**
     * Name of the cropped output file in Pictures; the crop intent writes there and the
     * REQUEST_EDIT success reply points there.
     */
    private String editPhotoImgName;

    /**
     * Saved by the login prompt and used by onEvent when a type-1 event arrives, so that prompt
     * must come first or the reply goes to a null callback name.
     */
    private String loginCallback;


    /**
     * Request codes that match each started activity to its pending callback field in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_EDIT = 1002;

    @Override
    protected void initLayout() {}

    @Override
    protected void initView() {
        init();

        // After every layout pass, hides only the first view in the window whose text matches the
        // given label; any other matches stay visible.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outViews = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(outViews, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);
                if (outViews.size() > 0) {
                    outViews.get(0).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // finish undoes this registration, and onDestroy makes a guarded second attempt.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initAdapter() {}

    @Override
    protected void initDates() {}

    /**
     * Type 1 answers the pending login request with the user info; any other type is ignored.
     */
    @Subscribe
    public void onEvent(EventBusBean bean) {
        if (1 == bean.getType()) {
            webJsBridge.returnUserInfo(loginCallback);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters as soon as the activity starts finishing, so no event reaches it while it
        // closes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish may already have unregistered, so the check keeps the subscriber from being
        // unregistered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The share SDK and the chrome client see every result first, including results for other
        // request codes, before the photo handling below runs.
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure, each photo request gets a "400" reply on its own callback; results
        // for other codes end here with no reply.
        if (resultCode != Activity.RESULT_OK) {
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
                HashMap<String, String> photoCameraPathRes = new HashMap<>();
                // launchCamera told the camera to write to Pictures/takePhotoImgName, so the path
                // is rebuilt from the same parts instead of being read from data.
                photoCameraPathRes.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                Log.e(TAG, "REQUEST_CAMERA:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("200", "拍照成功", photoCameraPathRes));
                break;
            case REQUEST_ALBUM:
                // A picker can return OK with no intent; that case and a URI that cannot be
                // resolved both count as failure.
                if (null == data) {
                    webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
                    return;
                }
                HashMap<String, String> photoAlbumPathRes = new HashMap<>();
                String realPath = RealPathFromUriUtil.getRealPathFromUri(this, data.getData());
                if (null == realPath) {
                    webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
                    return;
                }
                String photoPath = Uri.parse(realPath).getPath();
                Log.e(TAG, "REQUEST_ALBUM:::photo path--->>>" + photoPath);
                photoAlbumPathRes.put("photoPath", "file:///" + photoPath);
                webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("200", "从相册选取照片成功", photoAlbumPathRes));
                break;
            case REQUEST_EDIT:
                HashMap<String, String> photoEditPathRes = new HashMap<>();
                // Reports the EXTRA_OUTPUT file set in executeEditPhotoProcess, not anything
                // returned in data.
                photoEditPathRes.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                Log.e(TAG, "REQUEST_EDIT:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("200", "图片剪裁成功", photoEditPathRes));
                break;
        }
    }

    /**
     * Builds the AgentWeb view inside webView with strict security checks and loads mUrl. It then
     * enables JavaScript and file and content access, and creates the bridge on the WebView that
     * was made.
     */
    private void init() {
        myWebChromeClient = new MyWebChromeClient(this);
        myWebChromeClient.setJsPromptStatusListener(this);

        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//
                .useDefaultIndicator()//
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebViewClient(new WebViewClient() {
                    // Any certificate error cancels the load instead of letting it proceed.
                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                        // reject pages whose certificate cannot be verified
                        sslErrorHandler.cancel();

                    }
                })
                .setWebChromeClient(myWebChromeClient)
                .interceptUnkownUrl()
                .createAgentWeb()//
                .ready()//
                .go(mUrl);

        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDefaultTextEncodingName("UTF-8");
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowContentAccess(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true);
        // The bridge is created last because it needs the WebView that createAgentWeb produced.
        webJsBridge = new WebJsBridge(mAgentWeb.getWebCreator().getWebView(), this);
    }

    /**
     * Each path ends in one confirm or cancel on result. An empty segment cancels, early returns
     * confirm on their own, and all other paths, unknown segments included, reach the confirm at
     * the bottom.
     */
    @Override
    public void onJsPromptSuccess(String segment, String msg, Uri uri, JsPromptResult result) {
        if (TextUtils.isEmpty(segment)) {
            result.cancel();
            return;
        }
        Log.e(TAG, "segment------>>>>>>" + segment);
        switch (segment) {
            case "share":
                //手机分享请求
                webJsBridge.executeShareProcess(uri.getQueryParameter("jsonParam"), uri.getQueryParameter("return"));
                break;
            case "launchDetail":
                //跳转至节目章节或者单片播放页
                webJsBridge.launchDetailActivity(uri.getQueryParameter("jsonParam"));
                break;
            case "isLogin":
                //是否登录
                webJsBridge.checkUserIsLogin(uri.getQueryParameter("return"));
                break;
            case "login":
                // Kept in a field because the answer arrives later through onEvent, not from
                // launchLoginActivity.
                loginCallback = uri.getQueryParameter("return");
                //登录操作
                webJsBridge.launchLoginActivity(loginCallback);
                break;
            case "booking":
                //预约节目
                if (CalendarReminderUtils.checkPemission(this)) {
                    webJsBridge.bookingProgram(uri.getQueryParameter("jsonParam"), uri.getQueryParameter("return"));
                } else {
                    CalendarReminderUtils.requestPemission(this);
                }
                break;
            case "order":
                //支付
                webJsBridge.executeOrderProgress(uri.getQueryParameter("jsonParam"), uri.getQueryParameter("return"));
                break;

            case "launchNewWeb":
                //跳转到指定页面进行打开
                webJsBridge.launchWebActivity(uri.getQueryParameter("jsonParam"));
                break;
            case "takePhotoWithCamera":
                //相机拍照
                try {
                    String jsonParamTakePhotoWithCamera = uri.getQueryParameter("jsonParam");
                    takePhotoWithCameraCallback = uri.getQueryParameter("return");
                    // A missing or empty jsonParam goes to the else branch and gets a "400" reply.
                    if (!TextUtils.isEmpty(jsonParamTakePhotoWithCamera) && null != jsonParamTakePhotoWithCamera) {
                        JSONObject jsonObjectTakePhotoWithCamera = new JSONObject(jsonParamTakePhotoWithCamera);
                        takePhotoImgName = jsonObjectTakePhotoWithCamera.optString("photoName");
                        // Rejects names that would leave Pictures, such as "../x.jpg" or an empty
                        // photoName, before anything is launched.
                        if (!isInsideFolder(PathUtil.getStoragePath(App.getContext()) + "/Pictures/", takePhotoImgName)) {
                            MainLooper.post_(() -> {
                                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败，照片名称无效", null));
                            });
                            result.confirm();
                            return;
                        }
                        // From API 23 on, permissions are requested on every call. If CAMERA is
                        // already granted, the camera starts at once, and the dialog answer is
                        // ignored because cameraPermissionPending stays false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //android 6.0以上需要动态申请
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            }, 123);
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                cameraPermissionPending = true;
                                // Leaves the switch so the prompt is still confirmed; launchCamera
                                // then runs from onRequestPermissionsResult.
                                break;
                            }
                        }
                        launchCamera();
                    } else {
                        MainLooper.post_(() -> {
                            webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败，所需参数为null", null));
                        });
                        result.confirm();
                        return;
                    }
                } catch (Exception e) {
                    // Malformed jsonParam or any other error still breaks out to the confirm below
                    // after the "400" reply.
                    e.printStackTrace();
                    MainLooper.post_(() -> {
                        webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败", null));
                    });
                }
                break;
            case "takePhotoWithAlbum":
                //相册选取照片
                takePhotoWithAlbumCallback = uri.getQueryParameter("return");
                // Unlike the camera case, this uses no parameters and no permission check; the
                // picked URI comes back under REQUEST_ALBUM.
                Intent intentAlbum = new Intent(Intent.ACTION_PICK);
                intentAlbum.setType("image/*");
                startActivityForResult(intentAlbum, REQUEST_ALBUM);
                break;
            case "editPhoto":
                //编辑图片
                String jsonEditPhoto = uri.getQueryParameter("jsonParam");
                editPhotoCallback = uri.getQueryParameter("return");
                if (!TextUtils.isEmpty(jsonEditPhoto) && null != jsonEditPhoto) {
                    executeEditPhotoProcess(jsonEditPhoto);
                } else {
                    MainLooper.post_(() -> {
                        webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败，所需参数为null", null));
                    });
                    result.confirm();
                    return;
                }
                break;
        }
        result.confirm();
    }

    /**
     * 编辑图片处理逻辑
     */
    private void executeEditPhotoProcess(String jsonEditPhoto) {
        // Parses crop options from jsonParam and starts the system crop activity on photoPath,
        // writing the result to Pictures/photoName; a JSON error or an invalid name gives a "400"
        // reply instead.
        try {
            JSONObject jsonObjectEditPhoto = new JSONObject(jsonEditPhoto);
            String photoPathEdit = jsonObjectEditPhoto.optString("photoPath");
            editPhotoImgName = jsonObjectEditPhoto.optString("photoName");
            if (!isInsideFolder(PathUtil.getStoragePath(App.getContext()) + "/Pictures", editPhotoImgName)) {
                MainLooper.post_(() -> {
                    webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败，图片名称无效", null));
                });
                return;
            }
            // optInt gives 0 for a missing key, so any absent option reaches the cropper as 0.
            int clipRegionAspectX = jsonObjectEditPhoto.optInt("clipRegionAspectX");
            int clipRegionAspectY = jsonObjectEditPhoto.optInt("clipRegionAspectY");
            int clipRegionOutputX = jsonObjectEditPhoto.optInt("clipRegionOutputX");
            int clipRegionOutputY = jsonObjectEditPhoto.optInt("clipRegionOutputY");
            Uri imgNewUri = ImgUtils.getOutputMediaFileUri(BaseWebActivity.this, photoPathEdit, "", true);
            Intent intentEditPhoto = new Intent("com.android.camera.action.CROP");
            // From API 24 on, the crop activity needs explicit grants to read and write the
            // content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentEditPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentEditPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intentEditPhoto.setDataAndType(imgNewUri, "image/*");
            intentEditPhoto.putExtra("scale", true);
            intentEditPhoto.putExtra("crop", true);
            intentEditPhoto.putExtra("aspectX", clipRegionAspectX); // 裁剪框比例
            intentEditPhoto.putExtra("aspectY", clipRegionAspectY);
            intentEditPhoto.putExtra("outputX", clipRegionOutputX);
            intentEditPhoto.putExtra("outputY", clipRegionOutputY);
            intentEditPhoto.putExtra("noFaceDetection", true);// not return face detection
            // The match is case-sensitive: "a.png" gives PNG, while "a.PNG" or "a.jpg" give JPEG.
            if (!TextUtils.isEmpty(editPhotoImgName) && editPhotoImgName.contains(".png")) {
                intentEditPhoto.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
            } else {
                intentEditPhoto.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            }
            intentEditPhoto.putExtra("return-data", true);
            // The cropped image goes to this file, the same path the REQUEST_EDIT branch reports.
            intentEditPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures", editPhotoImgName)));
            startActivityForResult(intentEditPhoto, REQUEST_EDIT);
        } catch (JSONException e) {
            e.printStackTrace();
            MainLooper.post_(() -> {
                webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败，参数解析错误", null));
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the code the camera prompt uses, and a result with it starts the camera only
        // while a camera request is waiting.
        if (requestCode == 123 && cameraPermissionPending) {
            cameraPermissionPending = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败，未获得相机权限", null));
            }
        }
    }

    /**
     * Asks the camera app to save the shot at the URI that ImgUtils builds for
     * Pictures/takePhotoImgName; the REQUEST_CAMERA result then reports that path. If building the
     * URI or starting the activity fails, the page gets a "400" reply.
     */
    private void launchCamera() {
        try {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, ImgUtils.getOutputMediaFileUri(BaseWebActivity.this, PathUtil.getStoragePath(App.getContext()) + "/Pictures/", takePhotoImgName, false));
            intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intentCamera, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            MainLooper.post_(() -> {
                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败", null));
            });
        }
    }

    /**
     * Resolves both paths canonically, which collapses "..", "." and symbolic links, then requires
     * the target to lie strictly below the folder. With folder /s/Pictures/, "a.jpg" gives
     * /s/Pictures/a.jpg and passes, and "../a.jpg" gives /s/a.jpg and fails. "." gives /s/Pictures
     * itself and fails because the added separator is missing. Empty names and I/O errors also
     * return false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onJsPromptFailure(JsPromptResult result) {
        // A prompt that the chrome client could not handle is cancelled, so the page's prompt call
        // still returns.
        result.cancel();
    }
}
