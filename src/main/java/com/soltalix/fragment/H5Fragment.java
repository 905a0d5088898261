/*
 * Hosts a web page in an AgentWeb WebView and serves requests that the page sends through
 * JavaScript prompts. initData fetches the navbar item's JSON, takes the URL of the first element
 * of the first component, and passes it to loadWebUrl. loadWebUrl builds the WebView and its
 * pull-to-refresh wrapper on first use, and only reloads the page after that. MyWebChromeClient
 * reports prompts to onJsPromptSuccess, which dispatches by segment either to WebJsBridge or to
 * camera, gallery and crop activities. Their results come back in onActivityResult, which replies
 * to the page through callback names saved when each request arrived.
 */
package com.soltalix.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.EventBusBean;
import com.soltalix.bean.NavbarBean;
import com.soltalix.comp.ExtendedWebView;
import com.soltalix.comp.PullRefreshHeader;
import com.soltalix.comp.swipe.SmartSwipeRefresh;
import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.util.CalendarReminderUtils;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.PathUtil;
import com.soltalix.util.RealPathFromUriUtil;
import com.soltalix.web.WebJsBridge;
import com.soltalix.web.MyWebChromeClient;
import com.lanmerel.tv.framework.MainLooper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class H5Fragment extends BaseStatisticsFragment implements MyWebChromeClient.JsPromptStatusListener {
    private static final String TAG = "H5Fragment";

    /**
     * Request codes that tie each startActivityForResult call to its branch in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_EDIT = 1002;
    private MainActivity activity;
    private FrameLayout webContainer;
    private String webUrl;
    private WebJsBridge webJsBridge;
    private AgentWeb agentWeb;
    private MyWebChromeClient myWebChromeClient;
    private NavbarBean mNavbarBean;
    private SmartSwipeRefresh smartSwipeRefresh;

    /**
     * File names inside the Pictures folder under the storage path. Each is set when a camera or
     * crop request starts and read back in onActivityResult to build the path returned to the
     * page.
     */
    private String takePhotoImgName;
    private String editPhotoImgName;
    private String takePhotoWithCameraCallback;//拍照成功的h5方法回调(返回的是系统相机的拍摄图片文件路径)
    private String takePhotoWithAlbumCallback;//从相册取出的照片h5方法回调(返回的是相册选中的图片文件路径)
    private String editPhotoCallback;//编辑照片成功的h5方法回调(返回的是编辑后图片文件路径)
    private String loginCallback;//登录的h5方法回调

    public H5Fragment() {
    }

    /**
     * Keeps the bean directly. getInstance also puts it into the arguments, and onCreate reads it
     * back from there, so a fragment recreated through the no-argument constructor still gets the
     * bean.
     */
    public H5Fragment(NavbarBean mNavbarBean) {
        this.mNavbarBean = mNavbarBean;
    }

    public static H5Fragment getInstance(NavbarBean mNavbarBean) {
        H5Fragment fragment = new H5Fragment(mNavbarBean);
        Bundle args = new Bundle();
        args.putParcelable("navbarBean", mNavbarBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mNavbarBean = bundle.getParcelable("navbarBean");
        }
        // The cast requires the host activity to be a MainActivity.
        activity = (MainActivity) getActivity();
        // Paired with the unregister in onDestroy, so onEvent receives events for the fragment's
        // whole life.
        EventBus.getDefault().register(this);

        // Created once per fragment and handed to every AgentWeb that loadWebUrl builds, including
        // after the view is recreated.
        myWebChromeClient = new MyWebChromeClient(this);
        myWebChromeClient.setJsPromptStatusListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_h5, container, false);
        webContainer = view.findViewById(R.id.webView_container);
        initData();
        return view;
    }

    private void initData() {
        // Also runs on every pull-to-refresh. Without a navbar bean there is nothing to request.
        if (mNavbarBean == null) {
            return;
        }
        String url = mNavbarBean.getJsonUrl();
        Log.e("request", "h5:::jsonUrl--->>>" + url);
        HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String result, ResponseExtra extra) {
                super.onSuccess(result, extra);
                try {
                    // The reply is expected as {data:{comps:[{elements:[{jsonUrl}]}]}}. Only the
                    // first component and its first element are used, and an empty or missing
                    // level ends the call without loading. A missing data object throws
                    // JSONException, which is only printed.
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.getJSONObject("data");
                    JSONArray comps = data.optJSONArray("comps");
                    if (null == comps || comps.length() == 0) {
                        return;
                    }
                    JSONObject o = comps.optJSONObject(0);
                    CompsBean compsBean = JSON.fromJson(o.toString(), CompsBean.class);
                    if (null == compsBean) {
                        return;
                    }
                    List<ElementBean> elements = compsBean.getElements();
                    if (null == elements || elements.size() == 0) {
                        return;
                    }
                    webUrl = elements.get(0).getJsonUrl();
                    Log.e(TAG, "h5:::webUrl--->>>" + webUrl);
                    loadWebUrl(webUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String errorMsg) {
                // Ends a pull-to-refresh in the failed state. smartSwipeRefresh stays null until
                // the first page has been set up.
                super.onFail(status, errorMsg);
                if (null != smartSwipeRefresh) {
                    smartSwipeRefresh.finished(false);
                }
            }
        });
    }

    private void loadWebUrl(String webUrl) {
        // An existing WebView just loads the new URL. onDestroyView sets agentWeb to null, so each
        // new view builds a fresh AgentWeb inside webContainer.
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().loadUrl(webUrl);
            return;
        }
        ExtendedWebView extendedWebView = new ExtendedWebView(activity);
        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//父容器布局
                .useDefaultIndicator()//默认
                .setWebView(extendedWebView)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        Log.e(TAG, "---loadWebUrl:::onPageStarted---");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Log.e(TAG, "---loadWebUrl:::onPageFinished---");
                        // Ends a running pull-to-refresh once the page has loaded.
                        if (null != smartSwipeRefresh) {
                            smartSwipeRefresh.finished(true);
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        Log.e(TAG, "---loadWebUrl:::onReceivedSslError---");
                        // Stops the refresh indicator even when the page is refused, so it does
                        // not spin forever.
                        if (null != smartSwipeRefresh) {
                            smartSwipeRefresh.finished(true);
                        }
                        // 证书错误时拒绝加载
                        handler.cancel();
                    }
                })
                .setWebChromeClient(myWebChromeClient)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(webUrl);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setDefaultTextEncodingName("UTF-8");
        agentWeb.getAgentWebSettings().getWebSettings().setAllowContentAccess(true);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // Bound to the current WebView; every executeJs reply in this class goes through it.
        webJsBridge = new WebJsBridge(agentWeb.getWebCreator().getWebView(), activity);
        // Wraps the WebView in a pull-down refresh with load-more turned off. A pull calls
        // initData, which fetches the JSON again; because agentWeb now exists, the URL is reloaded
        // in the same WebView.
        smartSwipeRefresh = SmartSwipeRefresh.create(agentWeb.getWebCreator().getWebView(),
                new SlidingConsumer().setRelativeMoveFactor(0F), false, false, 0.5F, 2.6F)
                .setHeader(new PullRefreshHeader(agentWeb.getWebCreator().getWebView().getContext()))
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onLoadMore(SmartSwipeRefresh refreshLayout) {
                    }

                    @Override
                    public void onRefresh(SmartSwipeRefresh refreshLayout) {
                        initData();
                    }
                })
                .disableLoadMore();//禁用LoadMore
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView along with the view and clears agentWeb. This stops the next
        // loadWebUrl from reusing a destroyed WebView.
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().destroy();
            agentWeb = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the chrome client first, before the three request codes owned by
        // this fragment are handled.
        myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on the result code. RESULT_OK answers the matching callback with 200
        // and a photo path, and any other result answers it with 400. Request codes that this
        // fragment did not send are ignored in both branches.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CAMERA: {
                        HashMap<String, String> builder = new HashMap<>();
                        builder.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                        Log.e(TAG, "REQUEST_CAMERA:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + takePhotoImgName);
                        webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("200", "拍照成功", builder));
                        break;
                    }
                    case REQUEST_ALBUM: {
                        // A gallery result carries a content Uri in data, which is resolved to a
                        // file path. No data, or a path that cannot be resolved, is answered with
                        // 400.
                        if (data == null) {
                            webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
                        } else {
                            HashMap<String, String> builder = new HashMap<>();
                            String path = RealPathFromUriUtil.getRealPathFromUri(getContext(), data.getData());
                            if (path == null) {
                                webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
                                break;
                            }
                            String uriPath = Uri.parse(path).getPath();
                            Log.e(TAG, "REQUEST_ALBUM:::photo path--->>>" + uriPath);
                            builder.put("photoPath", "file:///" + uriPath);
                            webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("200", "从相册选取照片成功", builder));
                        }
                        break;
                    }
                    case REQUEST_EDIT: {
                        HashMap<String, String> builder = new HashMap<>();
                        builder.put("photoPath", "file:///" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                        Log.e(TAG, "REQUEST_EDIT:::photo path--->>>" + PathUtil.getStoragePath(App.getContext()) + "/Pictures/" + editPhotoImgName);
                        webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("200", "图片剪裁成功", builder));
                        break;
                    }
                }
                break;
            default:
                if (requestCode == REQUEST_CAMERA) {
                    webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "拍照失败", null));
                } else if (requestCode == REQUEST_ALBUM) {
                    webJsBridge.executeJs(takePhotoWithAlbumCallback, webJsBridge.packPhotoCallbackJsonString("400", "从相册选取照片失败", null));
                } else if (requestCode == REQUEST_EDIT) {
                    webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "图片剪裁失败", null));
                }
                break;
        }
    }

    @Override
    public void onJsPromptSuccess(String segment, String url, Uri uri, JsPromptResult result) {
        // segment selects the action. jsonParam carries the arguments as JSON text, and return
        // names the page function to call back. An empty segment cancels the prompt. Any other
        // segment, including one not listed, confirms the prompt after the switch.
        if (TextUtils.isEmpty(segment)) {
            result.cancel();
        } else {
            Log.e(TAG, "segment------>>>>>>" + segment);
            switch (segment) {
                case "share": {
                    String jsonParam = uri.getQueryParameter("jsonParam");
                    String cbWithValue = uri.getQueryParameter("return");
                    webJsBridge.executeShareProcess(jsonParam, cbWithValue);
                    break;
                }
                case "launchDetail": {
                    String jsonParam = uri.getQueryParameter("jsonParam");
                    webJsBridge.launchDetailActivity(jsonParam);
                    break;
                }
                case "isLogin": {
                    String func = uri.getQueryParameter("return");
                    webJsBridge.checkUserIsLogin(func);
                    break;
                }
                case "login": {
                    // Kept in a field because the login result arrives later through onEvent,
                    // which reuses this name.
                    loginCallback = uri.getQueryParameter("return");
                    webJsBridge.launchLoginActivity(loginCallback);
                    break;
                }
                case "booking": {
                    // Without calendar permission only the permission request is made, and this
                    // booking is not carried out.
                    if (CalendarReminderUtils.checkPemission(activity)) {
                        String jsonParam = uri.getQueryParameter("jsonParam");
                        String event = uri.getQueryParameter("return");
                        webJsBridge.bookingProgram(jsonParam, event);
                    } else {
                        //没有权限的话，我们来请求权限
                        CalendarReminderUtils.requestPemission(activity);
                    }
                    break;
                }
                case "order": {
                    String jsonParam = uri.getQueryParameter("jsonParam");
                    String func = uri.getQueryParameter("return");
                    webJsBridge.executeOrderProgress(jsonParam, func);
                    break;
                }
                case "launchNewWeb": {
                    String jsonParam = uri.getQueryParameter("jsonParam");
                    webJsBridge.launchWebActivity(jsonParam);
                    break;
                }
                case "takePhotoWithCamera": {
                    try {
                        String jsonParam = uri.getQueryParameter("jsonParam");
                        // Saved before the checks run, so every error reply below can reach the
                        // page.
                        takePhotoWithCameraCallback = uri.getQueryParameter("return");
                        // The text must be non-empty; isEmpty already returns true for null.
                        if (TextUtils.isEmpty(jsonParam) || jsonParam == null) {
                            MainLooper.post_(() -> {
                                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败，所需参数为null", null));
                            });
                            break;
                        }
                        JSONObject json = new JSONObject(jsonParam);
                        takePhotoImgName = json.optString("photoName");
                        // The requested name becomes the camera's output file, so it must resolve
                        // inside the Pictures folder.
                        if (!isInPicturesFolder(takePhotoImgName)) {
                            MainLooper.post_(() -> {
                                webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败，照片名称无效", null));
                            });
                            break;
                        }

                        // Permissions are requested without waiting for an answer, and the camera
                        // intent starts right after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA};
                            ActivityCompat.requestPermissions(getActivity(), permissions, 123);
                        }
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its picture to this URI, and onActivityResult later
                        // rebuilds the same path from takePhotoImgName.
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, ImgUtils.getOutputMediaFileUri(getContext(), PathUtil.getStoragePath(App.getContext()) + "/Pictures/", takePhotoImgName, false));
                        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(camera, REQUEST_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MainLooper.post_(() -> {
                            webJsBridge.executeJs(takePhotoWithCameraCallback, webJsBridge.packPhotoCallbackJsonString("400", "启动相机失败", null));
                        });
                    }
                    break;
                }
                case "takePhotoWithAlbum": {
                    takePhotoWithAlbumCallback = uri.getQueryParameter("return");
                    // Picks any image from the gallery. The chosen image's Uri comes back in
                    // onActivityResult under REQUEST_ALBUM.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_ALBUM);
                    break;
                }
                case "editPhoto": {
                    String jsonParam = uri.getQueryParameter("jsonParam");
                    editPhotoCallback = uri.getQueryParameter("return");
                    // The same null-or-empty check as for the camera, answered with a 400 reply.
                    if (TextUtils.isEmpty(jsonParam) || jsonParam == null) {
                        MainLooper.post_(() -> {
                            webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败，所需参数为null", null));
                        });
                        break;
                    } else {
                        executeEditPhotoProcess(jsonParam);
                    }
                    break;
                }
            }
            result.confirm();
        }
    }

    @Override
    public void onJsPromptFailure(JsPromptResult result) {
        result.cancel();
    }

    /**
     * 执行图片编辑的操作
     */
    private void executeEditPhotoProcess(String jsonParam) {
        try {
            // photoPath names the source image and photoName the output file in Pictures. optInt
            // gives 0 for any missing crop size. The crop activity writes to Pictures/photoName,
            // and onActivityResult reports that path under REQUEST_EDIT. Malformed JSON is
            // answered with 400.
            JSONObject json = new JSONObject(jsonParam);
            String photoPath = json.optString("photoPath");
            editPhotoImgName = json.optString("photoName");
            if (!isInPicturesFolder(editPhotoImgName)) {
                MainLooper.post_(() -> {
                    webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败，图片名称无效", null));
                });
                return;
            }
            int clipRegionAspectX = json.optInt("clipRegionAspectX");
            int clipRegionAspectY = json.optInt("clipRegionAspectY");
            int clipRegionOutputX = json.optInt("clipRegionOutputX");
            int clipRegionOutputY = json.optInt("clipRegionOutputY");
            Uri imageUri = ImgUtils.getOutputMediaFileUri(getContext(), photoPath, "", true);
            //直接使用原生的图片裁剪处理
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 7.0以上需要通过Intent传递一个数据，用来重新授权
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            //设置数据uri和类型为图片类型
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            //是否是可裁剪的
            intent.putExtra("crop", true);
            //X方向上的比例
            intent.putExtra("aspectX", clipRegionAspectX);
            //Y方向上的比例
            intent.putExtra("aspectY", clipRegionAspectY);
            //裁剪区的宽
            intent.putExtra("outputX", clipRegionOutputX);
            //裁剪区的高
            intent.putExtra("outputY", clipRegionOutputY);
            //是否需要人脸识别
            intent.putExtra("noFaceDetection", true);
            // A name that contains .png anywhere selects PNG; an empty name or any other name
            // selects JPEG. For example, photo.png gives PNG and photo.jpg gives JPEG.
            if (TextUtils.isEmpty(editPhotoImgName) || !editPhotoImgName.contains(".png")) {
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            } else {
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
            }
            intent.putExtra("return-data", true);
            // This must match the path that onActivityResult rebuilds for REQUEST_EDIT from
            // editPhotoImgName.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures", editPhotoImgName)));
            startActivityForResult(intent, REQUEST_EDIT);
        } catch (JSONException e) {
            e.printStackTrace();
            MainLooper.post_(() -> {
                webJsBridge.executeJs(editPhotoCallback, webJsBridge.packPhotoCallbackJsonString("400", "编辑图片失败", null));
            });
        }
    }

    /**
     * 判断文件名是否位于 Pictures 目录之内
     */
    private static boolean isInPicturesFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            // Both paths are made canonical, so any ".." parts and links are resolved before the
            // comparison. For example, a.jpg becomes base/a.jpg and passes, while ../a.jpg
            // resolves outside base and fails. An empty name resolves to base itself, which fails
            // too. An IOException during resolution also counts as outside.
            File base = new File(PathUtil.getStoragePath(App.getContext()) + "/Pictures").getCanonicalFile();
            File file = new File(base, name).getCanonicalFile();
            // The separator is appended so that a sibling folder whose name begins with the same
            // text, such as Pictures2, does not pass the prefix check.
            return file.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Subscribe
    public void onEvent(EventBusBean mEventBusBean) {
        // Type 1 sends the user info to the callback name saved by the last login prompt. The
        // bridge is null until a page has been set up.
        if (mEventBusBean.getType() == 1 && webJsBridge != null) {//登录回调的事件
            webJsBridge.returnUserInfo(loginCallback);
        }
    }

}
