/*
 * Shows one image, taken from the "url" intent extra, in a zoomable PhotoView, and closes when the
 * photo is tapped. initData reads the extra before initView uses it. An empty or missing url
 * finishes the activity instead of loading anything.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.util.ActivityUtils2;
import app.util.ImageLoader2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.luck.picture.lib.photoview.PhotoView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class ChatImageActivity extends BaseActivity{

    public PhotoView photoView;
    public String url;

    @Override
    public void onRequestResult(int requestCode, boolean needCall) {
        ActivityUtils2.finishActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_chat_image;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.photo_view);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            ImageLoader2.load2(AppSession.getApplication(), url, photoView);
        }

        // Set even after the finish() above, because finish does not return from initView.
        photoView.setOnPhotoTapListener(
                this::onPhotoTap
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.url = getIntent().getStringExtra("url");
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }
}
