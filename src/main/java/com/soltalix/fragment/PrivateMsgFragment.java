/*
 * Private-message page that combines a chat list, shortcut rows with unread dots, and a banner
 * asking for notification permission. The view is inflated once and reused across view recreation,
 * while onViewCreated adds the chat list fragment from UGCManager into its container. Each
 * onResume refreshes the unread counts and either collapses the banner or, when notifications are
 * off, shows it at most once a day, based on a dismissal time kept in ExtCache. onClick sends the
 * rows to their screens, and three of them are guarded by a token check in BMSUtils.
 */
package com.soltalix.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calsario.common.item.ClickStatistics;
import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.activity.CourseActivity;
import com.soltalix.activity.MessageCenterActivity;
import com.soltalix.activity.MessageMyCommentActivity;
import com.soltalix.activity.MessageReceiveLikeActivity;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.util.AppUtil;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.DataUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.cache.ExtCache;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;

import org.json.JSONException;
import org.json.JSONObject;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.ui.live.fragment.MsgListFragment;

/**
 * 私信页面
 */
public class PrivateMsgFragment extends BaseStatisticsFragment {
    private static final String TAG = "PrivateMsgFragment";
    /**
     * ExtCache key that holds the time the banner was last closed. onResume compares it with today
     * to decide whether to show the banner again.
     */
    private static final String KEY_SHOW_NOTIFY_TIP_TIME = "key_show_notify_tip_time";
    /**
     * Kept across view destruction, so onCreateView can return the same tree instead of inflating
     * again.
     */
    private View view;
    private LinearLayout notifyTipContainerView;
    private View systemTipView;
    private View officialTipView;
    private View myCommentTipView;
    private View receiveLikeTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the page name, parent page name and page type "1102" used by
        // BaseStatisticsFragment. It reads resources through getActivity(), so the fragment must
        // already be attached.
        super.onCreate(savedInstanceState);
        setFragmentName(getActivity().getResources().getString(R.string.home_txt_private_msg));
        setParentPageName(getActivity().getResources().getString(R.string.home_txt_private_msg));
        setLinkObjectId(null);
        setPageType("1102");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            // A reused view can still be attached to its previous parent. Detaching it first
            // avoids Android's exception for adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            view = inflater.inflate(R.layout.fragment_private_msg, container, false);
            // Runs only on the first inflation, so listeners and tip-view fields are bound once
            // for the life of the cached view.
            initView();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including reuse of the cached view; the chat list is added
        // through the activity's fragment manager only while the container holds none yet.
        // commitAllowingStateLoss avoids an exception if state is already saved, but the
        // transaction can then be lost on restore.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.chat_fl_container) != null) return;
        // The chat list comes from UGCManager and is placed into the container found in this
        // fragment's layout.
        MsgListFragment utvMsgListFragment = UGCManager.ugcGetChatListView();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.chat_fl_container, utvMsgListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unread dots are refreshed on every resume, so they reflect changes made in the screens
        // opened from here.
        fetchUnreadMessageTipCount();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
        boolean notificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        Log.e(TAG, "是否打开通知权限notificationsEnabled--->>>" + notificationsEnabled);
        if (notificationsEnabled) {
            // 打开通知权限
            if (notifyTipContainerView.getHeight() != 0) {
                showNotifyTipView(false);
            }
        } else {
            // With notifications disabled, the banner stays hidden for the rest of the day it was
            // closed. On any other day it is expanded.
            if (DataUtils.isToday(ExtCache.getLong(KEY_SHOW_NOTIFY_TIP_TIME))) {

            } else {
                // 一天只显示一次
                showNotifyTipView(true);
            }
        }
    }

    /**
     * Each clickable element routes to this fragment's onClick, where the view ID picks the
     * action.
     */
    private void initView() {
        ImageView blacklistView = view.findViewById(R.id.blacklistView);
        blacklistView.setOnClickListener(this);

        notifyTipContainerView = view.findViewById(R.id.notifyTipContainerView);
        TextView openNotifyView = view.findViewById(R.id.openNotifyView);
        openNotifyView.setOnClickListener(this);
        ImageView closeNotifyTipView = view.findViewById(R.id.closeNotifyTipView);
        closeNotifyTipView.setOnClickListener(this);

        LinearLayout systemLL = view.findViewById(R.id.systemNotifyView);
        systemLL.setOnClickListener(this);
        LinearLayout officialLL = view.findViewById(R.id.officialServiceView);
        officialLL.setOnClickListener(this);
        LinearLayout myCommentLL = view.findViewById(R.id.myCommentView);
        myCommentLL.setOnClickListener(this);
        LinearLayout receiveLikeLL = view.findViewById(R.id.receiveLikeView);
        receiveLikeLL.setOnClickListener(this);


        FrameLayout chatFrameLayout = view.findViewById(R.id.chat_fl_container);


        // Kept as fields because fetchUnreadMessageTipCount toggles their visibility after the
        // request returns.
        systemTipView = view.findViewById(R.id.systemTipView);
        officialTipView = view.findViewById(R.id.officialTipView);
        myCommentTipView = view.findViewById(R.id.myCommentTipView);
        receiveLikeTipView = view.findViewById(R.id.receiveLikeTipView);

    }

    /**
     * Animates the banner height over 500 ms, from 0 up to dp_65 when show is true and from dp_65
     * down to 0 otherwise. It always starts from one of those two ends, not from the current
     * height.
     */
    private void showNotifyTipView(boolean show) {
        ValueAnimator valueAnimator;
        if (show) {
            valueAnimator = ValueAnimator.ofInt(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_65));
        } else {
            valueAnimator = ValueAnimator.ofInt(getContext().getResources().getDimensionPixelSize(R.dimen.dp_65), 0);
        }
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast requires the banner's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) notifyTipContainerView.getLayoutParams();
                // Each frame writes the animated integer into the height and reapplies the params,
                // which makes the banner lay out again at that size.
                layoutParams.height = (int) animation.getAnimatedValue();
                notifyTipContainerView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * 获取消息数量
     */
    private void fetchUnreadMessageTipCount() {
        String userId = PreferencesUtil.getString("userId");
        // With no signed-in user, the cached count is set to "0" and all dots are hidden, without
        // sending a request.
        if (TextUtils.isEmpty(userId)) {
            DiskCacheHelper.get().put("UTV_UNREAD_MSG_COUNT", String.valueOf(0));
            myCommentTipView.setVisibility(View.GONE);
            receiveLikeTipView.setVisibility(View.GONE);
            systemTipView.setVisibility(View.GONE);
            return;
        }
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // A code other than 200, or a missing data object, returns early and leaves
                    // the dots as they were.
                    if (code != 200) return;
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj == null) return;
                    int commentTotalCount = dataObj.optInt("commentTotal");
                    if (commentTotalCount != 0) {
                        myCommentTipView.setVisibility(View.VISIBLE);
                    } else {
                        myCommentTipView.setVisibility(View.GONE);
                    }
                    int likeTotal = dataObj.optInt("likeTotal");
                    // Example: commentTotal 3 and likeTotal 2 store "5" under
                    // UTV_UNREAD_MSG_COUNT. A missing field counts as 0 through optInt.
                    int totalCount = commentTotalCount + likeTotal;
                    DiskCacheHelper.get().put("UTV_UNREAD_MSG_COUNT", String.valueOf(totalCount));
                    if (likeTotal != 0) {
                        receiveLikeTipView.setVisibility(View.VISIBLE);
                    } else {
                        receiveLikeTipView.setVisibility(View.GONE);
                    }
                    if (totalCount > 0) {
                        systemTipView.setVisibility(View.GONE);
                    } else {
                        systemTipView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the dots keep their previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        }, CommentHttpRequestHelper.Type.COMMENT_MSG_CENTER_UNREAD_MSG_COUNT, userId);
    }

    @Override
    @ClickStatistics.BehaviourStatistics
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openNotifyView:
                AppUtil.startNotificationSetting(getContext());
                break;
            case R.id.closeNotifyTipView:
                // Saves the current time, so onResume skips the banner for the rest of the day,
                // then collapses it.
                ExtCache.setLong(KEY_SHOW_NOTIFY_TIP_TIME, System.currentTimeMillis());
                showNotifyTipView(false);
                break;
            // These three rows run their action only after the token check reports a valid token.
            // The inner switch uses the captured view to pick the destination.
            case R.id.blacklistView:
            case R.id.myCommentView:
            case R.id.receiveLikeView:
                BMSUtils.checkTokenIsExpired(getActivity(), "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
                    @Override
                    public void onTokenIsValid() {
                        switch (v.getId()) {
                            case R.id.blacklistView:
                                UGCManager.ugcOpenPage(getActivity(), UGCManager.Page.UGC_BLACK_LIST);
                                break;
                            case R.id.myCommentView:
                                startActivity(new Intent(getActivity(), MessageMyCommentActivity.class));
                                break;
                            case R.id.receiveLikeView:
                                startActivity(new Intent(getActivity(), MessageReceiveLikeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onTokenIsInvalid() {
                    }
                });
                break;

            // The system and official-service rows open without a token check.
            case R.id.systemNotifyView:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.officialServiceView:
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                // The page URL is the "h5" server from BuildConfig plus a fixed path, and the
                // title comes from a string resource.
                intent.putExtra("url", BuildConfig.server("h5") + "/resources/customer/main.html");
                intent.putExtra("title", getActivity().getResources().getString(R.string.private_official_service_txt));
                getActivity().startActivity(intent);
                break;


        }
    }
}
