/*
 * Runs a phone-number login and registration screen whose title, visible fields, button actions
 * and request chain change with the mode held in type. initNomalView binds the views and assigns
 * click handlers for the current mode. The main button validates the number with checkPhone, then
 * posts a phone check or a code request through RequestManager, whose results return to
 * requestSuccess and requestError. Those callbacks chain the next step: a phone check can lead to
 * a password login or a code request, a password login stores the user id, account id and token in
 * preferences, and a code request opens VCodeActivity.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.bean.EventBusBean;
import com.soltalix.bean.ThirdPartyOauthBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginActivity extends LoginBaseActivity {

    /**
     * View references are looked up again on each initNomalView call, so they always point at the
     * views of the single layout set in initLayout.
     */
    private TextView title, button, leftText, rightText, service_text, privacy_text;
    private EditText phoneEdit, pwdEdit;
    private TextView countryNum;
    private LinearLayout titleLine;
    private LinearLayout phoneSel;
    private LinearLayout pwdLiner;
    private LinearLayout pwdLine;

    /**
     * Copied from the launching intent and passed on to VCodeActivity; it is refreshed in
     * onNewIntent so a reused instance does not keep a stale value.
     */
    private boolean directBack;

    /**
     * initNomalView calls findViewById, so the layout must already be set when super.onCreate
     * returns; type is not read from the intent here, so the mode is whatever type holds after the
     * base setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNomalView();
        directBack = getIntent().getBooleanExtra("directBack", false);
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    /**
     * 通过复用栈中的activity启动该activity
     *
     * @param intent
     */

    @Override
    protected void onNewIntent(Intent intent) {

        // A reused instance gets a new mode and back flag from the new intent and rebinds;
        // setOnClickListener replaces the earlier listeners rather than adding to them.
        super.onNewIntent(intent);
        type = intent.getStringExtra("type");
        directBack = intent.getBooleanExtra("directBack", false);
        initNomalView();

    }

    /**
     * Binds views and configures the screen for the current type. If type matches none of the
     * branches, the title, button and side links keep their layout defaults and get no listeners
     * here, while the link icons and input filters are still set.
     */
    private void initNomalView() {

        title = (TextView) findViewById(R.id.title);
        titleLine = (LinearLayout) findViewById(R.id.titleLine);
        phoneSel = (LinearLayout) findViewById(R.id.phoneSel);
        countryNum = (TextView) findViewById(R.id.countryNum);
        // Stores the country code shown at bind time; request bodies below read countryNum
        // directly, so a later change from the country list reaches them without this stored
        // value.
        PreferencesUtil.saveString("areaCode", countryNum.getText().toString());
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);


        pwdLiner = (LinearLayout) findViewById(R.id.pwdLiner);
        pwdLine = (LinearLayout) findViewById(R.id.pwdLine);

        button = (TextView) findViewById(R.id.button);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);

        service_text = findViewById(R.id.service_text);
        privacy_text = findViewById(R.id.privacy_text);

        service_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, WebActivity.class);
                // Both legal pages open in WebActivity with a URL built from the configured h5
                // server, differing only in page name and the type extra.
                in.putExtra("url", BuildConfig.server("h5") + "/TermsofService.html");
                in.putExtra("type", "3");
                startActivity(in);
            }
        });

        privacy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, WebActivity.class);
                in.putExtra("url", BuildConfig.server("h5") + "/PrivacyPolicy.html");
                in.putExtra("type", "4");
                startActivity(in);
            }
        });

        // Mode 1 hides the password row and shows the agreement line, so the button only checks
        // whether the phone number exists before anything else happens.
        if (TextUtils.equals("1", type)) {//快捷登录

            title.setText(R.string.register_1);
            titleLine.setVisibility(View.VISIBLE);
            pwdLiner.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
            button.setText(R.string.register_5);
            leftText.setText(R.string.register_6);
            rightText.setText(R.string.register_7);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPhone()) {
                        Map<String, String> data = new HashMap<>();
                        // Here accountId joins code and number, e.g. "+86" and "13812345678"
                        // become "+8613812345678", whereas the code requests below send areaCode
                        // and accountId separately.
                        data.put("accountId", countryNum.getText().toString() + phoneEdit.getText().toString().trim());
                        RequestManager.postBMS(new StringReqEntity("user/login/checkTel", data), LoginActivity.this);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }
                }
            });

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, LoginChildActivity.class);
                    in.putExtra("type", "2");
                    startActivity(in);
                }
            });

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, LoginChildActivity.class);
                    in.putExtra("type", "4");
                    startActivity(in);
                }
            });

            // The agreement line is visible only in mode 1, so only this mode needs a handler for
            // it.
            titleLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, UserXyActivity.class);
                    startActivity(in);
                }
            });

        } else if (TextUtils.equals("2", type)) {//密码登录

            // Mode 2 shows the password row; the button validates both fields locally, then checks
            // the number first, and the password is sent only after that check succeeds in
            // requestSuccess.
            title.setText(R.string.register_14);
            titleLine.setVisibility(View.GONE);
            pwdLiner.setVisibility(View.VISIBLE);
            pwdLine.setVisibility(View.VISIBLE);
            button.setText(R.string.register_13);
            leftText.setText(R.string.register_7);
            rightText.setText(R.string.register_29);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!checkPhone()){
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }else if(TextUtils.isEmpty(pwdEdit.getText().toString().trim())){
                        ToastUtils.showShort(getResources().getString(R.string.register_59));
                    }else{
                        Map<String, String> data = new HashMap<>();
                        data.put("accountId", countryNum.getText().toString() + phoneEdit.getText().toString().trim());
                        RequestManager.postBMS(new StringReqEntity("user/login/checkTel", data), LoginActivity.this);
                    }
                }
            });

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, LoginChildActivity.class);
                    in.putExtra("type", "4");
                    startActivity(in);
                }
            });

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, SetPhoneActivity.class);
                    in.putExtra("type", "6");
                    startActivity(in);
                }
            });

        } else if (TextUtils.equals("4", type) || TextUtils.equals("9", type) ||
                TextUtils.equals("10", type) || TextUtils.equals("11", type) ||
                TextUtils.equals("14", type) || TextUtils.equals("15", type)) {

            // These modes skip the existence check and request a verification code directly,
            // passing area code and number as separate fields.
            title.setText(R.string.register_67);
            titleLine.setVisibility(View.GONE);
            pwdLiner.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
            button.setText(R.string.register_5);
            leftText.setText(R.string.register_6);
            rightText.setText(R.string.register_29);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPhone()) {
                        Map<String, String> data = new HashMap<>();
                        // The body uses the same keys and values as the code request built in
                        // requestSuccess and requestError, so the server sees identical input
                        // whichever path sends it.
                        data.put("areaCode", countryNum.getText().toString());
                        data.put("accountId", phoneEdit.getText().toString().trim());
                        data.put("platformCode", "65");
                        RequestManager.postBMS(new StringReqEntity("user/login/getCode", data), LoginActivity.this);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }
                }
            });

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, LoginChildActivity.class);
                    in.putExtra("type", "2");
                    startActivity(in);
                }
            });

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, SetPhoneActivity.class);
                    in.putExtra("type", "6");
                    startActivity(in);
                }
            });

        } else if (TextUtils.equals("8", type)) {

            // Mode 8 behaves like the group above and differs only in its title text.
            title.setText(R.string.register_68);
            titleLine.setVisibility(View.GONE);
            pwdLiner.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
            button.setText(R.string.register_5);
            leftText.setText(R.string.register_6);
            rightText.setText(R.string.register_29);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPhone()) {
                        Map<String, String> data = new HashMap<>();
                        data.put("areaCode", countryNum.getText().toString());
                        data.put("accountId", phoneEdit.getText().toString().trim());
                        data.put("platformCode", "65");
                        RequestManager.postBMS(new StringReqEntity("user/login/getCode", data), LoginActivity.this);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }
                }
            });

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, LoginChildActivity.class);
                    in.putExtra("type", "2");
                    startActivity(in);
                }
            });

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(LoginActivity.this, SetPhoneActivity.class);
                    in.putExtra("type", "6");
                    startActivity(in);
                }
            });

        }

        // The link icons and space filters are set for every mode, including a type that matches
        // no branch.
        ImageView imgWX = findViewById(R.id.login_type_wx);
        ImageView imgFacebook = findViewById(R.id.login_type_facebook);
        ImageView imgIns = findViewById(R.id.login_type_ins);
        imgWX.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgIns.setOnClickListener(this);

        // filter_space is applied to both inputs; each setFilters call replaces any filters the
        // field had before.
        pwdEdit.setFilters(new InputFilter[]{filter_space});
        phoneEdit.setFilters(new InputFilter[]{filter_space});
    }

    /**
     * Accepts only +86 and +852 numbers; any other code returns false. For +86, "13812345678"
     * passes: 1, then 38 matches 3[4-9], then eight digits. Numbers starting 1705 need seven more
     * digits. For +852, "51234567" passes as eight digits led by 4–9, while "31234567" fails.
     */
    private boolean checkPhone() {
        if ((TextUtils.equals("+86", countryNum.getText().toString().trim())
                && phoneEdit.getText().toString().trim().matches("(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)"))
                ||
                TextUtils.equals("+852", countryNum.getText().toString().trim()) && phoneEdit.getText().toString().trim().matches("(^[4-9])\\d{7}$")) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * Each icon starts third-party authorization with a different platform number; the result
     * comes back through onActivityResult with request code 99.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_type_wx:
                //wx
                ThirdPartyShareUtil.get().invokeOauthProceed(this, 1, 1);
                break;
            case R.id.login_type_facebook:
                //facebook
                ThirdPartyShareUtil.get().invokeOauthProceed(this, 2, 1);
                break;
            case R.id.login_type_ins:
                //instargram
                ThirdPartyShareUtil.get().invokeOauthProceed(this, 3, 1);
                break;
        }
    }

    /**
     * Routes each reply by its request path; the request that follows always reuses the current
     * text of the phone, code and password fields, not the values sent earlier.
     */
    @Override
    public void requestSuccess(String reqCode, JSONObject data) {
        super.requestSuccess(reqCode, data);
        if (TextUtils.equals("user/login/checkTel", reqCode)) {//判断手机号是否被注册

            // In quick-login mode a successful check ends here with a toast; only the error path
            // continues to request a code.
            if (TextUtils.equals("1", type) || TextUtils.equals("8    ", type)) {//已被注册

                ToastUtils.showShort(getResources().getString(R.string.register_46));

            } else if (TextUtils.equals("4", type) || TextUtils.equals("9", type) ||
                    TextUtils.equals("10", type) || TextUtils.equals("11", type)) {

                // For these modes an existing number leads straight to a code request with the
                // same body as the button sends.
                Map<String, String> data2 = new HashMap<>();
                data2.put("accountId", phoneEdit.getText().toString().trim());
                data2.put("platformCode", "65");
                data2.put("areaCode", countryNum.getText().toString());
                RequestManager.postBMS(new StringReqEntity("user/login/getCode", data2), LoginActivity.this);

            } else if (TextUtils.equals("2", type)) {

                // Password login is only reached after the number check succeeds in mode 2, so it
                // always follows a checkTel round trip.
                Map<String, String> data2 = new HashMap<>();
                data2.put("accountId", countryNum.getText().toString() + phoneEdit.getText().toString().trim());
                // The trimmed password is hashed with MD5.Md5Encode before sending, so the plain
                // text is never placed in the request map.
                data2.put("userPass", MD5.Md5Encode(pwdEdit.getText().toString().trim()));
                data2.put("platformCode", "65");
                data2.put("spCode", "0002");
                RequestManager.postBMS(new StringReqEntity("user/login/pass", data2), LoginActivity.this);
            }

        } else if (TextUtils.equals("user/login/pass", reqCode)) {

            // Assumes the reply carries a data object; the three stored values are what onEvent
            // and later screens read from preferences.
            JSONObject jobjData = data.optJSONObject("data");
            PreferencesUtil.saveString("userId", jobjData.optString("userId"));
            PreferencesUtil.saveString("accountId", jobjData.optString("accountId"));
            PreferencesUtil.saveString("userToken", jobjData.optString("userToken"));
            // When App.bScLogin is set, it is cleared and the screen closes through ActivityUtils
            // instead of showing LoginSuccessActivity, so the flag applies to one login only.
            if(App.bScLogin){
                App.bScLogin = false;
                ActivityUtils.finishActivity();
            }else{
                Intent in = new Intent(this, LoginSuccessActivity.class);
                in.putExtra("type", "2");
                startActivity(in);
            }
        } else if (TextUtils.equals("user/login/getCode", reqCode)) { //获取验证码成功

            // The code screen gets the mode, back flag, bare number and area code separately,
            // matching how the code request was sent.
            Intent in = new Intent(this, VCodeActivity.class);
            in.putExtra("type", type);
            in.putExtra("directBack", directBack);
            JSONObject jobjData = data.optJSONObject("data");
            jobjData.optString("userCode");
            in.putExtra("accountId", phoneEdit.getText().toString().trim());
            in.putExtra("areaCode", countryNum.getText().toString());
            startActivity(in);

            // Mode 15 keeps this screen on the back stack beneath the code screen; every other
            // mode closes it.
            if (!TextUtils.equals("15", type)) {
                finish();
            }
        }
    }

    /**
     * A failed phone check is treated as an outcome, not always as an error, so some modes handle
     * it here before falling back to the base handler.
     */
    @Override
    public void requestError(String reqCode, int ErrCode, String message, String strObj) {
        // In modes 1 and 8 a number the check rejects is still sent a code, so quick login can
        // register a new number.
        if (TextUtils.equals("user/login/checkTel", reqCode) && (TextUtils.equals("1", type) || TextUtils.equals("8", type))) {//快捷登录和快捷注册

            Map<String, String> data2 = new HashMap<>();
            data2.put("accountId", phoneEdit.getText().toString().trim());
            data2.put("platformCode", "65");
            data2.put("areaCode", countryNum.getText().toString());
            RequestManager.postBMS(new StringReqEntity("user/login/getCode", data2), LoginActivity.this);

        } else if (TextUtils.equals("user/login/checkTel", reqCode) && (TextUtils.equals("4", type) ||
                TextUtils.equals("9", type) || TextUtils.equals("10", type) || TextUtils.equals("2", type))) {

            // For these modes a failed check stops the flow with a toast and no further request.
            ToastUtils.showShort(getResources().getString(R.string.register_61));

        } else {

            // Every other failure, including failed code requests and password logins, goes to the
            // base class handling.
            super.requestError(reqCode, ErrCode, message, strObj);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate; without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An event of type 2 returns the stored token to the caller as RESULT_OK and closes the
     * screen; other types are ignored.
     */
    @Subscribe
    public void onEvent(EventBusBean bus) {

        if (bus.getType() == 2) {

            Intent intent = new Intent();
            // The result key is "UserToken" while the preference key is "userToken", so callers
            // must read the capitalised name.
            intent.putExtra("UserToken", PreferencesUtil.getString("userToken"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to UMShareAPI before local handling, so third-party sign-in
        // callbacks run even when data is null.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            // Request code 10 is the country list; its chosen code replaces the shown text that
            // later requests read.
            if (requestCode == 10) {
                    //国家列表页
                String countryNumber = data.getStringExtra("countryNumber");
                countryNum.setText(countryNumber);
            }else if(requestCode == 99 && resultCode == 100){
                //获取第三方授权结果
                boolean isOpenOauth = data.getBooleanExtra("OauthResult", false);
                // A result of 99 with result code 100 carries the authorization outcome; only a
                // false OauthResult is reported, with a toast.
                ThirdPartyOauthBean oauthBean = data.getParcelableExtra("ThirdPartyOauthBean");
                if(!isOpenOauth){
                    ToastUtils.showShort("登录授权失败");
                }
            }


        }
    }
}
