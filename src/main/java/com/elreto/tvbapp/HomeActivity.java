/*
 * Runs the home screen: it fetches channel, video and feature data on worker threads, shows a
 * progress dialog, and builds its views only after enough data requests have reported back through
 * downloadCCCallBack. A feature carousel (a ViewPager on phones, a BannerGallery on tablets)
 * drives the dot indicators and records the shown page in onPage_pos, which viewPagerClick reads
 * to pick what to open. Hot, new and live-channel lists either prompt a purchase for locked items
 * or start a detail or player activity. onResume either refreshes the views through updateView or
 * handles the quit and return-from-video flags kept in Constant.
 */
package com.elreto.tvbapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.event.CommonEvent;
import com.event.CommonListener;
import com.event.NotificationEvent;
import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.soltalix.R;
import com.elreto.tvbapp.ad.ExtendedAdView;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.ad.WebViewPager;
import com.elreto.tvbapp.dianbo.DPSSampleActivity;
import com.elreto.tvbapp.object.FeatureImgList;
import com.elreto.tvbapp.object.HotVideoList;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.NewVideoList;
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

public class HomeActivity extends BaseActivity {
	private static final int indicator_height = 30;
	private static final String IMAGE_CACHE_DIR = "thumbs";
	public static String DEFAULT_LANG = "zh";
	/**
	 * Set in onCreate; the adapters built in loadTabletMainView receive it as their context.
	 */
	Context context;
	HotAdapter imageAdapter0;
	ImageAdapter imageAdapter2;
	Home_ImageAdapter imageAdapter_home;
	DisplayMetrics dm;
	private Handler handler = new Handler();
	ProgressDialog progDailog;
	/**
	 * Counts data callbacks since the last view build; downloadCCCallBack builds the views once it
	 * reaches 5, or 4 during an updateView refresh, and then resets it to 0.
	 */
	int call_back_num = 0;

	/**
	 * Index into Constant.featureImgList of the feature now on screen, written by the page and
	 * selection listeners and read by viewPagerClick.
	 */
	int onPage_pos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate empties the web image cache, so the carousel and list images are
		// downloaded again.
		WebImageCache cache = new WebImageCache(getBaseContext());
		cache.clear();
		context = this;
		inflater = getLayoutInflater();
		list=new ArrayList<View>();
		main = (ViewGroup)inflater.inflate(R.layout.home, null);
		setContentView(main);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The five fetch steps run off the main thread in this order, and the allowed-channel
		// request is sent only when a stored userID exists; -1 is the stored default meaning none.
		Thread timerThread = new Thread() {

			public void run() {
				getChannel_list();
				
				getHotVideoList();
				
				getNewVideoList();
				
				getFeatureImgList();
				
				SharedPreferences settings = getSharedPreferences("meiah", Activity.MODE_PRIVATE);
				int userID = settings.getInt("userID", -1);
				Log.d("userID_str","userID_str:"+userID);
				if (userID!=-1) {
					
					getAllowChannelList(userID,getString(R.string.lan_num));
				}
				 
			}
		};
		timerThread.start();
		// The dialog is created on a posted runnable with getParent() as its context, because this
		// activity is hosted inside a parent activity group; any failure while showing it is
		// swallowed.
		handler.post(new Runnable() {
			public void run() {
				try {
					progDailog = new ProgressDialog(getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
					
					
				} catch (Exception e) {
				}
			}
		});
		
		
		
		
		
		
		// One shared listener for every phone carousel image: it sends each click to
		// viewPagerClick, which works from onPage_pos and not from the clicked view.
		viewPager_l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPagerClick();
	
			}
		};
		
		// Casts the event source to NotificationEvent and returns early when it is null; neither
		// branch that follows changes any state.
		CommonListener l = new CommonListener(){
			@Override
			public void listen(CommonEvent e) {
				NotificationEvent obj = (NotificationEvent)e.getEventSource();

				if ( obj == null ) return;
				if ( obj.type == "JUMP_MAIN") {
				}else {
					String type = obj.type;
				}
			}
		};
		
		// Keeps a reference to the listener after it is added to the application's event handler.
		commonListener = l;
		((AppDelegate)this.getApplication()).commentEventHandler.addListener(l);
		
		// The ad-size request runs on its own thread, using key "11" on tablets and "10" on
		// phones; getAdSize posts any view work back to the UI thread itself.
		new Thread() {
			@Override
			public void run() {
		if ( tabletSize ) {
			getAdSize("11");
		}else {
			getAdSize("10");
		}
			}
		}.start();
		
		
		
		
	}
	
	/**
	 * Fetches on the calling worker thread and adds the views on the main thread.
	 */
	public void getAdSize(final String key) {
		// Kept outside the try so the finally block can close the reader whether the request
		// succeeds or throws.
		BufferedReader in = null;
		try {
			Log.d("userLogin","userLogin1");
			SharedPreferences settings = getSharedPreferences("meiah", Activity.MODE_PRIVATE);
			String token = settings.getString("token", null);
			// Only whether a token is stored gets logged; the token itself is not sent with this
			// request.
			Log.i("TAG", " "+(token != null));
    		HttpClient client = new DefaultHttpClient();
    		HttpGet request = new HttpGet(Constant.DOMAIN_CMS+"ad/get_ad_size/"+key);
    		Log.d("userLogin","userLogin2");
    		HttpResponse response;
			
				response = client.execute(request);
				
			Log.d("userLogin","userLogin3");
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Lines are joined with no separator, so a body spread over several lines becomes one
			// string before it is split.
			while ((line = in .readLine()) != null) {
				sb.append(line);

			}
			Log.d("userLogin","userLogin4");
			in .close();
			
			final String mst = sb.toString();
			Log.d("mst", "mst"+mst);

			// the server answers with the ad size as "<width>x<height>"
			String [] si = mst.split("x");
			// Both checks must pass: for example "720x200" splits into two parts and builds the
			// banner, while "720" alone or "1x2x3" leaves the banner area empty.
			if (si.length ==2 && mst.indexOf("x")!=-1) {
				// Views may only be changed on the UI thread, so the inflation and layout are
				// posted there from this worker thread.
				runOnUiThread(new Runnable() { public void run() {
				final LinearLayout llADBanner = (LinearLayout) findViewById(R.id.llADBanner);
				LayoutInflater inflate = LayoutInflater.from(HomeActivity.this);
				View mRoot = inflate.inflate(R.layout.ad_banner, null);
				llADBanner.addView(mRoot);
				
				llADBanner.setBackgroundColor(0x70802000);
				LinearLayout llAdView = (LinearLayout) llADBanner.findViewById(R.id.llAdView);
				
				// Tablet banners are scaled from a 1280-pixel reference width, for example 1920
				// pixels wide gives 1080 by 300, which keeps the 720 to 200 ratio.
				int adw=(int)(dm.widthPixels/1280.0*720.0);
				int adh=(int)(dm.widthPixels/1280.0*200.0);
				if ( tabletSize  ) {
					mRoot.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
				}else {
					// Phone banners fill the screen width at a 720 to 200 ratio, for example 1080
					// pixels wide gives a height of 300.
					mRoot.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels,dm.widthPixels*200 / 720));
				}
				
				// The ad view gets the same key and the raw size string that the server returned.
				StAdView adv = new StAdView(HomeActivity.this,key,Constant.AD_SERVER_DELIVERY_URL,mst,true);
				if ( tabletSize ) {
					adv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
				}else {
					adv.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels,dm.widthPixels*200 / 720));		
				}
				llAdView.addView(adv);
				
				ImageView close_btn = (ImageView) llADBanner.findViewById(R.id.close_btn);
				// Closing removes every child of the banner container, including the inflated
				// banner root, so the banner cannot come back until it is built again.
				close_btn.setOnClickListener(new View.OnClickListener(){
					public void onClick( View v) {
						llADBanner.removeAllViews();
					}
				});
				}});
				
			}


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader was already closed after a successful read; this second close covers the
			// paths where an exception skipped that step.
			if (in != null) {
				try {
					in .close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
   		
	}
	
	
	/**
	 * Reads the feature at onPage_pos, so the page and selection listeners must have updated it
	 * before the click; it is 0 right after loadMainView.
	 */
	public void viewPagerClick(){
		System.out.println("onclick"+onPage_pos);
		
		FeatureImgList featureImageList = Constant.featureImgList.get(onPage_pos);
		// A purchase prompt is shown only for locked features that are not ad pages ("3");
		// unlocked features go on to playback.
		if ( featureImageList.getIslive().equals("3") == false && featureImageList.getLock().equals("1") ){

			String Lc_name = featureImageList.getLc_num();
			String lc_num = "";
			// Looks up the review channel whose lc_num matches to use its display name; if none
			// matches, the feature's own lc_num is kept as the name.
			for( int kc=0 ; kc<Constant.reviewChannelList.size() ; kc++ ){
				lc_num = Constant.reviewChannelList.get(kc).getLc_num();
				if ( lc_num.contentEquals(featureImageList.getLc_num()) ) {
					Lc_name = Constant.reviewChannelList.get(kc).getLc_name();
					break;
				}
			}
			// updateChannelText always returns an empty string here, so lc_name2 always falls back
			// to Lc_name.
			String lc_name2 = updateChannelText(lc_num);
			if ( lc_name2.equalsIgnoreCase("")  ){
				lc_name2 = Lc_name; // use default text
			}
			
			// Live features ("1") get the live purchase prompt and anything else gets the VOD
			// prompt.
			if ( featureImageList.getIslive().equals("1") ) {
				ask_live_buy_2(getParent(),lc_name2);	
			}else {
				ask_vod_buy(getParent(),lc_name2);
			}
			
		}
		else {
		
			// VOD features ("2") open DPSSampleActivity; the other values, including ad pages
			// ("3"), take no action in this method.
			if(featureImageList.getIslive().equals("2")){
				//VOD
				Log.i("HomeAct", "lc_name "+
						featureImageList.getLc_num()+" islive "+featureImageList.getIslive());
				Intent intent = new Intent(HomeActivity.this,DPSSampleActivity.class);
				intent.putExtra("dixv",Constant.featureImgList.get(onPage_pos).getDivx_video_id());
				intent.putExtra("ch_id",Constant.featureImgList.get(onPage_pos).getLc_num());
				// "pos" is the feature channel's index in reviewChannelList and is added only when
				// a match exists, so the extra can be absent.
				for ( int i=0; i< Constant.reviewChannelList.size(); ++i) {
					String chid = Constant.featureImgList.get(onPage_pos).getLc_num();
					String rid = Constant.reviewChannelList.get(i).getLc_num();
					if ( rid.contentEquals(chid) ) {
						Log.d("pos.....","pos :"+i);
						intent.putExtra("pos",i);
						break;
					}
				}
				startActivity(intent);
			}
			else if(featureImageList.getIslive().equals("1")){
				//start live stream
				int pos=0;
				Log.i("HomeAct", "lc_name "+
						featureImageList.getLc_num()+" islive "+featureImageList.getIslive());
				// pos starts at 0 and keeps that value when no live channel has a matching lc_num.
				for(int c=0;c<Constant.liveChannelList.size();c++){
					LiveChannelList temp=Constant.liveChannelList.get(c);
					if(temp.getLc_num().equals(featureImageList.getLc_num())){
						pos=c;
						break;
					}
						
				}
					
				// The index found in liveChannelList is used directly as an index into
				// channelList, which assumes both lists are in the same order; the size check
				// stops an out-of-range get.
				if ( Constant.channelList != null ) {
				if( Constant.channelList.size() > pos ){	
				
					if(pos<Constant.channelList.size()){	
					
						Intent intent = new Intent();
						int cid = Constant.channelList.get(pos).getChannelId();
						intent.putExtra("cid",cid);
						intent.putExtra("pos",pos);
						intent.setClass(getParent(), VanVideoPlayerActivity.class);
						startActivity(intent);	
							
					}
				}
				}
			}
		}
	}
	/**
	 * Tablet variant of the carousel: a BannerGallery whose positions map to features through
	 * modulo, with one dot per feature in the page-point container.
	 */
	public  void loadTabletMainView(){ 
		
		ViewGroup group = (ViewGroup)main.findViewById(R.id.header_news_page_point);
		group.removeAllViews();
		
		Log.i("Screen", "Screen dpi=( "+dm.widthPixels+" , "+dm.heightPixels+" )");
		
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		Log.i("Screen", "Screen density=( "+scale+" )");

        BannerGallery _gallery = (BannerGallery) main.findViewById(R.id.channel);
        
        	// The adapter gets the full screen height and the shared feature list before it is
        	// attached to the gallery.
        	imageAdapter_home=new Home_ImageAdapter(context);
        	imageAdapter_home.setHeight(dm.heightPixels);
        	imageAdapter_home.setmFeatureImgLists(Constant.featureImgList);
        
        if(_gallery == null) {
        	Log.e("_galleryNULL","_galleryNULL");

        }else {
        	Log.e("_galleryNOTNULL","_galleryNOTNULL");
        }
        _gallery.setAdapter(imageAdapter_home);
        
        _gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override

        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		
        		viewPagerClick();
        		
        		}

        });
        
        
        
        _gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	 
        	   @Override
        	   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	    
        	    //Indicator Set
        	    for(int i=0; i<indicatorDots.length;i++){

        	    // Position p lights dot p % n, for example position 502 with 5 dots lights dot 2,
        	    // and the loop greys every other dot.
        	    indicatorDots[position % indicatorDots.length].setImageResource(R.drawable.white_dot);

        	    if((position % indicatorDots.length) != i ){

        	     indicatorDots[i].setImageResource(R.drawable.gray_dot);
        	    }  
        	   }
            	try
            	{
            		Log.d("page",""+(position % indicatorDots.length));
             	    // Stores the wrapped index so viewPagerClick can use it directly as a
             	    // featureImgList index.
             	    onPage_pos=(position % indicatorDots.length);
            	}
            	catch(Exception e){
            		
            	}
        	  
        	   }

        	   @Override
        	   public void onNothingSelected(AdapterView<?> parent) {
        	   }
        	 });
        	
	  //Load Image
        for(int i=0;i<Constant.featureImgList.size();i++)
		 {
			 
			 FeatureImgList featureImageList=Constant.featureImgList.get(i);

			 SmartImageView news_image = new SmartImageView(this); 

			 news_image.setImageUrl(featureImageList.getFea_url());
			 
		 }
        
		// Starts far from position 0 so the gallery can scroll both ways, and size times 100 wraps
		// back to feature 0, for example 5 features give 500, and 500 % 5 == 0.
		_gallery.setSelection(Constant.featureImgList.size()*100);
		
		imageAdapter_home.notifyDataSetChanged();
		// The dots are rebuilt after the selection call, and each new ImageView is fixed at 30 by
		// 30 pixels; the first starts white and the rest gray.
		indicatorDots = new ImageView[Constant.featureImgList.size()];

		  for(int i=0;i<Constant.featureImgList.size();i++) {

		   indicatorDot = new ImageView(this);
		   ViewGroup.LayoutParams para;
		   para = new LinearLayout.LayoutParams(30,30);
		   indicatorDot.setLayoutParams(para);
		   indicatorDots[i] = indicatorDot;

		   if(i==0){
		    indicatorDots[i].setImageResource(R.drawable.white_dot); 
		    indicatorDots[i].setScaleType(ImageView.ScaleType.CENTER); 

		   }else{ 
		    indicatorDots[i].setImageResource(R.drawable.gray_dot); 
		    indicatorDots[i].setScaleType(ImageView.ScaleType.CENTER);
		   }
		group.addView(indicatorDots[i]); 
		  }

	
		
}
	
	/**
	 * Phone variant of the carousel: it rebuilds the page list from Constant.featureImgList, adds
	 * one indicator dot per page, and attaches a fresh adapter and page listener.
	 */
	public  void loadMainView(){

		list.clear();

		Log.i("Screen", "Screen dpi=( "+dm.widthPixels+" , "+dm.heightPixels+" )");
		
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		Log.i("Screen", "Screen density=( "+scale+" )");
	
		ViewGroup group = (ViewGroup)main.findViewById(R.id.header_news_page_point);
		group.removeAllViews();

		header_viewPager = (WebViewPager) main.findViewById(R.id.header_news_pager);
		
		// On phones the pager area is resized to a 421 to 205 ratio of the screen width, for
		// example 1080 pixels wide gives 1080*205/421 = 525 pixels high after integer division.
		if ( tabletSize == false ) {
			RelativeLayout rl = (RelativeLayout) main.findViewById(R.id.pager_layout);
			LinearLayout.LayoutParams  llp = (LinearLayout.LayoutParams) rl.getLayoutParams();
			llp.height=dm.widthPixels*205/421;
			rl.setLayoutParams(llp);
			header_viewPager.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels*205/421));
		}
		
		if(Constant.featureImgList.size()>0){
			for(int i=0;i<Constant.featureImgList.size();i++){
				View view =null;

				String is_live = Constant.featureImgList.get(i).getIslive();
				// Live ("1") and VOD ("2") features become image pages that call viewPagerClick,
				// while ad features ("3") become ad views keyed by their resource number at a
				// "421x205" size.
				if ( is_live.equals("1") || is_live.equals("2")  ) {
                
				  view = inflater.inflate(R.layout.header_page, null);
	                SmartImageView img = (SmartImageView)view.findViewById(R.id.image);
	                
	                if(tabletSize)
	                	img.setImageUrl(Constant.featureImgList.get(i).getFea_url());
	                else
	                    img.setImageUrl(Constant.featureImgList.get(i).getFea_url());
	                
	                
	                img.setOnClickListener(viewPager_l);
				} else if ( is_live.equals("3") ) {
					String ad_key = Constant.featureImgList.get(i).getResource_num();
					view = new ExtendedAdView(this, dm, ad_key, com.soltalix.BuildConfig.server("elreto") + "/ads/www/delivery/", "421x205");
				}
				
                // One entry is added for every feature, so page i stays aligned with
                // featureImgList index i, and onPage_pos can be used for both.
                list.add(view);
			}
		}
        
		// One dot per page; it is sized 30 by 30 pixels, with page 0 white and the others gray to
		// match the page selected first.
		indicatorDots = new ImageView[list.size()];
		
		for(int i=0;i<list.size();i++) {

			   indicatorDot = new ImageView(this);
			   ViewGroup.LayoutParams para;
			   para = new LinearLayout.LayoutParams(30,30);
			   indicatorDot.setLayoutParams(para);
			   indicatorDots[i] = indicatorDot;

			   if(i==0){
			    indicatorDots[i].setImageResource(R.drawable.white_dot); 
			    indicatorDots[i].setScaleType(ImageView.ScaleType.CENTER); 

			   }else{ 
			    indicatorDots[i].setImageResource(R.drawable.gray_dot); 
			    indicatorDots[i].setScaleType(ImageView.ScaleType.CENTER);
			   }
			group.addView(indicatorDots[i]); 
			  }

		
      
        
    	// A new adapter reads the refreshed list, and onPage_pos goes back to 0 to match the first
    	// page shown.
    	header_viewPager.setAdapter(new TabPageAdapter());
    	onPage_pos = 0;
	    header_viewPager.setOnPageChangeListener(new MyListener());
		
		
	}

	
	private View.OnClickListener viewPager_l;
	/**
	 * Builds the hot and new video strips and one button per live channel, then dismisses the
	 * progress dialog and warns when there are no live channels.
	 */
	public  void loadChannelView(){
		HorizontalListView hot_gallery = (HorizontalListView) findViewById(R.id.hot_channel);
		imageAdapter0=new HotAdapter(this);
		imageAdapter0.setmHotVideoList(Constant.hotVideoList);
        hot_gallery.setAdapter(imageAdapter0);
        hot_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      
        	@Override

        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        		HotVideoList hotVideoList = Constant.hotVideoList.get(position);
        		// For a locked item the purchase prompt is shown only when a review channel with
        		// the same lc_num exists; otherwise the click does nothing.
        		if ( hotVideoList.getLock().equals("1") ) {
        			
        			for( int kc=0 ; kc<Constant.reviewChannelList.size() ; kc++ ){
        				if ( Constant.reviewChannelList.get(kc).getLc_num().equals(hotVideoList.getLc_num()) ) {
        					
        					String lc_name = updateChannelText(Constant.reviewChannelList.get(kc).getLc_num());
        					if ( lc_name.equalsIgnoreCase("") ) {
        						lc_name = Constant.reviewChannelList.get(kc).getLc_name();
        					}
        					
        					ask_vod_buy(getParent(),lc_name);
        					break;
        				}
        			}
        			
        			
        		}else {
				
        		
	        		Log.i("gallery", "Click");
	
	        		
	        		// Detail screens start as child activities of HomeActivityGroup.group so they
	        		// stay inside the home tab, and tablets get a separate detail activity.
	        		if ( tabletSize ) {
	        			Intent intent = new Intent();
	        			intent.setClass(HomeActivity.this, FavPanelDetailTabletActivity.class);
	        			intent.putExtra("video_id", Constant.hotVideoList.get(position).getId());
	        			intent.putExtra("channel_id", Constant.hotVideoList.get(position).getLc_num());
				    	HomeActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);
	        		}else{
		        		Intent intent = new Intent();
					intent.setClass(HomeActivity.this, FavPanelDetailActivity.class);
					intent.putExtra("video_id", Constant.hotVideoList.get(position).getId());
					intent.putExtra("channel_id", Constant.hotVideoList.get(position).getLc_num());
					HomeActivityGroup.group.startChildActivity("FavPanelDetailActivity", intent);
				}
			}

        	}


        });
		
		
		//------------------ForNew-------------------------------------------
		
		HorizontalListView new_gallery = (HorizontalListView) findViewById(R.id.new_channel);
		imageAdapter2=new ImageAdapter(this);
		imageAdapter2.setmNewVideoLists(Constant.newVideoList);
		new_gallery.setAdapter(imageAdapter2);
        new_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override

        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        		NewVideoList newVideoList = Constant.newVideoList.get(position);
        		if ( newVideoList.getLock().equals("1") ) {
        			
        			for( int kc=0 ; kc<Constant.reviewChannelList.size() ; kc++ ){
        				if ( Constant.reviewChannelList.get(kc).getLc_num().equals(newVideoList.getLc_num()) ) {

        					String lc_name = updateChannelText(Constant.reviewChannelList.get(kc).getLc_num());
        					if ( lc_name.equalsIgnoreCase("") ) {
        						lc_name = Constant.reviewChannelList.get(kc).getLc_name();
        					}
        					
        					ask_vod_buy(getParent(),lc_name);
        					break;
        				}
        			}
        			
        			
        		}else {
        		
	        		Log.i("gallery", "Click");
			
	        		if ( tabletSize ) {
	        			Intent intent = new Intent();
	        			intent.setClass(HomeActivity.this, FavPanelDetailTabletActivity.class);
					intent.putExtra("video_id", Constant.newVideoList.get(position).getId());
					intent.putExtra("channel_id", Constant.newVideoList.get(position).getLc_num());
					// Only the new-video tablet path adds "isFromHome".
					intent.putExtra("isFromHome", true);
				    HomeActivityGroup.group.startChildActivity("FavPanelDetailTabletActivity", intent);
	        		}else{
	        			Intent intent = new Intent();
	        			intent.setClass(HomeActivity.this, FavPanelDetailActivity.class);
					intent.putExtra("video_id", Constant.newVideoList.get(position).getId());
					intent.putExtra("channel_id", Constant.newVideoList.get(position).getLc_num());
				    HomeActivityGroup.group.startChildActivity("FavPanelDetailActivity", intent);
	        		}
			}
        	}
        });
		
      LinearLayout channel_scroll = (LinearLayout)findViewById(R.id.channel_scroll);
      channel_scroll.removeAllViews();
      
      // Both layouts return early when liveChannelList is null, which skips the dialog dismissal
      // and the no-channel check below.
      if(tabletSize) {
    	  if(Constant.liveChannelList==null)
    		  return;
    	  for(int c=0; c<Constant.liveChannelList.size();c++){
    		  
    		  View btn_layout = getLayoutInflater().inflate(R.layout.live_btn_layout, null);
    		  // The outer layout is tagged with its index so updateView can find it again with
    		  // findViewWithTag.
    		  btn_layout.setTag(c);
    		  // Each tablet button takes a fifth of the screen width, for example 1280 pixels
    		  // gives 256 pixels per channel.
    		  btn_layout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels/5, LinearLayout.LayoutParams.FILL_PARENT));
    		  
    		LinearLayout live_btn =(LinearLayout) btn_layout.findViewById(R.id.imageView1);
    		// Even and odd indexes use two backgrounds so neighboring buttons alternate.
    		if(c%2==0)
    			live_btn.setBackgroundResource(R.drawable.live_btn1);
    		else
    			live_btn.setBackgroundResource(R.drawable.live_btn1a);
    		  
    		LiveChannelList liveChannelList = Constant.liveChannelList.get(c);
    		TextView live_text =(TextView) btn_layout.findViewById(R.id.textView1);
    	   	live_text.setTextColor(Color.WHITE);
    	    	
    	   	

			if ( liveChannelList.getLc_name() != null) {
				
				String lc_name = updateChannelText(liveChannelList.getLc_num());
				if ( lc_name.equalsIgnoreCase("")  ){
					lc_name = liveChannelList.getLc_name();
				}
				
    	    	live_text.setText(lc_name);
			}
    	    	
    	    	
		    // The inner button carries the same index, which its click handler parses back from
		    // the tag.
		    live_btn.setTag(c);
		    live_btn.setOnClickListener(new View.OnClickListener() {
		   	  public void onClick(View v) {
						
		    	   // The index is read from the tag when the click happens, so it looks up
		    	   // whatever liveChannelList holds at that time.
		    	   int id =Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent();
					
						LiveChannelList liveChannelList = Constant.liveChannelList.get(id);
						// On tablets a locked live channel shows the VOD purchase prompt, while
						// the phone path below uses ask_live_buy_2.
						if ( liveChannelList.getLock().equals("1")) {
							Log.i("HomeActivity", "1Lock" + liveChannelList.getLc_name());
							
							String lc_name = updateChannelText(liveChannelList.getLc_num());
							if ( lc_name.equalsIgnoreCase("")  ){
								lc_name = liveChannelList.getLc_name();
							}
							
							ask_vod_buy(getParent(),lc_name);
						} else {
							Log.i("HomeActivity", "1unLock");
							// As in viewPagerClick, the live-channel index is used directly as the
							// channelList index once the size check passes.
							if ( Constant.channelList != null ) {
							if( Constant.channelList.size() > id ){	
							
								if(id<Constant.channelList.size()){	
								
									int cid = Constant.channelList.get(id).getChannelId();
									intent.putExtra("cid",cid);
									intent.putExtra("pos",id);
									intent.setClass(getParent(), VanVideoPlayerActivity.class);
									startActivity(intent);	
										
								}
							}
							}
						}
												
				}
			});
			channel_scroll.addView(btn_layout);
    	  }
      } else { 
    	  if(Constant.liveChannelList==null)
    		  return;
    	  for(int c=0; c<Constant.liveChannelList.size();c++){
    		  LiveChannelList liveChannelList = Constant.liveChannelList.get(c);
    		  View btn_layout = getLayoutInflater().inflate(R.layout.live_btn_layout, null);
    		  btn_layout.setTag(c);
    		LinearLayout live_btn =(LinearLayout) btn_layout.findViewById(R.id.imageView1);
    		if(c%2==0)
    			live_btn.setBackgroundResource(R.drawable.live_btn1);
    		else
    			live_btn.setBackgroundResource(R.drawable.live_btn1a);
    		TextView live_text =(TextView) btn_layout.findViewById(R.id.textView1);
    	   	live_text.setTextColor(Color.WHITE);
    	   	// Unlike the tablet path, the phone path sets the label without checking for a null
    	   	// lc_name.
    	   	String lc_name = updateChannelText(liveChannelList.getLc_num());
			if ( lc_name.equalsIgnoreCase("")  ){
				lc_name = liveChannelList.getLc_name();
			}
    	   	live_text.setText(lc_name);
		    live_btn.setTag(c);
		    live_btn.setOnClickListener(new View.OnClickListener() {
		   	  public void onClick(View v) {
						
		    	   int id =Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent();
					
						LiveChannelList liveChannelList = Constant.liveChannelList.get(id);
						if ( liveChannelList.getLock().equals("1")) {
							Log.i("HomeActivity", "2Lock"+liveChannelList.getLc_name()+liveChannelList.getLock());

							String lc_name = updateChannelText(liveChannelList.getLc_num());
							if ( lc_name.equalsIgnoreCase("")  ){
								lc_name = liveChannelList.getLc_name();
							}
							
							ask_live_buy_2(getParent(),lc_name);		
						} else {
							Log.i("HomeActivity", "2unLock");
							if ( Constant.channelList != null ) {
							if( Constant.channelList.size() > id ){	
							
								if(id<Constant.channelList.size()){	
								
									int cid = Constant.channelList.get(id).getChannelId();
									intent.putExtra("cid",cid);
									intent.putExtra("pos",id);
									intent.setClass(getParent(), VanVideoPlayerActivity.class);
									startActivity(intent);	
										
								}
							}
							}
						}
												
				}
			});
			channel_scroll.addView(btn_layout);
    	  }
      }
		// Any failure while dismissing the dialog, such as the dialog never having been created,
		// is ignored.
		try{ 
			progDailog.dismiss();
			} catch(Exception e){
			}
		// An empty channel list shows a dialog that cannot be cancelled, and its OK button sends
		// code 99, which ends the process.
		if(Constant.liveChannelList.size()==0)
		handler.post(new Runnable() {
			public void run() {
			AlertDialog.Builder adb = new AlertDialog.Builder(getParent());  
			adb.setTitle("");  
			adb.setMessage(getResources().getString(R.string.channel_nil));
			adb.setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener() {  
             @Override  
             public void onClick(DialogInterface dialog, int which) {  

                     downloadCCCallBack(99);
             }  
			});

			adb.setCancelable(false);
			adb.show();
			}
		});
	}

	/**
	 * Always returns an empty string, so every caller falls back to the channel list's own
	 * lc_name.
	 */
	String updateChannelText(String lcNum) {
		return "";
	}

	@Override
	protected void onResume(){
		Log.d("onResume","onResume");
		try {
			super.onResume();
		}catch (Exception e){
		}
		// The dirty flag is cleared before updateView runs, so one flag setting causes only one
		// refresh, and any exception from that refresh is swallowed.
		if(Constant.drity_home){
			Constant.drity_home=false;
			try {
				updateView();
			}catch (Exception e){
		}
		}else {
		Log.e("ShouldQuitApp","ShouldQuitApp:"+Constant.ShouldQuitApp);
		// A value of 0 sends the user to the launcher and ends the process; the flag is set to -1
		// first.
		if(Constant.ShouldQuitApp == 0) {
			Log.e("ShouldQuitApp","ShouldQuitApp");
			Constant.ShouldQuitApp = -1;
			Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
		}

		if ( Constant.fromVideo ) {
			// When returning from a video with a negative ReViewPos, the method stops before the
			// tab switch and the relogin check.
			if ( Constant.ReViewPos < 0  )return;
			((AppDelegate)this.getApplication()).serverLogPageByIndex(0);
			Constant.tabHost.setCurrentTab(2);
		}


		if ( Constant.isReLogin ) {
			Constant.isReLogin = true;
		}
		}


 	
	}
	/**
	 * Refreshes the live-button labels in place, resets the section titles, then fetches all data
	 * again with isUPdateView set, so downloadCCCallBack rebuilds the views after 4 callbacks
	 * instead of 5.
	 */
	void updateView(){
		call_back_num=0;
	      LinearLayout channel_scroll = (LinearLayout)findViewById(R.id.channel_scroll);
	      
      	  if(Constant.liveChannelList !=null) {

    	  for(int c=0; c<Constant.liveChannelList.size();c++){
    		  
    		  // Finds each button layout by the index tag set in loadChannelView; the first layout
    		  // whose text view is missing stops the whole label pass.
    		  View btn_layout = channel_scroll.findViewWithTag(c);
    		LiveChannelList liveChannelList = Constant.liveChannelList.get(c);  
    	    if(btn_layout.findViewById(R.id.textView1)==null)
    	    	return;
    	   TextView live_text =(TextView) btn_layout.findViewById(R.id.textView1);
    	     	
			if ( liveChannelList.getLc_name() != null) {
				String lc_name = updateChannelText(liveChannelList.getLc_num());
				if ( lc_name.equalsIgnoreCase("")  ){
					lc_name = liveChannelList.getLc_name();
				}
    	    	live_text.setText(lc_name);
			}
    	  
    	  }
      	  }
	      
	       
		 
	     TextView hot_ = (TextView)findViewById(R.id.how_text);
	     hot_.setText(getResources().getString(R.string.hot));
	     TextView new_ = (TextView)findViewById(R.id.new_text);
	     new_.setText(getResources().getString(R.string.new_));
	     
		
		// The flag is set on the worker thread before the first fetch, so it is already in place
		// for callbacks from this round of requests.
		Thread timerThread = new Thread() {

			public void run() {
				isUPdateView =true;
				getChannel_list();

				getHotVideoList();

				getNewVideoList();
				
				getFeatureImgList();

				SharedPreferences settings = getSharedPreferences("meiah", Activity.MODE_PRIVATE);
				int userID = settings.getInt("userID", -1);
				Log.d("userID_str","userID_str:"+userID);
				if (userID!=-1) {
					
					getAllowChannelList(userID,getString(R.string.lan_num));
				}
			}
		};
		timerThread.start();
		// A new progress dialog replaces the reference in progDailog; loadChannelView later
		// dismisses whichever one it holds then.
		handler.post(new Runnable() {
			public void run() {
				
					progDailog = new ProgressDialog(getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					progDailog.setContentView(R.layout.home_progress);
					
				}
			
		});
		
		
		
	}
	
	
	/**
	 * Codes 99 and 98 end the process, 98 after opening the subscription page; every other code
	 * counts as one arrived data callback.
	 */
	@Override
	public void  downloadCCCallBack(int result_code){

    	Log.i("TAB", "result_code"+result_code);
    	
    	if(result_code==99){
    		System.exit(2);
		}else if(result_code==98){
			SharedPreferences settings = getSharedPreferences("meiah", Activity.MODE_PRIVATE);
		
			// The subscription link gets the stored userID (-1 if none), the session token (empty
			// if none) and the language query from resources, and it opens as browsable HTML.
			Uri uri = Uri.parse(Subscription_Link+"&custID="+settings.getInt("userID", -1)+"&sessionToken="+settings.getString("token", "")+"&"+getString(R.string.url_lan));
			Intent browserIntent = new Intent(Intent.ACTION_VIEW); 
			browserIntent.setDataAndType(uri,"text/html");
			browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);		      
			mContext.startActivity(browserIntent);
			System.exit(2);	
		}else{

			// count the data requests that have called back; the views are built once all have
			call_back_num+=1;
			final String old_id =getSharedPreferences("meiah", Activity.MODE_PRIVATE).getString("username","");
			boolean login_by_oldWay = old_id.contains("@")==false;

			// During a refresh 4 callbacks are enough, and otherwise 5 are needed; once the count
			// is reached, the views are rebuilt on the main thread after a 100 ms delay.
			if(isUPdateView){
				if(call_back_num>=4){
					handler.postDelayed( new Runnable() {
						@Override
						public void run() {
							if ( tabletSize ) {
								loadTabletMainView();
							} else {
								loadMainView();
							}
							loadChannelView();
						}
					}, 100);
					
					// Clearing the flag and the counter lets later callbacks count toward the next
					// full load.
					isUPdateView =false;
					
					call_back_num=0;
				}
			}else if(call_back_num>=5){

				handler.postDelayed( new Runnable() {
					@Override
					public void run() {
						if ( tabletSize ) {
							loadTabletMainView();
						} else {
							loadMainView();
						}
						loadChannelView();
					}
				}, 100);
				
				call_back_num=0;
			}
		}
		
	}
	

		/**
		 * Keeps the dots and onPage_pos in step with the phone ViewPager; the pager positions
		 * match list indexes directly, so no modulo is needed.
		 */
		class MyListener implements ViewPager.OnPageChangeListener{

			 public void onPageSelected(int position) {
				
				  //Indicator Set
				  for(int i=0; i<indicatorDots.length;i++){
				  
				   // The selected position must be below indicatorDots.length, which holds because
				   // both come from the same list size.
				   indicatorDots[position].setImageResource(R.drawable.white_dot);
				   if(position != i ){
				    indicatorDots[i].setImageResource(R.drawable.gray_dot);
				   }  
				  }
				  Log.d("page",""+position);
				  onPage_pos=position;
				
			}
			 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				 
			}
				public void onPageScrollStateChanged(int state) {
				 
			}
		}
			
		/**
		 * Serves the prebuilt views in list as pages, so the page count and contents change only
		 * when loadMainView refills the list and sets a new adapter.
		 */
		class TabPageAdapter extends PagerAdapter {

			 @Override
			 public int getCount() {
			  
			  return list.size();
			 }

			 
			 @Override
			 public boolean isViewFromObject(View view, Object object) {

			  // instantiateItem returns the view itself as the page key, so an identity check is
			  // enough.
			  return view == object; 
			 }
			 /**
			  * Removes the view but keeps it in list, so instantiateItem can add the same view
			  * again later.
			  */
			 @Override
			 public void destroyItem(ViewGroup container, int position, Object object) {
			  ((ViewPager) container).removeView(list.get(position));
			 }
        
			 @Override
			 public void finishUpdate(ViewGroup container) {
			  super.finishUpdate(container);
			 }

			 
			 @Override
			 public int getItemPosition(Object object) {
			  
			  return super.getItemPosition(object);
			 }

			 
			 @Override
			 public CharSequence getPageTitle(int position) {
			  return super.getPageTitle(position);
			 }

			 
			 @Override
			 public Object instantiateItem(ViewGroup container, int position) {
			  
			  ((ViewPager) container).addView(list.get(position));
			  
			  return list.get(position);
			 }
			}
		
		private LayoutInflater  inflater;
	    /**
	     * Pages built by loadMainView, one per feature, in featureImgList order.
	     */
	    ArrayList<View> list;
		ViewGroup main=null;
		WebViewPager header_viewPager;
		/**
		 * One dot per carousel entry; the page and selection listeners depend on its length.
		 */
		ImageView[] indicatorDots;
		ImageView indicatorDot;
		
		/**
		 * Set only by updateView's worker thread; it lowers the callback threshold in
		 * downloadCCCallBack until the views are rebuilt.
		 */
		Boolean isUPdateView =false;

		private CommonListener commonListener = null;
}
