/*
 * Shows a read-only about screen: initLayout sets the layout, initView looks up the text views,
 * and initDates fills them from string resources plus a fixed version suffix.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.comp.JustifyTextView;

public class AboutActivity extends BaseActivity {
    // 版本号
    private TextView txtVersion;
    // ごあいさつ
    private JustifyTextView txtSummary;
    private TextView txtContactType;
    private TextView txtContactTel;
    private TextView txtContactMail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getResources().getString(R.string.about_title));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        txtVersion = (TextView) findViewById(R.id.txt_version);
        txtSummary = (JustifyTextView) findViewById(R.id.txt_summary);
        txtContactType = (TextView) findViewById(R.id.txt_contact_type);
        txtContactTel = (TextView) findViewById(R.id.txt_contact_tel);
        txtContactMail = (TextView) findViewById(R.id.txt_contact_mail);
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Must run after initView, because it writes into the views that method looks up. Only the
     * version, summary and contact-type views get text here; the telephone and mail views keep
     * whatever the layout gives them.
     */
    @Override
    protected void initDates() {
        // The version line is the resource label with the literal version text appended directly,
        // with no separator.
        txtVersion.setText(getResources().getString(R.string.about_version) + "V15.1.3");
        // ごあいさつ
        txtSummary.setText(getResources().getString(R.string.about_summary));
        txtContactType.setText(getResources().getString(R.string.about_contact_type));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
