/*
 * Binds a phone number to an account identified by the originalType and originalId extras: the
 * user types a number, requests an SMS code, and then enters six code characters that trigger a
 * login request once complete. A send button on the phone field is enabled only while that field
 * has text, and it shares one click path with the resend button. After a code is sent, a 30-second
 * countdown keeps resend disabled. Code characters go into the codes list through a hidden
 * EditText that is emptied after every keystroke. When the list reaches six entries, the cached
 * country code and phone number are posted and the response is handed to ThirdPartyShareUtil.
 */
package com.soltalix.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.volley.toolbox.CommonRequest;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

/**
 * 绑定手机号
 */
public class BindCellPhoneNumberActivity extends BaseActivity implements TextWatcher {
    
    private static final String TAG = "BindCellPhoneNumber";
    
    /**
     * Read from the launching intent and forwarded unchanged in both the SMS request and the login
     * request; originalType also picks the label in the 2007 toast.
     */
    private String originalType;
    private String originalId;
    
    private RelativeLayout getSmsCodeContainer;
    private LinearLayout phoneSel;
    private TextView countryNum;
    private EditText phoneEdit;
    private TextView getCodeBtn;
    /**
     * Cached on each send or resend click so checkSmsCodeLogin later posts the number the code was
     * requested for, not whatever the phone field holds then.
     */
    private String countryNumStr;
    private String phoneNumStr;
    
    private RelativeLayout checkSmsCodeContainer;
    private TextView timeCount;
    private TextView reGetCodeBtn;
    private TextView code_1;
    private TextView code_2;
    private TextView code_3;
    private TextView code_4;
    private TextView code_5;
    private TextView code_6;
    private EditText et_code;
    
    /**
     * Entered code characters in order, one entry per non-empty change of et_code, capped at six
     * by the watcher; the six code boxes mirror it.
     */
    private List<String> codes = new ArrayList<>();
    
    /**
     * Returning "" drops input that is exactly one space; returning null keeps the input
     * unchanged, so only a lone typed space is blocked.
     */
    private InputFilter filter_space = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            if (charSequence.equals(" ")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Subscription of the running resend countdown, or null when none runs; replaced on every
     * restart and released when the countdown ends or the activity finishes.
     */
    private Disposable disposable;
    
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_cell_phone_number);
    }
    
    @Override
    protected void initView() {
        initActionBar(getResources().getString(R.string.register_39));
        
        originalType = getIntent().getStringExtra("originalType");
        originalId = getIntent().getStringExtra("originalId");
        
        getSmsCodeContainer = (RelativeLayout) findViewById(R.id.get_sms_code_container);
        phoneSel = (LinearLayout) findViewById(R.id.phoneSel);
        countryNum = (TextView) findViewById(R.id.countryNum);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        // The activity itself is the watcher, so afterTextChanged below enables or disables the
        // send button as the phone field gains or loses text.
        phoneEdit.addTextChangedListener(this);
        getCodeBtn = (TextView) findViewById(R.id.get_code_btn);
        
        checkSmsCodeContainer = (RelativeLayout) findViewById(R.id.check_sms_code_container);
        timeCount = (TextView) findViewById(R.id.timeCount);
        reGetCodeBtn = (TextView) findViewById(R.id.re_get_code_btn);
        code_1 = (TextView) findViewById(R.id.code_1);
        code_2 = (TextView) findViewById(R.id.code_2);
        code_3 = (TextView) findViewById(R.id.code_3);
        code_4 = (TextView) findViewById(R.id.code_4);
        code_5 = (TextView) findViewById(R.id.code_5);
        code_6 = (TextView) findViewById(R.id.code_6);
        et_code = (EditText) findViewById(R.id.et_code);
        et_code.setFilters(new InputFilter[]{filter_space});
    }
    
    @Override
    protected void initListener() {
    
    }
    
    @Override
    protected void initDates() {
        // et_code never keeps its text: each typed character is moved into codes and the field is
        // cleared, so the six boxes show the code while the field stays empty.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // setText("") below fires this callback again with an empty editable; the length
                // check makes that nested call do nothing.
                if (editable != null && editable.length() > 0) {
                    BindCellPhoneNumberActivity.this.et_code.setText("");
                    // Once six entries exist, further input is still cleared but not stored, so
                    // the list never exceeds six.
                    if (codes.size() < 6) {
                        codes.add(editable.toString());
                        showCode();
                    }
                }
            }
        });
        
        // Because et_code is always empty, a delete key would have nothing to remove; this
        // listener deletes the last stored character instead.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The event is consumed only when something was removed; with an empty list it
                    // returns false and the key gets default handling.
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    
    @Override
    protected void initAdapter() {
    
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:     // 获取验证码
            case R.id.re_get_code_btn: // 重新获取验证码
                // Both buttons share this path, so a resend rereads the fields and refreshes the
                // cached values before checking them with CommonUtils.checkPhone.
                countryNumStr = countryNum.getText().toString().trim();
                phoneNumStr = phoneEdit.getText().toString().trim();
                if (!CommonUtils.checkPhone(countryNumStr, phoneNumStr)) {
                    ToastUtils.showShort(getResources().getString(R.string.register_56));
                } else {
                    BMSUtils.getSmsCode(
                            "1",
                            phoneEdit.getText().toString().trim(),
                            countryNum.getText().toString(),
                            originalType,
                            originalId,
                            new HttpRequest.HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data, ResponseExtra extra) {
                                    super.onSuccess(data, extra);
                                    Log.e(TAG, "get sms code success:::response--->>>" + data);
                                    try {
                                        JSONObject object = new JSONObject(data);
                                        String code = object.optString("code");
                                        if (TextUtils.equals("200", code)) {
                                            // The view swap happens only on the first successful
                                            // send; a resend finds the input view already hidden
                                            // and just restarts the countdown.
                                            if (getSmsCodeContainer.getVisibility() == View.VISIBLE) {
                                                getSmsCodeContainer.setVisibility(View.GONE);
                                                checkSmsCodeContainer.setVisibility(View.VISIBLE);
                                                et_code.requestFocus();
                                            }
                                            startTimeCountdown();
                                        } else if (TextUtils.equals("2007", code)) {
                                            String type = "";
                                            switch (originalType) {
                                                case "1":
                                                    type = getResources().getString(R.string.wx);
                                                    break;
                                                case "2":
                                                    type = getResources().getString(R.string.register_65);
                                                    break;
                                                case "3":
                                                    type = getResources().getString(R.string.register_66);
                                                    break;
                                            }
                                            ToastUtils.showShort(String.format(getResources().getString(R.string.register_78), type));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                
                                @Override
                                public void onFail(int code, String data) {
                                    super.onFail(code, data);
                                    Log.e(TAG, "get sms code fail:::code--->>>" + code);
                                }
                            }
                    );
                }
                break;
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // The listener is removed as well as clickability so an empty field cannot start a send;
        // e.g. clearing the number swaps in the unable background.
        if (editable.length() > 0) {
            getCodeBtn.setClickable(true);
            getCodeBtn.setOnClickListener(this);
            getCodeBtn.setBackgroundResource(R.drawable.get_sms_code_able_bg);
        } else {
            getCodeBtn.setClickable(false);
            getCodeBtn.setOnClickListener(null);
            getCodeBtn.setBackgroundResource(R.drawable.get_sms_code_unable_bg);
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
    
    private void startTimeCountdown() {
        // Disposing any earlier timer first keeps only one countdown writing to timeCount when
        // resend restarts it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // First tick after 100 ms, then one per second, delivered on the main thread so the
        // callback can touch views; tick values count up from 0.
        disposable = Flowable.interval(100, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e(TAG, "aLong--->>>" + aLong);
                        // Remaining seconds are 30 minus the tick: tick 0 shows 30s, tick 29 shows
                        // 1s, and tick 30 reaches 0, re-enables resend and ends the timer.
                        if (30 - aLong <= 0) {
                            reGetCodeBtn.setClickable(true);
                            reGetCodeBtn.setTextColor(Color.parseColor("#D94763"));
                            reGetCodeBtn.setOnClickListener(BindCellPhoneNumberActivity.this);
                            timeCount.setText(String.format("0s%s", getResources().getString(R.string.register_18)));
                            // Disposing from inside its own callback stops further ticks; nulling
                            // lets finish and the next restart skip it.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        } else {
                            reGetCodeBtn.setClickable(false);
                            reGetCodeBtn.setTextColor(Color.parseColor("#4DD94763"));
                            reGetCodeBtn.setOnClickListener(null);
                            // Single-digit values get a leading zero, so tick 23 (7 left) shows
                            // 07s while tick 5 (25 left) shows 25s.
                            if ((30 - aLong) < 10) {
                                timeCount.setText(String.format("0" + (30 - aLong) + "s%s", getResources().getString(R.string.register_18)));
                            } else {
                                timeCount.setText(String.format((30 - aLong) + "s%s", getResources().getString(R.string.register_18)));
                            }
                        }
                    }
                });
    }
    
    /**
     * Redraws all six boxes from codes, blanking boxes past the list size, so the same method
     * serves both adding and deleting a character.
     */
    private void showCode() {
        String code_1_str = "";
        String code_2_str = "";
        String code_3_str = "";
        String code_4_str = "";
        String code_5_str = "";
        String code_6_str = "";
        if (codes.size() >= 1) {
            code_1_str = codes.get(0);
        }
        if (codes.size() >= 2) {
            code_2_str = codes.get(1);
        }
        if (codes.size() >= 3) {
            code_3_str = codes.get(2);
        }
        if (codes.size() >= 4) {
            code_4_str = codes.get(3);
        }
        if (codes.size() >= 5) {
            code_5_str = codes.get(4);
        }
        if (codes.size() >= 6) {
            code_6_str = codes.get(5);
        }
        code_1.setText(code_1_str);
        code_2.setText(code_2_str);
        code_3.setText(code_3_str);
        code_4.setText(code_4_str);
        code_5.setText(code_5_str);
        code_6.setText(code_6_str);
        // Called after every change, so reaching six entries, including refilling after a delete,
        // sends the login request each time.
        checkSmsCodeLogin();
    }
    
    /**
     * Does nothing until six characters are stored; then joins them in order into userCode and
     * posts it with the cached phone number and country code.
     */
    private void checkSmsCodeLogin() {
        if (codes.size() < 6) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code);
        }
        args.put("accountId", phoneNumStr);// 手机号
        args.put("areaCode", countryNumStr);
        args.put("userCode", builder.toString());// 验证码
        args.put("platformCode", "65");
        args.put("spCode", "0002");
        args.put("mac", DevicesInfoUtil.fetchDeviceID(BindCellPhoneNumberActivity.this));
        args.put("netType", "3");
        args.put("originalType", originalType);
        args.put("originalId", originalId);
        args.put("terminalType", "ANDROID");
        args.put("terminalName", DevicesInfoUtil.fetchDeviceName());
        args.put("version", RequestManager.version);
        
        // Request body is the args map serialized as JSON; the callbacks run asynchronously after
        // perform().
        HttpRequest.proxy().method(1).url(RequestManager.BMS_ROOT_URL + "user/tvlogin/login")
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .body(JSON.toJson(args))
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data, ResponseExtra extra) {
                        super.onSuccess(data, extra);
                        Log.e(TAG, "checkSmsCodeLogin::onSuccess::response--->>>" + data);
                        // The raw response and extra go to ThirdPartyShareUtil, which reports back
                        // through the listener below; code 4002 there shows register_45, any other
                        // result register_50.
                        ThirdPartyShareUtil.get().thirdPartyLoginSuccess(
                                BindCellPhoneNumberActivity.this,
                                data,
                                extra,
                                new ThirdPartyShareUtil.OnHttpRequestListener() {
                                    @Override
                                    public void onRequestSuccess(String data, ResponseExtra extra) {
                                        Log.e(TAG, "checkSmsCodeLogin::onRequestSuccess::response--->>>" + data);
                                        try {
                                            JSONObject object = new JSONObject(data);
                                            if (TextUtils.equals("4002", object.optString("code"))) {
                                                ToastUtils.showShort(getResources().getString(R.string.register_45));
                                            } else {
                                                ToastUtils.showShort(getResources().getString(R.string.register_50));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    
                                    @Override
                                    public void onRequestFail(int code, String data) {
                                        Log.e(TAG, "checkSmsCodeLogin::onRequestFail::code--->>>" + code);
                                        ToastUtils.showShort(getResources().getString(R.string.register_50));
                                    }
                                }
                        );
                    }
                    
                    @Override
                    public void onFail(int code, String data) {
                        super.onFail(code, data);
                        Log.e(TAG, "checkSmsCodeLogin::onFail::code--->>>" + code);
                        ToastUtils.showShort(getResources().getString(R.string.register_50));
                    }
                }).perform();
    }
}
