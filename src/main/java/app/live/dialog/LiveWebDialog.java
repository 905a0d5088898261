/*
 * Shows a web page in a full-screen, undimmed dialog with a transparent WebView and a close
 * button. newInstance stores the URL in the arguments and onCreate reads it back. onCreateDialog
 * builds the window, configures the WebView through initWebView, appends the user's uid and token
 * to the URL and loads it. The WebViewClient routes links, downloads are handed to other apps, and
 * onDestroyView destroys the WebView.
 */
package app.live.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.soltalix.BuildConfig;

import app.widget.dialog.BaseDialogFragment2;
import app.live.webview.PageRouter;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.widget.LollipopFixedWebView;

public class LiveWebDialog extends BaseDialogFragment2 {

    public String url;
    public LollipopFixedWebView webView;
    public FragmentActivity hostActivity;

    public final void releaseWebView() {
        // Exceptions are swallowed, so teardown never interrupts the fragment's destruction.
        try {
            if (this.webView != null) {
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.setVisibility(View.GONE);
                this.webView.destroy();
            }
        } catch (Exception e) {
        }
    }

    public final String getToken() {
        // Stays empty when no user is available.
        String token = "";
        User user = getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }
        return token;
    }

    public final long getUid() {
        // Stays 0 when no user is available.
        long uid = 0;
        User user = getCurrentUser();
        if (user != null) {
            uid = user.getUid();
        }
        return uid;
    }

    public final User getCurrentUser() {
        // When the in-memory manager has no user, falls back to the stored user from UserRepo and
        // caches it in the manager for later calls.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            UserRepo userRepo = new UserRepo();
            user = userRepo.load();
            if (user != null) {
                UserManager.getInstance().setUser(user);
            }
        }
        return user;
    }

    public final void initWebView() {
        try {
            // Software layering with a transparent background lets whatever is behind the dialog
            // show through; the try keeps a failure here from stopping the setup below.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(0);
        } catch (Exception e) {
        }
        WebSettings ws = this.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDisplayZoomControls(false);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, never from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with utvlive go to the in-app router, http and https links stay
                // in this WebView, and every other scheme goes to other apps through ACTION_VIEW,
                // with failures such as a missing handler caught. Each branch returns true, so the
                // WebView never navigates on its own.
                if (url.startsWith("utvlive")) {
                    PageRouter.openPage(hostActivity, url);
                    return true;
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        hostActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        this.webView.setDownloadListener(new WebDownloadListener());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // url stays null when no arguments were set, and becomes empty when the key is
            // missing.
            this.url = bundle.getString("url", "");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootLayout = View.inflate(hostActivity, R.layout.dialog_live_alpha_web, null);
        this.webView = rootLayout.findViewById(R.id.web_view);
        rootLayout.findViewById(R.id.close_img).setOnClickListener(v -> onCloseClicked(v));

        Dialog dialog = new Dialog(this.hostActivity, R.style.Dialog_full);
        dialog.setContentView(rootLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // No dimming, so the activity stays fully visible around the transparent parts of the
        // page.
        window.setDimAmount(0.0f);
        initWebView();

        String host = Uri.parse(this.url).getHost();
        // The token is sent only when the page's host matches the configured h5 server host,
        // ignoring case; other hosts get an empty token, while the uid is always appended.
        String token = host != null && host.equalsIgnoreCase(Uri.parse(BuildConfig.server("h5")).getHost()) ? getToken() : "";
        // Example: with uid 42 and token T, page?a=1 becomes page?a=1&uid=42&token=T, and page
        // becomes page?uid=42&token=T.
        if (this.url.contains("?")) {
            this.url = this.url + "&uid=" + getUid() + "&token=" + token;
        } else {
            this.url = this.url + "?uid=" + getUid() + "&token=" + token;
        }

        this.webView.loadUrl(this.url);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the view, so it does not outlive the dialog.
        releaseWebView();
    }

    public static LiveWebDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        LiveWebDialog dialog = new LiveWebDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void onCloseClicked(View v) {
        // Allowing state loss lets the close button work even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Downloads are not fetched here; the URL is handed to whichever app handles ACTION_VIEW, and
     * failures are ignored.
     */
    public class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri downUri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", downUri);
                hostActivity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

}
