/*
 * Routes taps on content items to the right screen and holds a few app-wide helpers: version
 * comparison with a Play Store update prompt, mapping of server error codes to toasts or a forced
 * logout, and phone-number checks. Most detail-page routes build their Intent inside an RxJava
 * Flowable. Live layouts pick VrLiveVideoActivity at once. Other layouts first call
 * checkAssetPlayMode, which fetches the item's JSON and reports a videoMode: "2" picks
 * PlayerActivity, "-1" means no navigation, and any other value picks VarietyVideoActivity. A
 * Consumer then adds the url and type extras and starts the activity, while the history and
 * collection routes choose an activity from the layout string alone with no request.
 */
package com.soltalix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import com.soltalix.R;
import com.soltalix.activity.CourseActivity;
import com.soltalix.activity.FilterActivity;
import com.soltalix.activity.HmvodMovieActivity;
import com.soltalix.activity.HmvodTvActivity;
import com.soltalix.activity.LoginActivity;
import com.soltalix.activity.SpecialSubjectActivity;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.activity.vr.PlayerActivity;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.floatUtil.FloatWindow;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ssb.utv.livePlayer.UGCManager;

/**
 * Static helpers only; the single field is the log tag, so no state is shared between calls.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Opens the detail screen for url. A type of UTV_App_Page_Detail_Live goes straight to
     * VrLiveVideoActivity, and any other type waits for checkAssetPlayMode. The extras url,
     * assetType (the given type), vedioType and post_id are always added, even when they are null.
     */
    public static void toDetailPage(final Activity activity, final String url, final String type, final String vedioType, final String postId) {
        // The subscribe body starts on the Android main thread, and the Consumer below receives
        // the Intent on a thread created by Schedulers.newThread().
        Flowable.create(new FlowableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final FlowableEmitter<Intent> emitter) throws Exception {
                // A one-element array lets the anonymous listener assign the Intent, because
                // locals captured by an inner class must be effectively final.
                final Intent[] intent = {null};
                if (TextUtils.equals("UTV_App_Page_Detail_Live", type)) {
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    emitter.onNext(intent[0]);
                } else {
                    // Asynchronous: the emitter gets its value only when the HTTP callback fires.
                    // If the reply is not valid JSON the listener is never called, so nothing is
                    // emitted or completed and no screen opens.
                    checkAssetPlayMode(url, new OnCheckAssetPlayModeListener() {
                        @Override
                        public void onAssetPlayMode(String videoMode, String assetType) {
                            // "-1" comes from a failed request. Completing without onNext means
                            // the Consumer never runs.
                            if (TextUtils.equals(videoMode, "-1")) {
                                emitter.onComplete();
                                return;
                            }
                            // Any mode other than "2" leads to VarietyVideoActivity. This includes
                            // the default "1" reported when the reply lacks data or detail, and an
                            // empty mode.
                            if (TextUtils.equals(videoMode, "2")) {
                                intent[0] = new Intent(activity, PlayerActivity.class);
                            } else {
                                intent[0] = new Intent(activity, VarietyVideoActivity.class);
                            }
                            emitter.onNext(intent[0]);
                        }
                    });
                }
            }
        }, BackpressureStrategy.DROP)
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        if (intent != null) {
                            intent.putExtra("url", url);
                            intent.putExtra("assetType", type);
                            intent.putExtra("vedioType", vedioType);
                            intent.putExtra("post_id", postId);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Same routing as toDetailPage, but an empty url or type and an ad banner (UTV_App_Ad_Banner)
     * return before any request is made. post_id and vedioType are attached only when post_id is
     * non-empty, and vedioType then repeats type. playNum is always attached, even when null.
     */
    public static void clickToDetailPage(final Activity activity, final String url, final String type, final String post_id, final String playNum) {
        Log.e(TAG, "url===>" + url);
        Log.e(TAG, "layout===>" + type);
        Log.e(TAG, "post_id===>" + post_id);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "UTV_App_Ad_Banner")) {
                Log.e(TAG, "ad do not jump, return");
                return;
            }
            Flowable.create(new FlowableOnSubscribe<Intent>() {
                @Override
                public void subscribe(final FlowableEmitter<Intent> emitter) throws Exception {
                    final Intent[] intent = {null};
                    if (TextUtils.equals("UTV_App_Page_Detail_Live", type)) {
                        intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                        emitter.onNext(intent[0]);
                    } else {
                        checkAssetPlayMode(url, new OnCheckAssetPlayModeListener() {
                            @Override
                            public void onAssetPlayMode(String videoMode, String assetType) {
                                if (TextUtils.equals(videoMode, "-1")) {
                                    emitter.onComplete();
                                    return;
                                }
                                if (TextUtils.equals(videoMode, "2")) {
                                    intent[0] = new Intent(activity, PlayerActivity.class);
                                } else {
                                    intent[0] = new Intent(activity, VarietyVideoActivity.class);
                                }
                                emitter.onNext(intent[0]);
                            }
                        });
                    }
                }
            }, BackpressureStrategy.DROP)
                    .observeOn(Schedulers.newThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Intent>() {
                        @Override
                        public void accept(Intent intent) throws Exception {
                            if (intent != null) {
                                intent.putExtra("url", url);
                                intent.putExtra("assetType", type);
                                if (!TextUtils.isEmpty(post_id)) {
                                    intent.putExtra("post_id", post_id);
                                    intent.putExtra("vedioType", type);
                                }
                                intent.putExtra("playNum", playNum);
                                activity.startActivity(intent);
                            }
                        }
                    });
        } else {
            Log.e(TAG, "jsonUrl or layout is null, return");
            return;
        }

    }
    /**
     * Variant with no empty-input or ad-banner guard, so an empty url still reaches
     * checkAssetPlayMode. When post_id is non-empty, vedioType comes from the assetType argument
     * rather than from type, while the assetType extra still carries type.
     */
    public static void clickToDetailPage(final Activity activity, final String url, final String type, final String post_id, final String playNum,String assetType) {
        Log.e("LYYYYYY", "url===>" + url);
        Log.e("LYYYYYY", "layout===>" + type);
        Log.e("LYYYYYY", "post_id===>" + post_id);
        Flowable.create(new FlowableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final FlowableEmitter<Intent> emitter) throws Exception {
                final Intent[] intent = {null};
                if (TextUtils.equals("UTV_App_Page_Detail_Live", type)) {
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    emitter.onNext(intent[0]);
                } else {
                    checkAssetPlayMode(url, new OnCheckAssetPlayModeListener() {
                        // Inside this callback the listener's own parameter named assetType hides
                        // the method argument. The Consumer below reads the method argument.
                        @Override
                        public void onAssetPlayMode(String videoMode, String assetType) {
                            if (TextUtils.equals(videoMode, "-1")) {
                                emitter.onComplete();
                                return;
                            }
                            if (TextUtils.equals(videoMode, "2")) {
                                intent[0] = new Intent(activity, PlayerActivity.class);
                            } else {
                                intent[0] = new Intent(activity, VarietyVideoActivity.class);
                            }
                            emitter.onNext(intent[0]);
                        }
                    });
                }
            }
        }, BackpressureStrategy.DROP)
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        if (intent != null) {
                            intent.putExtra("url", url);
                            intent.putExtra("assetType", type);
                            if (!TextUtils.isEmpty(post_id)) {
                                intent.putExtra("post_id", post_id);
                                intent.putExtra("vedioType", assetType);
                            }
                            intent.putExtra("playNum", playNum);
                            activity.startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Routes from an ElementBean's layout and jsonUrl. A null bean, an empty jsonUrl or layout, or
     * an ad banner returns without navigating. UGC live ids go to UGCManager directly. The filter,
     * subject and TVB layouts start their screen inside subscribe, and every other layout not
     * matched in subscribe goes through checkAssetPlayMode.
     */
    public static void clickToDetailPage(final Activity activity, final ElementBean elementBean) {
        if (elementBean == null || TextUtils.isEmpty(elementBean.getJsonUrl()) || TextUtils.isEmpty(elementBean.getLayout())) {
            Log.e(TAG, "jsonUrl or layout is null, return");
            return;
        }
        // Captured once here. The Consumer's assetType extra uses this value even after setLayout
        // below changes the bean.
        final String layout = elementBean.getLayout();
        if (TextUtils.equals(layout, "UTV_App_Ad_Banner")) {
            Log.e(TAG, "ad do not jump, return");
            return;
        }
        //UGC直播短id跳转
        if (TextUtils.equals(layout, "UTV_App_Page_Detail_Ugc_Live_Id")) {
            // For this layout jsonUrl holds a numeric room id, not a URL; for example "12345" is
            // passed on as 12345L.
            String liveRoomId = elementBean.getJsonUrl();
            Log.e("ugc", "liveRoomId--->>>" + liveRoomId);
            if (TextUtils.isEmpty(liveRoomId)) {
                return;
            }
            try {
                // Any floating window is destroyed before switching to the anchor page.
                if (FloatWindow.get() != null) {
                    FloatWindow.destroy();
                }
                // A non-numeric id throws NumberFormatException, which is caught and only printed,
                // so the tap does nothing.
                UGCManager.ugcSwitchAnchorPageByShortId(activity, Long.parseLong(liveRoomId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }
        Flowable.create(new FlowableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final FlowableEmitter<Intent> emitter) throws Exception {
                final Intent[] intent = {null};
                // CourseActivity gets the element title here. The Consumer then adds url,
                // assetType and playNum.
                if (TextUtils.equals("UTV_App_Page_Url", layout)) {
                    intent[0] = new Intent(activity, CourseActivity.class);
                    intent[0].putExtra("title", elementBean.getTitle());
                    emitter.onNext(intent[0]);
                } else if (TextUtils.equals("UTV_App_Full_Live", layout)) {
                    // The full-screen live layout shares VrLiveVideoActivity with the detail live
                    // layout and differs only by isFull set to true.
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    intent[0].putExtra("isFull", true);
                    emitter.onNext(intent[0]);
                } else if (TextUtils.equals("UTV_App_Page_Detail_Live", layout)) {
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    emitter.onNext(intent[0]);
                } else if (TextUtils.equals("UTV_App_Page_Filter", layout)) {
                    intent[0] = new Intent(activity, FilterActivity.class);
                    intent[0].putExtra("categoryId", elementBean.getLinkObjId());
                    intent[0].putExtra("categoryName", elementBean.getTitle());
                    activity.startActivity(intent[0]);
                    emitter.onComplete();
                } else if (TextUtils.equals("UTV_App_Page_Subject", layout)) {
                    Intent detailIntent = new Intent(activity, SpecialSubjectActivity.class);
                    detailIntent.putExtra("url", elementBean.getJsonUrl());
                    activity.startActivity(detailIntent);
                    emitter.onComplete();
                } else if (TextUtils.equals("Page_Detail_TVB", layout)) {
                    Intent detailIntent = new Intent(activity, VarietyVideoActivity.class);
                    detailIntent.putExtra("assetType", "Page_Detail_TVB");
                    // For TVB the element id, not the jsonUrl, is passed as post_id, and no url
                    // extra is sent.
                    detailIntent.putExtra("post_id", elementBean.getElementId());
                    detailIntent.putExtra("vedioType", "TVB");
                    activity.startActivity(detailIntent);
                    emitter.onComplete();
                } else {
                    checkAssetPlayMode(elementBean.getJsonUrl(), new OnCheckAssetPlayModeListener() {
                        @Override
                        public void onAssetPlayMode(String videoMode, String assetType) {
                            if (TextUtils.equals(videoMode, "-1")) {
                                emitter.onComplete();
                                return;
                            }
                            if (TextUtils.equals(videoMode, "2")) {
                                intent[0] = new Intent(activity, PlayerActivity.class);
                            } else {
                                intent[0] = new Intent(activity, VarietyVideoActivity.class);
                                // Only for non-"2" modes, the server assetType is mapped onto the
                                // bean's layout. Movie maps to the Movie detail layout, Column to
                                // Variety, Series and NEWS to Series, and TVB to Page_Detail_TVB.
                                // Any other value leaves assetT at -1 and the layout unchanged.
                                // For example, "NEWS" gives 3, which falls through case 2 to
                                // UTV_App_Page_Detail_Series.
                                int assetT = -1;
                                switch (assetType) {
                                    case "Movie": assetT = 0; break;
                                    case "Column": assetT = 1; break;
                                    case "Series": assetT = 2; break;
                                    case "NEWS": assetT = 3; break;
                                    case "TVB": assetT = 4; break;

                                }
                                switch (assetT) {
                                    // setLayout changes the caller's ElementBean object, not the
                                    // extras. The extras keep the layout captured before the
                                    // request.
                                    case 0: elementBean.setLayout("UTV_App_Page_Detail_Movie"); break;
                                    case 1: elementBean.setLayout("UTV_App_Page_Detail_Variety"); break;
                                    case 2:
                                    case 3: elementBean.setLayout("UTV_App_Page_Detail_Series"); break;
                                    case 4: elementBean.setLayout("Page_Detail_TVB"); break;
                                }
                            }
                            emitter.onNext(intent[0]);
                        }
                    });
                }
            }
        }, BackpressureStrategy.DROP)
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        if (intent != null) {
                            intent.putExtra("url", elementBean.getJsonUrl());
                            intent.putExtra("assetType", layout);
                            // A null playNum is sent as an empty string so the receiving screen
                            // always finds a string.
                            intent.putExtra("playNum", elementBean.getPlayNum() == null ? "" : elementBean.getPlayNum());
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Takes a Context instead of an Activity, so the Consumer adds FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when starting an activity from a non-Activity context. Live and course
     * types are matched in their unprefixed form (Page_Detail_Live, Category_Normal_One), but the
     * full live type is matched as UTV_App_Full_Live.
     */
    public static void clickToDetailPage(final Context activity, final String url, String type) {
        // Held in an array so the Consumer can rewrite it. The routing in subscribe still sees the
        // caller's original string, because the prefix is added only in the Consumer.
        final String[] finalType = {type};
        Flowable.create(new FlowableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final FlowableEmitter<Intent> emitter) throws Exception {
                final Intent[] intent = {null};
                if (TextUtils.equals("Page_Detail_Live", finalType[0])) {
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    emitter.onNext(intent[0]);
                } else if (TextUtils.equals("Category_Normal_One", finalType[0])) {
                    intent[0] = new Intent(activity, CourseActivity.class);
                    emitter.onNext(intent[0]);
                } else if (TextUtils.equals("UTV_App_Full_Live", finalType[0])) {
                    intent[0] = new Intent(activity, VrLiveVideoActivity.class);
                    intent[0].putExtra("isFull", true);
                    emitter.onNext(intent[0]);
                } else {
                    checkAssetPlayMode(url, new OnCheckAssetPlayModeListener() {
                        @Override
                        public void onAssetPlayMode(String videoMode, String assetType) {
                            if (TextUtils.equals(videoMode, "-1")) {
                                emitter.onComplete();
                                return;
                            }
                            if (TextUtils.equals(videoMode, "2")) {
                                intent[0] = new Intent(activity, PlayerActivity.class);
                            } else {
                                intent[0] = new Intent(activity, VarietyVideoActivity.class);
                            }
                            emitter.onNext(intent[0]);
                        }
                    });
                }
            }
        }, BackpressureStrategy.DROP)
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        // Adds the UTV_App_ prefix when it is absent; for example,
                        // Page_Detail_Live becomes UTV_App_Page_Detail_Live. The check uses
                        // contains, not startsWith, so a type with the text anywhere is left as it
                        // is, and so is an empty or null type.
                        if (!TextUtils.isEmpty(finalType[0]) && !finalType[0].contains("UTV_App_"))
                            finalType[0] = "UTV_App_" + finalType[0];
                        if (intent != null) {
                            intent.putExtra("url", url);
                            intent.putExtra("assetType", finalType[0]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * No request is made here. Three layout strings all lead to HmvodMovieActivity, with the
     * HistoryBean attached as an extra. Any other layout, including null, does nothing.
     */
    public static void clickToMoviePage(final Activity activity, final String layout, HistoryBean historyBean) {
        Intent intent = null;
        if (TextUtils.equals("MOVIE VOUCHER", layout)) {
            intent = new Intent(activity, HmvodMovieActivity.class);
        } else if (TextUtils.equals("FREE TO WATCH", layout)) {
            intent = new Intent(activity, HmvodMovieActivity.class);
        } else if (TextUtils.equals("Page_Detail_HM", layout)) {
            intent = new Intent(activity, HmvodMovieActivity.class);
        }
        if (intent != null) {
            intent.putExtra("historyBean", historyBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Like clickToMoviePage, but it targets HmvodTvActivity, and it also sends
     * UTV_App_Page_Detail_Variety to VarietyVideoActivity. Unknown layouts do nothing.
     */
    public static void clickToTvPage(final Activity activity, final String layout, HistoryBean historyBean) {
        Intent intent = null;
        if (TextUtils.equals("MOVIE VOUCHER", layout)) {
            intent = new Intent(activity, HmvodTvActivity.class);
        } else if (TextUtils.equals("FREE TO WATCH", layout)) {
            intent = new Intent(activity, HmvodTvActivity.class);
        } else if (TextUtils.equals("Page_Detail_HM", layout)) {
            intent = new Intent(activity, HmvodTvActivity.class);
        } else if (TextUtils.equals("UTV_App_Page_Detail_Variety", layout)) {
            intent = new Intent(activity, VarietyVideoActivity.class);
        }
        if (intent != null) {
            intent.putExtra("historyBean", historyBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Only Page_Detail_HM navigates, and a null collectionBean throws on getLayout. The bean
     * travels under the key collectionBean rather than historyBean.
     */
    public static void clickToCollectDetailPage(final Activity activity, CollectionBean collectionBean) {
        Intent intent = null;
        if (TextUtils.equals("Page_Detail_HM", collectionBean.getLayout())) {
            intent = new Intent(activity, HmvodMovieActivity.class);
        }
        if (intent != null) {
            intent.putExtra("collectionBean", collectionBean);
            activity.startActivity(intent);
        }
    }

    /**
     * TV counterpart of clickToCollectDetailPage. It adds the Variety layout, which opens
     * VarietyVideoActivity.
     */
    public static void clickToCollectTvDetailPage(final Activity activity, CollectionBean collectionBean) {
        Intent intent = null;
        if (TextUtils.equals("Page_Detail_HM", collectionBean.getLayout())) {
            intent = new Intent(activity, HmvodTvActivity.class);
        } else if (TextUtils.equals("UTV_App_Page_Detail_Variety", collectionBean.getLayout())) {
            intent = new Intent(activity, VarietyVideoActivity.class);
        }
        if (intent != null) {
            intent.putExtra("collectionBean", collectionBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns the first non-zero
     * difference. If all shared segments match, it returns the difference in segment counts. A
     * negative result means version1 is older. For example, "15.1.3" vs "15.2" returns 1 - 2 = -1.
     * By the length rule, "15.1" vs "15.1.0" also returns -1. Non-numeric segments throw
     * NumberFormatException, and null arguments throw NullPointerException.
     */
    public static int compareVersion(String version1, String version2) {
        // The -1 limit keeps trailing empty segments, so "15.1." splits into three parts. The loop
        // below then counts an empty part as 0.
        String[] versionArr1 = version1.split("\\.", -1);
        String[] versionArr2 = version2.split("\\.", -1);
        int len1 = versionArr1.length;
        int len2 = versionArr2.length;
        int lim = Math.min(len1, len2);
        int diff = 0;
        int i = 0;
        while (i < lim) {
            String s1 = versionArr1[i];
            String s2 = versionArr2[i];
            if ("".equals(s1)) {
                s1 = "0";
            }
            if ("".equals(s2)) {
                s2 = "0";
            }
            // The result is a raw difference, not just -1, 0 or 1, so callers should test only its
            // sign. For example, 15.9 vs 15.2 returns 7.
            diff = Integer.parseInt(s1) - Integer.parseInt(s2);
            if (diff == 0) {
                i++;
            } else {
                return diff;
            }
        }
        return len1 - len2;
    }

    //是否更新app
    public static void checkUpdateApp(Context context){
        // The get() call blocks the calling thread until the checker produces its result. A null
        // result skips the prompt.
        VersionChecker checker = new VersionChecker();
        try {
            String latestVersion = checker.execute().get();
            if (latestVersion == null) return;

            // The local version is fixed at 15.1.3. A negative code means the store's version is
            // newer; for example, "15.2.0" gives 1 - 2 = -1.
            int code = compareVersion("15.1.3", latestVersion);

            if (code < 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                intent.setPackage("com.android.vending"); // 调取到Google Play应用商场
                // resolveActivity returns null when no installed app handles the market URI for
                // the Play Store package. The intent then drops the package and opens the https
                // store page in whatever app handles it.
                if (intent.resolveActivity(context.getPackageManager()) != null){
                    context.startActivity(intent);
                } else {
                    intent.setPackage(null);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理请求返回码
     */
    public static void requestError(String tag, int errCode, final Activity activity, RequestListener requestListener) {
        // Turns a server error code into user feedback. The codes in the first list, 2005, 3001
        // and any code not listed produce no message. Most other codes show one fixed string, and
        // 1004 forces a logout.
        Log.e(TAG, "requestError:::tag--->>>" + tag + ":::code--->>>" + errCode);
        if (errCode == 400 || errCode == 1101 || errCode == 2001 || errCode == 2002 || errCode == 2003
                || errCode == 2004 || errCode == 5003 || errCode == 9998 || errCode == 9999) {
            return;
        }

        if (errCode == 1001) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_2));
        } else if (errCode == 1002) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_3));
        } else if (errCode == 1003) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_4));
        } else if (errCode == 1004) {
            // The stored account, user and token are read before they are cleared below. Reversing
            // the order would send empty values in the logout request.
            Map<String, String> params = new HashMap<>();
            params.put("accountId", PreferencesUtil.getString("accountId"));
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("userToken", PreferencesUtil.getString("userToken"));
            params.put("mac", DevicesInfoUtil.fetchDeviceID(activity));
            params.put("netType", "3");
            // The caller's requestListener receives the logout response. The local clearing that
            // follows runs right after this call returns and does not use the response.
            RequestManager.postBMS(new StringReqEntity("user/tvlogin/logout", params), requestListener);
            PreferencesUtil.saveString("accountId", "");
            PreferencesUtil.saveString("userId", "");
            PreferencesUtil.saveString("userToken", "");
            PreferencesUtil.saveString("cm_token", "");
            PreferencesUtil.saveBoolean("login_status", true);
            VideoCacheUtil.clearCache();
            // finish() only schedules the close, so this activity can still start LoginActivity,
            // which receives type "4".
            activity.finish();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("type", "4");
            activity.startActivity(intent);
            ToastUtils.showShort(activity.getResources().getString(R.string.error_5));
        } else if (errCode == 1005) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_6));
        } else if (errCode == 1006) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_7));
        } else if (errCode == 1007) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_8));
        } else if (errCode == 1008) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_9));
        } else if (errCode == 1009) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_10));
        } else if (errCode == 2005 || errCode == 3001) {
            // no message for these codes
        } else if (errCode == 3002) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_18));
        } else if (errCode == 3003) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_19));
        } else if (errCode == 3004) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_20));
        } else if (errCode == 3005) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_21));
        } else if (errCode == 4001) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_22));
        } else if (errCode == 4002) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_23));
        } else if (errCode == 4003) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_24));
        } else if (errCode == 4007) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_40));
        } else if (errCode == 4004 || errCode == 4005 || errCode == 5001 || errCode == 5002 || errCode == 5004 || errCode == 5005 || errCode == 6001 || errCode == 6002 || errCode == 6005) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_25));
        } else if (errCode == 5006) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_32));
        }

    }

    /**
     * Validates a number only for +86 and +852, and any other country code returns false. The
     * phone must be digits alone, with no prefix or spaces. For +86, "13812345678" passes: 1, then
     * 38 matches 3[4-9], then eight digits. For +852, "91234567" passes, since it starts with a
     * digit from 4 to 9 and has seven more digits; "31234567" fails. A null phone throws for these
     * two codes.
     */
    public static boolean checkPhone(String countryCode, String phone) {
        boolean isRight = false;
        if (TextUtils.equals("+86", countryCode)) {
            Pattern p = Pattern.compile("(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)");
            Matcher m = p.matcher(phone);
            isRight = m.matches();
        } else if(TextUtils.equals("+852", countryCode)){
            Pattern p = Pattern.compile("(^[4-9])\\d{7}$");
            Matcher m = p.matcher(phone);
            isRight = m.matches();
        }
        return isRight;
    }

    /**
     * Callback for checkAssetPlayMode. videoMode is the detail's own value, "1" when the reply has
     * no data or detail, or "-1" on a failed request. assetType is "Movie" in both fallback cases.
     */
    private interface OnCheckAssetPlayModeListener {
        void onAssetPlayMode(String videoMode, String assetType);
    }

    /**
     * Issues a GET for url and reads data.detail.videoMode and data.detail.assetType from the JSON
     * reply. The result is passed to the listener from the HTTP callback, which is the only way
     * callers get a value.
     */
    private static void checkAssetPlayMode(String url, final OnCheckAssetPlayModeListener listener) {
        HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String result, ResponseExtra responseExtra) {
                super.onSuccess(result, responseExtra);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // A missing data or detail object is treated as a playable item (mode "1",
                    // Movie), not as an error, so the caller still navigates.
                    if (data == null) {
                        if (listener != null) {
                            listener.onAssetPlayMode("1", "Movie");
                        }
                        return;
                    }
                    JSONObject detail = data.optJSONObject("detail");
                    if (detail == null) {
                        if (listener != null) {
                            listener.onAssetPlayMode("1", "Movie");
                        }
                        return;
                    }
                    // optString returns an empty string for an absent key, so videoMode and
                    // assetType are never null here. This keeps the caller's switch on assetType
                    // from throwing.
                    String videoMode = detail.optString("videoMode");
                    if (listener != null) {
                        listener.onAssetPlayMode(videoMode, detail.optString("assetType"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed. The listener is not called, so the
                    // caller's Flowable neither emits nor completes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                if (listener != null) {
                    // "-1" tells callers to complete without opening any screen.
                    listener.onAssetPlayMode( "-1", "Movie");
                }
            }
        });
    }
}
