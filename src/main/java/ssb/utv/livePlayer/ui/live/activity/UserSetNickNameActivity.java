/*
 * Lets the user edit a nickname and save it through UserViewModel, then hands the saved text back
 * to the calling screen. initData prefills the field from the "name" intent extra. A text watcher
 * keeps a weighted character counter up to date. The confirm button wraps the text in a
 * UserInfoEdit and sends it through modifyUserInfo. handleUpdateResult hides the loading
 * indicator; on success it finishes with RESULT_OK and the text under "name", and on failure it
 * shows the response message and stays open.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.base.common.util.MaxLengthFilter;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.UserInfoEdit;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class UserSetNickNameActivity extends BaseActivity {

    public AppCompatImageView backButton;
    public EditText nicknameInput;
    public AppCompatTextView countView, confirmButton;
    public UserViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_user_set_nick_name;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_back);
        nicknameInput = findViewById(R.id.et_name);
        countView = findViewById(R.id.tv_num);
        confirmButton = findViewById(R.id.tv_confirm);
        // The 24 passed to MaxLengthFilter pairs with the "/12" counter below, which shows half
        // the weighted length.
        nicknameInput.setFilters(new InputFilter[]{new MaxLengthFilter(24)});

        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::submitNickname);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Integer halving of the weighted count: "ab中" weighs 1+1+2=4 and shows "2/12",
                // while a lone "a" weighs 1 and shows "0/12".
                int length = countWeightedLength(s.toString()) / 2;
                countView.setText(length + "/12");
            }
        });
    }

    @Override
    public void initData() {
        nicknameInput.setText("" + getIntent().getStringExtra("name"));
        // Places the cursor after the prefilled text so typing continues at the end.
        nicknameInput.setSelection(nicknameInput.getText().toString().length());
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 按内容逻辑长度计算（中文算2，英文算1）
     */
    public final int countWeightedLength(String str) {
        // Null or empty input weighs 0. Each UTF-16 char above 255 adds 2 and every other char
        // adds 1, so a character stored as a surrogate pair adds 4.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > 255) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    private void submitNickname(View view) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        // Only the username is set on the new UserInfoEdit; no other field is filled here.
        userInfoEdit.setmUsername("" + nicknameInput.getText().toString());
        updateUserInfo(userInfoEdit);
    }

    public final void updateUserInfo(UserInfoEdit userInfoEdit) {
        showLoading();
        // Each confirm tap shows loading and registers a new observer on what modifyUserInfo
        // returns, bound to this activity's lifecycle.
        viewModel.modifyUserInfo(userInfoEdit).observe(this, this::handleUpdateResult);
    }

    private void handleUpdateResult(BaseResponse response) {
        dismissLoading();
        if (response.succeed()) {
            Intent intent = new Intent();
            // The returned name is the field's current text, not a value read from the response.
            intent.putExtra("name", "" + nicknameInput.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }
}
