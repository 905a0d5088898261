/*
 * Turns in-app link strings (such as those from web pages, dialogs or chat payloads) into
 * navigation actions inside the live-streaming app. route decodes the link, swaps its first
 * "utvlive" for "http" so OkHttp's HttpUrl can parse it, and dispatches on the host name to open
 * activities, dialogs, chat, a wallet, a web view or a share flow, reading targets from query
 * parameters. When the link comes from a web fragment, most branches first close that fragment
 * through dismissDialog. The other public helpers handle user lookup, clipboard, external app
 * launch and query building for these branches, and can also be called on their own.
 */
package app.live.webview;

import app.live.dialog.LiveWebDialog;
import app.live.navigation.LiveRoomNavigator;
import app.core.AppSession;
import app.util.LogUtils;
import app.util.StringUtils2;
import app.util.ToastHelper;
import app.util.UrlCodec;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.HttpUrl;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;
import ssb.utv.livePlayer.data.model.bean.ShareModel;
import ssb.utv.livePlayer.data.model.bean.ShareType;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.data.viewmodel.ExtraViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.ChatNewActivity;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveVipActivity;
import ssb.utv.livePlayer.ui.live.activity.MyPropActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.activity.UserGiftRankingActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.activity.UserWholeServerRankingActivity;

/**
 * 页面跳转事件处理器
 */
public class PageRouter {
    /**
     * Holds the last share info returned by the server in shareFromUrl; each successful fetch
     * replaces it, and because it is static it outlives the activity that loaded it.
     */
    public static InviteShareLinkInfo shareLinkInfo;

    /**
     * Uses the activity as both the host and the lifecycle owner, with no fragment, so
     * fragment-only branches such as "navreset" do nothing.
     */
    public static void openPage(FragmentActivity activity, String url) {
        route(activity, activity, null, url, null);
    }

    /**
     * Like openPage, but passes a payload type; only LIVE_WINNING_BULLETIN changes behaviour, in
     * the "webview" branch.
     */
    public static void routeWithType(FragmentActivity activity, String url, PayloadType payloadType) {
        route(activity, activity, null, url, payloadType);
    }

    /**
     * Takes the host activity and the lifecycle from the fragment, so observers started by a
     * branch are tied to the fragment, and lets branches dismiss it or change its title.
     */
    public static void routeForDialog(WebViewBaseFragment fragment, String url) {
        route(fragment.getActivity(), fragment, fragment, url, null);
    }

    /**
     * Parses and dispatches one link; it returns without acting on an empty url or one HttpUrl
     * cannot parse, and any exception thrown inside the switch is swallowed.
     */
    public static void route(FragmentActivity activity, LifecycleOwner lifecycleOwner, WebViewBaseFragment fragment, String url, PayloadType payloadType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.print("PageRouter","url"+url);
        String utvLiveDecode = UrlCodec.decode(url);
        LogUtils.print("PageRouter","urlDecode"+utvLiveDecode);
        String utvLiveDecodeReplace = utvLiveDecode.replaceFirst("utvlive", "http");
        LogUtils.print("PageRouter","urlDecodeReplace"+utvLiveDecodeReplace);

        // HttpUrl.parse returns null for anything that is not an http or https URL, which ends
        // routing quietly.
        HttpUrl httpUrl = HttpUrl.parse(utvLiveDecodeReplace);
        if (httpUrl == null || httpUrl.host() == null) {
            return;
        }
        try {
            switch (httpUrl.host()) {
                // Dismisses the fragment whatever its type, unlike dismissDialog, and then
                // finishes the host activity.
                case "close":
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                    activity.finish();
                    break;
                case "personal":{
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String tid = httpUrl.queryParameter("tid");
                    Intent intent = new Intent(activity, UserMainPageActivity.class);
                    // Long.valueOf throws on a missing or non-numeric tid; the catch below absorbs
                    // it and no page opens.
                    intent.putExtra("id",Long.valueOf(tid));
                    activity.startActivity(intent);
                    break;
                }

                case "charge":
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    openWallet(activity);
                    break;
                case "live": {
                    if (fragment != null) {
                        // Marks the fragment as leaving before it is dismissed, as in "livelist".
                        fragment.setLeavingPage(true);
                        dismissDialog(fragment);
                    }
                    String tid = httpUrl.queryParameter("tid");
                    // The navigator gets the lifecycle owner so its work is bound to the fragment
                    // when one was passed, or to the activity otherwise.
                    LiveRoomNavigator.openLiveObserved(activity,lifecycleOwner,Long.valueOf(tid));
                    break;
                }
                case "livelist":{
                    if (fragment != null) {
                        fragment.setLeavingPage(true);
                        dismissDialog(fragment);
                    }
                    // Inside the player, the live session is exited before the activity closes;
                    // the activity is then finished again below for every host type.
                    if (activity instanceof LivePlayerActivity){
                        LivePlayerActivity livePlayerActivity = (LivePlayerActivity) activity;
                        livePlayerActivity.exitLive();
                        livePlayerActivity.finish();
                    }
                    activity.finish();

                    // Records the user action on the session after the activity is finished.
                    AppSession.setUserAction(UGCManager.UserAction.UGC_TO_LIVE_PAGE);
                    break;
                }
                case "webview":
                case "webview_login": {
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String webUrl = httpUrl.queryParameter("url");
                    // For this payload type the path "/luckyExchange" is appended to the url value
                    // before it is opened.
                    if(PayloadType.LIVE_WINNING_BULLETIN == payloadType){
                        LogUtils.print("PageRouter","webUrl1"+webUrl);
                        webUrl=webUrl+"/luckyExchange";
                        LogUtils.print("PageRouter","webUrl2"+webUrl);
                    }
                    // openWebView decodes the value once more with URLDecoder, after the decoding
                    // already done by UrlCodec and by queryParameter.
                    openWebView(activity, webUrl);
                    break;
                }
                case "copytowxlink": {
                    String content = httpUrl.queryParameter("content");
                    // A missing or empty content parameter copies the fixed text "utvlive001"
                    // instead.
                    if(TextUtils.isEmpty(content)){
                        copyToClipboard("utvlive001", activity);
                    }else {
                        copyToClipboard(content, activity);
                    }
                    // The app launch happens after copying, whether or not the clipboard write
                    // succeeded.
                    openWeChat(activity);
                    break;
                }
                case "halfview":
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String halfUrl = httpUrl.queryParameter("url");
                    // Opens the url in a half-height web fragment; the remaining arguments are
                    // zeros, empty strings and false flags.
                    WebViewHalfFragment.newInstance(halfUrl, 0, "", "", 0, "",false,false,false)
                            .show(activity.getSupportFragmentManager(), "webViewHalfFragment");
                    break;
                case "alphaview":
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String alphaUrl = httpUrl.queryParameter("url");
                    // Shows the url in a LiveWebDialog rather than a WebViewHalfFragment.
                    LiveWebDialog.newInstance(alphaUrl).show(activity.getSupportFragmentManager(), "liveAlphaWebViewDialog");
                    break;
                case "vip": {
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    activity.startActivity(new Intent(activity, LiveVipActivity.class));
                    break;
                }
                case "rank": {
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String tid = httpUrl.queryParameter("tid");
                    Intent intent = new Intent(activity, UserGiftRankingActivity.class);
                    // Here tid is passed as a String extra, while "personal" passes it as a Long.
                    intent.putExtra("id",tid);
                    activity.startActivity(intent);
                    break;
                }
                case "ranklist":{
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    Intent intent = new Intent(activity, UserWholeServerRankingActivity.class);
                    String page = httpUrl.queryParameter("page");
                    // "wealth" selects tab position 1 and "charm" position 0; any other page value
                    // adds no extra, leaving the choice to the ranking activity.
                    if ("wealth".equals(page)) {
                        intent.putExtra("position",1);
                    } else if("charm".equals(page)) {
                        intent.putExtra("position",0);
                    }
                    activity.startActivity(intent);
                    break;
                }

                case "popgiftlist":
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    // Only works inside the live player with a room fragment; in any other host
                    // the fragment is still dismissed but nothing else happens.
                    if(activity instanceof LivePlayerActivity){
                        LivePlayerActivity livePlayerActivity = (LivePlayerActivity) activity;
                        if(livePlayerActivity.getRoomFragment()!=null){
                            livePlayerActivity.getRoomFragment().openGiftDialogFromAnchor();
                        }
                    }
                    break;
                case "livespeak": {
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    if(activity instanceof LivePlayerActivity){
                        LivePlayerActivity livePlayerActivity = (LivePlayerActivity) activity;
                        if(livePlayerActivity.getRoomFragment()!=null){
                            livePlayerActivity.getRoomFragment().showSendMessage();
                        }
                    }
                    break;
                }
                case "navreset": {
                    // Only a fragment can take a new title, so without one this link does nothing;
                    // a missing title passes null to resetNavTitle.
                    if (fragment != null) {
                        String title = httpUrl.queryParameter("title");
                        fragment.resetNavTitle(title);
                    }
                    break;
                }
                case "privateletter": {
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String tid = httpUrl.queryParameter("tid");
                    openChat(activity, tid);
                    break;
                }
                case "usercar":{
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    Intent intent = new Intent(activity, MyPropActivity.class);
                    // Position 1 picks the tab to open in the props activity.
                    intent.putExtra("position",1);
                    activity.startActivity(intent);
                    break;
                }
                case "vipmall":{
                    if (fragment != null) {
                        dismissDialog(fragment);
                    }
                    String code = httpUrl.queryParameter("sceneCode");
                    Intent intent = new Intent(activity, LiveVipActivity.class);
                    // A missing sceneCode puts a null extra.
                    intent.putExtra("sceneCode",code);
                    activity.startActivity(intent);
                    break;
                }
            }
            // Checked outside the switch with a prefix match, so any host beginning with
            // "popsharelist" starts sharing; the full decoded string is passed because
            // shareFromUrl parses it again after removing '#'.
            if (httpUrl.host().startsWith("popsharelist")) {
                if (fragment != null) {
                    dismissDialog(fragment);
                }
                shareFromUrl(activity,utvLiveDecodeReplace);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取当前登录用户
     */
    public static User getCurrentUser() {
        // Uses the in-memory user first; on a miss it loads from UserRepo and caches the result in
        // UserManager, so later calls skip the repository. Returns null if neither has a user.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            return user;
        }
        user = new UserRepo().load();
        if (user != null) {
            UserManager.getInstance().setUser(user);
            return user;
        }
        return null;
    }

    /**
     * 获取当前登录用户ID
     */
    public static long getCurrentUserId() {
        // Returns 0 when no user is found; shareFromUrl relies on this value as its fallback uid.
        User user = getCurrentUser();
        if (user != null) {
            return user.getUid();
        }
        return 0;
    }

    /**
     * Fetches the profile asynchronously and opens chat only when the result arrives while the
     * activity is still observing; Long.valueOf throws before any request if tid is missing or not
     * numeric.
     */
    public static void openChat(FragmentActivity activity, String tid) {
        UserViewModel viewModel = new ViewModelProvider(activity).get(UserViewModel.class);
        viewModel.fetchUserInfo(Long.valueOf(tid)).observe(activity, res -> {
            // On success, the user base and the follow relation are copied into a ChatUser for the
            // chat screen; on failure, the server message is shown as a toast.
            if (res.succeed()) {
                UserInfo userInfo = res.getData();
                UserBase userBase = userInfo.getUserBase();
                ChatUser chatUser = new ChatUser();
                chatUser.setId(userBase.getUid());
                chatUser.setName(userBase.getName());
                chatUser.setAvatar(userBase.getAvatar());
                chatUser.setGender(userBase.getGender());
                chatUser.setVipLevel(userBase.getVipLevel());
                chatUser.setFollow(userInfo.getRelation().follow());
                activity.startActivity(ChatNewActivity.newIntent(activity, chatUser,false));
            } else {
                ToastHelper.showMessage(res.getMsg());
            }
        });
    }

    public static void dismissDialog(WebViewBaseFragment fragment) {
        // Only WebViewHalfFragment instances are dismissed; any other WebViewBaseFragment stays
        // open. A null fragment fails the instanceof test, so the null check adds nothing.
        if (fragment != null && fragment instanceof WebViewHalfFragment) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 打开web页面
     */
    public static void openWebView(Context context, String url) {
        try {
            // Decodes the url as UTF-8 before building the full-screen web intent; the other
            // arguments are zeros and empty strings.
            context.startActivity(WebViewFullActivity.newIntent(context, URLDecoder.decode(url, "UTF-8"),0,"","",0,"",0,""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openWallet(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    public static void openWeChat(Context context) {
        try {
            // Starts the named package's launcher activity as a new task; if it is not installed,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showMessage("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 添加副本到剪切板
     */
    public static void copyToClipboard(String input, Context context) {
        try {
            // Any failure while copying, including a missing clipboard service, is swallowed, so
            // callers get no error signal.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", input);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception ignored) {
        }
    }

    public static String appendParam(String url, String key, String value) {
        // An empty value leaves the url unchanged, so absent parameters are not added with empty
        // values.
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            // HttpUrl's builder encodes the key and value when it rebuilds the url.
            return parsed.newBuilder().addQueryParameter(key, value).build().toString();
        }
        // Fallback for strings HttpUrl cannot parse: raw concatenation without encoding, e.g.
        // ("x?a=1", "token", "t") gives "x?a=1&token=t".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Shares either the content given in the link or, when the link carries none, share info
     * fetched from the server.
     */
    public static void shareFromUrl(final FragmentActivity activity, String utvLiveDecodeReplace) {
        String title="";
        String desc="";
        String img="";
        String url="";
        // Every '#' is removed before parsing, so a fragment marker cannot cut the query off and
        // hide the share parameters.
        HttpUrl httpUrl = HttpUrl.parse(utvLiveDecodeReplace.replaceAll("#", ""));
        if (httpUrl != null) {
            title = httpUrl.queryParameter("title");
            desc = httpUrl.queryParameter("desc");
            img = httpUrl.queryParameter("img");
            url = httpUrl.queryParameter("url");
            String token=httpUrl.queryParameter("token");
            String inviteUuid=httpUrl.queryParameter("inviteUuid");
            String anchorUuid=httpUrl.queryParameter("anchorUuid");
            // token, inviteUuid and anchorUuid are added to the target url one at a time, each
            // skipped when empty.
            if (!TextUtils.isEmpty(url)) {
                url = appendParam(url, "token", token);
                url = appendParam(url, "inviteUuid", inviteUuid);
                url = appendParam(url, "anchorUuid", anchorUuid);
            }
        }
        LogUtils.print("PageRouter","title="+title+"  desc="+desc+"  img="+img+"  url="+url);
        // All four fields empty means the link carried no content, so share info for the "LIVE"
        // type is requested instead.
        if(StringUtils2.isEmpty(title)&&StringUtils2.isEmpty(desc)&&StringUtils2.isEmpty(img)&&StringUtils2.isEmpty(url)){
            ExtraViewModel extraViewModel = new ViewModelProvider(activity).get(ExtraViewModel.class);
            // A stored anchor uid of 0 means none is saved, so the current user's id is used,
            // which is itself 0 when nobody is logged in.
            long anchorUid = AppConfigSharedPreferences.getAppInfoLong(activity, AppConfigSharedPreferences.ANCHOR_UID, 0);
            // The result is observed on the activity, so the share starts only if the response
            // arrives while the activity is active.
            extraViewModel.getShareInfo("LIVE", anchorUid == 0 ? getCurrentUserId() : anchorUid).observe(activity, res -> {
                if (res.succeed()) {
                    shareLinkInfo = res.getData();
                    // A successful response with no data neither shares nor shows a toast.
                    if (shareLinkInfo != null) {
                        ShareModel shareModel = new ShareModel(ShareType.UTV, shareLinkInfo.getShareTitle(), shareLinkInfo.getShareContent(), shareLinkInfo.getShareImg(), shareLinkInfo.getShareLink());
                        LogUtils.print("PageRouter","shareModel_http"+shareModel.toString());
                        UGCManager.ugcDoShare(shareModel, activity, new UGCManager.ShareCallback() {
                            @Override
                            public void onShareSuccess() {
                                ToastHelper.showRes(R.string.live_share_succeed);
                            }

                            @Override
                            public void onShareFailed() {
                                ToastHelper.showRes(R.string.live_share_failed);
                            }
                        });
                    }
                }
            });
        }else {
            // Any non-empty field is enough for this branch; empty fields are passed to the share
            // model as they are.
            ShareModel shareModel = new ShareModel(ShareType.UTV, title, desc, img, url);
            LogUtils.print("PageRouter","shareModel_url"+shareModel.toString());
            UGCManager.ugcDoShare(shareModel, activity, new UGCManager.ShareCallback() {
                @Override
                public void onShareSuccess() {
                    ToastHelper.showRes(R.string.live_share_succeed);
                }

                @Override
                public void onShareFailed() {
                    ToastHelper.showRes(R.string.live_share_failed);
                }
            });
        }

    }
}
