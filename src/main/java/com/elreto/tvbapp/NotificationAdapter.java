/*
 * Fills a list with notification rows, each bound from one map in items through the keys "logo",
 * "tvTitle", "tvContent", "tvTime", "type" and "url". getView reuses a recycled row when it is
 * given one and otherwise inflates a new one, then rebinds every field from the map at that
 * position. Only rows whose type equals the web-page jump type show a link icon, and tapping that
 * icon opens the row's url in any app that handles a view intent.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.NotificationHelper;
import com.loopj.android.image.SmartImageView;
import com.soltalix.R;

import java.util.ArrayList;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter  {

	private Context mContext;
	/**
	 * Row data, one map per row, read by getCount and getView; it must be set through setItemst
	 * before the list asks for rows.
	 */
	private ArrayList<Map<String, Object>> items;
	private Integer  height;
	private Integer  width;
	private Integer[] mImageIds;
	
	public ArrayList<Map<String, Object>> getItems() {
		return items;
	}
	public void setItemst(ArrayList<Map<String, Object>> items) {
		this.items = items;
	}
	
	public NotificationAdapter(Context c) {
		mContext = c;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Integer[] getmImageIds() {
		return mImageIds;
	}
	public void setmImageIds(Integer[] mImageIds) {
		this.mImageIds = mImageIds;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflation casts the context to Activity, so the adapter must be built with an
			// Activity context.
			LayoutInflater vi = ((Activity) mContext).getLayoutInflater();
			v = vi.inflate(R.layout.listview_item_notification, null);

		}
		
		
		
		TextView dsc = (TextView) v.findViewById(R.id.tvContent);
		TextView title = (TextView) v.findViewById(R.id.tvTitle);
		title.getPaint().setFakeBoldText(true);
		TextView ts = (TextView) v.findViewById(R.id.tvTime);
		SmartImageView news_image = (SmartImageView) v.findViewById(R.id.ivNotification);
		
		final Map<String, Object> map = items.get(position);
		final String url;
		Integer type;
		
		String logo = (String) map.get("logo");
		// The same drawable is shown while the logo loads and if the load fails.
		news_image.setImageUrl(logo, R.drawable.logo_utv_notify_bk, R.drawable.logo_utv_notify_bk);
		title.setText((String) map.get("tvTitle"));
		dsc.setText((String) map.get("tvContent"));
		ts.setText((String) map.get("tvTime"));
		type = (Integer) map.get("type");
		url = (String) map.get("url");
		
		ImageView ivWebLink = (ImageView) v.findViewById(R.id.ivWebLink);
		// The null test on type comes before the == comparison because that comparison unboxes the
		// Integer.
		if (type != null && ivWebLink !=null && type==NotificationHelper.NOTIFY_TYPE_JUMP_WEBPAGE) {
			ivWebLink.setVisibility(View.VISIBLE);
			ivWebLink.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						final Intent it = new Intent(Intent.ACTION_VIEW);     
						String u = url;
						
						// prepend a scheme when the url has none
						if (url.toLowerCase().indexOf("http://")==-1 && url.toLowerCase().indexOf("https://")==-1) {
							u = "http://" + url;
						}
						it.setData(Uri.parse(u));   
						mContext.startActivity(it);  
					} catch (Exception e) {
						// ignore crash when url is not ok
					}
				}
			});			
		} else {
			// Rows are recycled, so the icon is hidden here; otherwise a reused row would keep a
			// previous row's icon.
			ivWebLink.setVisibility(View.INVISIBLE);
		}
		return v;
	}
	
	
	
}
