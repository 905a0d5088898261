/*
 * Base activity that requests no title bar and passes each instance to
 * ActivityControl.getInstance(), calling add on create and close on destroy. Subclasses should set
 * their content view only after super.onCreate.
 */
package com.zs.sdkpay.base;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityControl.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityControl.getInstance().close(this);
    }
}
