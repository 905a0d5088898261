/*
 * Shows a list of purchase records under an action bar titled with the mine_5 string. The adapter
 * gets a new empty ArrayList, and nothing here adds rows to it.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.soltalix.R;
import com.soltalix.adapter.PurchaseRecordsAdapter;

import java.util.ArrayList;

public class PurchaseRecordsActivity extends BaseActivity {

    private ListView               listView;
    private PurchaseRecordsAdapter recordsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, which is where the base class is expected to run
        // the init steps below.
        initActionBar(getResources().getString(R.string.mine_5));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_purchase_records);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initAdapter() {
        ArrayList<String> list = new ArrayList<>();
        recordsAdapter = new PurchaseRecordsAdapter(this, list);
        listView.setAdapter(recordsAdapter);
    }

    @Override
    protected void initListener() {

    }
}
