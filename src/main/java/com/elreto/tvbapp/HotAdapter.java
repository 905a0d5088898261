/*
 * Adapts a list of HotVideoList items for a gallery or list view. setmHotVideoList swaps in a new
 * list and triggers a redraw. getView fills one cell, recycled when possible, with the video's
 * picture loaded from its URL and its title.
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
import com.elreto.tvbapp.object.HotVideoList;

import java.util.ArrayList;

/**
 * Row of the hot videos (Constant.hotVideoList): picture and title of each video.
 */
public class HotAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<HotVideoList> mHotVideoList = new ArrayList<HotVideoList>();

	public HotAdapter(Context c) {
		mContext = c;
	}

	/**
	 * The list is kept by reference, so later edits to it appear only after another
	 * notifyDataSetChanged.
	 */
	public void setmHotVideoList(ArrayList<HotVideoList> list) {
		mHotVideoList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mHotVideoList.size();
	}

	public Object getItem(int position) {
		return mHotVideoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// convertView is reused when given, so every field of the cell is set again on each call.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.video_gallery_cell, parent, false);
		}
		HotVideoList video = mHotVideoList.get(position);
		((SmartImageView) v.findViewById(R.id.img)).setImageUrl(video.getImage());
		((TextView) v.findViewById(R.id.title)).setText(video.getTitle());
		return v;
	}
}
