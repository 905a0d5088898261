/*
 * Plays a recorded stream described by a HotRecord passed in the launching intent, and shows the
 * anchor's profile with follow and profile-card actions. initParams reads the record and takes
 * userId from it. initView binds the views and attaches a controller to the player. initData then
 * fetches the anchor's info and starts playback, so it needs both earlier steps to have run. The
 * follow button's visibility is set from three places: the user-info result, a successful follow
 * request, and follow changes made inside the profile-card dialog. The player is paused, resumed
 * and released along with the activity lifecycle.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.live.dialog.UserInfoCardDialog;
import app.util.ActivityHelper;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.Relation;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * LiveReplayActivity - Live replay activity
 */
public class LiveReplayActivity extends BaseActivity implements View.OnClickListener {

  public LinearLayoutCompat anchorInfoLayout;
  public AppCompatTextView nameText;
  public AppCompatTextView uidText;
  public AppCompatImageView followView;
  public AppCompatImageView avatarView;
  public AppCompatImageView closeView;
  public RelativeLayout videoContainer;
  public VideoView videoView;
  public LinearLayoutCompat progressLayout;
  public AppCompatImageView stopView;
  public ProgressBar progressBar;
  public AppCompatTextView progressText;
  /**
   * Set only from the intent extra. When it stays null, nothing is played.
   */
  public HotRecord hotRecord = null;
  public UserViewModel userViewModel = null;
  public RelationViewModel relationViewModel = null;
  public ImageView thumbView;
  public AppCompatImageView coverView;
  /**
   * The anchor's id, copied from hotRecord. 0 means there is no record, and the profile fetch is
   * then skipped.
   */
  public long userId = 0L;
  public boolean followed;

  @Override public int getLayoutId() {
    return R.layout.activity_live_replay;
  }

  @Override public void onStatusChanged(int statusCodeName, boolean statusCodeValue) {
    ActivityHelper.handleStateChange(this);
  }

  /**
   * The extra key must match the one written by newIntent, or hotRecord stays null.
   */
  @Override public void initParams(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      hotRecord = intent.getParcelableExtra("hotRecord");
      if (hotRecord != null) {
        userId = hotRecord.getUuid();
      }
    }
    userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
  }

  @Override public void initView() {
    bindViews();
  }

  @Override public void initData() {
    loadUserInfo();
    startPlayback();
  }

  /**
   * The player gets the back press first. If its onBackPressed returns true, it has handled the
   * press and the activity stays open; otherwise the normal back handling runs.
   */
  public final void handleBackPressed() {
    if (videoView == null || !videoView.onBackPressed()) {
      super.onBackPressed();
    }
  }

  public final void loadUserInfo() {
    // With no anchor id, no request is made and the header keeps its layout defaults.
    if (userId != 0L) {
      userViewModel.fetchUserInfo(userId).observe(this, this::onUserInfoResult);
    }
  }

  public final void followAnchor() {
    // When requireLogin reports false, no follow request is sent.
    if (!AppSession.getInstance().requireLogin()) return;
    relationViewModel.follow(true, userId).observe(this, this::onFollowResult);
  }

  public final void bindViews() {
    closeView = findViewById(R.id.iv_live_close);
    avatarView = findViewById(R.id.iv_avatar);
    nameText = findViewById(R.id.tv_name);
    uidText = findViewById(R.id.tv_uid);
    followView = findViewById(R.id.iv_follow);
    videoContainer = findViewById(R.id.video_rl);
    videoView = findViewById(R.id.video_view);
    anchorInfoLayout = findViewById(R.id.ll_anchor_info);
    progressLayout = findViewById(R.id.ll_progress);
    stopView = findViewById(R.id.iv_stop);
    progressBar = findViewById(R.id.pb);
    progressText = findViewById(R.id.tv_progress);
    coverView = findViewById(R.id.live_play_iv_cover);
    closeView.setOnClickListener(this);
    anchorInfoLayout.setOnClickListener(this);
    followView.setOnClickListener(this);
    stopView.setOnClickListener(this);
    // The controller is built here, before initData calls startPlayback, because the player needs
    // it attached before it starts.
    StandardVideoController controller = new StandardVideoController(this);
    controller.setEnableOrientation(false);
    controller.addDefaultControlComponent("", false);
    PrepareView prepareView = new PrepareView(this);
    // The PrepareView's thumbnail is kept in a field so that bindUserInfo can later load the
    // avatar or live cover into it.
    thumbView = prepareView.findViewById(R.id.thumb);
    controller.addControlComponent(prepareView);
    videoView.setVideoController(controller);
  }

  @Override public void onBackPressed() {
    handleBackPressed();
  }

  @Override public void onClick(View v) {
    // Only the close button, the anchor header and the follow button have a branch here. stopView
    // is registered too but does nothing when clicked.
    int vid = v.getId();
    if (vid == R.id.iv_live_close) {
      handleBackPressed();
    } else if (vid == R.id.ll_anchor_info) {
      // Opens the profile card with an invite code of 0 for the current anchor.
      showUserInfoCard(0, userId);
    } else if (vid == R.id.iv_follow) {
      followAnchor();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (videoView != null) {
      videoView.release();
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (videoView != null) {
      videoView.pause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (videoView != null) {
      videoView.resume();
    }
  }

  /**
   * Does nothing without a record. The listener is added before start so that it sees the first
   * state changes.
   */
  public final void startPlayback() {
    if (hotRecord != null) {
      videoView.setUrl(hotRecord.getRecordUrl());
      videoView.addOnStateChangeListener(stateChangeListener);
      videoView.start();
    }
  }

  /**
   * Held in a field so the same instance is passed to addOnStateChangeListener.
   */
  public VideoView.OnStateChangeListener stateChangeListener =
      new VideoView.SimpleOnStateChangeListener() {

        @Override public void onPlayerStateChanged(int playerState) {
        }

        @Override public void onPlayStateChanged(int playState) {
          // 3: playing
          if (playState == VideoView.STATE_PLAYING) {
            // Index 0 holds the width and index 1 the height. Both are read once playback is
            // running.
            int[] videoSize = videoView.getVideoSize();
            LogUtils.log("视频宽：" + videoSize[0]);
            LogUtils.log("视频高：" + videoSize[1]);
          }
        }
      };

  private void onFollowResult(BaseResponse response) {
    // On success the follow button is hidden, because the anchor is now followed. On failure the
    // server message is shown as a toast.
    if (response.succeed()) {
      ToastHelper.showRes(R.string.live_follow_success);
      followView.setVisibility(View.GONE);
      NotificationManagerCompat.from(this).areNotificationsEnabled();
    } else {
      ToastHelper.showMessage(response.getMsg());
    }
  }

  /**
   * Builds the only intent shape that initParams understands: the record stored under the key
   * "hotRecord".
   */
  public static Intent newIntent(Context context, HotRecord hotRecord) {
    Intent intent = new Intent(context, LiveReplayActivity.class);
    intent.putExtra("hotRecord", hotRecord);
    return intent;
  }

  //用户信息数据结果返回
  private void onUserInfoResult(BaseResponse response) {
    // A failed response is ignored here, and a null payload leaves the header unchanged.
    if (response.succeed()) {
      UserInfo userInfo = (UserInfo) response.getData();
      if (userInfo == null) return;
      bindUserInfo(userInfo);
    }
  }

  public final void bindUserInfo(UserInfo userInfo) {
    Relation relation = userInfo.getRelation();
    UserBase userBase = userInfo.getUserBase();
    if (userBase != null) {
      long liangNum = userBase.getLiangNum();
      long shortUid = userBase.getShortId();
      String uidTipsText = getString(R.string.live_uid);
      // A positive liangNum takes priority. For example, liangNum 8888 shows 8888; liangNum 0
      // falls back to the short id.
      if (liangNum > 0) {
        uidText.setText(String.format(uidTipsText, liangNum));
      } else {
        uidText.setText(String.format(uidTipsText, shortUid));
      }
      nameText.setText(userBase.getName());
      ImageLoader2.loadCircle(LiveReplayActivity.this, userBase.getAvatar(), avatarView,
          R.mipmap.comm_head_round);
      // The avatar is also requested as the player thumbnail. If the user has a Live entry, the
      // cover request below is issued after it and replaces it.
      ImageLoader2.load2(LiveReplayActivity.this, userBase.getAvatar(), thumbView);
    }
    // A missing relation counts as not followed, so the follow button is shown.
    boolean followed = relation != null && relation.follow();
    followView.setVisibility(followed ? View.GONE : View.VISIBLE);
    Live liveInfo = userInfo.getLive();
    if (liveInfo != null) {
      ImageLoader2.load2(LiveReplayActivity.this, liveInfo.getCoverUrl(), thumbView);
    }
  }

  //显示UserInfoCardDialog
  public final void showUserInfoCard(long inviteCode, long uuid) {
    if (!AppSession.getInstance().requireLogin()) return;
    UserInfoCardDialog dialog =
        UserInfoCardDialog.newInstance(inviteCode, uuid, true, 0L);
    dialog.setListener(new UserInfoCardDialog.UserInfoCardListener() {

      @Override public void onFollowChanged(long uuid, boolean followed) {
        // Keeps the follow button in step with follow or unfollow actions taken inside the dialog.
        followView.setVisibility(followed ? View.GONE : View.VISIBLE);
        LiveReplayActivity.this.followed = followed;
      }

      @Override public void onMentionInsert(String uname) {
        // dismissAllowingStateLoss closes the dialog even if the activity state has already been
        // saved, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
      }
    });
    dialog.show(getSupportFragmentManager(), "userInfoCardDialog");
  }
}
