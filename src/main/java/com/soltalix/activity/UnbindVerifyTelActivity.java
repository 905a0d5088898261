/*
 * Verifies the user's phone by SMS before unbinding a third-party account, whose type and id
 * arrive as intent extras. The send button asks the server for a code, and on a "200" reply it
 * starts a 30-second countdown that disables the button. The watcher on record caps input at six
 * characters, copies them into the six digit boxes and enables commit only at exactly six. Commit
 * checks the code and then calls the unbind request; either outcome sets result 1000 with an
 * unbindSuccess flag and the platform type, then finishes. The countdown's disposable is shared by
 * startTimeCountdown, finish and onDestroy.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.bean.ChangeThirdPartyBindStatusBean;
import com.soltalix.bean.UserInfoBean;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ThirdPartyShareUtil;
import com.soltalix.util.ToastUtils;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class UnbindVerifyTelActivity extends BaseActivity {

    private static final String TAG = "UnbindVerifyTelActivity";
    private TextView phoneNum;
    private TextView sms;
    private EditText record;
    private TextView commit;
    private TextView num1;
    private TextView num2;
    private TextView num3;
    private TextView num4;
    private TextView num5;
    private TextView num6;
    /**
     * Subscription of the running countdown, null when none runs; it is disposed when the
     * countdown ends, in finish and in onDestroy.
     */
    private Disposable disposable;
    private String platformType;
    private String platformId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tel_pay);
    }

    @Override
    protected void initView() {
        initActionBar(getResources().getString(R.string.register_84));
        sms = findViewById(R.id.tel_get_sms);
        commit = findViewById(R.id.tel_commit);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 = findViewById(R.id.num3);
        num4 = findViewById(R.id.num4);
        num5 = findViewById(R.id.num5);
        num6 = findViewById(R.id.num6);
        phoneNum = findViewById(R.id.tel_pay_number);
        record = findViewById(R.id.edit_num);

        // Joins the stored area code and account id after a plus sign with no separator, so "86"
        // and "123" give "+86123".
        phoneNum.setText(String.format("+%s%s", PreferencesUtil.getString("areaCode"), PreferencesUtil.getString("accountId")));
        // Only the send button gets a listener here; commit is wired by the text watcher once six
        // characters are typed.
        sms.setOnClickListener(this);
    }

    @Override
    protected void initDates() {
        // Either extra is null if the starting intent did not set it; both go unchanged to the SMS
        // and unbind requests.
        platformType = getIntent().getStringExtra("platformType");
        platformId = getIntent().getStringExtra("platformId");
        record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = record.getText().toString();
                if (number.length() > 6) {
                    number = number.substring(0, 6);
                    // setText runs this watcher again with the cut text, so the nested call
                    // already updates the boxes and the button, and the outer call then repeats
                    // that work with the same six characters. Pasting "1234567" ends with "123456"
                    // in the boxes and commit enabled.
                    record.setText(number);
                }
                setNumber(number);

                // Only exactly six characters enable commit; any shorter length also removes its
                // listener, so a tap on the grey button does nothing.
                boolean codeComplete = number.length() == 6;

                if (codeComplete) {
                    commit.setBackgroundResource(R.drawable.tel_pay_btn_bg);
                    commit.setClickable(true);
                    // Passing the activity routes taps to the tel_commit case of onClick.
                    commit.setOnClickListener(UnbindVerifyTelActivity.this);
                } else {
                    commit.setBackgroundResource(R.drawable.tel_pay_btn_unclick_bg);
                    commit.setClickable(false);
                    commit.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_get_sms:
                // Account id and area code are read from preferences again, the same values
                // phoneNum shows, together with the platform from the intent.
                BMSUtils.getSmsCode("2",
                        PreferencesUtil.getString("accountId"),
                        PreferencesUtil.getString("areaCode"),
                        platformType,
                        platformId,
                        new HttpRequest.HttpCallback<String>() {
                            @Override
                            public void onSuccess(String s, ResponseExtra responseExtra) {
                                super.onSuccess(s, responseExtra);
                                Log.e(TAG, "get sms code success:::response--->>>" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    // Only a "200" code starts the countdown; another code, a
                                    // reply without a code or unparsable JSON leaves the button
                                    // active so the user can ask again.
                                    if (TextUtils.equals("200", code)) {
                                        startTimeCountdown();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                // A failed request is only logged; the button stays clickable and
                                // nothing is shown to the user.
                                Log.e(TAG, "get sms code fail:::code--->>>" + code);
                            }
                        });
                break;
            // A "4002" code shows the register_45 toast and keeps the page open. Only a "200" code
            // goes on to the unbind call; any other code, including a missing one, does nothing.
            case R.id.tel_commit:
                // Sends the trimmed field text, which the watcher keeps to at most six characters.
                BMSUtils.checkSmsCode(PreferencesUtil.getString("accountId"),
                        PreferencesUtil.getString("areaCode"), record.getText().toString().trim(),
                        new HttpRequest.HttpCallback<String>() {
                            @Override
                            public void onSuccess(String s, ResponseExtra responseExtra) {
                                super.onSuccess(s, responseExtra);
                                Log.e(TAG, "checkSmsCode:::response--->>>" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    if (TextUtils.equals("4002", code)) {
                                        ToastUtils.showShort(getResources().getString(R.string.register_45));
                                    } else if (TextUtils.equals("200", code)) {
                                        // Built before the request so both callbacks below fill
                                        // and return the same intent.
                                        Intent resultIntent = new Intent();
                                        // Runs only after the server accepted the code; it sends
                                        // the platform from the intent together with the stored
                                        // userId and userToken.
                                        ThirdPartyShareUtil.get().invokeDeleteOauthProceed(UnbindVerifyTelActivity.this,
                                                0,
                                                platformType,
                                                platformId,
                                                PreferencesUtil.getString("userId"),
                                                PreferencesUtil.getString("userToken"),
                                                new ThirdPartyShareUtil.OnHttpRequestListener() {
                                                    @Override
                                                    public void onRequestSuccess(String response, ResponseExtra responseExtra) {
                                                        Log.e(TAG, "invokeDeleteOauthProceed:::response--->>>" + response);
                                                        // originalId and originalType from the reply's data
                                                        // are copied into the cached user info below.
                                                        ChangeThirdPartyBindStatusBean changeThirdPartyBindStatusBean = JSON.fromJson(response, ChangeThirdPartyBindStatusBean.class);
                                                        String originalId = changeThirdPartyBindStatusBean.getData().getOriginalId();
                                                        String originalType = changeThirdPartyBindStatusBean.getData().getOriginalType();
                                                        UserInfoBean.DataBean dataBean = (UserInfoBean.DataBean) DiskCacheHelper.get().getAsSerializable("UserInfoData");
                                                        // With no cached UserInfoData a fresh bean is made,
                                                        // so the saved bean then carries only the two values
                                                        // set here.
                                                        if (dataBean == null) {
                                                            dataBean = new UserInfoBean.DataBean();
                                                        }
                                                        dataBean.setOriginalType(originalType);
                                                        dataBean.setOriginalId(originalId);
                                                        // Writes back under the key it was read from,
                                                        // replacing the earlier entry.
                                                        DiskCacheHelper.get().put("UserInfoData", dataBean);
                                                        resultIntent.putExtra("unbindSuccess", true);
                                                        resultIntent.putExtra("unbindPlatformType", platformType);
                                                        // Success and failure both use result code 1000, so
                                                        // the two are told apart only by the unbindSuccess
                                                        // extra, while unbindPlatformType names the
                                                        // platform.
                                                        setResult(1000, resultIntent);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onRequestFail(int errorCode, String msg) {
                                                        // A failed unbind leaves the cached user info
                                                        // untouched.
                                                        resultIntent.putExtra("unbindSuccess", false);
                                                        resultIntent.putExtra("unbindPlatformType", platformType);
                                                        setResult(1000, resultIntent);
                                                        finish();
                                                    }
                                                });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                Log.e(TAG, "checkSmsCode:::code--->>>" + code);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Disposing here stops the countdown as soon as the activity finishes, before onDestroy
        // runs, so no later tick changes the button.
        super.finish();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that did not pass through finish; after finish this finds disposable
        // null and does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void startTimeCountdown() {
        // Ticks first at once, then every second, on the main thread, with aLong counting 0, 1, 2,
        // and so on. secondsLeft = 30 - aLong shows 30s at tick 0 and 1s at tick 29. Tick 30
        // re-enables the button, so the wait is about 30 seconds.
        disposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e(TAG, "aLong--->>>" + aLong);
                        long secondsLeft = 30 - aLong;
                        // At tick 30 secondsLeft is 0: the button gets its send text back and the
                        // subscription ends, so the count never goes below zero.
                        if (secondsLeft <= 0) {
                            sms.setClickable(true);
                            sms.setText(R.string.order_tips5);
                            sms.setBackgroundResource(R.drawable.tel_pay_btn_bg);
                            // Each earlier tick removed the listener, so it is set back here for
                            // the next request.
                            sms.setOnClickListener(UnbindVerifyTelActivity.this);
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        } else {
                            // For example, at tick 18 the button shows the order_tips7 text
                            // followed by " (12s)", stays grey and ignores taps.
                            sms.setText(String.format("%s (%ss)", getResources().getString(R.string.order_tips7), secondsLeft));
                            sms.setBackgroundResource(R.drawable.tel_pay_btn_unclick_bg);
                            sms.setClickable(false);
                            sms.setOnClickListener(null);
                        }
                    }
                });
    }


    //let the number appear
    private void setNumber(String string) {
        // Box i shows the i-th character and boxes past the length are cleared, so "482" fills
        // num1 to num3 and empties num4 to num6. Lengths above six match no case and would leave
        // the boxes as they were, but the watcher never passes more than six characters.
        switch (string.trim().length()) {
            case 0:
                num1.setText("");
                num2.setText("");
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");
                break;
            case 1:
                num1.setText(string);
                num2.setText("");
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");
                break;
            case 2:
                num1.setText(String.valueOf(string.charAt(0)));
                num2.setText(String.valueOf(string.charAt(1)));
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");
                break;
            case 3:
                num1.setText(String.valueOf(string.charAt(0)));
                num2.setText(String.valueOf(string.charAt(1)));
                num3.setText(String.valueOf(string.charAt(2)));
                num4.setText("");
                num5.setText("");
                num6.setText("");
                break;
            case 4:
                num1.setText(String.valueOf(string.charAt(0)));
                num2.setText(String.valueOf(string.charAt(1)));
                num3.setText(String.valueOf(string.charAt(2)));
                num4.setText(String.valueOf(string.charAt(3)));
                num5.setText("");
                num6.setText("");
                break;
            case 5:
                num1.setText(String.valueOf(string.charAt(0)));
                num2.setText(String.valueOf(string.charAt(1)));
                num3.setText(String.valueOf(string.charAt(2)));
                num4.setText(String.valueOf(string.charAt(3)));
                num5.setText(String.valueOf(string.charAt(4)));
                num6.setText("");
                break;
            case 6:
                num1.setText(String.valueOf(string.charAt(0)));
                num2.setText(String.valueOf(string.charAt(1)));
                num3.setText(String.valueOf(string.charAt(2)));
                num4.setText(String.valueOf(string.charAt(3)));
                num5.setText(String.valueOf(string.charAt(4)));
                num6.setText(String.valueOf(string.charAt(5)));
                break;
            default:
                break;
        }
    }
}
