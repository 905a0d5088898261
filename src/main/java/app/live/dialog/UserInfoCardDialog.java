/*
 * Shows a profile card for one user inside a live room and lets the viewer act on that user.
 * onCreate loads the arguments, a font and three view models. onCreateDialog then inflates and
 * wires the views and asks the server for the user's info, whose reply fills the card and sets
 * permission and relation flags. Clicks route through onClick to follow, block, report, admin,
 * kick and mute actions, and to chat, profile and fan-list screens. Each server reply updates the
 * local flags and labels, so the next menu or click reflects the new state.
 */
package app.live.dialog;

import app.util.DensityUtils;
import app.util.TextStyler;
import app.util.ToastHelper;
import app.util.ActivityUtils2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.dialog.ActionSheetDialog;
import app.widget.dialog.BaseDialogFragment2;
import app.widget.dialog.ConfirmDialog;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import app.live.adapter.LabelAdapter;
import app.live.fragment.ChatDialogFragment;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.LiveUserInfo;
import ssb.utv.livePlayer.data.model.bean.Relation;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserDetail;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.viewmodel.ExtraViewModel;
import ssb.utv.livePlayer.data.viewmodel.LiveUserViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserFansActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

public class UserInfoCardDialog extends BaseDialogFragment2 implements View.OnClickListener {

    /**
     * Packs the card's inputs into arguments. The keys must match those read back in initData, so
     * the uid travels under "tid".
     */
    public static UserInfoCardDialog newInstance(long liveId, long uid, boolean isAnchor, long anchorId) {

        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        args.putLong("tid", uid);
        args.putLong("anchorUid", anchorId);
        args.putBoolean("isAnchor", isAnchor);
        UserInfoCardDialog fragment = new UserInfoCardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 0 when no arguments are given; a value of 0 also hides the mention button in
     * setupView.
     */
    public long liveId = 0;

    /**
     * The user the card describes; each server request issued from the card is made for this uid.
     */
    public long targetUid;

    /**
     * Compared with targetUid to pick the anchor-follow path in handleFollow.
     */
    public long anchorUid;

    /**
     * Host activity captured in initData; used as the context for views, dialogs and intents.
     */
    public FragmentActivity activity;

    public AppCompatTextView reportView;

    public AppCompatTextView blackView;

    public AppCompatTextView manageView;


    public AppCompatImageView closeView;


    public RelativeLayout avatarLayout;
    public LinearLayoutCompat rootLayout;

    public AppCompatTextView nameView;

    public AppCompatImageView vipTopView;

    public AppCompatImageView vipBottomView;

    public AppCompatImageView genderView;

    public RecyclerView tagList;

    public AppCompatTextView idView;

    public AppCompatTextView signView;

    public AppCompatTextView followView;

    public AppCompatTextView fansView;

    public AppCompatImageView homeButton;

    public AppCompatImageView atButton;

    public AppCompatImageView msgButton;

    public AppCompatImageView followButton;

    public LinearLayoutCompat followLayout;

    public LinearLayoutCompat fansLayout;

    public LinearLayoutCompat operationLayout;

    public LinearLayoutCompat liangLayout;

    public AppCompatTextView liangView;

    public AppCompatImageView avatarBg;

    public View dividerView;

    /**
     * One sheet is created lazily and shared by the manage and report menus; each show replaces
     * its item listener first.
     */
    public ActionSheetDialog actionSheet;
    // 本地标签列表
    public List<LabelInfo> labels = new ArrayList<>();
    public LabelAdapter tagAdapter;
    // 观察对象
    public UserBase userBase;
    // 当前是否是主播
    public boolean isAnchor;
    // 主播是否能够设置管理员
    public boolean canSetAdmin;
    // 是否有踢人权限
    public boolean canKick;
    // 是否已经被禁言
    public boolean isForbidden;
    // 是否可以禁言
    public boolean hasForbid;
    // 是否已经被拉入黑名单
    public boolean isBlack;

    /**
     * Whether the target currently holds the admin role. It picks the set or remove label in the
     * manage menu and flips after a successful change.
     */
    public boolean isAdminRole;

    public LiveUserViewModel liveUserViewModel;

    public RelationViewModel relationViewModel;

    public ExtraViewModel extraViewModel;

    /**
     * Loaded once in initData and applied to the follow and fan counters.
     */
    public Typeface typeface;

    public ConfirmDialog confirmDialog;

    /**
     * Local fan total, seeded from the server reply and adjusted by one after each successful
     * follow or unfollow, without refetching.
     */
    public long fansCount=0;

    /**
     * Host callback; handleFollowResult skips the follow notification when it is null.
     */
    public UserInfoCardListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run here, before onCreateDialog, because building the dialog uses the
        // activity, font and view models it sets.
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.dwutv_dialog_user_info_card, null);
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full screen width, height wrapping the content, centred, and with no dimming of the room
        // behind.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setLayout(lp.width, lp.height);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.f);
        // Views must be found and the tag adapter created before the fetch, because its reply
        // writes into them.
        setupView(view);
        bindViewsData();
        return dialog;
    }

    public final void initData() {
        // Without arguments, liveId, targetUid and anchorUid keep 0 and isAnchor stays false.
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            liveId = args.getLong("liveId", 0);
            targetUid = args.getLong("tid");
            isAnchor = args.getBoolean("isAnchor", false);
            anchorUid = args.getLong("anchorUid");
        }

        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN-AlternateBold.ttf");

        // View models are scoped to this fragment, so each card instance gets its own.
        liveUserViewModel = new ViewModelProvider(this).get(LiveUserViewModel.class);

        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);

        extraViewModel = new ViewModelProvider(this).get(ExtraViewModel.class);
    }

    public final void bindViewsData() {

        // The reply is observed against this fragment. A success fills the card via bindUserInfo;
        // a failure only shows the server message and leaves the card as inflated.
        liveUserViewModel.fetchUserInfo(liveId, targetUid).observe(this, response -> {

            if (response.succeed()) {
                LiveUserInfo liveUserInfo = response.getData();
                bindUserInfo(liveUserInfo);
            } else {
                ToastHelper.showMessage(response.getMsg());
            }
        });
    }

    public final void setupView(View view) {
        findViews(view);
        setClickListeners();
        setupTagList();
        followView.setTypeface(typeface);
        fansView.setTypeface(typeface);
        // Your own card hides every action aimed at the target. For others, manage starts visible
        // only for the anchor, and bindUserInfo may hide it again when no management right comes
        // back.
        if (isSelf()) {
            manageView.setVisibility(View.GONE);
            blackView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            operationLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            blackView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            if (isAnchor) {
                manageView.setVisibility(View.VISIBLE);
            } else {
                manageView.setVisibility(View.GONE);
            }
        }

        if (liveId == 0) {
            atButton.setVisibility(View.GONE);
        }
    }

    public final void setupTagList() {
        tagAdapter = new LabelAdapter(getActivity());
        // Starts with the local list, which stays empty until bindLabels replaces it; the strip
        // scrolls horizontally.
        tagAdapter.addData(labels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagList.setLayoutManager(mLayoutManager);
        tagList.setAdapter(tagAdapter);
    }

    public void setClickListeners() {
        reportView.setOnClickListener(this);
        blackView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    public final void bindUserInfo(LiveUserInfo liveUserInfo) {
        // Permission and state flags are cached in fields because the manage menu and click
        // handling read them later, not the reply.
        hasForbid = liveUserInfo.isHasForbid();
        UserBase userBase = liveUserInfo.getUserBase();
        this.userBase = userBase;
        isForbidden = liveUserInfo.isForbid();
        canSetAdmin = liveUserInfo.hasAdminPermission();
        isAdminRole = liveUserInfo.isAdminRole();
        canKick = liveUserInfo.hasKickPermission();
        UserDetail userDetail = liveUserInfo.getUserDetail();
        Relation relation = liveUserInfo.getRelation();

        // A missing relation counts as not blocked and, further down, as not followed.
        isBlack = relation != null && relation.black();
        blackView.setText(getString(isBlack ? R.string.live_black_remove : R.string.live_black));
        // Rounds only the two top corners by 16dp, leaving the bottom corners square.
        GranularRoundedCorners roundedCornersTransform = new GranularRoundedCorners(
                DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(16.0F), 0, 0);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransform);
        Glide.with(this).load(userBase.getAvatar()).apply(requestOptions).into(avatarBg);
        bindLabels(userBase);
        nameView.setText(userBase.getName() == null ? "" : userBase.getName());
        // A positive liang number replaces the short id line with a styled number badge; 0 or less
        // shows the formatted short id instead.
        if (userBase.getLiangNum() > 0) {
            idView.setVisibility(View.GONE);
            liangLayout.setVisibility(View.VISIBLE);
            liangView.setText(TextStyler.buildStyledText(userBase.getLiangNum() + "", ContextCompat.getColor(activity, R.color.main_color),
                    ContextCompat.getColor(activity, R.color.white), false));
        } else {
            idView.setVisibility(View.VISIBLE);
            liangLayout.setVisibility(View.GONE);
            idView.setText(String.format(getString(R.string.live_uid), userBase.getShortId()));
        }
        // An empty or null bio falls back to the default signature text.
        signView.setText(TextUtils.isEmpty(userDetail.getBio()) ? getString(R.string.live_user_sign_default) :
                userDetail.getBio());
        String gender = userBase.getGender();
        // Only the exact values male and female show an icon; any other value, or null, hides it.
        if ("male".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            genderView.setVisibility(View.GONE);
        }


        fansCount = liveUserInfo.getFansCount();
        fansView.setText(fansCount + "");
        followView.setText(liveUserInfo.getFollowCount() + "");
        setFollowed(relation != null && relation.follow());
        // Both VIP decorations share one rule: they are shown whenever the user has any VIP label
        // object.
        vipTopView.setVisibility(liveUserInfo.getUserBase().getVipLabel()==null?View.GONE:View.VISIBLE);
        vipBottomView.setVisibility(liveUserInfo.getUserBase().getVipLabel()==null?View.GONE:View.VISIBLE);
        // This only hides the entry: with none of the three rights the manage menu would be empty,
        // so the entry goes away.
        if (!canSetAdmin && !canKick && !hasForbid) {
             manageView.setVisibility(View.GONE);
        }
    }

    public final void bindLabels(UserBase user) {
        // 标识
        if (user.getListLabel() != null) {
            labels = user.getListLabel();
            tagAdapter.setNewData(labels);
        }
    }


    public final boolean isSelf() {
        // 当前用户的 uid
        long uid = UserManager.getInstance().getUser().getUid();
        return uid == targetUid;
    }


    public final void openMainPage() {
        // Opens the target's main page keyed by "id", then closes the card allowing state loss.
        Intent intent = new Intent(activity, UserMainPageActivity.class);
        intent.putExtra("id", targetUid);
        activity.startActivity(intent);
        dismissAllowingStateLoss();
    }

    public final void showManageMenu() {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(activity, null, true);
        }
        final List<String> items = new ArrayList<>();
        // Each entry appears only when its right is granted, and its text reflects the current
        // flag. For example, with isForbidden true the mute entry reads as cancel.
        if (canSetAdmin) {
            items.add(getString(isAdminRole ? R.string.live_set_admin_remove : R.string.live_set_admin));
        }
        if (canKick) {
            items.add(getString(R.string.live_kick_live));
        }
        if (hasForbid) {
            items.add(getString(isForbidden ? R.string.live_cancel_forbid_talk : R.string.live_forbid_talk));
        }

        // The listener is reset on every show because the same sheet may last have served the
        // report menu.
        actionSheet.setOnItemSelectListener(manageClickListener);
        actionSheet.showItems(items);
    }

    public final void showReportMenu() {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(activity, null, true);
        }
        final List<String> items = new ArrayList<>();
        // Five fixed reasons whose displayed text is mapped back to a reason string in
        // onReportSelected.
        items.add(getResources().getString(R.string.live_report_type_1));
        items.add(getResources().getString(R.string.live_report_type_2));
        items.add(getResources().getString(R.string.live_report_type_3));
        items.add(getResources().getString(R.string.live_report_type_4));
        items.add(getResources().getString(R.string.live_report_type_5));
        actionSheet.setOnItemSelectListener(reportClickListener);
        actionSheet.showItems(items);
    }

    public final void setFollowed(boolean followed) {
        if (followed) {
            // The button's selected state is the follow state that onClick and openChat read
            // later.
            followButton.setSelected(true);
        } else {
            followButton.setSelected( false);
        }
    }

    public final void handleFollow(final boolean follow) {
        // Following the room's anchor goes through the overload that also takes liveId.
        // Unfollowing the anchor, and any action on other users, use the two-argument call. Both
        // replies end in handleFollowResult.
        if (follow && anchorUid == targetUid) {
            // 关注主播
            relationViewModel.follow(true, targetUid, liveId).observe(this,
                    userResponse -> onSelfFollowResponse(userResponse));
        } else {
            // 关注用户
            relationViewModel.follow(follow, targetUid).observe(this,
                    commonResponse -> onFollowResponse(follow, commonResponse));
        }
    }

    /**
     * This path is taken only for follows, so the result is always handled as a follow.
     */
    private void onSelfFollowResponse(BaseResponse userResponse) {
        handleFollowResult(true, userResponse);
    }

    private void onFollowResponse(boolean follow, BaseResponse commonResponse) {
        handleFollowResult(follow, commonResponse);
    }


    public ActionSheetDialog.OnItemSelectListener manageClickListener = (position, textString) -> {
        // 管理
        onManageSelected(position, textString);
    };

    private void onManageSelected(int position, String textString) {
        actionSheet.dismiss();
        // Entries are matched by text, not position, because positions shift with the rights
        // granted. With only kick and mute rights, for example, kick sits at position 0.
        if (textString.equals(getString(R.string.live_forbid_talk))) {
            setTalkForbidden(true);
        } else if (textString.equals(getString(R.string.live_cancel_forbid_talk))) {
            setTalkForbidden(false);
        } else if (textString.equals(getString(R.string.live_set_admin))) {
            setAdmin(true);
        } else if (textString.equals(getString(R.string.live_set_admin_remove))) {
            setAdmin(false);
        } else if (textString.equals(getString(R.string.live_kick_live))) {
            kickUser();
        }
    }

    public ActionSheetDialog.OnItemSelectListener reportClickListener = (position, textString) -> {
        // 举报
        onReportSelected(position, textString);
    };


    private void onReportSelected(int position, String textString) {
        String reason;

        // Starts with the first reason, so an unmatched text still sends a report.
        reason = getResources().getString(R.string.live_report_type_eng_1);


        if (textString.equals(getResources().getString(R.string.live_report_type_1))) {
            reason = getResources().getString(R.string.live_report_type_eng_1);
        } else if (textString.equals(getResources().getString(R.string.live_report_type_2))) {
            reason = getResources().getString(R.string.live_report_type_eng_2);
        } else if (textString.equals(getResources().getString(R.string.live_report_type_3))) {
            reason = getResources().getString(R.string.live_report_type_eng_3);
        } else if (textString.equals(getResources().getString(R.string.live_report_type_4))) {
            reason = getResources().getString(R.string.live_report_type_eng_4);
        } else if (textString.equals(getResources().getString(R.string.live_report_type_5))) {
            reason = getResources().getString(R.string.live_report_type_eng_5);
        }
        actionSheet.dismiss();
        // The reply only produces a toast; no local state changes.
        extraViewModel.report(targetUid, 1, reason, "").observe(this, (BaseResponse commonResp) -> {
            ToastHelper.showMessage(commonResp.getMsg());

        });
    }

    public final void setTalkForbidden(boolean forbid) {
        // Observed against the activity rather than this fragment, so delivery follows the
        // activity's lifecycle.
        liveUserViewModel.setForbid(liveId, targetUid, forbid).observe(activity, this::onForbidChanged);
    }

    public final void setAdmin(boolean setAdmin) {
        liveUserViewModel.setAdmin(liveId, targetUid, setAdmin).observe(activity, this::onAdminChanged);
    }


    public final void handleBlack(boolean black) {
        if (black) {
            // Adding to the block list asks for confirmation, naming the user shown on the card;
            // one confirm dialog is created lazily and reused. Removal is sent at once.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(activity);
            }
            confirmDialog.showConfirm(this::onConfirmBlack, String.format(getResources().getString(R.string.live_add_black_tip), nameView.getText().toString()),
                    this::onCancelBlack, R.string.cancel, R.string.live_sure_black, getString(R.string.live_black_remind));
        } else {
            setBlack(false);
        }
    }

    private void onConfirmBlack(View v) {
        // Dismisses first, then sends the block request, whose reply goes to onBlackResponse.
        confirmDialog.dismiss();
        setBlack(true);
    }

    private void onCancelBlack(View v) {
        confirmDialog.dismiss();
    }

    public final void setBlack(boolean black) {
        relationViewModel.black(black, targetUid).observe(activity, this::onBlackResponse);
    }


    public final void kickUser() {
        // The kick result is only shown as a toast; the card's flags are untouched.
        liveUserViewModel.kick(liveId, targetUid).observe(this, commonResponse -> {
            ToastHelper.showMessage(commonResponse.getMsg());
        });
    }

    public final void openChat() {
        // Does nothing until the user info has arrived and set userBase.
        if (userBase == null) {
            return;
        }
        ChatUser user = new ChatUser();
        user.setId(userBase.getUid());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setGender(userBase.getGender());
        // The chat user's label list holds just the level icon.
        user.setLabels(Arrays.asList(userBase.getLevelIcon()));
        user.setVipLevel(userBase.getVipLevel());
        // Follow state comes from the follow button, which reflects the latest successful follow
        // change.
        user.setFollow(followButton.isSelected());
        // The chat opens as a separate fragment on the activity, after which this card dismisses.
        ChatDialogFragment chatDialogFragment = ChatDialogFragment.newInstance(true, user);
        chatDialogFragment.show(activity.getSupportFragmentManager(), "chatHalfFragment");
        dismissAllowingStateLoss();
    }

    private void onForbidChanged(BaseResponse commonResponse) {
        if (commonResponse.succeed()) {
            // The flag is flipped rather than read from the reply, so the next manage menu offers
            // the opposite action; a failure leaves it unchanged.
            isForbidden = !isForbidden;
            ToastHelper.showMessage(commonResponse.getMsg());
        } else {
            ToastHelper.showMessage(commonResponse.getMsg());
        }
    }

    private void onAdminChanged(BaseResponse commonResponse) {
        if (commonResponse.succeed()) {
            // Flipped on success so the next manage menu shows the opposite admin entry.
            isAdminRole = !isAdminRole;
            ToastHelper.showMessage(commonResponse.getMsg());
        } else {
            ToastHelper.showMessage(commonResponse.getMsg());
        }
    }

    private void onBlackResponse(BaseResponse commonResponse) {
        if (commonResponse.succeed()) {
            // The block label is rewritten too, because onClick chooses block or unblock by
            // comparing this text.
            isBlack = !isBlack;
            blackView.setText(activity.getString(isBlack ? R.string.live_black_remove : R.string.live_black));
            ToastHelper.showMessage(commonResponse.getMsg());
        } else {
            ToastHelper.showMessage(commonResponse.getMsg());
        }
    }

    public final void handleFollowResult(boolean follow, BaseResponse userResponse) {
        if (userResponse.succeed()) {
            // The host hears about the change before the card updates its own button and counter.
            if (listener != null) {
                listener.onFollowChanged(targetUid, follow);
            }
            setFollowed(follow);
            if (follow) {
                ToastHelper.showRes(R.string.live_follow_success);
                // For example, a count of 10 shows 11 after a follow and 9 after an unfollow.
                fansCount++;
            } else {
                ToastHelper.showRes(R.string.live_follow_cancel_success);
                fansCount--;
            }
            fansView.setText(fansCount+"");
        } else {
            ToastHelper.showMessage(userResponse.getMsg());
        }
    }

    public final void openFansList(String where) {
        Intent intent = new Intent(activity, UserFansActivity.class);
        // The type is "follows" or "fans", passed from onClick, together with the target uid.
        intent.putExtra("type", where);
        intent.putExtra("uid", targetUid);
        ActivityUtils2.startActivity(intent);
        dismissAllowingStateLoss();
    }

    public final void findViews(View view) {
        // All ids come from the card layout inflated in onCreateDialog; each view field is
        // assigned here.
        rootLayout = view.findViewById(R.id.rl_parent);
        avatarLayout = (RelativeLayout) view.findViewById(R.id.rl_avatar);
        reportView = (AppCompatTextView) view.findViewById(R.id.tv_report);
        blackView = (AppCompatTextView) view.findViewById(R.id.tv_black);
        manageView = (AppCompatTextView) view.findViewById(R.id.tv_manage);
        closeView = (AppCompatImageView) view.findViewById(R.id.iv_close);
        nameView = (AppCompatTextView) view.findViewById(R.id.tv_name);
        genderView = (AppCompatImageView) view.findViewById(R.id.iv_gender);
        tagList = (RecyclerView) view.findViewById(R.id.rv_table_list);
        idView = (AppCompatTextView) view.findViewById(R.id.tv_id);
        signView = (AppCompatTextView) view.findViewById(R.id.tv_sign);
        followView = (AppCompatTextView) view.findViewById(R.id.tv_follow);
        fansView = (AppCompatTextView) view.findViewById(R.id.tv_fans);
        homeButton = (AppCompatImageView) view.findViewById(R.id.iv_home);
        atButton = (AppCompatImageView) view.findViewById(R.id.iv_atta);
        msgButton = (AppCompatImageView) view.findViewById(R.id.iv_msg);
        followButton = (AppCompatImageView) view.findViewById(R.id.iv_follow);

        followLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_follow);
        fansLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_fans);
        operationLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_operation);

        liangLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_liang_tag);
        liangView = (AppCompatTextView) view.findViewById(R.id.tv_liang_id);
        avatarBg = (AppCompatImageView) view.findViewById(R.id.iv_avatar_bg);
        dividerView = view.findViewById(R.id.view_line);
        vipTopView=(AppCompatImageView)view.findViewById(R.id.iv_vip_top);
        vipBottomView=(AppCompatImageView)view.findViewById(R.id.iv_vip_bottom);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_report) {
            showReportMenu();
        } else if (id == R.id.tv_black) {
            // The direction is taken from the label text, which bindUserInfo and onBlackResponse
            // keep in step with isBlack; any other text does nothing.
            if ( blackView.getText().toString().equals(getString(R.string.live_black))) {
                handleBlack(true);
            }else if ( blackView.getText().toString().equals(getString(R.string.live_black_remove))) {
                handleBlack(false);
            }

        } else if (id == R.id.tv_manage) {
            showManageMenu();
        } else if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.ll_follow) {
            openFansList("follows");
        } else if (id == R.id.ll_fans) {
            openFansList("fans");
        } else if (id == R.id.iv_home) {
            openMainPage();
        } else if (id == R.id.iv_atta) {
            if (userBase != null) {
                listener.onMentionInsert("@" + userBase.getName() + " ");
            }
        } else if (id == R.id.iv_msg) {
            openChat();
        } else if (id == R.id.iv_follow) {
            // A selected button means the user is already followed, so a click asks to unfollow.
            handleFollow(!followButton.isSelected());
        }
    }

    // 外部监听
    public interface UserInfoCardListener {
        // 关注、取消关注监听
        void onFollowChanged(long uid, boolean isFollow);

        // 插入@提及文本
        void onMentionInsert(String content);
    }

    /**
     * Registers the host callback for follow changes and mention text.
     */
    public void setListener(UserInfoCardListener listener) {
        this.listener = listener;
    }

}
