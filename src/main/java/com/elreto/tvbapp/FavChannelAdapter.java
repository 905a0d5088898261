/*
 * Adapts a list of ReViewChannelList items for a list view. setmReViewChannelList swaps in a new
 * list and triggers a redraw. getView fills one row, recycled when possible, with the channel icon
 * loaded from its URL and the text "number name".
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.soltalix.R;
import com.elreto.tvbapp.object.ReViewChannelList;

import java.util.ArrayList;

/**
 * Rows of the VOD channels (Constant.reviewChannelList): icon, number and name of each channel.
 */
public class FavChannelAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ReViewChannelList> mReViewChannelList = new ArrayList<ReViewChannelList>();

	public FavChannelAdapter(Context c) {
		mContext = c;
	}

	/**
	 * The list is kept by reference, so changes made to it later show only after another
	 * notifyDataSetChanged.
	 */
	public void setmReViewChannelList(ArrayList<ReViewChannelList> list) {
		mReViewChannelList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mReViewChannelList.size();
	}

	public Object getItem(int position) {
		return mReViewChannelList.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow items when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row keeps its old icon and text until both are set again below.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.fav_channel_cell, parent, false);
		}
		ReViewChannelList channel = mReViewChannelList.get(position);
		((SmartImageView) v.findViewById(R.id.img)).setImageUrl(channel.getIcon_url());
		((TextView) v.findViewById(R.id.title)).setText(channel.getLc_num() + " " + channel.getLc_name());
		return v;
	}
}
