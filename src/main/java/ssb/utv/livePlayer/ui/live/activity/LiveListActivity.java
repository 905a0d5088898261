/*
 * Hosts LiveListFragment in fl_content and refreshes webp resources at most once per 30-minute
 * window. initView checks a stored timestamp. checkWebpUpdate needs a connection and the
 * LoginChecker permissions, and it requests missing permissions. onRequestPermissionsResult starts
 * the load once all of them are granted. A successful response is handed to a new WebpHelper,
 * which onResume resumes, and onResume also clears some AppSession fields.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.util.LoginChecker;
import app.common.core.util.WebpHelper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.ExtraViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;
import ssb.utv.livePlayer.util.NetworkUtils;

/**
 * 直播列表
 */
public class LiveListActivity extends BaseActivity {

    public ExtraViewModel extraViewModel;

    /**
     * Stays null until a webp response succeeds, so onResume skips resuming it until then.
     */
    public WebpHelper webpHelper;

    @Override
    public void parseIntent(Bundle savedInstanceState) {
        extraViewModel = new ViewModelProvider(this).get(ExtraViewModel.class);

        // Initializes the shared AppSession with the application during intent parsing.
        AppSession.getInstance().initialize(getCurrentActivity().getApplication());
    }


    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_live_list;
    }

    @Override
    public void onStateChanged(int currentState, boolean isNetworkAvailable) {

    }

    public FrameLayout fragmentContainer;

    @Override
    public void initView() {
        fragmentContainer = findViewById(R.id.fl_content);

        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment was restored does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, LiveListFragment.newInstance());
            transaction.commit();
        }

        // 0 is the default when no timestamp has been stored yet, and it always triggers a
        // refresh.
        long time = AppConfigSharedPreferences.getAppInfoLong(this,
                AppConfigSharedPreferences.WEBP_TIME, 0L);
        // 30 * 60 * 1000 is 1,800,000 ms, and Math.abs also triggers a refresh when the clock
        // moved backwards. Example: a stored 1,000,000 and a current 2,900,000 differ by
        // 1,900,000, so a refresh runs. The timestamp is saved before the check, so a skipped or
        // failed load waits for the next window.
        if (time == 0 || Math.abs(System.currentTimeMillis() - time) > 30 * 60 * 1000) {
            AppConfigSharedPreferences.setAppInfoLong(this, AppConfigSharedPreferences.WEBP_TIME,
                    System.currentTimeMillis());
            checkWebpUpdate();
        }
    }

    @Override
    public void initData() {

    }

    public void loadWebpRes(){
        extraViewModel.fetchWebpRes().observe(this, this::handleWebpResponse);
    }

    private void handleWebpResponse(BaseResponse response) {
        if (response.succeed()) {
            webpHelper = new WebpHelper();
            webpHelper.load((List) response.getData());
        }
    }

    public final void checkWebpUpdate() {
        // With no connection nothing is requested, even though the timestamp was already updated.
        if (NetworkUtils.isConnected()) {
            if (LoginChecker.hasPermissions(this)){
                loadWebpRes();
            } else {
                LoginChecker.requestPermissions(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LoginChecker.REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as not granted, and
            // any single denial also blocks the load.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPermissionsGranted = false;
                }
            }

            if (allPermissionsGranted) {
                loadWebpRes();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the list clears the session's pending flag, room id and sequence.
        AppSession.getInstance().pendingFlag = false;
        AppSession.getInstance().liveRoomId = 0;
        AppSession.getInstance().sequence = 0;

        if (webpHelper != null) {
            webpHelper.resume();
        }
    }
}
