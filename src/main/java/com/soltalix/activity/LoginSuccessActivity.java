/*
 * Shows a success screen whose title, texts and single button depend on the inherited type code.
 * For most codes it also runs a five-second countdown that then leaves the screen on its own.
 * onCreate first builds the views through initNomalView, then reads the directBack extra and
 * creates a main-thread Handler. For types 1, 2, 4, 5, 8, 9, 10, 11, 14 and 15 it then starts a
 * Timer whose background task posts the remaining seconds, or a cancel message, to that Handler.
 * The button listeners, the Handler's cancel branch and onDestroy share verifyTimer, and the
 * cancel branch acts only while it is non-null. finish is overridden to reconnect the push service
 * after the activity finishes.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.bean.EventBusBean;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginSuccessActivity extends LoginBaseActivity{

    /**
     * Message codes sent from the timer thread: MSG_TIMER_CANCEL ends the countdown and navigates,
     * and MSG_TIMER_UPDATE carries the remaining seconds in arg1.
     */
    private final static int MSG_TIMER_CANCEL = 0;
    private final static int MSG_TIMER_UPDATE = 1;
    private TextView timeCount;
    private TextView title;
    private LinearLayout titleLiner;
    private TextView successText;
    private TextView button;

    /**
     * Created in onCreate on the main thread, so the timer task's messages are handled on the UI
     * thread, where the views may be changed.
     */
    private Handler handler;
    /**
     * Non-null only while the countdown runs; every path that stops it also sets it to null, and
     * the handler's cancel branch relies on that.
     */
    private Timer verifyTimer;
    /**
     * Read from the "directBack" intent extra, default false; only type "4" uses it, to just
     * finish this screen instead of going to MainActivity.
     */
    private boolean directBack;

    /**
     * Countdown length in seconds; the label counts down from this value to 1 before the cancel
     * message fires.
     */
    private int MAX_VERIFY_TIME = 5;
    /**
     * Wall-clock start of the countdown in milliseconds, set just before the timer is scheduled.
     */
    private long startTime = 0;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化控件
        initNomalView();
        // Read after initNomalView, which still works because the type "4" listener only reads
        // directBack when it is clicked.
        directBack = getIntent().getBooleanExtra("directBack",false);

        // 初始化事件处理Handler
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs on the main thread; both message kinds come from the TimerTask scheduled
                // below.
                if (msg.what == MSG_TIMER_CANCEL) {
                    // A null timer means a button or onDestroy already stopped the countdown, so a
                    // cancel message still in the queue does nothing and navigation is not
                    // repeated.
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;

                        // Types 9, 10 and 11 only close activities through ActivityUtils; type 4
                        // with directBack calls this activity's finish, which also runs the push
                        // reconnect in the override below.
                        if (TextUtils.equals("9", type)) {
                            ActivityUtils.finishActivity();

                        } else if (TextUtils.equals("10", type)) {
                            ActivityUtils.finishActivity();

                        } else if (TextUtils.equals("4", type) && directBack) {
                            finish();
                        } else if (TextUtils.equals("11", type)) {
                            ActivityUtils.finishActivity();

                        } else if (TextUtils.equals("14", type)) {
                            // Types 14 and 15 publish an EventBusBean, 1 or 2 respectively, before
                            // closing, the same as their buttons do.
                            EventBus.getDefault().post(new EventBusBean(1, ""));
                            ActivityUtils.finishActivity();

                        }  else if (TextUtils.equals("15", type)) {
                            EventBus.getDefault().post(new EventBusBean(2, ""));
                            ActivityUtils.finishActivity();
                        }  else { // 跳转到首页
                            // Types 1, 2, 5, 8, and type 4 without directBack, end here: close
                            // through ActivityUtils, then open MainActivity.
                            ActivityUtils.finishActivity();
                            Intent intent = new Intent(LoginSuccessActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }

                } else if (msg.what == MSG_TIMER_UPDATE) {
                    // arg1 holds the remaining seconds, e.g. 5 on the first tick, shown as "5s".
                    timeCount.setText(msg.arg1 + "s");
                }
            }

        };

        // Only these types get an automatic countdown; 3, 6, 13 and any other value keep the
        // screen open until the user presses the button.
        if (TextUtils.equals("1", type) || TextUtils.equals("2", type) || TextUtils.equals("4", type) || TextUtils.equals("9", type) || TextUtils.equals("10", type) ||
                TextUtils.equals("5", type) || TextUtils.equals("8", type) || TextUtils.equals("11", type)|| TextUtils.equals("14", type)|| TextUtils.equals("15", type)) {
            if (verifyTimer == null) {
                verifyTimer = new Timer();
            }
            // startTime must be set before scheduling, because the first run happens with zero
            // delay.
            startTime = System.currentTimeMillis();
            // 每秒更新倒计时，倒计时结束后自动跳转
            verifyTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Elapsed whole seconds: the millisecond difference is cast to int first, then
                    // divided, e.g. 3400 ms gives 3, so the label reads 5 - 3 = 2s.
                    int costTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                    // The task runs at once and then every second, so the label goes from 5s down
                    // to 1s. When elapsed reaches 5, or a backward clock change makes it negative,
                    // the else branch sends the cancel message.
                    if (costTime < MAX_VERIFY_TIME && costTime >= 0) {
                        Message msg = handler.obtainMessage(MSG_TIMER_UPDATE);
                        msg.arg1 = MAX_VERIFY_TIME - costTime;
                        handler.sendMessage(msg);
                    } else {
                        // This can be sent again if the task ticks before the handler cancels the
                        // timer; the handler's null check makes repeats harmless.
                        handler.sendEmptyMessage(MSG_TIMER_CANCEL);
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Finds the views and, for each type code, sets the title or success text, the visibility of
     * titleLiner, the button label and the button's click action. A type with no branch keeps the
     * layout's defaults and gets no click listener.
     */
    private void initNomalView(){
        timeCount = (TextView) findViewById(R.id.timeCount);
        title = (TextView) findViewById(R.id.title);
        titleLiner = (LinearLayout) findViewById(R.id.titleLiner);
        successText = (TextView) findViewById(R.id.successText);
        button = (TextView) findViewById(R.id.button);

        // Each branch below that has a countdown first cancels and clears verifyTimer on click, so
        // the timer cannot navigate a second time after the button has.
        if (TextUtils.equals("1", type)) {
            title.setText(R.string.register_25);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);
            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // 关闭所有Activity，并跳转到首页
                    ActivityUtils.finishActivity();
                    Intent intent = new Intent(LoginSuccessActivity.this, MainActivity.class);
                    startActivity(intent);

                }
            });
            
        } else if (TextUtils.equals("2", type)) {
            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);
            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // 关闭所有Activity，并跳转到首页
                    ActivityUtils.finishActivity();
                    Intent intent = new Intent(LoginSuccessActivity.this,
                            MainActivity.class);
                    startActivity(intent);

                }
            });

        } else if(TextUtils.equals("3",type)){//跳转登录页
             // Types 3 and 6 hide titleLiner and send the user to LoginActivity with type "2".
             // Neither starts a countdown, and the listener does not finish this screen, so it
             // stays underneath.
             title.setText(R.string.register_34);
             titleLiner.setVisibility(View.GONE);
             button.setText(R.string.register_35);

             //按钮
             button.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(LoginSuccessActivity.this, LoginActivity.class);
                     intent.putExtra("type","2");
                     startActivity(intent);
                 }
             });
         }else if (TextUtils.equals("4",type)) {
            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // Same directBack choice as the timer's cancel branch, so the button and the
                    // countdown leave the screen the same way.
                    if (directBack) {
                        finish();
                    } else {
                        // 关闭所有Activity，并跳转到首页
                        ActivityUtils.finishActivity();
                        Intent intent = new Intent(LoginSuccessActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            });


        } else if (TextUtils.equals("5", type)) {
            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);
            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // 关闭所有Activity，并跳转到首页
                    ActivityUtils.finishActivity();
                    Intent intent = new Intent(LoginSuccessActivity.this,
                            MainActivity.class);
                    startActivity(intent);

                }
            });

        } else if (TextUtils.equals("6",type)){//跳转登录页
            title.setText(R.string.register_34);
            titleLiner.setVisibility(View.GONE);
             button.setText(R.string.register_35);

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (verifyTimer != null) {
                         // 终止定时器
                         verifyTimer.cancel();
                         verifyTimer = null;
                     }
                     Intent intent = new Intent(LoginSuccessActivity.this, LoginActivity.class);
                     intent.putExtra("type","2");
                     startActivity(intent);
                 }
             });
         }else if (TextUtils.equals("8", type)) {//跳转首页
            title.setText(R.string.register_69);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // 关闭所有Activity，并跳转到首页
                    ActivityUtils.finishActivity();
                    Intent intent = new Intent(LoginSuccessActivity.this, MainActivity.class);
                    startActivity(intent);

                }

            });
        } else if (TextUtils.equals("9", type)) {

            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);
            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }

                    if (TextUtils.equals("9", type)) {
                        // 关闭所有Activity
                        ActivityUtils.finishActivity();
                    } else if (TextUtils.equals("10", type)) {
                        // 关闭所有Activity
                        ActivityUtils.finishActivity();
                    }
                }
            });

        } else if (TextUtils.equals("10", type)) {

            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.register_28);
            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    if (TextUtils.equals("9", type)) {
                        ActivityUtils.finishActivity();

                    } else if (TextUtils.equals("10", type)) {
                        ActivityUtils.finishActivity();

                    }
                }
            });

        } else if (TextUtils.equals("11", type)) {
            // Type 11 uses a different button label but, like 9 and 10, only closes through
            // ActivityUtils without starting MainActivity.
            title.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(R.string.comment_login_success_back);

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // 关闭所有Activity
                    ActivityUtils.finishActivity();
                }
            });

        } else if(TextUtils.equals("13",type)){
            // Types 13, 14 and 15 set successText instead of title; 13 has no countdown, so its
            // listener has no timer to cancel.
            successText.setText(getResources().getString(R.string.register_93));
            titleLiner.setVisibility(View.GONE);
            button.setText(getResources().getString(R.string.register_28));

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity();
                }
            });

        }else if (TextUtils.equals("14",type)){
            successText.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(getResources().getString(R.string.register_28));

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // Event code 1 is published before the activities close, matching the timer
                    // path for type 14.
                    EventBus.getDefault().post(new EventBusBean(1, ""));
                    ActivityUtils.finishActivity();
                }
            });
        }else if (TextUtils.equals("15",type)){
            successText.setText(R.string.register_30);
            titleLiner.setVisibility(View.VISIBLE);
            button.setText(getResources().getString(R.string.register_28));

            //按钮
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (verifyTimer != null) {
                        // 终止定时器
                        verifyTimer.cancel();
                        verifyTimer = null;
                    }
                    // Event code 2 here, matching the timer path for type 15.
                    EventBus.getDefault().post(new EventBusBean(2, ""));
                    ActivityUtils.finishActivity();
                }
            });
        }
    }

    @Override
    public void finish() {
        // The push reconnect below runs after super.finish() on every call to finish, including
        // the directBack paths for type 4.
        super.finish();

        // When App.pushService is null the reconnect is skipped and the activity just finishes.
        if (null != App.pushService) {
            try {
                // Passes the stored userId and userToken from PreferencesUtil and this device's
                // id, together with fixed codes and Constant.actualSiteId.
                App.pushService.connect(PreferencesUtil.getString("userId"), "0002", "", PreferencesUtil.getString("userToken"),
                        "1", DevicesInfoUtil.fetchDeviceID(this), "10", "65", Constant.actualSiteId);
            } catch (RemoteException e) {
                // A RemoteException from the push service is only printed, so finishing the
                // activity is not affected.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the background task so it no longer posts to the handler once the activity is
        // destroyed. Clearing the field also turns any cancel message still in the queue into a
        // no-op.
        if (verifyTimer != null) {
            // 终止定时器
            verifyTimer.cancel();
            verifyTimer = null;
        }
        super.onDestroy();
    }

}
