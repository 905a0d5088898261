/*
 * Plays one video full-screen, taking its address and title from the "url" and "name" intent
 * extras, in a SampleVideo player drawn under a transparent status bar. initLayout reads the
 * extras and initView sets up the player with them and starts playback, so initLayout must run
 * first. The pause, resume and destroy callbacks pass lifecycle changes on to the player and to
 * GSYVideoManager.
 */
package com.soltalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.soltalix.R;
import com.soltalix.comp.SampleVideo;

public class HmovdVideoActivity extends BaseActivity {

    private SampleVideo videoPlayer;

    private OrientationUtils orientationUtils;

    private String url,name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明和间距处理
        StatusBarCompat.setTranslucent(this.getWindow(),true);
        // Content is laid out under the status bar. Drawing system bar backgrounds and clearing
        // the translucent flag are both needed for the transparent status bar color below to take
        // effect.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.hmvod_vedio_activity);
        url=getIntent().getStringExtra("url");
        name=getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        videoPlayer = (SampleVideo) findViewById(R.id.ijkPlayer);

        //增加title
        videoPlayer.setUp(url, true, name);
        videoPlayer.startWindowFullscreen(HmovdVideoActivity.this, false, false);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.pic_0);
        // A center-cropped placeholder image is used as the player's thumb.
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The back button calls onBackPressed, so it takes the same exit path as the system back
        // key.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this one.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public boolean onBack() {
        // The playback callback is removed first, so no further player events reach it while the
        // screen closes.
        videoPlayer.setVideoAllCallBack(null);
        return super.onBack();
    }
}
