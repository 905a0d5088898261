/*
 * Shows terms text passed in the "TermContent" intent extra under a fixed action bar title. It
 * turns literal backslash-n pairs into real line breaks.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltalix.R;

/**
 * 条款的界面
 */
public class TermsActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_xy);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String term_content = intent.getStringExtra("TermContent");
        TextView txt_content = (TextView) findViewById(R.id.textview);

        // When the extra is missing or empty, the text view keeps whatever its layout sets.
        if (!TextUtils.isEmpty(term_content)) {
            // Replaces each two-character sequence of backslash and n with a real newline, so
            // "a\nb" sent as text shows on two lines.
            term_content = term_content.replace("\\n", "\n");  //处理回车
            txt_content.setText(term_content);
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

    // 设置头部标题
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.order_tips2));
    }
}
