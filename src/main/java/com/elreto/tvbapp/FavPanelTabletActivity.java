/*
 * Builds a screen of video features, channels and hot and new video strips, hosted inside an
 * activity group. On create it clears the image cache and loads feature images and, for a stored
 * user, allowed channels on a background thread. It also shows a progress dialog through the
 * parent activity and requests a banner size from the server. Loader results reach
 * downloadCCCallBack, which after two non-99 callbacks dismisses the dialog and builds the views
 * from static lists on Constant, using adapter positions as indexes into those lists. onResume
 * picks the display language into land and, when Constant.drity_fav is set, repeats the load
 * cycle.
 */
package com.elreto.tvbapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.dianbo.DPSSampleActivity;
import com.elreto.tvbapp.object.HotVideoList;
import com.elreto.tvbapp.object.NewVideoList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VODFeatureImgList;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * tabletSize, ask_vod_buy and the get... loaders are not declared here and come from BaseActivity;
 * downloadCCCallBack overrides a method of it.
 */
public class FavPanelTabletActivity extends BaseActivity {
	Context context;
	ProgressDialog progDailog;
	ArrayList<ImageItemObject> items;
	ImageAdapter imageAdapter2;
	Fav_ImageAdapter imageAdapter0_fav;
	HotAdapter imageAdapter0;
	/**
	 * Counts loader callbacks since the last build or refresh; downloadCCCallBack builds the views
	 * when it reaches 2 and then resets it to 0.
	 */
	int call_back_num = 0;
	ImageView[] indicatorDots;
	ViewPager header_viewPager;
	DisplayMetrics dm;
	SettingsMenuAdapter settingsMenuAdapter;
	private static final int indicator_height = 30;
	ImageView indicatorDot;
	/**
	 * Index of the selected feature, already reduced modulo the feature list size; onResume uses
	 * it to restore the title and summary after a refresh.
	 */
	int pos = 0;
	/**
	 * Language used for titles: 0 reads the _hk fields, 1 the plain fields and 2 the _en fields.
	 * It starts at 2, so the _en fields are used until a preference or resource matches.
	 */
	int land = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_tablet_activity);
		context = this;
		// Clearing the image cache before any list loads makes every image this screen shows be
		// fetched again.
		WebImageCache cache = new WebImageCache(getBaseContext());
		cache.clear();
		dm = new DisplayMetrics();
		// The metrics are kept for getAdSize, which scales the banner from widthPixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Features and channels load off the main thread; the views are not built here but in
		// downloadCCCallBack.
		Thread thread = new Thread() {
			public void run() {
				getVODFeatureImgList();
				
				int userID = getSharedPreferences("meiah", Context.MODE_PRIVATE).getInt("userID",
						-1);
				Log.d("userID_str", "userID_str:" + userID);
				// -1 is the default when no userID is stored, so no channel request is made
				// without one.
				if (userID != -1) {
					getAllowChannelList(userID,getString(R.string.lan_num));
				}
			}
		};
		thread.start();
		// The dialog is created on the parent's UI thread with the parent as context, since this
		// activity is embedded in a group; downloadCCCallBack dismisses it.
		this.getParent().runOnUiThread(new Runnable() {
			public void run() {

				progDailog = new ProgressDialog(FavPanelTabletActivity.this
						.getParent());
				progDailog.setIndeterminate(true);
				progDailog.setCancelable(true);
				progDailog.show();
				progDailog.setContentView(R.layout.home_progress);
			}
		});

		// The key selects the size on the server and is passed again to StAdView when the banner
		// is built.
		if(tabletSize){
			getAdSize("31");
		}else{
			getAdSize("30");
		}			
	}

	/**
	 * Requests the banner size for key on a new thread and joins the response lines into one
	 * string with the line breaks dropped. If the body has the expected form, the banner is
	 * inflated on the UI thread. Protocol or read errors are printed and leave the banner area
	 * empty.
	 */
	public void getAdSize(final String key){
		try {
			Log.d("userLogin", "userLogin1");
			SharedPreferences settings = getSharedPreferences("meiah",
					Context.MODE_PRIVATE);
			String token = settings.getString("token", null);
			Log.i("TAG", " "+token);

			new Thread() {
			public void run() {
			BufferedReader in = null;
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(Constant.DOMAIN_CMS+"ad/get_ad_size/"+key);
			Log.d("userLogin", "userLogin2");
			try {
				HttpResponse response = client.execute(request);
				Log.d("userLogin", "userLogin3");
				in = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				Log.d("userLogin", "userLogin4");
				in.close();
				final String mst = sb.toString();
				Log.d("mst", "mst"+mst);
				// the ad size is expected as "<width>x<height>"
				String[] mr = mst.split("x");
				// A body such as "720x200" splits into two parts and is accepted. "720x200x5"
				// gives three parts and "error" gives one, so neither adds a banner.
				if(mr.length==2&&mst.indexOf("x")!=-1){
					// Views may only be changed on the UI thread, so the banner is built in a
					// posted runnable that captures mst.
					runOnUiThread(new Runnable() {
					public void run() {
					final LinearLayout llADBanner=(LinearLayout) findViewById(R.id.llADBanner);
					LayoutInflater inflate = LayoutInflater.from(FavPanelTabletActivity.this);
					View mRoot =inflate.inflate(R.layout.ad_banner, null);
					llADBanner.addView(mRoot);
					llADBanner.setBackgroundColor(0x70802000);
					// Tablets scale a 720x200 banner against a 1280-pixel reference width. With
					// widthPixels 1920 this gives 1920/1280*720 = 1080 by 1920/1280*200 = 300, and
					// with widthPixels 1280 it gives exactly 720 by 200.
					int adw=(int)(((double)dm.widthPixels/(double)1280)*720);
					int adh=(int)(((double)dm.widthPixels/(double)1280)*200);

					LinearLayout llAdView=(LinearLayout) llADBanner.findViewById(R.id.llAdView);
					if(tabletSize){
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(adw, adh);
						mRoot.setLayoutParams(lp);
					}else{
						// Phones use the full width at a 720:200 ratio: 1080 gives 1080 by 300.
						// Integer division truncates, so a width of 1000 gives 200000/720 = 277.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*200/720);
						mRoot.setLayoutParams(lp);
					}
					
					StAdView adv = new StAdView(FavPanelTabletActivity.this,key,Constant.AD_SERVER_DELIVERY_URL,mst,true);
					// The ad view gets the same size as the inflated container, so both follow the
					// same tablet or phone rule.
					if(tabletSize){
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(adw, adh);//720,200
						adv.setLayoutParams(lp);
					}else{
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*200/720);//720,200
						adv.setLayoutParams(lp);
					}
					
					llAdView.addView(adv);

					ImageView close_btn=(ImageView) llADBanner.findViewById(R.id.close_btn);
					close_btn.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							// Removing every child of llADBanner drops the whole banner, not only
							// the ad view; nothing adds it back until getAdSize runs again.
							llADBanner.removeAllViews();
						}
					});
					}
					});

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			}
			}.start();
		}finally{
			
		}
	}
	
	void updateTitle() {
		TextView title_channel = (TextView) findViewById(R.id.title_channel);
		TextView summery = (TextView) findViewById(R.id.TextView04);
	}

	/**
	 * Tablet channel list. Rows come from Constant.reviewChannelList and the click position
	 * indexes that same list, so the adapter and the list must stay in the same order.
	 */
	void initChannelListView() {
		ListView tabellist = (ListView) findViewById(R.id.tabellist);
		FavChannelAdapter favChannelAdapter = new FavChannelAdapter(this);
		favChannelAdapter.setmReViewChannelList(Constant.reviewChannelList);
		tabellist.setAdapter(favChannelAdapter);
		tabellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				ReViewChannelList tb = Constant.reviewChannelList.get(position);
				// updateChannelText always returns "", so the channel's lc_name is what gets shown
				// and sent.
				String channelName = updateChannelText(tb.getLc_num());
				if (channelName.equalsIgnoreCase("")) {
					channelName = tb.getLc_name();
				}
				// A lock value of "1" calls ask_vod_buy on the parent activity instead of opening
				// the channel's list.
				if (tb.getLock().equals("1")) {
					ask_vod_buy(FavPanelTabletActivity.this.getParent(),
							channelName);
				} else {
					intent.putExtra("channel_id", tb.getLc_num());
					intent.putExtra("channel_name", channelName);
					// The list screen is started as a child of FavPanelActivityGroup, and
					// tabletSize chooses the tablet or phone screen.
					if(tabletSize){
						intent.setClass(FavPanelTabletActivity.this,
								FavPanelListTabletActivity.class);
						FavPanelActivityGroup.group.startChildActivity(
								"FavPanelListTabletActivity", intent);		
					}else{
						intent.setClass(FavPanelTabletActivity.this,
								FavPanelListActivity.class);
						FavPanelActivityGroup.group.startChildActivity(
								"FavPanelListActivity", intent);						
					}
				}
			}
		});
	}

	/**
	 * Builds the feature gallery from Constant.vODFeatureImgList. A click calls ask_vod_buy for
	 * locked features or starts DPSSampleActivity. A selection stores pos and updates the title
	 * and summary in the language set by land.
	 */
	void initChannelView() {
		final RelativeLayout rlChannel = (RelativeLayout) findViewById(R.id.rlChannel);
		// 270 is used only when rlChannel is absent. Otherwise its height is used, which is 0 if
		// no layout pass has measured it yet.
		int galleryHeight = 270;
		
		if(rlChannel != null){
			galleryHeight = rlChannel.getHeight();
		}
		
		final BannerGallery _gallery = (BannerGallery) findViewById(R.id.channel);
		
		imageAdapter0_fav = new Fav_ImageAdapter(this,tabletSize);
	
		imageAdapter0_fav.setmVodFeatureImgLists(Constant.vODFeatureImgList);
		imageAdapter0_fav.setHeight(galleryHeight);
		_gallery.setAdapter(imageAdapter0_fav);
		_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Gallery positions are wrapped with modulo, so with 5 features position 12 maps
				// to feature 2. The size check also avoids a modulo by zero on an empty list.
				if (Constant.vODFeatureImgList.size() != 0) {
					VODFeatureImgList l = Constant.vODFeatureImgList.get(position
							% Constant.vODFeatureImgList.size());
					if (l.getLock().equals("1")) {
						String lc_num = l.getLc_num();
						String channel_name = "";
						// The channel name is found by matching lc_num in reviewChannelList.
						// Without a match, ask_vod_buy is still called, with an empty name.
						for (int i = 0; i < Constant.reviewChannelList.size(); i++) {
							String tb = Constant.reviewChannelList.get(i)
									.getLc_num();
							if (tb.contentEquals(l.getLc_num())) {
								channel_name = Constant.reviewChannelList
										.get(i).getLc_name();
								String channel_num = Constant.reviewChannelList
										.get(i).getLc_num();
								channel_name = updateChannelText(Constant.reviewChannelList
										.get(i).getLc_num());
								if (channel_name.equalsIgnoreCase("")) {
									channel_name = Constant.reviewChannelList
											.get(i).getLc_name();
								}
								break;
							}
						}

						ask_vod_buy(FavPanelTabletActivity.this.getParent(),
								channel_name);
					} else {
						Intent intent = new Intent(
								FavPanelTabletActivity.this,
								DPSSampleActivity.class);
						// DPSSampleActivity receives the feature's divx_video_id under "dixv" and
						// its channel number under "ch_id".
						intent.putExtra("dixv",
								Constant.vODFeatureImgList.get(
										position
												% Constant.vODFeatureImgList
														.size())
										.getDivx_video_id());

						intent.putExtra("ch_id",
								Constant.vODFeatureImgList.get(
										position
												% Constant.vODFeatureImgList
														.size()).getLc_num());

						// "pos" carries the index of the feature's channel in reviewChannelList;
						// if no channel matches, the extra is not added.
						for (int i = 0; i < Constant.reviewChannelList.size(); i++) {
							String tb = Constant.vODFeatureImgList.get(
									position
											% Constant.vODFeatureImgList.size())
									.getLc_num();
							String tb2 = Constant.reviewChannelList.get(i)
									.getLc_num();

							if (tb2.contentEquals(tb)) {
								Log.d("pos.....", "pos :" + i);
								intent.putExtra("pos", i);
								break;
							}
						}
						startActivity(intent);
					}
				}
			}
		});
		_gallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						if (Constant.vODFeatureImgList.size() != 0) {
							// pos is stored already reduced, so it is a valid index for the list
							// as it was at selection time.
							pos = position % Constant.vODFeatureImgList.size();

							Handler changeTitleHandler = new Handler();

							// The runnable runs later on this thread's looper, so it checks the
							// list size again before reading index pos.
							changeTitleHandler.post(new Runnable() {
								public void run() {
									if(Constant.vODFeatureImgList != null &&
											Constant.vODFeatureImgList.size() > pos){
										
											TextView title_channel = (TextView) findViewById(R.id.title_channel);
											TextView summery = (TextView) findViewById(R.id.TextView04);
			
											// Any land value other than 0, 1 or 2 leaves the
											// previous texts in place.
											switch (land) {							
											case 0:
												title_channel
														.setText(Constant.vODFeatureImgList
																.get(pos)
																.getTitle_hk());
												summery.setText(Constant.vODFeatureImgList
														.get(pos).getSummary_hk());
												break;
											case 1:
												title_channel
														.setText(Constant.vODFeatureImgList
																.get(pos).getTitle());
												summery.setText(Constant.vODFeatureImgList
														.get(pos).getSummary());
												break;
											case 2:
												title_channel
														.setText(Constant.vODFeatureImgList
																.get(pos)
																.getTitle_en());
												summery.setText(Constant.vODFeatureImgList
														.get(pos).getSummary_en());
												break;
											default:
												break;
											}
									}
								}
							});
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		for (int i = 0; i < Constant.vODFeatureImgList.size(); i++) {
			VODFeatureImgList t = Constant.vODFeatureImgList.get(i);
			SmartImageView news_image = new SmartImageView(this);
			news_image.setImageUrl(t.getFea_url());
		}

		imageAdapter0_fav.notifyDataSetChanged();

	}

	/**
	 * Phone channel list, driven by SettingsMenuAdapter over the same reviewChannelList. Unlike
	 * initChannelListView, it always opens FavPanelListActivity.
	 */
	void initSettingsList() {
		ListView l = (ListView) findViewById(R.id.settings_menu);
		settingsMenuAdapter = new SettingsMenuAdapter(this);
		l.setAdapter(settingsMenuAdapter);

		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// position indexes reviewChannelList directly, the same way
				// SettingsMenuAdapter.getView does.
				ReViewChannelList tb = Constant.reviewChannelList.get(position);
				String channelName = updateChannelText(tb.getLc_num());
				if (channelName.equalsIgnoreCase("")) {
					channelName = tb.getLc_name();
				}
				if (tb.getLock().equals("1")) {
					ask_vod_buy(FavPanelTabletActivity.this.getParent(),
							channelName);
				} else {
					intent.putExtra("channel_id", tb.getLc_num());
					intent.putExtra("channel_name", channelName);
					intent.setClass(FavPanelTabletActivity.this,
							FavPanelListActivity.class);

					FavPanelActivityGroup.group.startChildActivity(
							"FavPanelListActivity", intent);
				}
			}
		});
	}

	/**
	 * Recomputes land on every resume. Only when Constant.drity_fav is set does it clear the flag,
	 * reload all lists and show the progress dialog until downloadCCCallBack rebuilds the views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("onResume", "onResume3");
		SharedPreferences shared = getSharedPreferences("Preference",
				Context.MODE_PRIVATE);
		// A saved "lang" preference wins, and the setlan string resource decides only when none is
		// stored. A value other than zh, cn or en leaves land unchanged.
		String as = shared.getString("lang", null);

		if (as != null) {
			if (as.equals("zh")) {
				land = 0;
			} else if (as.equals("cn")) {
				land = 1;
			} else if (as.equals("en")) {
				land = 2;
			}
		} else {
			if (getString(R.string.setlan).equals("zh")) {
				land = 0;
			} else if (getString(R.string.setlan).equals("cn")) {
				land = 1;
			} else if (getString(R.string.setlan).equals("en")) {
				land = 2;
			}
		}

		if (Constant.drity_fav) {
			// The flag is cleared first, so a later resume before the reload ends does not start a
			// second reload.
			Constant.drity_fav = false;
			// Resetting the counter makes the rebuild wait for two callbacks counted from this
			// reload.
			call_back_num = 0;

			TextView channel = (TextView) findViewById(R.id.TextView05);
			channel.setText(getResources().getString(R.string.channel));

			// The Handler is created on the main thread, so these loaders are called from it. Any
			// exception they throw is swallowed and the title update still runs.
			Handler changeTitleHandler = new Handler();

			changeTitleHandler.post(new Runnable() {
				public void run() {
					try {
						getVODFeatureImgList();
						int userID = getSharedPreferences("meiah", Context.MODE_PRIVATE).getInt(
								"userID", -1);
						if (userID != -1) {
							getAllowChannelList(userID,getString(R.string.lan_num));
						}
					} catch (Exception e1) {
					}
					// Restores the title and summary of the feature at pos, but only while pos is
					// still inside the list.
					if(Constant.vODFeatureImgList != null &&
							Constant.vODFeatureImgList.size() > pos){
						
							TextView title_channel = (TextView) findViewById(R.id.title_channel);
							TextView summery = (TextView) findViewById(R.id.TextView04);
	
							switch (land) {
							case 0:
								title_channel
										.setText(Constant.vODFeatureImgList
												.get(pos).getTitle_hk());
								summery.setText(Constant.vODFeatureImgList
										.get(pos).getSummary_hk());
								break;
							case 1:
								title_channel
										.setText(Constant.vODFeatureImgList
												.get(pos).getTitle());
								summery.setText(Constant.vODFeatureImgList
										.get(pos).getSummary());
								break;
							case 2:
								title_channel
										.setText(Constant.vODFeatureImgList
												.get(pos).getTitle_en());
								summery.setText(Constant.vODFeatureImgList
										.get(pos).getSummary_en());
								break;
							default:
								break;
							}
					}
				}
			});

			// The channel, hot and new video lists are requested one after another on a separate
			// thread.
			Thread thread = new Thread() {
				public void run() {
					getChannel_list();
					getHotVideoList();
					getNewVideoList();
				}
			};
			thread.start();

			// The dialog is shown through the field handler and dismissed by downloadCCCallBack.
			handler.post(new Runnable() {
				public void run() {
					progDailog = new ProgressDialog(FavPanelTabletActivity.this
							.getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
				}
			});
		}
	}

	/**
	 * Tablet-only strips for hot and new videos. Each click position indexes Constant.hotVideoList
	 * or Constant.newVideoList directly.
	 */
	public void loadChannelView() {
		HorizontalListView hot_gallery = (HorizontalListView) findViewById(R.id.hot_channel);
		imageAdapter0 = new HotAdapter(this);

		imageAdapter0.setmHotVideoList(Constant.hotVideoList);
		hot_gallery.setAdapter(imageAdapter0);
		hot_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HotVideoList l = Constant.hotVideoList.get(position);
				// For a locked video, ask_vod_buy is called only when its lc_num matches a channel
				// in reviewChannelList; with no match the click does nothing.
				if (l.getLock().equals("1")) {
					String lc_num = l.getLc_num();
					String channel_name = "";
					for (int i = 0; i < Constant.reviewChannelList.size(); i++) {
						String tb = Constant.reviewChannelList.get(i)
								.getLc_num();
						if (tb.equals(l.getLc_num())) {
							channel_name = Constant.reviewChannelList.get(i)
									.getLc_name();
							String channel_num = Constant.reviewChannelList
									.get(i).getLc_num();
							channel_name = updateChannelText(Constant.reviewChannelList
									.get(i).getLc_num());
							if (channel_name.equalsIgnoreCase("")) {
								channel_name = Constant.reviewChannelList
										.get(i).getLc_name();
							}
							ask_vod_buy(FavPanelTabletActivity.this.getParent(),
									channel_name);

							break;
						}
					}
				} else {
					Log.i("gallery", "Click");
					Log.i("Detail", "Click");
					Intent intent = new Intent();
					intent.setClass(FavPanelTabletActivity.this,
							FavPanelDetailTabletActivity.class);

					// The detail screen gets the video id, divx_video_id, price and channel
					// number.
					intent.putExtra("video_id", Constant.hotVideoList
							.get(position).getId());
					intent.putExtra("dixv", Constant.hotVideoList.get(position)
							.getDivx_video_id());
					intent.putExtra("price", Constant.hotVideoList.get(position)
							.getPrice());
					intent.putExtra("ch_id", Constant.hotVideoList.get(position)
							.getLc_num());
					
					// The detail screen is pushed onto HomeActivityGroup when that is the parent,
					// otherwise onto FavPanelActivityGroup.
					if(getParent()  instanceof HomeActivityGroup){
						HomeActivityGroup.group.startChildActivity(
								"FavPanelDetailTabletActivity", intent);
					}else{
						FavPanelActivityGroup.group.startChildActivity(
								"FavPanelDetailTabletActivity", intent);
					}
				}
			}
		});

		HorizontalListView new_gallery = (HorizontalListView) findViewById(R.id.new_channel);
		// Display the newVideoList list into gallery

		imageAdapter2 = new ImageAdapter(this);

		imageAdapter2.setmNewVideoLists(Constant.newVideoList);
		new_gallery.setAdapter(imageAdapter2);

		new_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NewVideoList l = Constant.newVideoList.get(position);
				// Handled the same way as the hot strip, but reading from Constant.newVideoList.
				if (l.getLock().equals("1")) {
					String lc_num = l.getLc_num();
					String channel_name = "";
					for (int i = 0; i < Constant.reviewChannelList.size(); i++) {
						String tb = Constant.reviewChannelList.get(i)
								.getLc_num();
						if (tb.equals(l.getLc_num())) {

							channel_name = Constant.reviewChannelList.get(i)
									.getLc_name();
							String channel_num = Constant.reviewChannelList
									.get(i).getLc_num();
							channel_name = updateChannelText(Constant.reviewChannelList
									.get(i).getLc_num());
							if (channel_name.equalsIgnoreCase("")) {
								channel_name = Constant.reviewChannelList
										.get(i).getLc_name();
							}
							ask_vod_buy(FavPanelTabletActivity.this.getParent(),
									channel_name);
							break;
						}
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(FavPanelTabletActivity.this,
							FavPanelDetailTabletActivity.class);
					intent.putExtra("video_id", Constant.newVideoList.get(position)
							.getId());
					intent.putExtra("dixv", Constant.newVideoList.get(position)
							.getDivx_video_id());
					intent.putExtra("price", Constant.newVideoList.get(position)
							.getPrice());
					intent.putExtra("ch_id", Constant.newVideoList.get(position)
							.getLc_num());
					
					if(getParent()  instanceof HomeActivityGroup){
						HomeActivityGroup.group.startChildActivity(
								"FavPanelDetailTabletActivity", intent);
					}else{
						FavPanelActivityGroup.group.startChildActivity(
								"FavPanelDetailTabletActivity", intent);
					}
				}
			}
		});
	}

	/**
	 * Always returns "", so every caller falls back to the channel's lc_name.
	 */
	String updateChannelText(String lc_num) {
		return "";
	}

	/**
	 * Called with each loader result; code 99 ends the process with status 2. Any other code
	 * counts toward two, and the second one schedules the view build 100 ms later on the main
	 * handler and resets the counter. A third callback therefore starts a new count.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
		Log.i("TAB", "result code" + resultCode);

		if (resultCode == 99) {
			System.exit(2);
		} else {
			call_back_num++;
			if (call_back_num >= 2) {
				handler.postDelayed(new Runnable() {
					public void run() {

						try {
							// Errors from dismissing the dialog are ignored so the views are still
							// built.
							if (progDailog != null && progDailog.isShowing()) {
								progDailog.dismiss();
							}
						} catch (Exception e) {
						}
						initChannelView();
						// Tablets get the hot and new strips plus the channel list. Phones get
						// only the settings channel list, whose adapter is refreshed right after
						// it is set.
						if(tabletSize){
							loadChannelView();
							initChannelListView();
						}else{
							initSettingsList();
							settingsMenuAdapter.notifyDataSetChanged();							
						}

						// After a rebuild the title and summary come from feature 0, not from pos.
						if (Constant.vODFeatureImgList != null
								&& Constant.vODFeatureImgList.size() > 0) {
							TextView title_channel = (TextView) findViewById(R.id.title_channel);
							TextView summery = (TextView) findViewById(R.id.TextView04);

							switch (land) {
							case 0:
								title_channel.setText(Constant.vODFeatureImgList
										.get(0).getTitle_hk());
								summery.setText(Constant.vODFeatureImgList
										.get(0).getSummary_hk());
								break;
							case 1:
								title_channel.setText(Constant.vODFeatureImgList
										.get(0).getTitle());
								summery.setText(Constant.vODFeatureImgList
										.get(0).getSummary());
								break;
							case 2:
								title_channel.setText(Constant.vODFeatureImgList
										.get(0).getTitle_en());
								summery.setText(Constant.vODFeatureImgList
										.get(0).getSummary_en());
								break;
							default:
								break;
							}
						}
					}
				}, 100);
				call_back_num = 0;
			}

		}
	}

	private Handler handler = new Handler();// 用于更新进度条
	private final String[] timeTableList_time = { "2012-6-10 20:30",
			"2012-6-3 22:30", "2012-5-20 22:30", "2012-5-2 23:30",
			"2012-4-2 23:30", "2012-3-2 23:30", "2012-5-10 20:30",
			"2012-6-1 10:30", "2012-6-8 17:30", "2012-4-20 20:30",
			"2012-5-23 22:30" };
	private final String[] timeTableList_even = { "UOne", "互動新聞台", "美亞綜合台",
			"各項頻道名稱", "各項頻道名稱", "各項頻道名稱", "各項頻道名稱" };


	/**
	 * Shows reviewChannelList rows with a bold black name, a lock icon for locked channels, a
	 * channel icon and alternating row colours.
	 */
	public class SettingsMenuAdapter extends BaseAdapter {
		Resources r = getResources();
		/**
		 * 60dp converted to pixels for the current density, giving 120 px at density 2.0.
		 */
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				r.getDisplayMetrics());
		private android.widget.AbsListView.LayoutParams ly = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) px);
		private Context context;

		public SettingsMenuAdapter(Context mContext) {
			this.context = mContext;
		}

		public int getCount() {
			return Constant.reviewChannelList.size();
		}

		/**
		 * Returns the position itself, not the channel object.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(int position, View v, ViewGroup parent) {
			// Rows are recycled and only a null view is inflated. Every attribute below must
			// therefore be set on each call to clear what a reused row showed before.
			if (v == null) {
				LayoutInflater inflate = (LayoutInflater) FavPanelTabletActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflate.inflate(R.layout.fav_list_cell, null);
			}

			TextView title = (TextView) v.findViewById(R.id.title);
			title.setTextColor(context.getResources().getColor(
					android.R.color.black));
			title.setTypeface(Typeface.DEFAULT_BOLD);

			ReViewChannelList tb = Constant.reviewChannelList.get(position);
			String channelName = updateChannelText(tb.getLc_num());

			if (channelName.equalsIgnoreCase("")) {
				channelName = tb.getLc_name();
			}

			title.setText(channelName);

			ImageView lock = (ImageView) v.findViewById(R.id.lock);
			// Both lock cases are set explicitly because a recycled row keeps its old visibility.
			// Any value other than "0" shows the lock.
			lock.setVisibility(View.INVISIBLE);
			if (tb.getLock().equals("0")) {
				lock.setVisibility(View.INVISIBLE);
			} else {
				lock.setVisibility(View.VISIBLE);
			}

			SmartImageView img = (SmartImageView) v.findViewById(R.id.img);
			Log.i("reViewChannelList" + position, "image:" + tb.getIcon_url());
			// An empty icon URL falls back to a fixed image path on the configured server.
			if (tb.getIcon_url().equals("")) {
				img.setImageUrl(com.soltalix.BuildConfig.server("elreto") + "/images/finish-white.gif");
			} else {
				img.setImageUrl(tb.getIcon_url());
			}

			// Even positions get the gray colour and odd positions white, which gives alternating
			// stripes.
			if (position % 2 == 0) {
				v.setBackgroundResource(R.color.list_gray);
			} else {
				v.setBackgroundResource(R.color.white);
			}

			return v;
		}

	}

}
