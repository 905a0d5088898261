/*
 * Shows a list of strings, one text row each, and marks at most one row as selected: the row whose
 * position equals the stored index gets a lighter background and a visible icon, and every other
 * row gets a black background with the icon removed. The selected index lives only in this adapter
 * and changes through setIndex. Each getView call builds its row from scratch.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.R;

import java.util.List;

/**
 * 直播
 */
public class LiveVideoLeftAdapter extends BaseAdapter {

    private Activity activity;

    private List<String> list;

    private LayoutInflater mLayoutInflater;

    /**
     * Starts at -1, which matches no position, so no row is marked until setIndex is called.
     */
    private int mIndex = -1;

    /**
     * Only stores the value; rows already on screen keep their old look until getView runs for
     * them again.
     */
    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public LiveVideoLeftAdapter(Activity activity, List<String> list) {

        this.activity = activity;

        this.list = list;

        mLayoutInflater = activity.getLayoutInflater();

    }


    @Override
    public int getCount() {

        return list.size();

    }


    @Override
    public Object getItem(int position) {

        return list.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no background or icon
        // state can carry over from a recycled row; with a null root the layout root's XML layout
        // params are not applied.
        convertView = mLayoutInflater.inflate(R.layout.item_list_live_left,null);

        View rootView = convertView.findViewById(R.id.rootView);

        TextView tvWeek = (TextView) convertView.findViewById(R.id.tvWeek);

        ImageView ivStart = (ImageView) convertView.findViewById(R.id.ivStatr);

        tvWeek.setText(list.get(position));

        // Both branches set the background and the icon visibility, so every row gets both values
        // whichever way the test goes.
        if (position==mIndex){

            rootView.setBackgroundColor(activity.getResources().getColor(R.color.color_2c2c2c));

            ivStart.setVisibility(View.VISIBLE);

        }else {

            rootView.setBackgroundColor(activity.getResources().getColor(R.color.black));

            ivStart.setVisibility(View.GONE);

        }

        return convertView;
    }

}
