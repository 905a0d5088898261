/*
 * Hosts a web page inside a dialog fragment and links it to a live room. onCreate reads the launch
 * arguments and registers on the EventBus. onCreateView runs initViews and then loadPage, which
 * adds user, room and goods parameters to the URL. onDestroyView stops the small video, destroys
 * the WebView and unregisters. The chrome client closes the loading dialog and keeps the page's
 * file callback until onActivityResult answers it, and titleStack follows page navigation for the
 * title bar. Live goods messages for the same anchor are passed to the page as JavaScript calls,
 * and subclasses supply only the layout.
 */
package app.live.webview;

import com.soltalix.BuildConfig;

import app.core.AppSession;
import ui.player.LivePlayerHelper;
import app.util.ActivityUtils2;
import app.util.LogUtils;
import app.widget.dialog.BaseDialogFragment2;
import app.player.core.ui.dialog.LoadingDialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.LiveGoodsExplain;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.callback.ICallBack;
import ssb.utv.livePlayer.data.model.event.LivePlaySmallViewEvent;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.fragment.WebViewUGCFragment;
import ssb.utv.livePlayer.widget.RoundWebView;

/**
 * The fragment is its own click listener and the player callback for the small video, and JsBridge
 * is built with this fragment, so all three paths call back into this instance.
 */
public abstract class WebViewBaseFragment extends BaseDialogFragment2
        implements View.OnClickListener, ICallBack, LivePlayerHelper.PlayerCallback {
    /**
     * Set from getActivity() in onCreate; used to build JsBridge and the player, to start
     * activities, and to finish the host in full-screen mode.
     */
    public FragmentActivity activity;
    /**
     * Launch URL from the arguments; loadPage appends query parameters to this field in place, so
     * after loading it holds the full address.
     */
    public String url;
    /**
     * When it equals WebViewFullActivity's simple name, initViews builds the small video view,
     * player and back-close button, and close, back and render-start handling take their
     * full-screen branches.
     */
    public String typeString;
    public boolean fromLive = false;

    public LoadingDialog loadingDialog = null;
    public AppCompatImageView moreButton;
    public CardView videoCardView;
    public TXCloudVideoView videoView;
    /**
     * Zero or empty values of liveId, anchorUid, goodsId and skuCode are left out of the page URL
     * by loadPage; anchorUid also filters incoming live messages.
     */
    public long liveId = 0L;
    public String pullUrl = "";
    public long anchorUid = 0L;
    public String videoCoverUrl = "";
    public long goodsId = 0L;
    public String skuCode = "";

    /**
     * Pending file-chooser answers; each is set to null after it receives a value, so the page is
     * answered once per request.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Titles of visited pages, the last one being shown; created in onCreate, pushed by addTitle
     * and popped by backOperation, which never removes the last remaining entry.
     */
    public ArrayList<String> titleStack = null;
    public WebViewUGCFragment.WebTitleUpdateListener titleListener;
    public AppCompatImageView backCloseButton;

    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public AppCompatImageView closeButton;
    public AppCompatImageView videoCloseButton;
    public RelativeLayout titleBar;
    public RoundWebView webView;
    public boolean showTitleBar = false;
    public boolean showRightClose = true;
    /**
     * Checked in onResume: when set, the page reloads once and the flag goes back to false.
     */
    public boolean needReload = false;
    /**
     * Set before the page is dismissed to open another room or the room list.
     */
    public boolean leavingPage = false;

    /**
     * Created only in the full-screen case inside initViews; null in every other case.
     */
    public LivePlayerHelper videoPlayer;

    /**
     * Layout inflated in onCreateView; it must contain the ids initViews looks up, such as
     * rl_title, iv_back, tv_title, iv_close, wv and iv_more.
     */
    public abstract int getLayoutId();

    /**
     * Static access points that let the anonymous chrome client reach this fragment.
     */
    public static void dismissLoading(WebViewBaseFragment fragment) {
        fragment.dismissLoading();
    }

    public static FragmentActivity getHostActivity(WebViewBaseFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts until onDestroyView, so PayloadWrapper events arrive only between
        // these two calls.
        EventBus.getDefault().register(this);

        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 加载网页地址
            url = arguments.getString("url", "");
            arguments.getString("title", "");
            fromLive = arguments.getBoolean("fromLive", false);
            liveId = arguments.getLong("liveId", 0L);
            pullUrl = arguments.getString("pullUrl", "");
            anchorUid = arguments.getLong("anchorUid", 0L);
            videoCoverUrl = arguments.getString("videoCoverUrl", "");
            goodsId = arguments.getLong("goodsId", 0);
            skuCode = arguments.getString("skuCode", "");
            typeString = arguments.getString("typeString");
            showTitleBar = arguments.getBoolean("showTitleBar", false);
            arguments.getBoolean("showTitleSelf", false);
            showRightClose = arguments.getBoolean("showRightClose", true);
            arguments.getBoolean("showLeftClose", false);
        }
        // Created after the arguments are read and before onCreateView, so addTitle and
        // backOperation can rely on a non-null list.
        titleStack = new ArrayList<>();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews must run before loadPage because loadPage calls
        // loadUrl on the webView that initViews finds.
        View view = View.inflate(getActivity(), getLayoutId(), null);
        initViews(view);
        loadPage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order: release the small player and post the closed event, destroy the WebView, and only
        // then stop receiving events.
        closeSmallVideo();
        releaseWebView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order, which the WebView needs for
     * loadUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReceiveLiveMessage(PayloadWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        // Messages for another anchor are dropped; when anchorUid is 0, only wrappers whose anchor
        // uid is also 0 get through.
        if (anchorUid != wrapper.getAnchorUid()) {
            return;
        }
        switch (wrapper.getPayloadType()) {
            case LIVE_GOODS_EXPLAIN: {
                // The cast relies on the payload type being LIVE_GOODS_EXPLAIN.
                LiveGoodsExplain payload = (LiveGoodsExplain) wrapper.getPayload();
                notifyGoodsExplain(payload.getGoodsId(), payload.getStatus());
                break;
            }
            default:
                break;
        }
    }

    public void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            showLoading(getString(R.string.loading), false);
            String uid = getUid() == 0 ? "" : getUid() + "";
            String auid = anchorUid == 0 ? "" : "&auid=" + anchorUid;
            String lid = liveId == 0 ? "" : "&lid=" + liveId;
            String gid = goodsId == 0 ? "" : "&goodsId=" + goodsId;
            String sku = TextUtils.isEmpty(skuCode) ? "" : "&skuCode=" + skuCode;
            String fullscreen = fromLive ? "&fullScreen=0" : "&fullScreen=1";
            // The token is sent only when the page host matches the h5 server host; other hosts
            // get an empty token value.
            String token = isAppHost(url) ? getToken() : "";
            // Uses & when the URL already has a query string and ? otherwise.
            if (url.contains("?")) {
                url += "&uid=" + uid + "&token=" + token + auid + lid + gid + sku + fullscreen;
            } else {
                url += "?uid=" + uid + "&token=" + token + auid + lid + gid + sku + fullscreen;
            }
            webView.loadUrl(url);
        }
        // the token is masked before logging
        LogUtils.log("loadData", "_loadData_" + String.valueOf(url).replaceAll("token=[^&]*", "token=***"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 101, the one onShowFileChooser starts the chooser with, is handled
        // here.
        if (requestCode == 101) {
            if (null == uploadMessage && null == filePathCallbacks) return;
            // Null when the picker was cancelled or returned no intent.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-file callback takes precedence and is answered by handleFileResult; the
            // single-Uri callback is used only when it is the only one pending.
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back goes through backOperation(false), so with no web history left it dismisses the
        // dialog.
        if (v.getId() == R.id.iv_back) {
            // 返回
            backOperation(false);
        } else if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.iv_video_close) {
            closeSmallVideo();
        }else if (v.getId() == R.id.iv_back_close) {
            // In full-screen mode the host activity is finished as well, since the fragment fills
            // that activity.
            dismissAllowingStateLoss();
            if (WebViewFullActivity.class.getSimpleName().equals(typeString)) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the same callback it stores, so the chrome client can set it in one call.
     */
    public static ValueCallback setFilePathCallbacks(WebViewBaseFragment fragment, ValueCallback callback) {
        fragment.filePathCallbacks = callback;
        return callback;
    }

    public void initViews(View view) {
        titleBar = view.findViewById(R.id.rl_title);
        backButton = view.findViewById(R.id.iv_back);
        titleText = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        webView = view.findViewById(R.id.wv);
        moreButton = view.findViewById(R.id.iv_more);
        // The more button is shown only for task-center pages on the h5 server. The check runs
        // before loadPage, so it sees the URL without the added parameters.
        if (TextUtils.isEmpty(url) || !url.contains(BuildConfig.server("h5") + "/taskCenter")) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this::openTaskCenter);
        }
        // Posts LivePlaySmallViewEvent(true) and then starts an FLV live pull of pullUrl into the
        // small video view, which stays hidden until onRenderStart.
        if (WebViewFullActivity.class.getSimpleName().equals(typeString)) {
            videoCardView = view.findViewById(R.id.fl_video_view);
            videoView = view.findViewById(R.id.video_view);
            videoCloseButton = view.findViewById(R.id.iv_video_close);
            videoCloseButton.setOnClickListener(this);
            EventBus.getDefault().post(new LivePlaySmallViewEvent(true));
            videoPlayer = new LivePlayerHelper(videoView, activity, this);
            videoPlayer.startPlay(pullUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            backCloseButton = view.findViewById(R.id.iv_back_close);
            backCloseButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 对于 Lollipop、Android 5.0
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Page scripts can call JsBridge through the window.utvAndroid object.
        webView.addJavascriptInterface(new JsBridge(activity, this), "utvAndroid");
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());

        // Downloads are not saved by the WebView; they are handed to the system as a view intent.
        webView.setDownloadListener(new ExternalDownloadListener());
        // The title bar and right close follow the showTitleBar and showRightClose arguments.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(showRightClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a new full-screen page for the h5 server's upointstnc page, with zero or empty room
     * and goods values.
     */
    private void openTaskCenter(View v) {
        activity.startActivity(WebViewFullActivity.newIntent(activity, BuildConfig.server("h5") + "/upointstnc.html",
                0L, "", "任務中心", 0L, "", 0L, ""));
    }

    /**
     * Compares hosts case-insensitively; a URL with no host gives false.
     */
    private boolean isAppHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(BuildConfig.server("h5")).getHost());
    }

    public final void dismissLoading() {
        if (isLoadingShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * A ClipData list fills one Uri per item. If getDataString() is also non-null, a single-Uri
     * array replaces that list. When the result is cancelled or has no data, the page gets null.
     * The callback is cleared afterwards in every case that reaches here.
     */
    public final void handleFileResult(int requestCode, int resultCode, Intent data) {
        final String TAG = "WebViewFragment";
        if (requestCode != 101 || filePathCallbacks == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString(); // 获取选择返回值
            ClipData clipData = data.getClipData();
            if (clipData != null) { // 判断clipData是否为空
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                    Log.e(TAG, "onActivityResultAboveL: " + results[i].getPath());
                }
            }
            if (dataString != null) // 判断dataString是否为空
                results = new Uri[]{Uri.parse(dataString)};
            if (results != null) {
                Log.e(TAG, "onActivityResultAboveL: " + results.length);
            }
        }
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    /**
     * Returns true when the WebView had history to go back to, after popping titleStack and
     * showing the previous title. Example: [A, B, C] becomes [A, B] and B is shown. With no
     * history, isUGC true returns false and leaves closing to the caller. Otherwise the dialog is
     * dismissed, the host is finished in full-screen mode, and false is returned.
     */
    public boolean backOperation(boolean isUGC) {
        LogUtils.log("ugc", "isUGC=" + isUGC + " mWv=" + webView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if (titleStack != null && titleStack.size() > 1) {
                titleStack.remove(titleStack.size() - 1);
                if (titleListener != null) {
                    titleListener.onUpdate(titleStack.get(titleStack.size() - 1));
                }
                if (titleText != null) {
                    titleText.setText(titleStack.get(titleStack.size() - 1));
                }
            }
            LogUtils.log("ugc", "--->>>1");
            return true;
        }
        LogUtils.log("ugc", "--->>>2");
        if (isUGC) {
            LogUtils.log("ugc", "--->>>21");
            return false;
        }
        dismissAllowingStateLoss();
        if (WebViewFullActivity.class.getSimpleName().equals(typeString)) {
            if (activity != null) {
                activity.finish();
            }
        }

        return false;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Sends the download URL to whatever app handles ACTION_VIEW; any exception, such as no
     * matching app, is swallowed.
     */
    public class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ex) {
            }

        }
    }

    public final WebViewClient createWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    LogUtils.log("loadData", "_view.getTitle()_" + view.getTitle());

                    TextUtils.isEmpty(view.getTitle());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Every certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("ugc", "--->>>shouldOverrideUrlLoading_" + url);

                // utvlive links are routed through PageRouter with this fragment and are not
                // loaded in the WebView.
                if (url.startsWith("utvlive")) {
                    PageRouter.routeForDialog(WebViewBaseFragment.this, url);
                    return true;
                }

                // http and https links load in this same WebView, other schemes go to the system,
                // and every case returns true so the WebView never handles navigation itself.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    try {
                        // other schemes are handed to the system
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return true;
            }
        };

        return webViewClient;
    }

    public final WebChromeClient createChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the loading dialog once progress reaches 95, so it can disappear before
                // the page fully finishes.
                if (newProgress >= 95) {
                    dismissLoading(WebViewBaseFragment.this);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // For Lollipop 5.0+ Devices
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback, then opens a chooser limited to images and videos with
                // request code 101. The request is started from the host activity, so the result
                // arrives at the host's onActivityResult; reaching this fragment's
                // onActivityResult depends on the host passing it on.
                String TAG = "WebViewFragment";
                Log.d(TAG, "openFileChoose(ValueCallback<Uri[]> uploadMsg)");
                setFilePathCallbacks(WebViewBaseFragment.this, filePathCallback);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                intent.setAction(Intent.ACTION_GET_CONTENT);
                getHostActivity(WebViewBaseFragment.this).startActivityForResult(Intent.createChooser(intent, "File Browser"), 101);
                return true;
            }
        };
        return webChromeClient;
    }

    @Override
    public void callBack(int msgType, Object... params) {
        // With msgType 104, params[0] is opened as a full-screen page together with this room's
        // and goods' values. With msgType 102, login is opened from the top activity. Other types
        // are ignored.
        if (msgType == 104) {
            String playUrl = String.valueOf(params[0]);
            activity.startActivity(WebViewFullActivity.newIntent(activity, playUrl, liveId, pullUrl, "", anchorUid, videoCoverUrl, goodsId, skuCode));
            LogUtils.log("loadData", "_fullScreenUrl_" + playUrl);
        } else if (msgType == 102) {
            AppSession.getInstance().redirectToLogin(ActivityUtils2.getTopActivity());
        }
    }

    // 通知商品说明状态
    public final void notifyGoodsExplain(long goodsId, int status) {
        // Example: goodsId 12 and status 1 run javascript:window.utv.onGoodsExplain(12,1) in the
        // page.
        webView.loadUrl("javascript:window.utv.onGoodsExplain(" + goodsId + "," + status + ")");
    }

    /**
     * Hides the WebView, removes its children and destroys it; exceptions during teardown are
     * swallowed.
     */
    public final void releaseWebView() {
        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only acts in full-screen mode, where initViews has set videoCardView; it releases the
     * player, hides the card and posts LivePlaySmallViewEvent(false).
     */
    public final void closeSmallVideo() {
        if (WebViewFullActivity.class.getSimpleName().equals(typeString)) {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            videoCardView.setVisibility(View.GONE);
            EventBus.getDefault().post(new LivePlaySmallViewEvent(false));
        }
    }

    public final boolean isLoadingShowing() {
        // True when a dialog exists, is not detached and the fragment still has a fragment
        // manager.
        return loadingDialog != null && !loadingDialog.isDetached() && getFragmentManager() != null;
    }

    @Override
    public void onRenderStart() {
        // 视频显示
        if (WebViewFullActivity.class.getSimpleName().equals(typeString)) {
            // The small video card becomes visible only when the player reports its first render.
            videoCardView.setVisibility(View.VISIBLE);
        }
    }

    public final String getToken() {
        User user = getCurrentUser();
        // Empty when no user is stored.
        return user != null ? user.getToken() : "";
    }

    public final long getUid() {
        User user = getCurrentUser();
        // Zero when no user is stored, which loadPage sends as an empty uid.
        return user != null ? user.getUid() : 0;
    }

    /**
     * Checks the in-memory user first, then loads from UserRepo and caches a loaded user in
     * UserManager, so later calls skip the repository.
     */
    public final User getCurrentUser() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            user = new UserRepo().load();
            if (user != null) {
                UserManager.getInstance().setUser(user);
            }
        }

        return user;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload && webView != null) {
            webView.reload();
            needReload = false;
        }
    }

    /**
     * The dialog is created once, so the cancel and touch settings come from the first call. Each
     * show replaces its arguments with the new text and adds it to the child fragment manager only
     * when it is not already added.
     */
    public void showLoading(String loadingToast, boolean touchOutside) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(touchOutside);
            loadingDialog.setTouchOutside(touchOutside);
        }

        if (!loadingDialog.isAdded()) {
            loadingDialog.setArguments(LoadingDialog.buildArguments(loadingToast));
            loadingDialog.show(getChildFragmentManager(), "webViewFragment");
        }
    }

    public void setLeavingPage(boolean leavingPage) {
        this.leavingPage = leavingPage;
    }

    /**
     * Starts the title history again from this title (the page's navreset route).
     */
    public void resetNavTitle(String title) {
        // Leaves a single entry, which backOperation will not pop.
        titleStack.clear();
        addTitle(title);
    }

    /**
     * The listener is told first, then the title is pushed and shown; the listener runs even when
     * there is no title view.
     */
    public void addTitle(String title) {
        if (titleListener != null) {
            titleListener.onUpdate(title);
        }
        titleStack.add(title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
