/*
 * Collects a six-character verification code one keystroke at a time, shows it across six boxes,
 * and posts it to a request path picked by the inherited type value once all six are in. A
 * 30-second countdown, run by a Timer and a main-thread Handler, gates the resend button, which
 * acts only when the label reads "0s". Server replies reach requestSuccess and requestError keyed
 * by request path, and they move the flow on: opening the next screen, chaining a phone-change
 * request, or storing login data and calling cmLogin. When cmLogin succeeds, or its request fails,
 * the user is sent to LoginSuccessActivity and addBatch uploads locally stored collection and
 * history rows.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.bean.CmLoginBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.Constant;
import com.soltalix.util.DevicesInfoUtil;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.umeng.UMConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

/**
 * 验证码模块
 */
public class VCodeActivity extends LoginBaseActivity {

    // 接收参数
    private String userTel;
    private String oldTel;
    private String accountId;
    private String areaCode;
    private boolean directBack;
    /**
     * Entered characters in order, never more than six; showCode renders them into code_1..code_6,
     * and callBack submits only when the list holds exactly six.
     */
    private List<String> codes = new ArrayList<>();
    private TextView code_1;
    private TextView code_2;
    private TextView code_3;
    private TextView code_4;
    private TextView code_5;
    private TextView code_6;
    private EditText et_code;
    private TextView getCode;
    private TextView timeCount;
    private Timer verifyTimer;
    /**
     * Countdown length in seconds; the resend button stays inactive until the label counting down
     * from this value reaches "0s".
     */
    private int MAX_VERIFY_TIME = 30;
    private static final int MSG_TIMER_CANCEL = 0;
    private static final int MSG_TIMER_UPDATE = 1;
    /**
     * Wall-clock start of the current countdown; each tick measures elapsed time from here instead
     * of counting ticks, so a late tick still shows the right remaining value.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收参数
        userTel = getIntent().getStringExtra("userTel");
        oldTel = getIntent().getStringExtra("oldTel");
        accountId = getIntent().getStringExtra("accountId");
        areaCode = getIntent().getStringExtra("areaCode");
        directBack = getIntent().getBooleanExtra("directBack", false);
        initView();
        initEvent();
        // Starts the countdown at once, so resend is locked for the first 30 seconds on this
        // screen.
        scheduleTime();
    }

    private void scheduleTime() {
        // Reuses a live timer; the cancel message sets it to null, so after a finished countdown a
        // new Timer is created.
        if (verifyTimer == null) {
            verifyTimer = new Timer();
        }
        startTime = System.currentTimeMillis();
        // Runs immediately and then every 1000 ms on the timer's own thread, so it only posts
        // messages and the views are updated in handler; e.g. 12.4 s elapsed gives spendedTime 12
        // and arg1 18, shown as "18s".
        verifyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int spendedTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                // A negative elapsed value, as when the device clock moves back, also ends the
                // countdown.
                if (spendedTime >= MAX_VERIFY_TIME || spendedTime < 0) {
                    handler.sendEmptyMessage(MSG_TIMER_CANCEL);
                } else {
                    Message message = handler.obtainMessage(MSG_TIMER_UPDATE);
                    message.arg1 = MAX_VERIFY_TIME - spendedTime;
                    handler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread, where touching views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMER_CANCEL) {
                // Several cancel messages can be queued before the first is handled; the null
                // check lets only the first cancel the timer and set the label.
                if (verifyTimer != null) {
                    verifyTimer.cancel();
                    verifyTimer = null;
                    // "0s" is the exact text the resend click compares against, so this label
                    // format and that check must change together.
                    timeCount.setText("0s");
                }
            } else if (msg.what == MSG_TIMER_UPDATE) {
                timeCount.setText(msg.arg1 + "s");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks and drops queued messages so handler never updates views of a
        // destroyed activity.
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vccode);
    }

    private void initView() {
        code_1 = (TextView) findViewById(R.id.code_1);
        code_2 = (TextView) findViewById(R.id.code_2);
        code_3 = (TextView) findViewById(R.id.code_3);
        code_4 = (TextView) findViewById(R.id.code_4);
        code_5 = (TextView) findViewById(R.id.code_5);
        code_6 = (TextView) findViewById(R.id.code_6);
        et_code = (EditText) findViewById(R.id.et_code);
        timeCount = findViewById(R.id.timeCount);
        getCode = findViewById(R.id.getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting the countdown before posting moves the label off "0s" at once, so
                // repeated taps do not send again; for a type outside both lists the map stays
                // empty but the request is still posted.
                if (TextUtils.equals("0s", timeCount.getText().toString())) {
                    scheduleTime();
                    Map<String, String> params = new HashMap<>();
                    if (TextUtils.equals("1", type) || TextUtils.equals("6", type) || TextUtils.equals("8", type) ||
                            TextUtils.equals("3", type) || TextUtils.equals("4", type) || TextUtils.equals("9", type) ||
                            TextUtils.equals("10", type) || TextUtils.equals("11", type)
                            || TextUtils.equals("14", type) || TextUtils.equals("15", type)) {
                        params.put("accountId", accountId);
                        params.put("platformCode", "65");
                        params.put("areaCode", areaCode);
                    } else if (TextUtils.equals("7", type)) {
                        // Type 7 sends the code to the old number held in oldTel rather than to
                        // accountId.
                        params.put("accountId", oldTel);
                        params.put("platformCode", "65");
                        params.put("areaCode", areaCode);
                    }
                    RequestManager.postBMS(new StringReqEntity("user/login/getCode", params), VCodeActivity.this);
                }
            }
        });
        et_code.setFilters(new InputFilter[]{filter_space});
    }

    private void initEvent() {
        // The hidden EditText acts as a one-character buffer: each change is moved into codes and
        // the field is cleared again.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field fires afterTextChanged again with empty text, and the length
                // check turns that nested call into a no-op; pasted text is added as one entry,
                // and input after the sixth is cleared and dropped.
                if (s != null && s.length() > 0) {
                    et_code.setText("");
                    if (codes.size() < 6) {
                        codes.add(s.toString());
                        showCode();
                    }
                }
            }
        });
        // The field is always empty, so deletion is applied to codes here; reacting only to
        // ACTION_DOWN removes one character per press, and returning true consumes the key.
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
     * Positions past the list size get empty strings, so a deleted character also disappears from
     * its box.
     */
    private void showCode() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";
        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }
        if (codes.size() >= 5) {
            code5 = codes.get(4);
        }
        if (codes.size() >= 6) {
            code6 = codes.get(5);
        }
        code_1.setText(code1);
        code_2.setText(code2);
        code_3.setText(code3);
        code_4.setText(code4);
        code_5.setText(code5);
        code_6.setText(code6);
        // Runs after every add or delete, so the code is submitted each time the sixth character
        // is entered, including after deleting one and typing it again.
        callBack();
    }

    private void callBack() {
        if (codes.size() == 6) {
            Map<String, String> params = new HashMap<>();
            String code = "";
            // Joins the entries in order, e.g. ["4","0","1","9","2","7"] becomes "401927".
            for (String a : codes) {
                code += a;
            }
            if (TextUtils.equals("1", type) || TextUtils.equals("3", type)) {
                // Without this null guard, Java string concatenation would put the text "null" in
                // front of the number.
                areaCode = areaCode == null ? "" : areaCode;
                params.put("accountId", areaCode + accountId);
                params.put("userCode", code);
                RequestManager.postBMS(new StringReqEntity("user/login/checkCode", params), this);
            } else if (TextUtils.equals("4", type) || TextUtils.equals("9", type) || TextUtils.equals("10", type) ||
                    TextUtils.equals("11", type) || TextUtils.equals("14", type) || TextUtils.equals("15", type)) {
                // These types log in directly with the code; areaCode is sent as its own field
                // along with device id and name rather than as a prefix.
                params.put("accountId", accountId);
                params.put("areaCode", areaCode);
                params.put("userCode", code);
                params.put("platformCode", "65");
                params.put("spCode", "0002");
                params.put("mac", DevicesInfoUtil.fetchDeviceID(this));
                params.put("netType", "3");
                params.put("terminalType", "ANDROID");
                params.put("terminalName", DevicesInfoUtil.fetchDeviceName());
                RequestManager.postBMS(new StringReqEntity("user/tvlogin/login", params), this);
            } else if (TextUtils.equals("6", type)) {
                areaCode = areaCode == null ? "" : areaCode;
                Map<String, String> params2 = new HashMap<>();
                params2.put("accountId", areaCode + accountId);
                params2.put("userCode", code);
                RequestManager.postBMS(new StringReqEntity("user/login/checkCode", params2), VCodeActivity.this);
            } else if (TextUtils.equals("7", type)) {
                Map<String, String> params2 = new HashMap<>();
                params2.put("accountId", areaCode + oldTel);
                params2.put("userCode", code);
                RequestManager.postBMS(new StringReqEntity("user/login/checkCode", params2), VCodeActivity.this);
            } else if (TextUtils.equals("8", type)) {
                areaCode = areaCode == null ? "" : areaCode;
                Map<String, String> params2 = new HashMap<>();
                params2.put("accountId", areaCode + accountId);
                params2.put("userCode", code);
                RequestManager.postBMS(new StringReqEntity("user/login/checkCode", params2), VCodeActivity.this);
            }
        }
    }

    @Override
    public void requestSuccess(String path, JSONObject object) {
        super.requestSuccess(path, object);
        // All four verification and login paths land in this branch, and the type value then
        // decides what the reply means.
        if (TextUtils.equals("user/login/checkCode", path) || TextUtils.equals("user/login/changeTel", path) || TextUtils.equals("user/login/code", path) || TextUtils.equals("user/tvlogin/login", path)) {
            // 校验验证码
            if (TextUtils.equals("1", type)) {
                // The code is rebuilt from codes, which still holds all six entries, and handed on
                // with the prefixed account.
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("accountId", areaCode + accountId);
                String code = "";
                for (String a : codes) {
                    code += a;
                }
                intent.putExtra("userCode", code);
                startActivity(intent);
            } else if (TextUtils.equals("3", type)) {
                // Type 3 is a two-step chain: a successful checkCode posts changeTel, and that
                // reply comes back into this same branch.
                if (TextUtils.equals(path, "user/login/checkCode")) {
                    // 验证通过后请求换绑手机号
                    Map<String, String> params = new HashMap<>();
                    params.put("platformCode", "65");
                    params.put("spCode", "0002");
                    params.put("accountId", areaCode + oldTel);
                    // The new number is accountId from this flow, while the old one is sent with
                    // its area code prefix.
                    params.put("newTel", accountId);
                    params.put("userId", PreferencesUtil.getString("userId"));
                    params.put("userToken", PreferencesUtil.getString("userToken"));
                    RequestManager.postBMS(new StringReqEntity("user/login/changeTel", params), this);
                } else if (TextUtils.equals(path, "user/login/changeTel")) {
                    // When App.bScLogin is set it is cleared and ActivityUtils.finishActivity is
                    // called instead of opening the success screen.
                    if (App.bScLogin) {
                        App.bScLogin = false;
                        ActivityUtils.finishActivity();
                    } else {
                        Intent intent = new Intent(this, LoginSuccessActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
            } else if (TextUtils.equals("4", type) || TextUtils.equals("9", type) || TextUtils.equals("10", type) ||
                    TextUtils.equals("11", type) || TextUtils.equals("14", type) || TextUtils.equals("15", type)) {
                // Login data comes from the "data" object; if langs has no first entry, the
                // JSONException skips address, name and localz, but the fields below are still
                // saved.
                JSONObject dataObj = object.optJSONObject("data");
                JSONArray langs = dataObj.optJSONArray("langs");
                try {
                    JSONObject jsonObject = langs.getJSONObject(0);
                    PreferencesUtil.saveString("address", jsonObject.optString("address"));
                    PreferencesUtil.saveString("name", jsonObject.optString("name"));
                    PreferencesUtil.saveString("localz", dataObj.optString("localz"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PreferencesUtil.saveString("userId", dataObj.optString("userId"));
                PreferencesUtil.saveString("accountId", dataObj.optString("accountId"));
                PreferencesUtil.saveString("userToken", dataObj.optString("userToken"));
                String imgPrefix = dataObj.optString("imgPrefix");
                String image = dataObj.optString("image");
                // The stored image value is imgPrefix and image joined with no separator.
                PreferencesUtil.saveString("image", imgPrefix + image);
                String email = dataObj.optString("email");
                PreferencesUtil.saveString("email", email);
                // 登录成功后设置别名
                String userId = dataObj.optString("userId");
                UMConfigHelper.setAlias(VCodeActivity.this, userId, "UM_ALIAS_TYPE_USER_ID");
                if (App.bScLogin) {
                    App.bScLogin = false;
                    ActivityUtils.finishActivity();
                } else {
                    String userToken = dataObj.optString("userToken");
                    // The UGC login result is only logged and does not affect the rest of this
                    // flow.
                    UGCManager.ugcLogin(userToken, userId, new UGCManager.AuthListener() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            Log.e("ugc", "VCodeActivity:::ugcLogin onSuccess:::userInfo--->>>" + userInfo.toString());
                        }

                        @Override
                        public void onError(ResponseCode errorCode, String errorMsg) {
                            Log.e("ugc", "VCodeActivity:::ugcLogin onError:::s--->>>" + errorMsg);
                        }

                    });
                    // cmLogin is started from this callback with the 5G check result as its second
                    // argument.
                    BMSUtils.checkUserIs5GUser(new BMSUtils.OnCheckUserIs5GUserListener() {
                        @Override
                        public void onUserIs5GUser(boolean is5GUser) {
                            cmLogin(accountId, is5GUser);
                        }
                    });
                }
            } else if (TextUtils.equals("5", type)) {
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent);
            } else if (TextUtils.equals("6", type)) {
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("userTel", userTel);
                intent.putExtra("accountId", areaCode + accountId);
                String code = "";
                for (String a : codes) {
                    code += a;
                }
                intent.putExtra("userCode", code);
                startActivity(intent);
            } else if (TextUtils.equals("7", type)) {
                // Type 7 moves on to SetPhoneActivity with type "3" and the old number prefixed
                // with areaCode.
                Intent intent = new Intent(this, SetPhoneActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("oldTel", areaCode + oldTel);
                startActivity(intent);
            } else if (TextUtils.equals("8", type)) {
                Intent intent = new Intent(this, LoginSuccessActivity.class);
                intent.putExtra("type", "8");
                startActivity(intent);
            }
        } else if (TextUtils.equals("cmLogin", path)) {
            JSONObject login = object.optJSONObject("login");
            // A reply without a "login" object yields no bean, and the user stays on this screen.
            CmLoginBean bean = login == null ? null : new Gson().fromJson(login.toString(), CmLoginBean.class);
            if (bean == null) {
                return;
            }
            // Success needs both result "SUCCESS" and errorCode "0"; then the token and login
            // status are saved, the success screen opens, local data is uploaded and this screen
            // closes.
            if (TextUtils.equals("SUCCESS", bean.getResult()) && TextUtils.equals("0", bean.getErrorCode())) {
                PreferencesUtil.saveString("cm_token", bean.getToken());
                PreferencesUtil.saveBoolean("login_status", true);
                Intent intent = new Intent(this, LoginSuccessActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("directBack", directBack);
                startActivity(intent);
                addBatch();
                finish();
            } else if (TextUtils.equals("0x800A2008", bean.getErrorCode())) {
                // For this one error code, cm_status is cleared and cmLogin is retried with a
                // fixed account, whose reply comes back through this branch; any other code does
                // nothing.
                PreferencesUtil.saveBoolean("cm_status", false);
                cmLogin("00001415", false);
            }
        } else if (TextUtils.equals("collection/addBatch", path)) {
            // The upload was accepted, so the local table is cleared; addBatch reads every row, so
            // it would otherwise send them again on the next login.
            LitePal.deleteAll(CollectionBean.class);
        } else if (TextUtils.equals("history/addBatch", path)) {
            LitePal.deleteAll(HistoryBean.class);
        }
    }

    @Override
    public void requestError(String path, int errorCode, String errorInfo, String errorUrl) {
        // A failed cmLogin request still counts as logged in and runs the same steps as success,
        // except that no cm_token is saved; every other path goes to the base handler.
        if (TextUtils.equals("cmLogin", path)) {
            PreferencesUtil.saveBoolean("login_status", true);
            Intent intent = new Intent(this, LoginSuccessActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("directBack", directBack);
            startActivity(intent);
            addBatch();
            finish();
        } else {
            super.requestError(path, errorCode, errorInfo, errorUrl);
        }
    }

    /**
     * 调用批量添加接口
     */
    private void addBatch() {
        // 登录以后批量导入收藏数据
        List<CollectionBean> beans = LitePal.findAll(CollectionBean.class);
        // Each local row gets the current LANG as localz, and an empty score, categoryId or
        // itemNum is filled with "8" before upload.
        for (CollectionBean b : beans) {
            b.setLocalz(PreferencesUtil.getString("LANG"));
            b.setScore(TextUtils.isEmpty(b.getScore()) ? "8" : b.getScore());
            b.setCategoryId(TextUtils.isEmpty(b.getCategoryId()) ? "8" : b.getCategoryId());
            b.setItemNum(TextUtils.isEmpty(b.getItemNum()) ? "8" : b.getItemNum());
        }
        Map<String, String> collectionParams = new HashMap<>();
        collectionParams.put("userId", PreferencesUtil.getString("userId"));
        // Gson output has every double quote turned into a single quote, e.g. {"score":"8"}
        // becomes {'score':'8'}; quotes inside values are replaced too.
        String collectionsJson = new Gson().toJson(beans).replaceAll("\"", "'");
        collectionParams.put("collections", collectionsJson);
        collectionParams.put("actualSiteId", Constant.actualSiteId);
        RequestManager.postUDS(new StringReqEntity("collection/addBatch", collectionParams), VCodeActivity.this);

        // 登录以后批量导入历史数据
        List<HistoryBean> historyBeans = LitePal.findAll(HistoryBean.class);
        for (HistoryBean b : historyBeans) {
            b.setLocalz(PreferencesUtil.getString("LANG"));
            b.setScore(TextUtils.isEmpty(b.getScore()) ? "8" : b.getScore());
            b.setCategoryId(TextUtils.isEmpty(b.getCategoryId()) ? "8" : b.getCategoryId());
            b.setItemNum(b.getItemNum() == 0 ? 0 : b.getItemNum());
        }
        Map<String, String> historyParams = new HashMap<>();
        historyParams.put("userId", PreferencesUtil.getString("userId"));
        String historiesJson = new Gson().toJson(historyBeans).replaceAll("\"", "'");
        historyParams.put("historys", historiesJson);
        historyParams.put("actualSiteId", Constant.actualSiteId);
        RequestManager.postUDS(new StringReqEntity("history/addBatch", historyParams), VCodeActivity.this);
    }

    private void cmLogin(String accountId, boolean bWifiMode) {
        // The query is CM_PARMA filled with the account, the literal "wifi" and the language with
        // zh_CN sent as zh_TW, then areaCode with its plus removed, e.g. "+852" becomes "852".
        String s = "cmLogin.action?" + String.format(Constant.CM_PARMA, accountId, "wifi",
                TextUtils.equals("zh_CN", PreferencesUtil.getString("LANG")) ? "zh_TW" : PreferencesUtil.getString("LANG")) +
                "&areaCode=" + areaCode.replace("+", "");
        // The saved value has the plus removed, matching what is sent in the query.
        PreferencesUtil.saveString("areaCode", areaCode.replace("+", ""));  // 用户登录以后需要保存下用户的区号
        Log.e("TAG", "cmLogin: " + Uri.parse(RequestManager.HMVOD_URL + s).getQuery());
        // 签名为查询串拼接密钥后的MD5
        s = s + "&sign=" + MD5.encode(Uri.parse(RequestManager.HMVOD_URL + s).getQuery() + "&secret=" + Constant.CM_SECRET);
        Map<String, String> params = new HashMap<>();
        // Everything travels in the URL, so the param map is empty; "cmLogin" is the path that
        // requestSuccess and requestError match on.
        RequestManager.getHMVODXML(new StringReqEntity(s, params), this, "", "cmLogin");
    }
}
