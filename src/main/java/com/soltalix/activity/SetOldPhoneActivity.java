/*
 * Confirms the user's current phone number as the first step of changing it. When the inherited
 * type is "3", the button checks the number's format and compares area code plus number with the
 * stored accountId, then posts user/login/checkTel. requestSuccess chains checkTel to
 * user/login/getCode and then opens VCodeActivity with type "7", the old number and the area code.
 * The shown area code can be replaced through onActivityResult.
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
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetOldPhoneActivity extends LoginBaseActivity {
    private TextView title;
    private TextView countryNum;
    private LinearLayout phoneSel;
    private EditText phoneEdit;
    private TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNomalView();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_set_phone);
    }

    private void initNomalView() {
        title = (TextView) findViewById(R.id.title);
        countryNum = (TextView) findViewById(R.id.countryNum);
        phoneSel = (LinearLayout) findViewById(R.id.phoneSel);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        button = (TextView) findViewById(R.id.button);
        // The title, hint, label and click handler are set only for type "3". For any other type
        // this method attaches no click handler to the button.
        if (TextUtils.equals("3", type)) {
            title.setText(R.string.mine_2);
            phoneEdit.setHint(R.string.register_31);
            button.setText(R.string.register_32);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPhone()) {
                        // accountId is compared with area code and number joined together, for
                        // example "+86" + "13812345678" = "+8613812345678". A mismatch shows a
                        // toast and sends nothing.
                        if (!TextUtils.equals(PreferencesUtil.getString("accountId"), (countryNum.getText().toString() + phoneEdit.getText().toString().trim()))) {
                            ToastUtils.showShort(getResources().getString(R.string.register_62));
                            return;
                        }
                        Map map = new HashMap();
                        // checkTel receives the joined form, while getCode later receives the
                        // number and area code separately.
                        map.put("accountId", countryNum.getText().toString() + phoneEdit.getText().toString().trim());
                        RequestManager.postBMS(new StringReqEntity("user/login/checkTel", map), SetOldPhoneActivity.this);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.register_56));
                    }
                }
            });
        }
        // The inherited filter_space is applied to the phone field whatever the type.
        phoneEdit.setFilters(new InputFilter[]{filter_space});
    }


    /**
     * Only "+86" and "+852" can pass; any other area code returns false. For "+86" the number
     * needs 1, a listed two-digit prefix and 8 more digits (for example "13812345678"), or 1705
     * followed by 7 digits. For "+852" it needs 8 characters, such as "91234567".
     */
    private boolean checkPhone() {
        if (TextUtils.equals("+86", countryNum.getText().toString().trim())) {
            if (phoneEdit.getText().toString().trim().matches("(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)")) {
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals("+852", countryNum.getText().toString().trim())) {
            if (phoneEdit.getText().toString().trim().matches("(^[6|9])\\d{7}$")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void requestSuccess(String url, JSONObject response) {
        super.requestSuccess(url, response);
        // A successful checkTel leads straight to requesting a verification code, and a successful
        // getCode opens the code entry screen.
        if (TextUtils.equals("user/login/checkTel", url)) {
            Map map = new HashMap();
            map.put("accountId", phoneEdit.getText().toString().trim());
            map.put("platformCode", "65");
            map.put("areaCode", countryNum.getText().toString());
            RequestManager.postBMS(new StringReqEntity("user/login/getCode", map), this);
        } else if (TextUtils.equals("user/login/getCode", url)) {
            Intent intent = new Intent(this, VCodeActivity.class);
            intent.putExtra("type", "7");
            intent.putExtra("oldTel", phoneEdit.getText().toString().trim());
            intent.putExtra("areaCode", countryNum.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void requestError(String url, int code, String msg, String param) {
        // Only code 4001 gets a toast here. Other codes show nothing from this method.
        if (code == 4001) {
            ToastUtils.showShort(getResources().getString(R.string.register_61));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 10 carries countryNumber, which replaces the shown area code
        // that checkPhone and both requests read.
        if (data != null) {
            switch (requestCode) {
                case 10:
                    String countryNumber = data.getStringExtra("countryNumber");
                    countryNum.setText(countryNumber);
                    break;
            }
        }
    }
}
