/*
 * Shows the summary screen at the end of a live session. newIntent packs a LiveComplete, an anchor
 * flag and an optional Anchor into an Intent. parseIntent reads them back and builds default share
 * data when none is passed. bindViews looks up every view and routes clicks to onClick, and
 * bindLiveInfo fills the stats and anchor card from liveComplete and anchor. loadRecommend asks
 * AnchorViewModel for live intros, and the first two results fill the recommendation tiles;
 * following goes through RelationViewModel and hides the follow row on success.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.live.adapter.LabelAdapter;
import app.util.ActivityHelper;
import app.util.CountFormatter;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ImageLoader2;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.im.payload.live.LiveComplete;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.Relation;
import ssb.utv.livePlayer.data.model.bean.ShareInfo;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.viewmodel.AnchorViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.widget.LiveFinishRecomView;

/**
 * 直播结束页
 */
public class LiveFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by parseIntent from the "liveComplete" extra; bindLiveInfo returns early when it is
     * null, while the default share branch and formatDuration expect it to be set.
     */
    public LiveComplete liveComplete = null;
    /**
     * Set only when the intent carries an "anchor" extra; when null, getAnchorUid falls back to
     * getUid(), followAnchor does nothing, and the anchor card and follow row keep their layout
     * state.
     */
    public Anchor anchor = null;
    public ShareInfo shareInfo;
    public AnchorViewModel anchorViewModel;
    public RelationViewModel relationViewModel = null;

    /**
     * The anchor extra is left out when anchor is null, and parseIntent detects that through the
     * extras lookup. No "shareInfo" extra is added here, so intents built this way always get the
     * default share data from parseIntent.
     */
    public static Intent newIntent(Context context, LiveComplete liveComplete, boolean isAnchor, Anchor anchor) {
        Intent intent = new Intent(context, LiveFinishActivity.class);
        intent.putExtra("liveComplete", liveComplete);
        intent.putExtra("isAnchor", isAnchor);
        if (anchor != null){
            intent.putExtra("anchor", anchor);
        }
        return intent;
    }

    /**
     * Used as anchorUuid in the default share link, so a summary opened without an anchor links to
     * the viewer's own uid.
     */
    public long getAnchorUid(){
        if (anchor == null){
            return getUid();
        }
        return anchor.getUser().getUid();
    }

    public final void loadRecommend(){
        // The response reaches showRecommendations through onRecommendLoaded; because the observer
        // is tied to this activity's lifecycle, updates arrive only while it is started and stop
        // after it is destroyed.
        anchorViewModel.getLiveIntro(2).observe(this, this::onRecommendLoaded);
    }

    private void onRecommendLoaded(BaseResponse<List<Anchor>> response) {
        showRecommendations(response);
    }

    private void onFollowResult(BaseResponse response){
        // On success the follow row disappears so it cannot be tapped again; on failure the server
        // message is shown and the row stays for another attempt.
        if (response.succeed()){
            followLayout.setVisibility(View.GONE);
            //判断是否有通知权限
            NotificationManagerCompat.from(this).areNotificationsEnabled();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_live_finish;
    }

    @Override
    public void parseIntent(Bundle savedInstanceState) {
        liveComplete = getIntent().getParcelableExtra("liveComplete");
        getIntent().getBooleanExtra("isAnchor", false);
        // Read through the extras bundle first, so a missing anchor leaves the field null.
        if (getIntent().getExtras().get("anchor") != null) {
            anchor = getIntent().getParcelableExtra("anchor");
        }
        // Without a passed ShareInfo, one is built from the live record. The image is the cover,
        // or the server("h5") base when the cover is empty, and the title and text are fixed.
        if (getIntent().getExtras().get("shareInfo") != null) {
            shareInfo = getIntent().getParcelableExtra("shareInfo");
        } else {
            shareInfo = new ShareInfo();
            shareInfo.setShareImage(TextUtils.isEmpty(liveComplete.getCover()) ? com.soltalix.BuildConfig.server("h5") : liveComplete.getCover());
            shareInfo.setShareContent("分享一个直播给你");
            shareInfo.setShareTitle("分享直播");
            // Example with getUid() 10 and no anchor: the link is the h5 base followed by
            // "/extra/preview?uid=10&inviteUuid=10&anchorUuid=10"; with an anchor whose user uid
            // is 20, only the last value becomes 20.
            shareInfo.setShareLink(com.soltalix.BuildConfig.server("h5") + "/extra/preview?uid=" +
                    getUid() + "&inviteUuid=" +
                    getUid() + "&anchorUuid=" +
                    getAnchorUid());
            // When the live record has a user, the generic share text is replaced by one naming
            // that user and short id, built by buildShareContent.
            if (liveComplete.getUser() != null) {
                shareInfo.setShareContent(buildShareContent(liveComplete.getUser().getName(),
                        liveComplete.getUser().getShortId()));
            }
        }

        // ViewModelProvider scoped to this activity returns the same view model instances across
        // configuration changes.
        anchorViewModel = new ViewModelProvider(this).get(AnchorViewModel.class);
        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
    }

    @Override
    public void initView() {
        bindViews();
    }

    @Override
    public void initData() {
        // Both calls write into view fields assigned in bindViews; if that has not run, those
        // fields are still null.
        bindLiveInfo();
        loadRecommend();
    }

    @Override
    public void onStateChanged(int currentState, boolean isNetworkAvailable) {
        ActivityHelper.handleStateChange(this);
    }

    public AppCompatImageView closeButton;
    public AppCompatImageView bgImage;
    public View emptyView;
    public LinearLayoutCompat userInfoLayout;
    public AppCompatImageView avatarImage;
    public AppCompatTextView nameText;
    public AppCompatImageView levelImage;
    public AppCompatTextView uidText;
    public AppCompatTextView incomeText;
    public AppCompatTextView durationText;
    public AppCompatTextView audienceText;
    public AppCompatTextView newFansText;
    public AppCompatImageView shareWxButton;
    public AppCompatImageView sharePyqButton;
    public AppCompatImageView shareFbButton;
    public AppCompatImageView shareWhatsButton;
    public AppCompatTextView levelText;
    public LinearLayoutCompat followLayout;
    public AppCompatTextView followText;
    public LiveFinishRecomView recommendView1;
    public LiveFinishRecomView recommendView2;
    public AppCompatTextView emptyTipsText;
    public AppCompatTextView wonderfulText;
    public LinearLayout wonderfulLayout;
    public RecyclerView tableRecycler;
    public LabelAdapter tableAdapter;

    /**
     * Finds all views, sets up the horizontal label list, sizes both recommendation tiles as equal
     * squares, and registers this activity as the click listener for close, the four share buttons
     * and follow.
     */
    public final void bindViews(){
        closeButton = findViewById(R.id.iv_live_close);
        bgImage = findViewById(R.id.iv_live_bg);
        emptyView = findViewById(R.id.view_empty);
        userInfoLayout = findViewById(R.id.ll_user_info);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        levelImage = findViewById(R.id.iv_level);
        uidText = findViewById(R.id.tv_uid);
        incomeText = findViewById(R.id.tv_income);
        durationText = findViewById(R.id.tv_duration);
        audienceText = findViewById(R.id.tv_audience_count);
        newFansText = findViewById(R.id.tv_new_add_fans);
        shareWxButton = findViewById(R.id.iv_share_wx);
        sharePyqButton = findViewById(R.id.iv_share_pyq);
        shareFbButton = findViewById(R.id.iv_share_fb);
        shareWhatsButton = findViewById(R.id.iv_share_whats);
        levelText = findViewById(R.id.tv_level);
        followLayout = findViewById(R.id.ll_follow);
        followText = findViewById(R.id.tv_follow);
        recommendView1 = findViewById(R.id.rec_view_1);
        recommendView2 = findViewById(R.id.rec_view_2);
        emptyTipsText = findViewById(R.id.tv_empty_tips);
        wonderfulText = findViewById(R.id.tv_wonderful);
        wonderfulLayout = findViewById(R.id.ll_wonderful);
        tableRecycler = findViewById(R.id.rv_table_list);
        tableAdapter = new LabelAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tableRecycler.setLayoutManager(linearLayoutManager);
        tableRecycler.setAdapter(tableAdapter);

        // The tile side is the screen width minus dpToPx(32), halved with integer division.
        // Example: a 1080 screen width and dpToPx returning 96 give (1080 - 96) / 2 = 492 for both
        // width and height.
        int width = (ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(32.0F)) / 2;
        // The casts require both tiles to sit directly inside a LinearLayout; any other parent's
        // layout params would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recommendView1.getLayoutParams();
        layoutParams1.height = width;
        layoutParams1.width = width;
        recommendView1.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) recommendView2.getLayoutParams();
        layoutParams2.height = width;
        layoutParams2.width = width;
        recommendView2.setLayoutParams(layoutParams2);

        closeButton.setOnClickListener(this);
        shareWxButton.setOnClickListener(this);
        sharePyqButton.setOnClickListener(this);
        shareFbButton.setOnClickListener(this);
        shareWhatsButton.setOnClickListener(this);
        followText.setOnClickListener(this);
    }

    /**
     * Example: "Tom" and 123 give "【Tom  ID：123】分享直播>", and a null nickname gives "【
     * ID：123】分享直播>". Only the template is searched for "content", so a nickname containing that
     * word is inserted unchanged.
     */
    public String buildShareContent(String nickname, long uid){
        String format = "【content】分享直播>";
        StringBuffer stringBuffer = new StringBuffer();
        if (nickname == null){
            nickname = "";
        }
        stringBuffer.append(nickname).append("  ID：").append(uid);
        format = format.replace("content", stringBuffer.toString());
        return format;
    }

    public final void bindLiveInfo() {
        // With no live record nothing is bound, and every stat text keeps its layout value.
        if (liveComplete == null) {
            return;
        }
        //展示图片
        ImageLoader2.loadWithRes(AppSession.getApplication(), liveComplete.getCover(), bgImage, R.mipmap.comm_head_round);
        //累积收礼
        incomeText.setText(CountFormatter.format(liveComplete.getDiamondCount()));
        //时长
        durationText.setText(formatDuration());
        //观众
        audienceText.setText(CountFormatter.format(liveComplete.getAudienceCount()));
        //新增粉丝
        newFansText.setText(CountFormatter.format(liveComplete.getFollowCount()));
        // The avatar, name, id and level icon are filled only when both anchor and its user exist;
        // the level icon is also skipped when the user has no glamour label.
        if (anchor != null){
            UserBase userBase = anchor.getUser();
            if (userBase != null) {
                if (userBase.getGlamourLabel() != null){
                    ImageLoader2.load2(AppSession.getApplication(), userBase.getGlamourLabel().getIconUrl(), levelImage);
                }
                ImageLoader2.loadCircle(AppSession.getApplication(), userBase.getAvatar(), avatarImage, R.mipmap.comm_head_round);
                nameText.setText(userBase.getName() == null ? "" : userBase.getName());
                String uidString = getString(R.string.live_uid);
                // A positive liangNum is shown in place of the short id, both through the live_uid
                // format string.
                if (userBase.getLiangNum() > 0) {
                    uidText.setText(String.format(uidString, userBase.getLiangNum()));
                } else {
                    uidText.setText(String.format(uidString, userBase.getShortId()));
                }
            }
            Relation relation = anchor.getRelation();
            // A missing relation counts as not followed, so the follow row is shown.
            if (relation != null && relation.follow()){
                followLayout.setVisibility(View.GONE);
            } else{
                followLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats the stop time minus the start time of liveComplete with DateUtils.formatHms;
     * bindLiveInfo has already ruled out a null liveComplete before calling this.
     */
    public final String formatDuration(){
        return DateUtils.formatHms(liveComplete.getStopTime() - liveComplete.getStartTime());
    }

    @Override
    public void onClick(View v) {
        // Share buttons map to channel numbers: wx 1, pyq 2, fb 3, whats 4; shareTo receives these
        // numbers.
        int id = v.getId();
        if (id == R.id.iv_live_close){
            finish();
        } else if (id == R.id.iv_share_wx){
            shareTo(1);
        } else if (id == R.id.iv_share_pyq){
            shareTo(2);
        } else if (id == R.id.iv_share_fb){
            shareTo(3);
        } else if (id == R.id.iv_share_whats){
            shareTo(4);
        } else if (id == R.id.tv_follow){
            followAnchor();
        }
    }

    /**
     * Sends a follow with flag true for the anchor's user uid and hands the result to
     * onFollowResult; with no anchor or user the tap is ignored.
     */
    public final void followAnchor(){
        if (anchor != null && anchor.getUser() != null){
            relationViewModel.follow(true, anchor.getUser().getUid()).observe(this, this::onFollowResult);
        }
    }

    public final void showRecommendations(BaseResponse<List<Anchor>> response) {
        // A failed request shows only the empty tip and returns, leaving the title, section and
        // tiles as they were.
        if (!response.succeed()) {
            emptyTipsText.setVisibility(View.VISIBLE);
            return;
        }

        List<Anchor> anchors = response.getData();
        // Null data is treated as an empty list, which takes the branch that hides the section and
        // shows the empty tip.
        if (anchors == null) {
            anchors = new ArrayList<>();
        }
        // One anchor fills only the first tile and hides the second; with two or more, the first
        // two fill the tiles and the rest are not shown.
        if (anchors.size() > 0){
            wonderfulText.setVisibility(View.VISIBLE);
            wonderfulLayout.setVisibility(View.VISIBLE);
            recommendView1.setVisibility(View.VISIBLE);
            // setupLayout is given the full screen width, not the tile side computed in bindViews.
            recommendView1.setupLayout(this, ScreenUtils.getScreenWidth(this));
            recommendView1.setContent(anchors.get(0));

            if (anchors.size() > 1){
                recommendView2.setVisibility(View.VISIBLE);
                recommendView2.setupLayout(this, ScreenUtils.getScreenWidth(this));
                recommendView2.setContent(anchors.get(1));
            } else {
                recommendView2.setVisibility(View.GONE);
            }
            emptyTipsText.setVisibility(View.GONE);
        } else {
            wonderfulText.setVisibility(View.GONE);
            wonderfulLayout.setVisibility(View.GONE);
            recommendView1.setVisibility(View.GONE);
            recommendView2.setVisibility(View.GONE);
            emptyTipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a toast of "share" plus the channel number, such as "share3" for the fb button.
     */
    public final void shareTo(int to){
        ToastHelper.showMessage("share" + to);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
