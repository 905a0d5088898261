/*
 * Shows a fixed list of help entries above a button that opens KefuActivity. onCreate installs a
 * custom action bar that has only a back button and an empty title. initView binds HelpAdapter to
 * mList, and initDates fills that same list and notifies the adapter, so initView must run before
 * initDates.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.adapter.HelpAdapter;
import com.soltalix.bean.HelpItemBean;

import java.util.ArrayList;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {

    private RecyclerView mRecyclerView ;
    private Button toFeedback ;
    private HelpAdapter mAdapter ;
    /**
     * Shared by reference with HelpAdapter, so rows appear only after entries are added here and
     * the adapter is notified.
     */
    private ArrayList<HelpItemBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero elevation removes the action bar shadow on API 21 and later.
            getSupportActionBar().setElevation(0);
        }
        RelativeLayout viewActionBar = new RelativeLayout(this);
        // Inflating against a throwaway RelativeLayout lets the layout params resolve without
        // attaching the view to it.
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_set_accountid, viewActionBar, false);
        actionbarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActivity.this.finish();
            }
        });
        TextView titleTxt = (TextView) actionbarView.findViewById(R.id.title);
        titleTxt.setText("");
        actionBar.setCustomView(actionbarView);
        actionBar.setHomeButtonEnabled(true);//可以进行点击
        actionBar.setDisplayHomeAsUpEnabled(false);//是否在actionbar左侧的返回键
        actionBar.setDisplayShowHomeEnabled(false);//显示app icon
        // setDisplayOptions replaces the whole option mask with DISPLAY_SHOW_CUSTOM alone, so the
        // custom view is the only thing shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        toFeedback = (Button) findViewById(R.id.toFeedback);
        mAdapter = new HelpAdapter(this,mList ) ;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        toFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit intent with no extras.
                Intent intent = new Intent();
                intent.setClass(HelpActivity.this,KefuActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDates() {
        // Entries are fixed and keyed "1" to "7"; the list is appended to without being cleared,
        // so each call adds seven more rows.
        mList.add(new HelpItemBean("1","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("2","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("3","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("4","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("5","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("6","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        mList.add(new HelpItemBean("7","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"));
        // A single notify after all adds redraws the whole list at once.
        mAdapter.notifyDataSetChanged();
    }
}
