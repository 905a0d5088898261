/*
 * Shows the signed-in user's host level screen: avatar, current experience, experience still
 * needed for the next level, and a progress bar between them. initViewModel must run before
 * initData, because initData asks the UserViewModel for the level detail and observes the returned
 * LiveData. The callback hides the loading indicator and either fills the views through showLevel
 * or toasts the server message.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.util.ActivityHelper;
import app.util.ImageLoader2;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.UserLevel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class UserHostLevelActivity extends BaseActivity {
    public AppCompatImageView avatarView;
    public AppCompatImageView backButton;
    public AppCompatTextView hostLevelText;
    public ProgressBar levelProgress;
    public AppCompatTextView expCurrentText;
    public AppCompatTextView expNextText;
    public AppCompatTextView detailText;

    public UserViewModel userViewModel;

    @Override
    public void initViewModel(Bundle savedInstanceState) {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_host_level;
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView) findViewById(R.id.iv_avatar);
        backButton = (AppCompatImageView) findViewById(R.id.iv_back);
        hostLevelText = (AppCompatTextView) findViewById(R.id.tv_host_level);
        levelProgress = (ProgressBar) findViewById(R.id.pb_level);
        expCurrentText = (AppCompatTextView) findViewById(R.id.tv_exp_current);
        expNextText = (AppCompatTextView) findViewById(R.id.tv_exp_next);
        detailText = (AppCompatTextView) findViewById(R.id.tv_detail);

        // The back icon behaves exactly like the system back button.
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void initData() {
        //获取主播等级详情
        showLoading();
        // The loading indicator stays up until onLevelLoaded runs. The observer is tied to this
        // activity's lifecycle, so it stops delivering once the screen is destroyed.
        userViewModel.getUserLevelDetail().observe(this, response -> onLevelLoaded(response));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onLevelLoaded(BaseResponse response) {
        hideLoading();
        if (response.succeed()) {
            // The response is not typed, so its data is cast to UserLevel; a success response with
            // another payload type would throw here.
            showLevel((UserLevel) response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    public final void showLevel(UserLevel level) {
        ImageLoader2.load2(this, level.getHead(), avatarView);
//获取下级经验
        expCurrentText.setText(getString(R.string.live_now_exp, level.getRichValue()));
        expNextText.setText(getString(R.string.live_need_exp, level.getNeedRichValue()));
        // The bar's range is the current experience plus the amount still needed, so progress
        // shows how far through the current level the user is. For example, rich value 300 and
        // need 200 give max 500 and progress 300, a 60% bar. Both values are cast to int, dropping
        // any fraction.
        levelProgress.setMax((int) (level.getRichValue() + level.getNeedRichValue()));
        levelProgress.setProgress((int) (level.getRichValue()));
        hostLevelText.setText(getString(R.string.live_user_host_level_num, level.getRichLevel()));
    }

    @Override
    public void setStatusBarStyle(int statusBarHeight, boolean dark) {
        // Both arguments are ignored; the status bar is always made translucent.
        ActivityHelper.setTranslucentStatus(this);
    }
}
