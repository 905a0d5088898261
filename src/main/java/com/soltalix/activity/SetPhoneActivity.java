/*
 * Collects a phone number with a selectable area code and starts SMS-code verification for it. The
 * screen's texts and request path depend on the inherited type value ("3", "5" or "6"). A button
 * press checks the number locally, then either posts user/login/getCode directly or, for type "6",
 * first posts user/login/checkTel and posts getCode only when that succeeds. A successful getCode
 * opens VCodeActivity with the area code and number joined into one account id. For type "3" the
 * caller's old number is kept so the same number is refused, and a picked area code comes back
 * through onActivityResult.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 输入绑定的手机界面
 */
public class SetPhoneActivity extends LoginBaseActivity {
    private LinearLayout phoneSel;
    private TextView countryNum,title,button;
    private EditText phoneEdit;
    /**
     * Full number, area code then digits, passed in for type "3"; it stays empty for other types.
     */
    private String oldTel ="";//老手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.equals(type, "3")){
            oldTel = getIntent().getStringExtra("oldTel");
        }

        initNomalView();
    }

    @Override
    protected void initLayout() {
       setContentView(R.layout.activity_set_phone);
    }

    @Override
    public void requestSuccess(String url, JSONObject json) {
        super.requestSuccess(url, json);
        // The account id is the area code followed by the trimmed digits, e.g. "+86" and
        // "13812345678" give "+8613812345678", which is the form oldTel is matched in.
        if (TextUtils.equals("user/login/getCode", url)){
            Intent intent = new Intent(this,VCodeActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("accountId",countryNum.getText().toString()+phoneEdit.getText().toString().trim());
            intent.putExtra("oldTel",oldTel);
            startActivity(intent);
        }else if (TextUtils.equals("user/login/checkTel", url)){
            // For type "6" a passed checkTel leads on to the code request, with the digits and
            // area code sent separately as in the click handler.
            if (TextUtils.equals("6",type)){
                Map<String, String> params = new HashMap<>();
                params.put("accountId", phoneEdit.getText().toString().trim());
                params.put("platformCode", "65");
                params.put("areaCode", countryNum.getText().toString());
                RequestManager.postBMS(new StringReqEntity("user/login/getCode", params), this);
            }
        }
    }

    @Override
    public void requestError(String url,int errorCode, String message, String msgDetail) {
        // Only a failed checkTel for type "6" shows a toast; other failures show nothing here.
        if (TextUtils.equals("user/login/checkTel", url)){
            if (TextUtils.equals("6",type)){
                ToastUtils.showShort(getResources().getString(R.string.register_44));
            }
        }
    }

    /**
     * 初始化通用布局
     */
    private void initNomalView(){
        title = (TextView) findViewById(R.id.title);
        countryNum = (TextView) findViewById(R.id.countryNum);
        phoneSel = (LinearLayout) findViewById(R.id.phoneSel);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);

        button = (TextView) findViewById(R.id.button);
        // Types other than "3", "5" and "6" keep the layout's default title, hint and button
        // texts.
        if (TextUtils.equals("3",type)){
            title.setText(R.string.mine_2);
            phoneEdit.setHint(R.string.register_33);
            button.setText(R.string.register_5);
        }else if (TextUtils.equals("5",type)){
            title.setText(R.string.register_39);
            phoneEdit.setHint(R.string.register_4);
            button.setText(R.string.register_5);
        }else if (TextUtils.equals("6",type)){
            title.setText(R.string.register_29);
            phoneEdit.setHint(R.string.register_4);
            button.setText(R.string.register_5);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering the unchanged number for type "3" gets its own message before any
                // format check runs.
                if (TextUtils.equals(type,"3") &&
                        TextUtils.equals(countryNum.getText().toString()+phoneEdit.getText().toString().trim() ,oldTel) ){
                    ToastUtils.showShort(getResources().getString(R.string.register_57));
                }else{
                    if (checkPhone()){
                        // Type "6" sends the joined number to checkTel first; other types go
                        // straight to getCode with the digits and area code split.
                        if (TextUtils.equals("6",type)){
                            Map<String, String> params = new HashMap<>();
                            params.put("accountId",countryNum.getText().toString()+phoneEdit.getText().toString().trim());
                            RequestManager.postBMS(new StringReqEntity("user/login/checkTel", params), SetPhoneActivity.this);
                        }else{
                            Map<String, String> params = new HashMap<>();
                            params.put("accountId", phoneEdit.getText().toString().trim());
                            params.put("platformCode", "65");
                            params.put("areaCode", countryNum.getText().toString());
                            RequestManager.postBMS(new StringReqEntity("user/login/getCode", params), SetPhoneActivity.this);
                        }
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }
                }

            }
        });

        // setFilters replaces any filters from the layout with only the inherited filter_space.
        phoneEdit.setFilters(
                new InputFilter[]{filter_space});
    }

    //校验电话号码
    private boolean checkPhone(){
        // Only "+86" and "+852" can pass, and any other area code returns false. A "+86" number
        // needs 11 digits starting with 1 and a listed next pair, or 1705 plus seven digits:
        // "13812345678" passes as 1, then 38, then eight digits. A "+852" number needs eight
        // characters, the first from the bracketed class and seven digits after it.
        if (TextUtils.equals("+86",countryNum.getText().toString().trim()) &&
                phoneEdit.getText().toString().trim().matches("(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)")){//中国移动号码
            return true;
        }else if (TextUtils.equals("+852",countryNum.getText().toString().trim()) &&
                phoneEdit.getText().toString().trim().matches("(^[6|9])\\d{7}$")){
            return true;
        }
        return false;
    }

    /**
     * 获取返回的地区码
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 returns the picked area code; with no data the current code is kept.
        if (data!=null && requestCode == 10){
            String number = data.getStringExtra("countryNumber");
            countryNum.setText(number);
        }
    }
}
