/*
 * Feeds a grid of new videos. setmNewVideoLists replaces the whole list and asks the attached view
 * to redraw. getView then fills a recycled or newly inflated video_gallery_cell with the image URL
 * and title of the item at that position. The list starts empty, so no cells show until a list is
 * set.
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
import com.elreto.tvbapp.object.NewVideoList;

import java.util.ArrayList;

/**
 * Row of the new videos (Constant.newVideoList): picture and title of each video.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<NewVideoList> mNewVideoLists = new ArrayList<NewVideoList>();

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public void setmNewVideoLists(ArrayList<NewVideoList> list) {
		mNewVideoLists = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mNewVideoLists.size();
	}

	public Object getItem(int position) {
		return mNewVideoLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// attachToRoot is false because the AdapterView adds the cell itself. A recycled
			// convertView is reused as it is, and only its image URL and title text are set again.
			v = LayoutInflater.from(mContext).inflate(R.layout.video_gallery_cell, parent, false);
		}
		NewVideoList video = mNewVideoLists.get(position);
		((SmartImageView) v.findViewById(R.id.img)).setImageUrl(video.getImage());
		((TextView) v.findViewById(R.id.title)).setText(video.getTitle());
		return v;
	}
}
