/*
 * Shows a static no-data screen whose back view closes the activity; it makes no requests and
 * loads nothing, so the click listener set in `initView` is its only behaviour.
 */
package com.soltalix.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.soltalix.R;

public class NodataActivity extends BaseActivity {

    private FrameLayout back;

    @Override
    protected void initLayout() {
        setContentView(R.layout.view_no_data);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {

    }
}
