/*
 * Edits the user's display name and reports the saved value back to the caller. The field is
 * prefilled from the "name" intent extra and capped at 14 characters by a text watcher. A clear
 * button empties the field. The action bar's tool view runs checkNBack, which trims the name,
 * rejects an empty one and posts it with the stored userId and userToken. Any reply or error
 * closes the screen. Only a 200 reply sets RESULT_OK, with a "content" extra holding the field
 * text.
 */
package com.soltalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置名称
 */
public class ChangeUserNameActivity extends BaseActivity
{

  private EditText edittv;

  private View cancel;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActionBar bar = getSupportActionBar();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      getSupportActionBar().setElevation(0);
    }
    View actionBar = LayoutInflater.from(this).inflate(R.layout.actionbar_set_username, new RelativeLayout(this), false);
    View back = actionBar.findViewById(R.id.back);
    // tool is the action bar's submit control; its click handler is set at the end of onCreate.
    View tool = actionBar.findViewById(R.id.tool);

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
    textView.setText(getResources().getString(R.string.setting_33));
    bar.setCustomView(actionBar);
    bar.setHomeButtonEnabled(true);
    bar.setDisplayHomeAsUpEnabled(false);
    bar.setDisplayShowHomeEnabled(false);
    bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    bar.setDisplayShowCustomEnabled(true);
    tool.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        checkNBack();
      }
    });
  }

  private void checkNBack()
  {
    // Trimming makes a whitespace-only name count as empty, which shows a toast and sends nothing.
    String name = edittv.getText().toString().trim();
    if(TextUtils.isEmpty(name)){
      ToastUtils.showShort("請輸入昵稱");
      return;
    }
    HashMap<String, String> param = new HashMap<>();
    param.put("userId", PreferencesUtil.getString("userId"));
    param.put("userToken", PreferencesUtil.getString("userToken"));
    param.put("name", name);
    StringReqEntity entity = new StringReqEntity("user/login/changeUserInfoLang", param);
    RequestManager.postUIS(entity, this);
  }

  @Override
  protected void initLayout()
  {
    setContentView(R.layout.activity_change_username);
  }

  @Override
  protected void initView()
  {
    edittv = findViewById(R.id.change_username_edittv);
    cancel = findViewById(R.id.change_username_cancel);
    cancel.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        // Clearing goes through the text watcher too, but an empty text never exceeds the limit.
        edittv.setText("");
      }
    });
    edittv.addTextChangedListener(new TextWatcher()
    {
      // Limit measured with length(), i.e. in UTF-16 chars, not visible glyphs.
      public int mMaxNum = 14;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }

      @Override
      public void afterTextChanged(Editable s)
      {
        // Pasting to reach 17 chars deletes range 14..17, leaving 14, and re-sets the text. The
        // nested watcher call then sees length 14 and stops. The cursor is moved to 14 because
        // setText resets it.
        if (edittv.getText().length() > mMaxNum)
        {
          s.delete(mMaxNum, edittv.getText().length());
          edittv.setText(s);
          //设置光标至最后
          edittv.setSelection(mMaxNum);
          Toast.makeText(ChangeUserNameActivity.this, "最多输入14字", Toast.LENGTH_SHORT).show();
        }
      }

    });
    // The watcher is added before this setText, so a passed-in name longer than 14 chars is cut to
    // 14 and the toast appears on open.
    Intent intent = getIntent();
    String name = intent.getStringExtra("name");
    edittv.setText(name);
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
    if(200 == jsonObject.optInt("code")){
      Intent intent=new Intent();
      // "content" is the untrimmed field text, which can differ from the trimmed name that was
      // sent.
      intent.putExtra("content",String.valueOf(edittv.getText()));
      setResult(Activity.RESULT_OK,intent);
    }
    // finish runs for every reply; without setResult the caller receives the default
    // RESULT_CANCELED.
    finish();
  }

  @Override
  public void requestError(String errorAction, int errorModel, String errorTitle, String errorMsg)
  {
    super.requestError(errorAction, errorModel, errorTitle, errorMsg);
    // A failed request also closes the screen with no result set.
    finish();
  }
}
