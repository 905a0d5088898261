package com.soltalix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltalix.http.RequestListener;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.LanContextWrapper;

import org.json.JSONObject;

/**
 * Base of the account screens (login, code, phone, password, success). It is an AppCompatActivity
 * and not a BaseActivity: its subclasses keep onCreate protected and their own private initView.
 * onCreate reads the flow's "type" extra, then calls initLayout. Each screen stays registered with
 * ActivityUtils while it lives, so ActivityUtils.finishActivity() closes the whole flow.
 */
public abstract class LoginBaseActivity extends AppCompatActivity implements RequestListener, View.OnClickListener {

    /**
     * 流程类型, from the "type" extra: "1" quick login, "2" password login, "4" code login, ...
     */
    protected String type;

    /**
     * 过滤空格: drops every space typed or pasted into the account fields.
     */
    protected InputFilter filter_space = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (!Character.isWhitespace(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    };

    protected abstract void initLayout();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);
        type = getIntent().getStringExtra("type");
        initLayout();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void requestStart(String tag) {
    }

    @Override
    public void requestFinish(String tag) {
    }

    @Override
    public void requestSuccess(String tag, JSONObject result) {
    }

    @Override
    public void requestXmlSuccess(String tag, String result) {
    }

    @Override
    public void requestError(String tag, int errorCode, String errorMessage, String result) {
        CommonUtils.requestError(tag, errorCode, this, this);
    }
}
