/*
 * Drives a six-digit verification-code screen whose flow is chosen by the "type" intent extra.
 * Type "0" verifies the stored account ID through user/login/getCode and user/login/checkCode.
 * Type "2" confirms a new email through user/login/getEmailCode and user/login/changeUserInfo. A
 * java.util.Timer ticks once a second for 30 seconds and posts messages to a main-thread Handler,
 * which relabels and locks the resend control. Typed characters collect in the codes list, which
 * showCode mirrors into six cells; callBack reacts once the list is full. Server replies arrive in
 * requestSuccess and requestError, which pick the next screen by request URL and type.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.PreventDoubleClickUtil;
import com.soltalix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @Description:账号验证界面类
 */
public class AccountVerifyActivity extends LoginBaseActivity {

    /**
     * 发送验证码
     */
    private Button getCode;
    private RelativeLayout rela;
    private RelativeLayout codeAgain;
    /**
     * 验证
     */
    private Button verify_btn;
    private TextView timeCount;
    private TextView codeText;
    // 重新发送验证码
    private TextView getCode2;
    // 验证码
    private RelativeLayout verifyCode;
    // 帮助
    private TextView help;
    private TextView getCodeTime;

    // 显示验证码
    private TextView code_1, code_2, code_3, code_4, code_5, code_6;
    private EditText et_code;
    private Timer verifyTimer;
    private TextView areaCode;
    private TextView numberText;
    private TextView telNum;
    private TextView phoneOrEmail;

    /**
     * Message codes for the handler: CANCEL ends the countdown and re-enables resending; UPDATE
     * carries the remaining seconds in arg1.
     */
    private static final int MSG_TIMER_CANCEL = 0;
    private static final int MSG_TIMER_UPDATE = 1;
    /**
     * Entered code characters in order, capped at six entries by afterTextChanged; one entry per
     * text change, not strictly one digit.
     */
    private List<String> codes = new ArrayList<>();
    /**
     * Countdown length in seconds before a new code may be requested.
     */
    private int MAX_VERIFY_TIME = 30;
    /**
     * Wall-clock time of the latest scheduleTime call. Every scheduled task measures elapsed time
     * from this shared value.
     */
    private long startTime = 0L;
    private String type;
    private String email;

    /**
     * Runs on the main thread, so the timer thread only posts messages here and never touches
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check means only the first CANCEL message restores the button. Later CANCEL
            // messages from extra tasks, or ones already queued, find verifyTimer null and do
            // nothing.
            if (msg.what == MSG_TIMER_CANCEL) {
                if (verifyTimer != null) {
                    verifyTimer.cancel();
                    verifyTimer = null;
                    // Type "0" uses the getCode button, including a background swap. Every other
                    // type uses the getCode2 text and the separate timeCount label.
                    if ("0".equals(type)) {
                        getCode.setText(getResources().getString(R.string.order_tips5));
                        getCode.setEnabled(true);
                        getCode.setBackgroundResource(R.drawable.accountverify_btn);
                    } else {
                        getCode2.setText(getResources().getString(R.string.order_tips5));
                        getCode2.setEnabled(true);
                    }
                }
            } else if (msg.what == MSG_TIMER_UPDATE) {
                if ("0".equals(type)) {
                    getCode.setEnabled(false);
                    getCode.setBackgroundResource(R.drawable.accountverify_btn2);
                    // Shows one less than the seconds left. The first tick (arg1 = 30) reads
                    // "(29s)".
                    getCode.setText(getResources().getString(R.string.order_tips7) + "(" + (msg.arg1 - 1) + "s)");
                } else {
                    getCode2.setEnabled(false);
                    timeCount.setText(msg.arg1 - 1 + "s");
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draws the status bar with an opaque colour instead of a translucent one; from Lollipop
        // on, the colour is set explicitly.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏底色颜色
            getWindow().setStatusBarColor(Color.parseColor("#f8f6f7"));
        }


        ActionBar actionBar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero elevation removes the action-bar shadow so the custom bar blends with the
            // status bar.
            getSupportActionBar().setElevation(0);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View actionBarView = inflater.inflate(R.layout.actionbar_nomal, new RelativeLayout(this), false);
        actionBarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = actionBarView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.register_105));
        actionBar.setCustomView(actionBarView);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

        // These extras must be read before initView, which branches on type and sends the first
        // email-code request for type "2".
        type = getIntent().getStringExtra("type");
        email = getIntent().getStringExtra("email");
        initView();
        initEvent();
    }

    private void initView() {
        phoneOrEmail = (TextView) findViewById(R.id.phoneOrEmail);
        codeAgain = (RelativeLayout) findViewById(R.id.codeAgain);
        getCode2 = (TextView) findViewById(R.id.getCode2);
        getCodeTime = (TextView) findViewById(R.id.get_code_time);
        areaCode = (TextView) findViewById(R.id.areaCode);
        numberText = (TextView) findViewById(R.id.numberText);
        rela = (RelativeLayout) findViewById(R.id.rela);
        codeText = (TextView) findViewById(R.id.codeText);
        verifyCode = (RelativeLayout) findViewById(R.id.verifyCode);
        help = (TextView) findViewById(R.id.help);
        verify_btn = (Button) findViewById(R.id.verify_btn);
        telNum = (TextView) findViewById(R.id.telNum);
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        help.getPaint().setAntiAlias(true);
        verify_btn.setEnabled(false);

        // Type "0" shows the six-cell code area with the getCode button. Type "2" shows the resend
        // row and hides verify_btn, because callBack submits automatically for that type.
        if (type.equals("0")) {    // 修改ID
            rela.setVisibility(View.GONE);
            codeText.setVisibility(View.GONE);
            verifyCode.setVisibility(View.VISIBLE);
            codeAgain.setVisibility(View.GONE);
        } else if (type.equals("2")) { // 修改邮箱
            rela.setVisibility(View.GONE);
            codeText.setVisibility(View.VISIBLE);
            verifyCode.setVisibility(View.GONE);
            codeAgain.setVisibility(View.VISIBLE);
            verify_btn.setVisibility(View.GONE);
        }
        // 区域
        if ("0".equals(type)) {    // 修改ID
            areaCode.setText("" + PreferencesUtil.getString("areaCode"));
            numberText.setText(PreferencesUtil.getString("accountId"));
        } else if ("2".equals(type)) {  // 修改邮箱
            telNum.setText(email);
            // scheduleTime and toGetCode run here before getCode and timeCount are looked up
            // below. This is harmless, because the handler only reads them when a message is
            // delivered, after this method has returned on the main thread.
            scheduleTime();
            toGetCode();
        }

        code_1 = (TextView) findViewById(R.id.code_1);
        code_2 = (TextView) findViewById(R.id.code_2);
        code_3 = (TextView) findViewById(R.id.code_3);
        code_4 = (TextView) findViewById(R.id.code_4);
        code_5 = (TextView) findViewById(R.id.code_5);
        code_6 = (TextView) findViewById(R.id.code_6);
        et_code = (EditText) findViewById(R.id.et_code);
        timeCount = (TextView) findViewById(R.id.timeCount);
        getCode = (Button) findViewById(R.id.getCode);

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleTime();
                toGetCode();
            }
        });
        getCode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleTime();
                toGetCode();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountVerifyActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });
        // Applies the inherited filter_space input filter to the hidden entry field.
        et_code.setFilters(new InputFilter[]{filter_space});

    }

    /**
     * Builds the request parameters from stored preferences and hands the request to
     * RequestManager.postBMS along with this activity. Type "0" sends areaCode and accountId; type
     * "2" sends the new email with userId, userToken and language. Any other type sends nothing.
     */
    private void toGetCode() {
        Map<String, String> map = new HashMap<>();
        if ("0".equals(type)) {    // 修改ID
            map.put("platformCode", "65");
            map.put("areaCode", PreferencesUtil.getString("areaCode"));
            map.put("accountId", PreferencesUtil.getString("accountId"));
            StringReqEntity reqEntity = new StringReqEntity("user/login/getCode", map);
            RequestManager.postBMS(reqEntity, this);
        } else if ("2".equals(type)) {     // 修改邮箱
            map.put("email", email);
            map.put("platformCode", "65");
            map.put("userId", PreferencesUtil.getString("userId"));
            map.put("userToken", PreferencesUtil.getString("userToken"));
            map.put("lang", PreferencesUtil.getString("LANG"));
            StringReqEntity reqEntity = new StringReqEntity("user/login/getEmailCode", map);
            RequestManager.postBMS(reqEntity, this);
        }

    }

    /**
     * Reuses a live Timer, but after a CANCEL the field is null and a fresh Timer is created,
     * since a cancelled java.util.Timer cannot be scheduled again. Calling this while a countdown
     * runs resets startTime and adds a second task. Both tasks read the same startTime, so they
     * post the same values.
     */
    private void scheduleTime() {
        if (verifyTimer == null) {
            verifyTimer = new Timer();
        }
        startTime = System.currentTimeMillis();
        verifyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The cast applies before the division. For example, 12,400 ms elapsed gives 12,
                // so arg1 = 30 - 12 = 18.
                int time = (int) (System.currentTimeMillis() - startTime) / 1000;
                // Negative elapsed time, such as after the device clock is moved back, ends the
                // countdown rather than showing more than 30 seconds.
                if (time >= MAX_VERIFY_TIME || time < 0) {
                    handler.sendEmptyMessage(MSG_TIMER_CANCEL);
                } else {
                    Message msg = handler.obtainMessage(MSG_TIMER_UPDATE);
                    msg.arg1 = MAX_VERIFY_TIME - time;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_account_verify);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops queued messages so no tick updates views after the
        // activity is destroyed.
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each change moves the field's text into codes and clears the field. The clearing
            // setText("") fires this callback again with empty text, which the length check
            // ignores.
            @Override
            public void afterTextChanged(Editable s) {
                // 录入之后
                if (s != null && s.length() > 0) {
                    et_code.setText("");
                    if (codes.size() < 6) {
                        codes.add(s.toString());
                        showCode();

                    }
                }

            }
        });

        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace on key-down removes the last entry and consumes the event. With an
                // empty list the key falls through to normal handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    showCode();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fills cells one to six from codes, using an empty string for positions not yet entered. With
     * three entries, cells four to six are cleared. It ends by calling callBack, so the full-list
     * check runs after every add and delete.
     */
    private void showCode() {

        String code1 = "";
        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        String code2 = "";
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        String code3 = "";
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        String code4 = "";
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }
        String code5 = "";
        if (codes.size() >= 5) {
            code5 = codes.get(4);
        }
        String code6 = "";
        if (codes.size() >= 6) {
            code6 = codes.get(5);
        }
        code_1.setText(code1);
        code_2.setText(code2);
        code_3.setText(code3);
        code_4.setText(code4);
        code_5.setText(code5);
        code_6.setText(code6);
        callBack();
    }

    /**
     * Acts only when exactly six entries are present. Removing one afterwards leaves the button
     * enabled and its listener attached.
     */
    private void callBack() {
        if (codes.size() == 6) {
            verify_btn.setEnabled(true);
            verify_btn.setBackgroundResource(R.drawable.accountverify_btn);
            // Each time the list becomes full, the listener is replaced. It joins the entries in
            // order, so ["1","2","3","4","5","6"] becomes "123456", and posts checkCode for type
            // "0" or changeUserInfo for type "2".
            verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // noDoubleClick gates repeated taps so one press sends one request.
                    if (PreventDoubleClickUtil.noDoubleClick())//防止重复点击
                    {
                        Map<String, String> map = new HashMap<>();
                        String userCode = "";
                        for (String code : codes) {
                            userCode += code;
                        }
                        if ("0".equals(type)) { // 验证账号 ID
                            map.put("platformCode", "65");
                            map.put("areaCode", PreferencesUtil.getString("areaCode"));
                            map.put("accountId", PreferencesUtil.getString("accountId"));
                            map.put("userCode", userCode);
                            StringReqEntity reqEntity = new StringReqEntity("user/login/checkCode", map);
                            RequestManager.postBMS(reqEntity, AccountVerifyActivity.this);
                        } else if ("2".equals(type)) {     // 修改邮箱
                            map.put("email", email);
                            map.put("platformCode", "65");
                            map.put("userId", PreferencesUtil.getString("userId"));
                            map.put("userToken", PreferencesUtil.getString("userToken"));
                            map.put("emailCode", userCode);
                            StringReqEntity reqEntity = new StringReqEntity("user/login/changeUserInfo", map);
                            RequestManager.postBMS(reqEntity, AccountVerifyActivity.this);
                        }
                    }
                }
            });
            // For type "2", the code is submitted as soon as the sixth entry arrives, without a
            // button press.
            if ("2".equals(type)) {
                Map<String, String> map = new HashMap<>();
                String userCode = "";
                for (String code : codes) {
                    userCode += code;
                }
                map.put("email", email);
                map.put("platformCode", "65");
                map.put("userId", PreferencesUtil.getString("userId"));
                map.put("userToken", PreferencesUtil.getString("userToken"));
                map.put("emailCode", userCode);
                StringReqEntity reqEntity = new StringReqEntity("user/login/changeUserInfo", map);
                RequestManager.postBMS(reqEntity, AccountVerifyActivity.this);
            }

        }
    }

    @Override
    public void requestSuccess(String requestUrl, JSONObject resultObj) {
        super.requestSuccess(requestUrl, resultObj);
        // optInt returns 0 when "code" is absent, so the type "2" branch below treats a missing
        // code as failure.
        int code = resultObj.optInt("code");
        if (TextUtils.equals("user/login/checkCode", requestUrl)) { // 验证账号 ID
            // A successful checkCode leads to ChangeAccountIdActivity only in the account-ID flow.
            if ("0".equals(type)) {
                Intent intent = new Intent();
                intent.setClass(AccountVerifyActivity.this, ChangeAccountIdActivity.class);
                startActivity(intent);
            }
        } else if (TextUtils.equals("user/login/changeUserInfo", requestUrl)) { // 修改用户信息
            // Type "1" chooses by stored email. With one present it opens ChangeAccountIdActivity
            // in email mode; otherwise it saves the email and finishes, returning it as "content".
            if ("1".equals(type)) {
                if (!TextUtils.isEmpty(PreferencesUtil.getString("email"))) { // 邮箱不为空,跳转到修改邮箱页面
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    intent.setClass(AccountVerifyActivity.this, ChangeAccountIdActivity.class);
                    startActivity(intent);
                } else {    // 邮箱为空，绑定邮箱
                    PreferencesUtil.saveString("email", email);
                    Intent intent = new Intent();
                    intent.putExtra("content", email);
                    setResult(RESULT_CANCELED, intent);
                    ActivityUtils.finishActivity();
                    ToastUtils.showShort("添加邮箱成功");
                }
            } else if ("2".equals(type)) {     // 修改邮箱
                // Only code 200 counts as success. With no stored email, the new one is saved and
                // returned to the caller as "content", and the screen closes. Otherwise
                // LoginSuccessActivity opens with type "13" and the email.
                if (code == 200) {    // 邮箱验证码验证成功
                    if (TextUtils.isEmpty(PreferencesUtil.getString("email"))) { // 邮箱为空，绑定邮箱
                        PreferencesUtil.saveString("email", email);
                        Intent intent = new Intent();
                        intent.putExtra("content", email);
                        setResult(RESULT_CANCELED, intent);
                        ActivityUtils.finishActivity();
                        ToastUtils.showShort("添加邮箱成功");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(AccountVerifyActivity.this, LoginSuccessActivity.class);
                        intent.putExtra("type", "13");
                        intent.putExtra("content", email);
                        startActivity(intent);
                    }
                    // Stores the new email for both branches once the server has accepted the
                    // code.
                    PreferencesUtil.saveString("email", email);
                }

            }
        }
    }

    @Override
    public void requestError(String requestUrl, int errorNo, String errorMsg, String resultStr) {
        super.requestError(requestUrl, errorNo, errorMsg, resultStr);
        // Only a failed checkCode shows a message here. Errors from other URLs get only the base
        // class handling.
        if (TextUtils.equals("user/login/checkCode", requestUrl)) { // 验证账号 ID
            ToastUtils.showShort(getResources().getString(R.string.error_23));
        }
    }
}
