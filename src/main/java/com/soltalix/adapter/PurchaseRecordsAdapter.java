/*
 * Backs an AdapterView with a list of strings. getCount and getItem read the list directly, and
 * getView inflates item_purchase_record for each new row and sets the text for that position.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltalix.R;

import java.util.ArrayList;

/**
 * One row per purchase record, showing its text.
 */
public class PurchaseRecordsAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged for rows to refresh.
     */
    private final ArrayList<String> list;

    public PurchaseRecordsAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is set again. A new row is inflated
        // without being attached to parent, which AdapterView requires.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_purchase_record, parent, false);
        }
        TextView record = convertView.findViewById(R.id.txt_purchase_record);
        record.setText(list.get(position));
        return convertView;
    }
}
