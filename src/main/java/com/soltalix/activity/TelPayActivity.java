/*
 * Runs SMS-code payment confirmation. initView shows "+" plus the stored area code and account,
 * reads the transaction, customer and plan ids from the intent, and asks PayUtil to send a code. A
 * successful send starts a 60-second countdown that holds off resending. A failed send or the end
 * of the countdown re-enables the button through isTimerOver. Typed input is capped at six
 * characters and mirrored into six single-digit views. Only at exactly six does sixNumber allow
 * the submit click to call telSubmit, which closes the screen on success.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.util.PayUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

public class TelPayActivity extends BaseActivity {

    // 验证码获取
    private TextView sms;
    // 确认支付
    private TextView commit;
    // 六个号码的文本显示
    private TextView num1, num2, num3, num4, num5, num6;
    // 手机号显示
    private TextView phoneNum;
    // 验证码的输入
    private EditText record;

    private CountDownTimer timer;
    /**
     * Starts false, so the resend button does nothing until a countdown has finished or a send has
     * failed. If the first send fails, the timer never starts.
     */
    private boolean isTimerOver = false;
    /**
     * True only while the input holds exactly six characters. It gates the submit click and picks
     * the submit button's background.
     */
    private boolean sixNumber = false;

    private String transactionId;
    private String customerId;
    private String planId;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tel_pay);
    }


    @Override
    protected void initView() {
        sms = (TextView) findViewById(R.id.tel_get_sms);
        commit = (TextView) findViewById(R.id.tel_commit);
        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        num3 = (TextView) findViewById(R.id.num3);
        num4 = (TextView) findViewById(R.id.num4);
        num5 = (TextView) findViewById(R.id.num5);
        num6 = (TextView) findViewById(R.id.num6);
        phoneNum = (TextView) findViewById(R.id.tel_pay_number);
        record = (EditText) findViewById(R.id.edit_num);

        String areaCode = PreferencesUtil.getString("areaCode");
        String phone = PreferencesUtil.getString("accountId");
        phoneNum.setText("+" + areaCode + phone);

        sms.setOnClickListener(this);
        commit.setOnClickListener(this);

        // Runs 60000 ms with a tick every 1000 ms. millis / 1000 truncates, so 4500 ms left shows
        // as "4s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millis) {
                // Set false on every tick, so resend clicks stay ignored for as long as the
                // countdown runs.
                isTimerOver = false;
                sms.setText(getResources().getString(R.string.order_tips7) + " (" + millis / 1000 + "s)");
                sms.setBackgroundResource(R.drawable.tel_pay_btn_unclick_bg);
            }

            @Override
            public void onFinish() {
                isTimerOver = true;
                sms.setText(R.string.order_tips5);
                sms.setBackgroundResource(R.drawable.tel_pay_btn_bg);
            }
        };

        record.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text past six characters is cut back to the first six. The setText call fires
                // this listener again with six characters, which does not cut again, so the
                // recursion stops after one level.
                String num = record.getText().toString();
                if (num.length() > 6) {
                    num = num.substring(0, 6);
                    record.setText(num);
                }

                setNumber(num);

                // Recomputed on every change, so deleting a digit from a full code disables
                // submission again.
                if (num.length() == 6) {
                    sixNumber = true;
                } else {
                    sixNumber = false;
                }

                if (sixNumber == true) {
                    commit.setBackgroundResource(R.drawable.tel_pay_btn_bg);
                } else {
                    commit.setBackgroundResource(R.drawable.tel_pay_btn_unclick_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each extra may be null. It is passed to telSubmit unchanged.
        transactionId = getIntent().getStringExtra("transactionId");
        customerId = getIntent().getStringExtra("customerId");
        planId = getIntent().getStringExtra("planId");

        // 获取验证码
        getSms();
    }


    /**
     * Each call sends a new request through the PayUtil singleton. Only the isTimerOver check in
     * onClick keeps repeat taps from sending again during a countdown.
     */
    private void getSms() {
        PayUtil.getInstance().gainSmsCode(new PayUtil.OnSmsCodeListener() {
            @Override
            public void onSendSuccess() {
                // The countdown starts only after a successful send. A failed send makes the
                // button clickable again.
                timer.start();
            }

            @Override
            public void onSendFail(int errorCode) {
                // Mirrors the timer's onFinish, so the user can ask for a new code at once after a
                // failed send.
                isTimerOver = true;
                sms.setText(R.string.order_tips5);
                sms.setBackgroundResource(R.drawable.tel_pay_btn_bg);
            }
        });
    }

    /**
     * Chooses a case by the trimmed length but indexes the untrimmed string. For "123", the first
     * three views get 1, 2 and 3 and the rest are cleared. Lengths above six match no case and
     * leave the views as they are, which cannot happen here because the input is capped first.
     */
    private void setNumber(String number) {
        switch (number.trim().length()) {
            case 0:
                num1.setText("");
                num2.setText("");
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");

                break;
            case 1:
                num1.setText(number);
                num2.setText("");
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");

                break;
            case 2:
                num1.setText(String.valueOf(number.charAt(0)));
                num2.setText(String.valueOf(number.charAt(1)));
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");

                break;
            case 3:
                num1.setText(String.valueOf(number.charAt(0)));
                num2.setText(String.valueOf(number.charAt(1)));
                num3.setText(String.valueOf(number.charAt(2)));
                num4.setText("");
                num5.setText("");
                num6.setText("");

                break;
            case 4:
                num1.setText(String.valueOf(number.charAt(0)));
                num2.setText(String.valueOf(number.charAt(1)));
                num3.setText(String.valueOf(number.charAt(2)));
                num4.setText(String.valueOf(number.charAt(3)));
                num5.setText("");
                num6.setText("");

                break;
            case 5:
                num1.setText(String.valueOf(number.charAt(0)));
                num2.setText(String.valueOf(number.charAt(1)));
                num3.setText(String.valueOf(number.charAt(2)));
                num4.setText(String.valueOf(number.charAt(3)));
                num5.setText(String.valueOf(number.charAt(4)));
                num6.setText("");

                break;
            case 6:
                num1.setText(String.valueOf(number.charAt(0)));
                num2.setText(String.valueOf(number.charAt(1)));
                num3.setText(String.valueOf(number.charAt(2)));
                num4.setText(String.valueOf(number.charAt(3)));
                num5.setText(String.valueOf(number.charAt(4)));
                num6.setText(String.valueOf(number.charAt(5)));

                break;
        }
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initDates() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel_get_sms:

                // Taps during a running countdown, or before the first send has finished or
                // failed, do nothing.
                if (isTimerOver) {
                    // 点击重新获取验证码
                    getSms();
                }

                break;
            case R.id.tel_commit:

                // Taps with fewer than six characters do nothing.
                if (sixNumber) {
                    PayUtil.getInstance().telSubmit(transactionId, record.getText().toString().trim(), customerId, true, planId, new PayUtil.OnPayListener() {
                        @Override
                        public void onPaySuccess() {
                            finish();
                            ToastUtils.showShort(getResources().getString(R.string.order_rst_4));
                        }

                        @Override
                        public void opPayResult(int errorCode) {
                            // Only error code 4002 produces a message; every other failure code is
                            // silent.
                            if (errorCode == 4002) {
                                ToastUtils.showShort(getResources().getString(R.string.error_23));
                            }
                        }
                    });

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep updating the button of a
        // destroyed activity.
        timer.cancel();
    }

    // 设置头部标题
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.order_tips9));
    }
}
