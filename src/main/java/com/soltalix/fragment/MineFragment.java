/*
 * Builds the personal-center tab. Its root view is cached and holds a profile header, counters,
 * coin and points panels, and a RecyclerView whose first row is a History placeholder followed by
 * elements fetched from a page-config endpoint. onResume switches the header between logged-out
 * and logged-in layouts based on whether a user token is stored; for logged-in users it fills the
 * header from BMSUtils, UGCManager and a collection-count request. Responses to requests sent
 * through RequestManager.getUDS arrive in requestSuccess, which tells them apart by request name.
 * Watch history comes from the local LitePal store when logged out and from a history/list request
 * when logged in, and is handed to the adapter either way. Auth-expiry events are registered for
 * in onCreate and removed in onDestroy, and each one triggers a refetch of UGC info.
 */
package com.soltalix.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltalix.R;
import com.soltalix.activity.AllCollectActivity;
import com.soltalix.activity.LoginActivity;
import com.soltalix.activity.MainActivity;
import com.soltalix.activity.SettingActivity;
import com.soltalix.adapter.personal.PersonalCenterAdapter;
import com.soltalix.adapter.personal.PersonalCenterAdapterItemDecoration;
import com.soltalix.bean.CompsBean;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.HistoryListBean;
import com.soltalix.dialog.LanguageDialog;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DataUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

import lanmerel.tv.json.JSON;

/**
 * Implements the auth-expire callback so GlobalUGCAuthCallback can call onUgcAuthInvalid; the same
 * TAG key is used when adding and removing the registration.
 */
public class MineFragment extends BaseStatisticsFragment implements GlobalUGCAuthCallback.OnUgcAuthExpireCallback {

    private static final String TAG = "MineFragment";
    private ImageLoaderView userImg;
    private TextView userName;
    private TextView userIdView;
    private TextView copyView;
    private ImageView userSexView;
    private TextView userAgeView;
    private ImageView userVipView;
    private ImageView langTool;
    private ImageView tool_3;
    private ImageView scanQrCodeBtn;
    private LinearLayout selfInfoContainer;
    private TextView followNumView;
    private TextView fansNumView;
    private TextView collectNumView;
    private TextView goldCoinsNumView;
    private TextView silverCoinsNumView;
    private TextView loginTipView;
    private LinearLayout goldCoinsContainer;
    private ImageView goldCoinsImg;
    private ImageView goldCoinsDefImg;
    private TextView receiveRewardView;
    private LinearLayout pointsContainer;
    private ImageView pointsImg;
    private ImageView pointsDefImg;
    private RelativeLayout topView;
    private RelativeLayout loginView;
    private View loginText;

    /**
     * Root view kept across onCreateView calls. Once it is set, later calls reuse it instead of
     * inflating again, so widget fields, listeners and the adapter are bound once per fragment
     * instance.
     */
    private View view;
    /**
     * fillContent clears and refills this same list in place, then calls notifyDataSetChanged on
     * the adapter that was constructed with it; index 0 is reserved for the History placeholder.
     */
    private List<ElementBean> mPersonalData = new ArrayList<>();
    private MainActivity activity;
    private PersonalCenterAdapter personalCenterAdapter;

    private void launchScanActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity, and many handlers below depend on this reference.
        activity = (MainActivity) getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        setFragmentName(getResources().getString(R.string.home_txt_mine));
        setParentPageName(getResources().getString(R.string.home_txt_mine));
        setLinkObjectId(null);
        setPageType("1101");

        // onDestroy removes the registration with the same key and instance, so the fragment stays
        // registered only while it is alive.
        GlobalUGCAuthCallback.getInstance().addOnUgcAuthExpireCallback(TAG, this);
    }

    @Override
    public void onDestroy() {
        GlobalUGCAuthCallback.getInstance().removeOnUgcAuthExpireCallback(TAG, this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view may still be attached to its previous container. Detaching it first
        // avoids the IllegalStateException that ViewGroup.addView throws for a child that already
        // has a parent.
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_mine, container, false);

        userImg = view.findViewById(R.id.userImg);
        userName = view.findViewById(R.id.userName);
        userIdView = view.findViewById(R.id.userId);
        copyView = view.findViewById(R.id.mine_copy_view);
        userSexView = view.findViewById(R.id.userSex);
        userAgeView = view.findViewById(R.id.userAge);
        userVipView = view.findViewById(R.id.userVip);
        langTool = view.findViewById(R.id.tool_1);
        tool_3 = view.findViewById(R.id.tool_3);
        scanQrCodeBtn = view.findViewById(R.id.scan_qrCode_btn);
        selfInfoContainer = view.findViewById(R.id.mine_self_container);
        followNumView = view.findViewById(R.id.mine_follow_num_view);
        fansNumView = view.findViewById(R.id.mine_fans_num_view);
        collectNumView = view.findViewById(R.id.mine_collect_num_view);
        goldCoinsNumView = view.findViewById(R.id.mine_gold_num_txt);
        silverCoinsNumView = view.findViewById(R.id.mine_silver_num_txt);
        loginTipView = view.findViewById(R.id.login_tip_txt);
        goldCoinsContainer = view.findViewById(R.id.ucoins_container);
        goldCoinsImg = view.findViewById(R.id.ucoins_img);
        goldCoinsDefImg = view.findViewById(R.id.ucoins_def_img);
        receiveRewardView = view.findViewById(R.id.receive_reward_tip);
        pointsContainer = view.findViewById(R.id.upoints_container);
        pointsImg = view.findViewById(R.id.upoints_img);
        pointsDefImg = view.findViewById(R.id.upoints_def_img);
        topView = view.findViewById(R.id.topView);
        loginView = view.findViewById(R.id.loginView);
        loginText = view.findViewById(R.id.loginText);

        // These targets and the copy view use the fragment itself as their listener; onClick below
        // dispatches on the clicked view's id.
        userImg.setOnClickListener(this);
        copyView.setOnClickListener(this);
        view.findViewById(R.id.mine_follow_view).setOnClickListener(this);
        view.findViewById(R.id.mine_fans_view).setOnClickListener(this);
        view.findViewById(R.id.mine_collect_view).setOnClickListener(this);
        view.findViewById(R.id.mine_wallet_view).setOnClickListener(this);
        view.findViewById(R.id.mine_task_center_view).setOnClickListener(this);

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is only opened when no token is stored; with a token, tapping this text
                // does nothing.
                if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
                    //跳转登录界面
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("type", "4");
                    activity.startActivity(intent);
                }
            }
        });

        langTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new LanguageDialog((MainActivity) (MineFragment.this.getActivity()))).show();
            }
        });
        tool_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
            }
        });

        scanQrCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Guards against adding a second decoration to the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new PersonalCenterAdapterItemDecoration(activity));
        }

        // The adapter is created before fillContent runs, so the request callbacks find it
        // non-null and can notify it and load history.
        personalCenterAdapter = new PersonalCenterAdapter(activity, mPersonalData);
        recyclerView.setAdapter(personalCenterAdapter);

        // This runs only on first creation because the early return above skips it for the cached
        // view, so the element list is requested once per fragment instance.
        fillContent();

        return view;
    }

    /**
     * Rebuilds the list with the History placeholder at index 0, then the async request inserts
     * the first comps entry's elements after it. For example, three returned elements give
     * History, e1, e2, e3. Each exit path shown in the callbacks, including the failure path, ends
     * by notifying the adapter and loading history.
     */
    private void fillContent() {
        mPersonalData.clear();

        ElementBean historyElement = new ElementBean();
        historyElement.setLayout("History");
        mPersonalData.add(0, historyElement);

        String lang_cur = PreferencesUtil.getString("LANG");
        // An empty LANG falls back to zh_TW; a stored en_US instead yields a URL ending in
        // &l=en_US.
        String personalUrl = RequestManager.EPGDS_ROOT_URL + "mPage&catId=" + Constant.personalCenterCatId + "&l=" + (TextUtils.isEmpty(lang_cur) ? "zh_TW" : lang_cur);
        Log.e(TAG, "personalUrl--->>>" + personalUrl);
        HttpRequest.instance().get(personalUrl, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(String response, ResponseExtra ext) {
                super.onSuccess(response, ext);
                Log.e(TAG, "personal:::response--->>>" + response);
                JSONObject mPageobject = null;
                try {
                    mPageobject = new JSONObject(response);

                    JSONObject dataObject = mPageobject.optJSONObject("data");
                    // A missing data object or an empty comps array still notifies the adapter
                    // and loads history before returning, as the failure path below does.
                    if (dataObject == null) {
                        refreshListAndHistory();
                        return;
                    }

                    JSONArray jsonArray = dataObject.optJSONArray("comps");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        refreshListAndHistory();
                        return;
                    }

                    // Only the first comps entry is read; any later entries are ignored.
                    CompsBean compsBean = JSON.fromJson(jsonArray.optJSONObject(0).toString(), CompsBean.class);
                    if (compsBean == null) {
                        refreshListAndHistory();
                        return;
                    }

                    List<ElementBean> beans = compsBean.getElements();
                    // Inserting at index 1 keeps the History placeholder first.
                    mPersonalData.addAll(1, beans);

                    // History is loaded only after the adapter has been told about the new rows.
                    if (personalCenterAdapter != null) {
                        personalCenterAdapter.notifyDataSetChanged();
                        // 历史记录
                        fetchHistoryData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshListAndHistory();
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                super.onFail(errno, msg);
                // On failure, the list keeps only the History row added before the request.
                if (personalCenterAdapter != null) {
                    personalCenterAdapter.notifyDataSetChanged();
                    // 历史记录
                    fetchHistoryData();
                }
            }
        });
    }

    /**
     * Shared by the early exits in onSuccess. A null adapter skips both the list refresh and the
     * history load.
     */
    private void refreshListAndHistory() {
        if (personalCenterAdapter != null) {
            personalCenterAdapter.notifyDataSetChanged();
            fetchHistoryData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String lan = PreferencesUtil.getString("LANG");
        // Only the exact value en_US selects the English icon; any other stored language shows the
        // other icon.
        if (lan.equals("en_US")) {
            langTool.setImageResource(R.mipmap.ic_en_language);
        } else {
            langTool.setImageResource(R.mipmap.ic_ch_language);
        }
        // ugc info
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            // Logged-out state: the empty URL makes the default head show. The two visibility
            // blocks in this if/else are mirror images, so a widget toggled in one branch needs
            // the opposite setting in the other.
            ImageLoader.load(activity, "", R.mipmap.ic_default_head, R.mipmap.ic_default_head, userImg);
            userName.setText(getResources().getString(R.string.setting_21));

            loginText.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            selfInfoContainer.setVisibility(View.GONE);
            loginTipView.setVisibility(View.VISIBLE);
            goldCoinsContainer.setVisibility(View.GONE);
            goldCoinsImg.setVisibility(View.GONE);
            goldCoinsDefImg.setVisibility(View.VISIBLE);
            receiveRewardView.setVisibility(View.VISIBLE);
            pointsContainer.setVisibility(View.GONE);
            pointsImg.setVisibility(View.GONE);
            pointsDefImg.setVisibility(View.VISIBLE);
        } else {
            // bms
            BMSUtils.fetchLatestUserInfo(userInfo -> {
                // The avatar URL is the prefix joined to the image path, loaded at the dp_50 pixel
                // size. userIdView is set right away from preferences, while the name and avatar
                // arrive later in this callback.
                ImageLoader.load(activity, userInfo.getImgPrefix() + userInfo.getImage(), R.mipmap.ic_default_head, R.mipmap.ic_default_head, userImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_50));
                userName.setText(userInfo.getName());
            });
            userIdView.setText(PreferencesUtil.getString("userId"));

            loginText.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            selfInfoContainer.setVisibility(View.VISIBLE);
            loginTipView.setVisibility(View.GONE);
            goldCoinsContainer.setVisibility(View.VISIBLE);
            goldCoinsImg.setVisibility(View.VISIBLE);
            goldCoinsDefImg.setVisibility(View.GONE);
            receiveRewardView.setVisibility(View.GONE);
            pointsContainer.setVisibility(View.VISIBLE);
            pointsImg.setVisibility(View.VISIBLE);
            pointsDefImg.setVisibility(View.GONE);

            // ugc
            fetchUGCInfo();
            // vas collect
            String params = "&userId=" + PreferencesUtil.getString("userId") + "&collectTypes=0,2";
            // The body map is empty and the query travels in params; requestSuccess handles the
            // response under the name collection/count.
            StringReqEntity userReqEntity = new StringReqEntity("collection/count", new HashMap<String, String>());
            RequestManager.getUDS(userReqEntity, this, params, "collection/count");
        }

        //观看历史
        if (personalCenterAdapter.getWatchHistoryRecyclerView() != null) {
            fetchHistoryData();
        }
    }

    @Override
    public void onClick(View v) {
        // The profile-related targets share one auth check, and the inner switch reads v.getId()
        // again to pick the page once auth is confirmed. The collect and copy targets act at once
        // without that check.
        switch (v.getId()) {
            case R.id.mine_follow_view:
            case R.id.mine_fans_view:
            case R.id.mine_wallet_view:
            case R.id.mine_task_center_view:
            case R.id.userImg:
                GlobalUGCAuthCallback.getInstance().checkUgcAuthStatus(activity, new GlobalUGCAuthCallback.OnCheckUgcAuthStatusListener() {
                    @Override
                    public void onUgcAuthValid() {
                        // Each id maps to one UGCManager page; an unmatched id opens nothing.
                        switch (v.getId()) {
                            case R.id.mine_follow_view:
                                UGCManager.ugcOpenPage(activity, UGCManager.Page.UGC_FOLLOW_LIST);
                                break;
                            case R.id.mine_fans_view:
                                UGCManager.ugcOpenPage(activity, UGCManager.Page.UGC_FANS_LIST);
                                break;
                            case R.id.mine_wallet_view:
                                UGCManager.ugcOpenPage(activity, UGCManager.Page.UGC_WALLET);
                                break;
                            case R.id.mine_task_center_view:
                                UGCManager.ugcOpenPage(activity, UGCManager.Page.UGC_TASK_CENTER);
                                break;
                            case R.id.userImg:
                                UGCManager.ugcOpenPage(activity, UGCManager.Page.UGC_USER_CENTER);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onUgcAuthInvalid() {
                    }
                });
                break;
            case R.id.mine_collect_view:
                // Opens the collection screen directly, whether or not a token is stored.
                Intent intent = new Intent(activity, AllCollectActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.mine_copy_view:
                // Copies whatever userIdView currently shows, which onResume sets to the stored
                // userId when logged in, as a plain-text clip labelled text.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String mimeType = "text";
                ClipData mClipData = ClipData.newPlainText(mimeType, userIdView.getText());
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showShort("複製成功");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the logged-in header's level, VIP badge, counters and coin totals from UGC user info.
     * On error, each of these numeric fields shows dashes instead of an older value, and the VIP
     * badge is left as it was.
     */
    private void fetchUGCInfo() {
        UGCManager.ugcGetUserInfo(new UGCManager.UserInfoListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e("ugc", "fetchUGCInfo:::onSuccess:::userInfo--->>>" + userInfo);
                // A null result leaves every header field unchanged.
                if (userInfo == null) return;

                // Male female
                String gender = userInfo.getUserBase().getGender();
                Log.e("ugc", "gender--->>>" + gender);
                // Only the exact value female selects the female icon; any other gender, including
                // null, shows the male icon.
                if (TextUtils.equals("female", gender)) {
                    userSexView.setImageResource(R.mipmap.ic_mine_female);
                } else {
                    userSexView.setImageResource(R.mipmap.ic_mine_male);
                }
                // age richLevel
                int richLevel = userInfo.getUserBase().getRichLevel();
                Log.e("ugc", "richLevel--->>>" + richLevel);
                // The rich level, not an age, is the number written into the age view.
                userAgeView.setText(String.valueOf(richLevel));

                // vipLevel
                String vipLevel = userInfo.getUserBase().getVipLevel();
                Log.e("ugc", "vipLevel--->>>" + vipLevel);
                // The value none hides the VIP badge; any other level, null included, shows it.
                if (TextUtils.equals("none", vipLevel)) {
                    userVipView.setVisibility(View.GONE);
                } else {
                    userVipView.setVisibility(View.VISIBLE);
                }

                // follow
                long followCount = userInfo.getFollowCount();
                Log.e("ugc", "followCount--->>>" + followCount);
                // Counts are longs, so large follow or fan totals display in full as plain digits.
                followNumView.setText(String.valueOf(followCount));
                // fans
                long fansCount = userInfo.getFansCount();
                Log.e("ugc", "fansCount--->>>" + fansCount);
                fansNumView.setText(String.valueOf(fansCount));

                // gold coins num
                long gold = userInfo.getUserPrivacy().getJewel();
                Log.e("ugc", "gold--->>>" + gold);
                // Both coin totals are formatted through DataUtils.addComma, while the follow and
                // fan counts above are shown unformatted.
                goldCoinsNumView.setText(DataUtils.addComma(String.valueOf(gold)));
                // silver coins num
                long silver = userInfo.getUserPrivacy().getSilver();
                Log.e("ugc", "silver--->>>" + silver);
                silverCoinsNumView.setText(DataUtils.addComma(String.valueOf(silver)));
            }

            @Override
            public void onError(ResponseCode responseCode, String s) {
                Log.e("ugc", "fetchUGCInfo:::onError:::s--->>>" + s);
                userAgeView.setText("—");
                followNumView.setText("—");
                fansNumView.setText("—");
                goldCoinsNumView.setText("——");
                silverCoinsNumView.setText("——");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Chooses the history source by the same stored-token test that onResume uses, so the history
     * shown matches the header's login state.
     */
    private void fetchHistoryData() {
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            //未登入，按观看时间降序读取本地历史记录
            List<HistoryBean> list = LitePal.order("historyTime desc").find(HistoryBean.class);
            // Passes the local list to the adapter even when it is empty.
            personalCenterAdapter.notifyWatchHistoryAdapter(list);
        } else {
            // Requests the first page (pindex 0) of four items with history types 0 and 2;
            // requestSuccess handles the result under the name history/list.
            String params = "&userId=" + PreferencesUtil.getString("userId") + "&pindex=0&historyTypes=0,2" + "&psize=" + 4;
            StringReqEntity userReqEntity = new StringReqEntity("history/list", new HashMap<String, String>());
            RequestManager.getUDS(userReqEntity, this, params, "history/list");
        }
    }

    @Override
    public void requestSuccess(String requestName, JSONObject successObject) {
        super.requestSuccess(requestName, successObject);
        // Responses can arrive after the fragment has been detached; returning here avoids
        // touching views and resources without a host activity.
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.equals("collection/count", requestName)) {

            JSONObject data = successObject.optJSONObject("data");
            if (data != null) {
                // resultNum is read as a string and shown unchanged; a response without a data
                // object leaves the previous count on screen.
                String resultNum = data.optString("resultNum");
                collectNumView.setText(resultNum);
            }
        } else if (TextUtils.equals("history/list", requestName)) { // 获取历史记录
            JSONObject data = successObject.optJSONObject("data");
            if (data == null) {
                // A missing data object leaves the watch-history list as it was.
                return;
            }
            Gson gson = new Gson();
            // Gson maps the data object onto HistoryListBean, and its resultList goes straight to
            // the adapter's watch-history list.
            HistoryListBean historyListBean = gson.fromJson(data.toString(), HistoryListBean.class);
            personalCenterAdapter.notifyWatchHistoryAdapter(historyListBean.getResultList());
        }
    }

    @Override
    public void onUgcAuthInvalid() {
        // Called through the registration made in onCreate when UGC auth expires. Refetching runs
        // fetchUGCInfo again, which shows dash placeholders if that call fails.
        Log.e("ugc", "onUgcAuthInvalid:::ugc auth invalid");
        fetchUGCInfo();
    }
}
