package com.soltalix.activity;

import android.app.Activity;
import android.os.Bundle;

import ssb.utv.livePlayer.UGCManager;

/**
 * A transparent screen the live module starts to try the app's handling of a user status
 * ("type" "USER_STATUS", "status" "F_EXPIRE": the live login expired). It hands the status to the
 * app's user-status listener as a visitor, then closes with RESULT_OK.
 */
public class TransparentTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("USER_STATUS".equals(getIntent().getStringExtra("type"))
                && "F_EXPIRE".equals(getIntent().getStringExtra("status"))
                && UGCManager.mUserStatusListener != null) {
            UGCManager.mUserStatusListener.onChanged(UGCManager.UserStatus.UGC_VISITOR);
        }
        setResult(RESULT_OK);
        finish();
    }
}
