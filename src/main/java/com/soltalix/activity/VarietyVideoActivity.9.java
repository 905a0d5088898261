package com.soltalix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.umeng.socialize.UMShareAPI;
import com.soltalix.R;
import com.soltalix.bean.AssetsBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.comp.RecoderSeekBar;
import com.soltalix.comp.SampleVideo;
import com.soltalix.comp.StatisticsIJKVideo;
import com.soltalix.comp.helper.OnAssetItemVodRequestListener;
import com.soltalix.comp.helper.OnDelCollectListener;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.comp.helper.dlna.DLNAMediaRenderingHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.fragment.TabCommentFragment;
import com.soltalix.fragment.TabVarietyVideoFragment;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.HandlerUtils;
import com.soltalix.util.ImgUtils;
import com.soltalix.util.OrientationUtils;
import com.soltalix.util.PermissionsDispatcher;
import com.soltalix.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.litepal.LitePal;
import org.litepal.exceptions.LitePalSupportException;

import permissions.dispatcher.PermissionRequest;

import lanmerel.tv.json.JSON;

public class VarietyVideoActivity extends PlayAuthMiddleActivity implements VideoAllCallBack, LookupPhotoDialogFragment.OnPhotoDialogFragmentVisibleChangeListener,
        TabLayoutHelper.OnCommentFragmentSelectedListener, BottomInputHelper.OnBottomInputViewClickListener, OnAssetItemVodRequestListener,
        TabVarietyVideoFragment.OnAssetRequestListener, TabVarietyVideoFragment.OnIntroViewClickListener, TabVarietyVideoFragment.OnEpisodeWatchViewClickListener,
        TabVarietyVideoFragment.OnEpisodePopAdapterNotifyListener, TabVarietyVideoFragment.OnRecommendAssetRequestListener, TabVarietyVideoFragment.OnRecommendListItemClickListener,
        TabVarietyVideoFragment.OnTVBAssetRequestListener, TabVarietyVideoFragment.OnTVBEpisodeDataRequestListener,SampleVideo.OnDirectionYMoveListener,
        WatchShareNumHelper.OnPostWatchNumListener, StatisticsIJKVideo.OnVideoInfoListener, StatisticsIJKVideo.OnVideoSeekCompleteListener,
        SampleVideo.OnTouchDoubleTabListener,
        DLNAMediaRenderingHelper.OnExitProjectionListener,
        DLNAMediaRenderingHelper.OnDLNAFullScreenBtnClickListener,
        DLNAMediaRenderingHelper.OnDLNABackBtnClickListener,
        DLNAMediaRenderingHelper.OnStartPlayListener,
        DLNAMediaRenderingHelper.OnDLNAPlayAutoCompleteListener {

    private SampleVideo ijkPlayer;

    private VideoBean videoBean;

    private int objectTypeFlag;

    private TabVarietyVideoFragment tabVarietyVideoFragment;
    private TabCommentFragment tabCommentFragment;

    /**
     * Index into itemList, the episodes of the current asset.
     */
    private int mIndex = 0;
    private List<ItemListBean> itemList = new ArrayList<>();
    private List<AssetsBean> list = new ArrayList<>();
    /**
     * Index into list, the recommended assets.
     */
    private int mPosition = 0;

    public boolean isFullscreen = false;
    private TextView summary;
    private String mAsset = "";
    private String assetType = "";
    private LinearLayout projection;
    private ImageView collectImg2;
    private LinearLayout collectView2;
    private RelativeLayout shareLayout;
    private RelativeLayout collectLayout;
    private LinearLayout collectView;
    private TextView bottomCommentNumTxt;

    private TextView mShotTip;

    private boolean isFullMoreLock = false;

    private TextView introAssetName;
    private TextView introAssetDescription;
    private TextView introDirectorView;
    private TextView introActorView;

    private View inputView;
    private boolean istDifinition = false;
    private View viewTransparent;

    private TabLayout tabLayout;

    private boolean hadPlay = false;
    private long startTime = 0;

    /**
     * Non-null only while the end-of-play countdown is running; beginPlay depends on this.
     */
    private Timer verifyTimer;
    private View chargeRoot;
    public boolean isTVB;

    private RoundedImageView ivImg;

    private HandlerUtils.MyWeakReferenceHandler myWeakReferenceHandler;

    private String assetId;
    private String assetName;

    private LinearLayout mFullMorePopupLayout;
    private LinearLayout mDefinitionPopupLayout;
    private RecoderSeekBar seekBar;
    private RecoderSeekBar landSeekBar;
    private RelativeLayout playView;
    private OrientationUtils mOrientationUtils;

    private TabLayoutHelper tabLayoutHelper;
    public boolean isCollected;
    private boolean flag;
    //投屏标志
    private boolean isProjectionMode;
    private OnDelCollectListener onDelCollectListener;
    public boolean lookPhotoIsShow;

    @Override
    public void onEditViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        if (tabLayoutHelper.getCurrentFragment() instanceof TabVarietyVideoFragment) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    @Override
    public void onCommentViewClick() {
        if (tabLayoutHelper == null) {
            return;
        }
        // From the video tab, selecting the comment tab (index 1) is enough. Already on comments,
        // the list is re-requested directly.
        if (tabLayoutHelper.getCurrentFragment() instanceof TabVarietyVideoFragment) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
            return;
        }
        this.commentFragmentSelected(tabLayout.getTabAt(1));
    }

    @Override
    public void onCollectViewClick() {
        // Local state flips at once, without waiting for the delete or add to finish.
        if (isCollected) {
            cancelCollection();
            isCollected = false;
        } else {
            addCollection();
            isCollected = true;
        }
    }

    @Override
    public void onShareViewClick() {
        startMoreAnim();
    }

    @Override
    public void onAssetRequestSuccess(VideoBean videoBean, int type) {
        // Type 1 marks a TVB asset, which hides the second collect view. Projection is hidden for
        // every asset.
        if (type == 1) {
            isTVB = true;
            collectView2.setVisibility(View.GONE);
        } else {
            isTVB = false;
        }
        projection.setVisibility(View.GONE);
        this.videoBean = videoBean;
        // Called for its request side effect; the return value is not used here.
        isSave();
        assetId = videoBean.getDetail().getAssetId();
        assetName = videoBean.getDetail().getAssetName();
        getCommentListData(assetId, assetName);

        //剧集简介信息
        introAssetName.setText(assetName);
        introAssetDescription.setText(videoBean.getDetail().getDescription());
        introDirectorView.setText(videoBean.getDetail().getDirector());
        introActorView.setText(videoBean.getDetail().getActor());
    }

    /**
     * Steps to the next episode only when one exists by index (mIndex + 1 < size). Progress is
     * saved before mIndex changes so it is stored against the episode being left. flag is set even
     * when nothing moves.
     */
    private void nextClick() {
        flag = true;
        if (itemList == null)
            return;
        if (mIndex < itemList.size() - 1) {
            if (isLastEpisode()) {
                return;
            }
            saveEpisodePlayProgress();
            mIndex++;
            upDataAssetItemVods();
            ijkPlayer.startPlayLogic();
        }
    }

    /**
     * Mirror of nextClick. Steps back only from index 1 upward, saving progress for the current
     * episode first.
     */
    private void lastClick() {
        flag = true;
        if (itemList == null)
            return;
        if (mIndex > 0) {
            if (isFirstEpisode()) {
                return;
            }
            saveEpisodePlayProgress();
            mIndex--;
            upDataAssetItemVods();
            ijkPlayer.startPlayLogic();
        }
    }

    /**
     * Formats milliseconds for display, truncating to whole seconds. 3725000 gives "1:02:05",
     * 75000 gives "01:15" and 5000 gives "00:05". Hours are not zero-padded.
     */
    private String getTime(long value) {
        String time;
        value = value / 1000;
        if (value >= 3600) {
            int hour = (int) (value / 3600);
            int min = (int) (value % 3600 / 60);
            int sec = (int) (value % 3600 % 60);
            time = hour + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else if (value >= 60) {
            int min = (int) (value / 60);
            int sec = (int) (value % 60);
            time = String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else {
            int sec = (int) value;
            time = "00:" + String.format("%02d", sec);
        }
        return time;
    }

    /**
     * The tip appears only after the bitmap is saved to the gallery. A null bitmap or a save error
     * shows nothing.
     */
    public void shotImage() {
        ijkPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        ImgUtils.saveImageToGallery(VarietyVideoActivity.this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    shotTip();
                }
            }
        });
    }

    /**
     * Each call schedules its own hide after 2000 ms on the main thread's looper.
     */
    private void shotTip() {
        mShotTip.setVisibility(View.VISIBLE);
        // 隐藏提示框
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mShotTip.setVisibility(View.GONE);
            }
        }, 2000);
    }

    public void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("快给我权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    public void showDeniedForCamera() {
        Toast.makeText(getApplicationContext(), "没有权限啊", Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards results to PermissionsDispatcher so the granted, rationale and denied callbacks
     * fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Does anything only while the countdown timer exists, so a second call is a no-op. Cancelling
     * and nulling verifyTimer first stops further message 0 ticks from calling this again.
     */
    private void beginPlay() {
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;

            setPlayOverView(View.GONE, false);
            viewTransparent.setVisibility(View.GONE);

            // Video mode "2" leaves this screen for the item's detail page. Any other mode loads
            // the first recommended asset into this player.
            if (TextUtils.equals(list.get(0).getVideoMode(), "2")) {
                CommonUtils.clickToDetailPage(this, list.get(mPosition).getJsonUrl(), list.get(mPosition).getLayout(), "", "");
                finish();
            } else {
                mAsset = list.get(0).getJsonUrl();
                tabVarietyVideoFragment.setAssetJsonUrl(mAsset, assetType);
                tabVarietyVideoFragment.doRequest(list.get(0).getJsonUrl(), "mAsset");
            }
        }
    }

    /**
     * Runs when an episode ends. If episodes remain, it moves to the next one. Otherwise in
     * projection mode it goes straight to the first recommendation. Locally it stops the player
     * and shows the end overlay: a collect prompt when there are no recommendations, or the first
     * recommendation with a 6 second countdown.
     */
    private void onAutoComplete() {
        if (itemList == null || mIndex >= itemList.size() - 1) {
            if (isProjectionMode) {
                if (list.size() != 0) {
                    if (TextUtils.equals(list.get(0).getVideoMode(), "2")) {
                        CommonUtils.clickToDetailPage(this, list.get(mPosition).getJsonUrl(), list.get(mPosition).getLayout(), "", "");
                        finish();
                    } else {
                        // Cleared before loading the next asset in projection mode.
                        hadPlay = false;
                        mAsset = list.get(0).getJsonUrl();
                        tabVarietyVideoFragment.setAssetJsonUrl(mAsset, assetType);
                        tabVarietyVideoFragment.doRequest(list.get(0).getJsonUrl(), "mAsset");
                    }
                }
                return;
            }
            // Player teardown errors are swallowed so the overlay and popup reset below still run.
            try {
                ijkPlayer.getGSYVideoManager().seekTo(0);
                ijkPlayer.getGSYVideoManager().pause();
                seekBar.setProgress(0);
                landSeekBar.setProgress(0);
                ijkPlayer.getGSYVideoManager().stop();
                ijkPlayer.getGSYVideoManager().releaseMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.istDifinition) {
                this.mDefinitionPopupLayout.setVisibility(View.GONE);
                this.istDifinition = false;
            }
            if (this.isFullMoreLock) {
                this.mFullMorePopupLayout.setVisibility(View.GONE);
                this.isFullMoreLock = false;
            }
            // In portrait the overlay is sized to the screen width by the dp_214 player height. In
            // fullscreen it keeps its current layout.
            if(!isFullscreen){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.screenWidth(this), getResources().getDimensionPixelSize(R.dimen.dp_214));
                viewTransparent.setLayoutParams(layoutParams);
            }
            viewTransparent.setVisibility(View.VISIBLE);
            if (list.size() == 0) {
                if (this.isFullMoreLock) {
                    this.mFullMorePopupLayout.setVisibility(View.GONE);
                    this.isFullMoreLock = false;
                }
                collectView.setVisibility(View.VISIBLE);

                // Object type 3 shows no collect or share buttons, and the remaining view is
                // resized to dp_124 by dp_42.
                if (objectTypeFlag == 3) {
                    collectLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    collectView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_124), getResources().getDimensionPixelSize(R.dimen.dp_42)));
                } else {
                    // For signed-in users isSave always returns false here; their collected state
                    // comes back through the "collection/account" response.
                    if (isSave()) {
                        collectImg2.setImageResource(R.mipmap.ic_collect_white_edge);
                        isCollected = true;
                    } else {
                        collectImg2.setImageResource(R.mipmap.ic_uncollect_white_edge);
                        isCollected = false;
                    }
                }

                playView.setVisibility(View.GONE);
                setPlayOverView(View.VISIBLE, true);
            } else {
                if (!TextUtils.isEmpty(list.get(0).getBgImg())) {
                    Glide.with(this).load(list.get(0).getBgImg()).into(ivImg);
                }
                summary.setText(list.get(0).getAssetName());
                playView.setVisibility(View.VISIBLE);
                collectView.setVisibility(View.GONE);
                setPlayOverView(View.VISIBLE, true);

                if (verifyTimer == null) {
                    verifyTimer = new Timer();
                }
                startTime = System.currentTimeMillis();
                // 6 秒倒计时，结束后发送消息 0
                verifyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The cast applies to the millisecond difference before the division, so
                        // this counts whole seconds since startTime.
                        int during = (int) (System.currentTimeMillis() - startTime) / 1000;
                        if (during < 6 && during >= 0) {
                            Message message = myWeakReferenceHandler.obtainMessage(1);
                            message.arg1 = 6 - during;
                            myWeakReferenceHandler.sendMessage(message);
                        } else {
                            myWeakReferenceHandler.sendEmptyMessage(0);
                        }
                    }
                }, 0, 1000);
            }
        } else {
            mIndex++;
            upDataAssetItemVods();
        }
    }

    /**
     * Guests (empty userToken) are checked against the local LitePal table, and a
     * "collection/account" request is still sent. Its tag, account1 for found or account2 for not
     * found or a LitePal error, tells the response handler the local result. Signed-in users get
     * an async request only, with an immediate false.
     */
    private boolean isSave() {
        if (videoBean == null)
            return false;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            String params = "&userId=0&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            try {
                List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
                if (collectionBeans != null && collectionBeans.size() > 0) {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                            params, "collection/account1");
                    return true;
                } else {
                    RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                            params, "collection/account2");
                    return false;
                }
            } catch (LitePalSupportException e) {
                RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                        params, "collection/account2");
                return false;
            }
        } else {
            isNetSave();
            return false;
        }
    }

    private void isNetSave() {
        if (videoBean != null) {
            String params = "&userId=" + PreferencesUtil.getString("userId") + "&collectTypes=0&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDS(new StringReqEntity("collection/account", new HashMap<>()), this,
                    params, "collection/account");
        }
    }


    private HistoryBean getHistoryBean() {
        if (videoBean == null)
            return null;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            try {
                List<HistoryBean> historyBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(HistoryBean.class);
                if (historyBeans != null && historyBeans.size() > 0) {
                    HistoryBean historyBean = historyBeans.get(0);
                } else
                    return null;
            } catch (LitePalSupportException e) {
                return null;
            }
        } else {
            getNetHistory();
        }
        return null;
    }

    /**
     * Asks for a single record (pindex 0, psize 1) of history types 0 and 2 for this asset.
     */
    private void getNetHistory() {
        if (videoBean != null) {
            String params = "&userId=" + PreferencesUtil.getString("userId")
                    + "&historyTypes=0,2&pindex=0&psize=1&historyId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDS(new StringReqEntity("history/list", new HashMap<>()), this,
                    params, "history/list");
        }
    }


    /**
     * Guests lose the first matching local row. Signed-in users send a "collection/del" request.
     * The listener is notified in both cases without waiting for a server reply.
     */
    public void cancelCollection() {
        if (videoBean == null)
            return;
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<CollectionBean> collectionBeans = LitePal.where("collectId=?", videoBean.getDetail().getAssetId()).find(CollectionBean.class);
            if (collectionBeans != null && collectionBeans.size() > 0) {
                collectionBeans.get(0).delete();//根据主键删除
            }
        } else {
            String userParams = "&userId=" + PreferencesUtil.getString("userId");
            String delParams = userParams + "&collectId=" + videoBean.getDetail().getAssetId();
            RequestManager.getUDSNOLANG(new StringReqEntity("collection/del", new HashMap<>()), this,
                    delParams, "collection/del");
        }
        if (onDelCollectListener != null)
            onDelCollectListener.onDelCollect();
    }


    public boolean isDifinition() {
        return this.istDifinition;
    }

    public boolean isFullMoreLock() {
        return this.isFullMoreLock;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setEnable(boolean bool) {
        this.mOrientationUtils.setEnable(bool);
    }

    public void setAsset(String mAsset) {
        this.mAsset = mAsset;
    }

    /**
     * Forwards results to UMShareAPI so share callbacks are delivered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls onPause directly to halt playback while the photo viewer covers the screen, and locks
     * orientation.
     */
    @Override
    public void onPhotoDialogFragmentShow() {
        lookPhotoIsShow = true;
        onPause();
        mOrientationUtils.setEnable(false);
    }

    @Override
    public void onPhotoDialogFragmentDismiss() {
        lookPhotoIsShow = false;
        onResume();
        // Orientation stays locked while the charge view is showing.
        if (chargeRoot.getVisibility() == View.VISIBLE){
            return;
        }
        mOrientationUtils.setEnable(true);
    }

    /**
     * Loads page 1 of 10 comments. The tab title is updated only when the tab has a custom view.
     * An empty or unparsable response changes nothing. The bottom counter and the comment fragment
     * get the same total.
     */
    @Override
    public void commentFragmentSelected(TabLayout.Tab tab) {
        Log.e("LiveVideo", "-------commentFragmentSelected-------");
        final TextView finalTabTitle;
        View view = tab != null ? tab.getCustomView() : null;
        if (view != null) {
            finalTabTitle = view.findViewById(R.id.tab_item_txt);
        } else {
            finalTabTitle = null;
        }
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Log.e("LiveVideo", "-------refresh comment adapter-------");
                CommentListDetailBean bean = JSON.fromJson(data, CommentListDetailBean.class);
                if (bean == null) {
                    return;
                }
                if (finalTabTitle != null) {
                    finalTabTitle.setText(String.format(getResources().getString(R.string.comment_title) + "　%s", CommentUtils.formatTotalCount(bean.getData().getTotalCount())));
                }
                bottomCommentNumTxt.setText(CommentUtils.formatTotalCount(bean.getData().getTotalCount()));
                if (tabCommentFragment != null){
                    tabCommentFragment.notifyRefreshAdapter(bean.getData());
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                Log.e("LiveVideo", "-------request fail-------");
            }
        }, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), assetId, objectTypeFlag, 1, 10);
    }

    /**
     * The input bar shows only when the keyboard opens outside fullscreen. On close it is hidden,
     * loses focus and gets a fresh EditTextTagBean as its tag.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);
        if (inputView == null) {
            return;
        }
        EditText editText = inputView.findViewById(R.id.editText);
        Log.e("keyboard", "isShow--->>>" + isShow);
        if (isShow && !isFullscreen) {
            if (inputView.getVisibility() == View.GONE) {
                inputView.setVisibility(View.VISIBLE);
                editText.requestFocus();
            }
        } else {
            if (inputView.getVisibility() == View.VISIBLE) {
                inputView.setVisibility(View.GONE);
                editText.clearFocus();
                editText.setTag(new EditTextTagBean());
            }
        }
    }

}
