/*
 * Lets the user enter an email address, checks its format, and asks the server for a verification
 * code sent to that address. onCreate builds a custom action bar. It also picks the prompt text by
 * whether an email is already stored in preferences. initView wires the button, which runs
 * checkNBack to post the request. The reply lands in requestSuccess, which on code 200 opens
 * AccountVerifyActivity with the email, or in requestError, which only shows a toast.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.MailUtil;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.PreventDoubleClickUtil;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置帐号
 */
public class ChangeAccountIdActivity extends BaseActivity
{

  /**
   * Prompt label whose wording is chosen once in onCreate from the stored "email" preference.
   */
  private TextView text;

  /**
   * Email input; it is read when the request is built and again in requestSuccess, so the
   * forwarded address is whatever the field holds when the reply arrives.
   */
  private EditText edittv;

  private Button accountIdCode;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActionBar bar = getSupportActionBar();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      getSupportActionBar().setElevation(0);
    }
    // A throwaway RelativeLayout parent with attachToRoot false lets the inflater resolve the
    // root's layout params without attaching the view; setCustomView installs it below.
    View actionBar = LayoutInflater.from(this).inflate(R.layout.actionbar_set_accountid, new RelativeLayout(this), false);
    View back = actionBar.findViewById(R.id.back);

    back.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    // 更改标题
    TextView textView = (TextView)actionBar.findViewById(R.id.title);
    textView.setText(getResources().getString(R.string.register_105));
    bar.setCustomView(actionBar);
    bar.setHomeButtonEnabled(true);
    bar.setDisplayHomeAsUpEnabled(false);
    bar.setDisplayShowHomeEnabled(false);
    // setDisplayOptions(int) replaces every display flag at once, leaving only the custom view
    // shown.
    bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    bar.setDisplayShowCustomEnabled(true);
    text = findViewById(R.id.text);
    // A missing or empty stored email selects register_91; any stored value selects register_106.
    if (TextUtils.isEmpty(PreferencesUtil.getString("email")))
    {
      text.setText(getResources().getString(R.string.register_91));
    }
    else
    {
      text.setText(getResources().getString(R.string.register_106));
    }
  }

  private void checkNBack()
  {
    String email = String.valueOf(edittv.getText());
    HashMap<String, String> param = new HashMap<>();
    // userId, userToken and LANG are read from preferences on each call, so the request carries
    // whatever is stored at tap time.
    param.put("platformCode", "65");
    param.put("email", email);
    param.put("userId", PreferencesUtil.getString("userId"));
    param.put("userToken", PreferencesUtil.getString("userToken"));
    param.put("lang", PreferencesUtil.getString("LANG"));
    StringReqEntity entity = new StringReqEntity("user/login/getEmailCode", param);
    RequestManager.postBMS(entity, this);
  }

  @Override
  protected void initLayout()
  {
    setContentView(R.layout.activity_change_account_id);
  }

  @Override
  protected void initView()
  {
    edittv = findViewById(R.id.change_accountid_edittv);
    accountIdCode = findViewById(R.id.accountIdCode);
    accountIdCode.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Taps rejected by noDoubleClick do nothing at all, not even the format check.
        if (PreventDoubleClickUtil.noDoubleClick())
        {
          // An address failing MailUtil.isEmail only shows a toast and sends no request.
          if (!MailUtil.isEmail(String.valueOf(edittv.getText())))
          {
            ToastUtils.showShort(getResources().getString(R.string.kefu_mail_check_tip));
          }
          else
          {
            checkNBack();
          }
        }
      }

    });
  }

  @Override
  protected void initAdapter()
  {

  }

  @Override
  protected void initDates()
  {

  }

  @Override
  protected void initListener()
  {
  }

  @Override
  public void requestSuccess(String action, JSONObject jsonObject)
  {
    super.requestSuccess(action, jsonObject);
    // optInt yields 0 when "code" is absent or not numeric, so such replies take the failure
    // branch.
    if(200 == jsonObject.optInt("code")){
      Intent intent=new Intent();
      intent.setClass(this, AccountVerifyActivity.class);
      // type "2" and the typed email are the extras AccountVerifyActivity receives.
      intent.putExtra("type","2");
      intent.putExtra("email",String.valueOf(edittv.getText()));
      startActivity(intent);
      // finish() runs only for a 200 reply; any other code keeps this screen open so the user can
      // retry.
      finish();
    }
    else
    {
      ToastUtils.showShort("请求失败");
    }
  }

  @Override
  public void requestError(String errorAction, int errorModel, String errorTitle, String errorMsg)
  {
    super.requestError(errorAction, errorModel, errorTitle, errorMsg);
    // Transport errors show the same toast as a non-200 reply and also keep the screen open.
    ToastUtils.showShort("请求失败");
  }
}
