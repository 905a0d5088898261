/*
 * Redeem-code screen. The confirm button is enabled only while the terms checkbox is checked and
 * the trimmed code is non-empty. Confirm starts an Rx chain. First a server check of the code
 * runs. Then, for conflict or expired results, a toast shows; for anything else a confirm dialog
 * opens. If the user accepts, the exchange request is sent and success shows a toast. Running
 * chains are held in exchangeDisposables and cleared in onDestroy. Keyboard show/hide animates the
 * container's scroll so the confirm button stays above the keyboard.
 */
package com.soltalix.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.comp.helper.AlertDialogHelper;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.ToastUtils;
import com.lanmerel.tv.framework.MainLooper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class ExchangeCenterActivity extends BaseActivity {

    private LinearLayout exchangeContainer;
    private TextView exchangeConfirm;
    private EditText exchangeEdit;
    /**
     * Filled by getLocationOnScreen; index 1 is the confirm button's top edge in screen pixels.
     */
    private int[] confirmBtnLocation = new int[2];
    /**
     * Offset computed when the keyboard shows, kept so the hide animation can scroll back from it.
     */
    private int scrollHeight;

    private final CompositeDisposable exchangeDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(com.soltalix.R.string.mine_txt_exchange_center));
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every exchange chain still running, so their consumers do not run after
        // the activity is gone.
        exchangeDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        setContentView(com.soltalix.R.layout.activity_exchange_center);
    }

    @Override
    protected void initView() {
        final CheckBox exchangeCheckbox = findViewById(com.soltalix.R.id.exchange_checkbox);
        // changeConfirmBg is not called here, so the button keeps its layout state until the first
        // text or checkbox change.
        exchangeCheckbox.setChecked(true);
        findViewById(com.soltalix.R.id.exchange_terms).setOnClickListener(this);
        exchangeContainer = findViewById(com.soltalix.R.id.exchange_container);
        exchangeEdit = findViewById(com.soltalix.R.id.exchange_edit);

        ImageView clearImg = findViewById(com.soltalix.R.id.exchange_clear_img);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeEdit.setText("");
            }
        });
        exchangeConfirm = findViewById(com.soltalix.R.id.exchange_confirm);
        exchangeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables confirm only if the trimmed code is non-empty;
                // unchecking always disables it.
                if (isChecked) {
                    String edit = exchangeEdit.getText().toString().trim();
                    changeConfirmBg(!TextUtils.isEmpty(edit));
                } else {
                    changeConfirmBg(false);
                }
            }
        });
        exchangeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so confirm stays disabled.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    changeConfirmBg(exchangeCheckbox.isChecked());
                } else {
                    changeConfirmBg(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Toggles background, clickability and click listener together; the listener is set only in
     * the enabled branch, so confirm clicks reach onClick only while enabled.
     */
    private void changeConfirmBg(boolean isEnabled) {
        if (isEnabled) {
            exchangeConfirm.setBackgroundResource(com.soltalix.R.drawable.tel_pay_btn_bg);
            exchangeConfirm.setClickable(true);
            exchangeConfirm.setOnClickListener(this);
        } else {
            exchangeConfirm.setBackgroundResource(com.soltalix.R.drawable.tel_pay_btn_unclick_bg);
            exchangeConfirm.setClickable(false);
            exchangeConfirm.setOnClickListener(null);
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);
        if (isShow) {
            exchangeConfirm.getLocationOnScreen(confirmBtnLocation);
            // Scroll equals keyboard height minus the gap from the button top plus 55dp down to
            // screen bottom. E.g. sceenHeight 1920, top 1500, dp_55 165px gives a gap of 255; an
            // 800px keyboard then scrolls 545.
            scrollHeight = (int) (keyboardHeight - (sceenHeight - confirmBtnLocation[1] - getResources().getDimensionPixelSize(com.soltalix.R.dimen.dp_55)));
            scrollToPos(0, scrollHeight);
        } else {
            // Animates back from the stored offset to 0; with no earlier show, scrollHeight is 0
            // and nothing moves.
            scrollToPos(scrollHeight, 0);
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
    public void onClick(View v) {
     switch (v.getId()) {
      case com.soltalix.R.id.exchange_terms:
       Intent intent = new Intent(this, CourseActivity.class);
       intent.putExtra("title", getResources().getString(R.string.order_tips2));
       // The page opens in CourseActivity, which reads these same "title" and "url" extras.
       intent.putExtra("url", BuildConfig.server("h5") + "/redeemcode.html");
       startActivity(intent);
       break;
      case com.soltalix.R.id.exchange_confirm:
       executeExchangeProcess();
       break;
      default:
       break;
     }
  }

    private void executeExchangeProcess() {
        /**
         * 1、这里需要验证是否已兑换成功，如果已兑换成功，就不能再进行兑换处理。
         * 2、还要验证兑换码是否已过期，如果兑换码已过期则不能进行兑换。
         * 3、以上两种情况都满足后，再进行兑换处理。
         */
        final String redeemCode = exchangeEdit.getText().toString().trim();
        // Emits exactly one code from the check callback, then completes; LATEST keeps only the
        // newest value if downstream lags.
        exchangeDisposables.add(Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final FlowableEmitter<Integer> emitter) throws Exception {
                BMSUtils.checkRedeemCodeIsExpired(ExchangeCenterActivity.this, redeemCode, new BMSUtils.OnCheckRedeemCodeExpiredListener() {
                    @Override
                    public void onRedeemCodeExpired(int code) {
                        // 1:兑换冲突，已兑换成功  2:兑换码已过期
                        emitter.onNext(code);
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.LATEST)
                .flatMap(new Function<Integer, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(final Integer code) throws Exception {
                        // Turns each code into a Publisher that emits true only when the dialog is
                        // confirmed; the other paths complete without emitting, so the consumer is
                        // never called.
                        return new Publisher<Boolean>() {
                            @Override
                            public void subscribe(Subscriber<? super Boolean> s) {
                                final Subscriber<? super Boolean> subscriber = s;
                                MainLooper.post_(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Code 2 and code 1 only toast. Any other code, including
                                        // a normal result, opens the confirm dialog.
                                        if (code == 2) {
                                            ToastUtils.showShort(getResources().getString(R.string.exchange_redeem_code_expired));
                                            subscriber.onComplete();
                                        } else if (code == 1) {
                                            ToastUtils.showShort(getResources().getString(R.string.exchange_conflict));
                                            subscriber.onComplete();
                                        } else {
                                            AlertDialogHelper.createAlertDialog(ExchangeCenterActivity.this,
                                                    getResources().getDimensionPixelSize(com.soltalix.R.dimen.dp_270),
                                                    getResources().getDimensionPixelSize(com.soltalix.R.dimen.dp_140), "#F8F8F8",
                                                    getResources().getDimensionPixelSize(com.soltalix.R.dimen.dp_14),
                                                    getResources().getString(R.string.exchange_confirm_tip),
                                                    getResources().getString(R.string.cancel_clear_msg),
                                                    getResources().getString(R.string.confirm_clear_msg), true,
                                                    new AlertDialogHelper.OnCommonDialogListener() {
                                                        @Override
                                                        public void OnDialogConfirmBtnClick() {
                                                            // Confirm emits true and then completes; cancel
                                                            // below only completes, so no exchange is sent.
                                                            subscriber.onNext(true);
                                                            subscriber.onComplete();
                                                        }

                                                        @Override
                                                        public void OnDialogCancelBtnClick() {
                                                            subscriber.onComplete();
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }
                        };
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean canExchange) throws Exception {
                        // The consumer only ever receives true here; the null check guards the
                        // unboxing.
                        if (canExchange != null && canExchange) {
                            BMSUtils.exchangeRights(ExchangeCenterActivity.this, redeemCode, new BMSUtils.OnExchangeRightsListener() {
                                @Override
                                public void onExchangeRights(int code) {
                                    // 200：兑换成功
                                    if (code == 200) {
                                        // Codes other than 200 show nothing.
                                        ToastUtils.showShort(getResources().getString(R.string.exchange_success));
                                    }
                                }
                            });
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Chain errors are only printed; the user sees no message.
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Animates the container's vertical scroll from start to end over 200 ms, calling scrollTo on
     * each frame with x fixed at 0.
     */
    private void scrollToPos(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                exchangeContainer.scrollTo(0, (int) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}
