/*
 * Lists search keywords, one name per row, with a divider under every row except the last. Tapping
 * a row starts SerchResultActivity and passes that row's keyword name as the "serchKey" extra.
 * Rows are inflated anew on each getView call. The click listener reads the keyword from the list
 * when the tap happens.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.activity.SerchResultActivity;
import com.soltalix.bean.SerchKeyBean;

import java.util.ArrayList;
import java.util.List;

public class SerchAdapter extends BaseAdapter {

    private Activity activity;

    private LayoutInflater mLayoutInflater;

    private List<SerchKeyBean> keyList = new ArrayList<>();

    public SerchAdapter(List<SerchKeyBean> keyList, Activity activity) {
        // Stores the caller's list object itself, which replaces the empty list from the field
        // initializer, so changes the caller makes to that list show up after a data-set
        // notification.
        this.keyList = keyList;

        this.activity = activity;

        mLayoutInflater = activity.getLayoutInflater();

    }

    @Override
    public int getCount() {

        return keyList.size();

    }


    @Override
    public Object getItem(int position) {

        return keyList.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated each time, and the divider is only ever set to GONE and never
        // back to VISIBLE, so a divider hidden on the last row cannot leak into other rows through
        // view recycling.
        convertView = mLayoutInflater.inflate(R.layout.item_serch,null);

        TextView text = (TextView)convertView.findViewById(R.id.text);

        //显示
        text.setText(keyList.get(position).getName());


        LinearLayout line = (LinearLayout)convertView.findViewById(R.id.line);

        // With three keywords, only position 2 matches size()-1 and hides its divider.
        if (position == keyList.size()-1){

            line.setVisibility(View.GONE);

        }

        // The listener captures only the position and looks up keyList.get(position) at tap time,
        // so it opens whatever entry sits at that index when the user taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                    // 进入搜索结果页面
                    Intent intent = new Intent(activity, SerchResultActivity.class);

                    intent.putExtra("serchKey",keyList.get(position).getName());

                    activity.startActivity(intent);

            }
        });

        return convertView;

    }
}
