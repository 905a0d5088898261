/*
 * Takes a new password twice, checks the pair locally and posts it as an MD5.Md5Encode value,
 * together with the user code and account id handed over by the previous screen. Type "6" posts to
 * user/login/changePass and every other type to user/login/register. After a register succeeds,
 * the returned ids and token are stored in preferences. Both paths then open LoginSuccessActivity,
 * except that a set App.bScLogin flag makes a password change end the flow instead.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.App;
import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ActivityUtils;
import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置密码
 */

public class SetPwdActivity extends LoginBaseActivity {
    private TextView title,button;
    private String userTel;
    private String userCode;
    private EditText mimaEdit,mimaQrEdit;
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userTel = getIntent().getStringExtra("userTel");
        // userCode and accountId come from the launching intent and are sent unchanged with either
        // request.
        userCode = getIntent().getStringExtra("userCode");
        accountId = getIntent().getStringExtra("accountId");
        initNomalView();
    }

    @Override
    protected void initLayout() {
      setContentView(R.layout.activity_set_pwd);
    }

    @Override
    public void requestSuccess(String url, JSONObject json) {
        super.requestSuccess(url, json);
        // Any successful response is handled without checking the url, because this screen only
        // posts the one password request chosen by type.
        if (TextUtils.equals("6",type)){
            // The flag is cleared before ActivityUtils.finishActivity runs, so it does not carry
            // over to a later password change, and the success screen is skipped.
            if(App.bScLogin){
                App.bScLogin=false;
                ActivityUtils.finishActivity();
                return;
            }
            Intent intent=new Intent(this,LoginSuccessActivity.class);
            intent.putExtra("type",type);
            startActivity(intent);
        } else {
            // Expects the register response to carry a data object; any of userId, accountId or
            // userToken missing from it is saved as an empty string by optString.
            JSONObject data = json.optJSONObject("data");
            PreferencesUtil.saveString("userId", data.optString("userId"));
            PreferencesUtil.saveString("accountId", data.optString("accountId"));
            PreferencesUtil.saveString("userToken", data.optString("userToken"));
            Intent intent = new Intent(this, LoginSuccessActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * 初始化通用布局
     */
    private void initNomalView(){
        title = (TextView) findViewById(R.id.title);
        button = (TextView) findViewById(R.id.button);
        mimaEdit = (EditText) findViewById(R.id.mimaEdit);
        mimaQrEdit = (EditText) findViewById(R.id.mimaQrEdit);

        // Types other than "1", "3", "5" and "6" keep the layout's default texts.
        if (TextUtils.equals("1",type)){
            title.setText(R.string.register_20);
            button.setText(R.string.register_23);
        }else if (TextUtils.equals("3",type)){
            title.setText(R.string.register_36);
            button.setText(R.string.register_37);
        }else if (TextUtils.equals("5",type)){
            title.setText(R.string.register_20);
            button.setText(R.string.register_37);
        }else if (TextUtils.equals("6",type)){
            title.setText(R.string.register_36);
            button.setText(R.string.register_37);
        }

        // The listener is picked once here from type. Both listeners send the same codes and
        // password value and differ only in the endpoint.
        if (TextUtils.equals("6",type)) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!chechPwd()) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("platformCode", "65");
                    params.put("spCode", "0002");
                    params.put("accountId", accountId);
                    params.put("userCode", userCode);
                    // Only the MD5.Md5Encode result of the trimmed password goes into the request.
                    params.put("userPass", MD5.Md5Encode(mimaEdit.getText().toString().trim()));
                    RequestManager.postBMS(new StringReqEntity("user/login/changePass", params), SetPwdActivity.this);
                }
            });
        }else{
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!chechPwd()){
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("accountId", accountId);
                    params.put("userCode", userCode);
                    params.put("userPass", MD5.Md5Encode(mimaEdit.getText().toString().trim()));
                    params.put("platformCode", "65");
                    params.put("spCode", "0002");

                    RequestManager.postBMS(new StringReqEntity("user/login/register", params), SetPwdActivity.this);
                }
            });
        }


        // setFilters replaces any filters from the layout on both fields with only the inherited
        // filter_space.
        mimaEdit.setFilters(
                new InputFilter[]{filter_space});
        mimaQrEdit.setFilters(
                new InputFilter[]{filter_space});
    }

    /**
     * 校验密码合法性（长度2-8，字母和数字混合）
     */
    private boolean chechPwd(){
        // The match check runs first, so a mismatched pair reports register_54 even if both
        // entries are malformed. The pattern then needs 2 to 8 ASCII letters or digits, not all
        // digits and not all letters: "ab12" passes, "1234" and "abcd" fail, and "abc12345x" fails
        // on length.
        if (!TextUtils.equals(mimaEdit.getText().toString().trim(),mimaQrEdit.getText().toString().trim())){
            ToastUtils.showShort(getResources().getString(R.string.register_54));
            return false;
        }else{
            if (!mimaEdit.getText().toString().trim().matches("(^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{2,8}$)")){
                ToastUtils.showShort(getResources().getString(R.string.register_55));
                return false;
            }
        }
        return true;
    }
}
