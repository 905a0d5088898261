/*
 * Plays a live TV channel full screen, with overlay panels for channel lists, on-demand videos, a
 * program time table, volume and ads. onCreate reads the channel position, id and mode from the
 * intent extras and builds the popup windows over the video view. It then posts the first
 * PreparedVideo call. PreparedVideo fetches a DRM token and a stream URL on worker threads and
 * hands them to the video view. The program list and video pages load in the background and report
 * back through downloadCCCallBack, which counts callbacks against request_num before refreshing
 * the tables on the main thread. channel_pos, cid, isCanAddChannel and the static Constant lists
 * are shared between the UI thread and these workers, and most popups are hidden by shrinking them
 * with update rather than by dismissing them.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue.IdleHandler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.InstalledPlatform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.helper.DeviceUuidFactory;
import com.helper.MediaHelper;
import com.soltalix.R;
import com.elreto.game.GameBanner;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.dianbo.DPSSampleActivity;
import com.elreto.tvbapp.object.ChannelProgramList;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.VideoList;
import com.view.Log;
import com.view.MyVideoView;
import com.view.MyVideoView.OnSingleTouchListener;
import com.view.VerticalSeekBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class VanVideoPlayerActivity extends LanActivity{
	/**
	 * Page size for each getVideoList request; video_start_num moves forward by this amount after
	 * every page that adds rows.
	 */
	private static final int GETLISTNUM = 5;
	MediaPlayer _mp;
	int cid;
	DisplayMetrics dm;
	int isLogin;
	private View mFooter;
	private int mScrollState;
	private MyVideoView mVideoView;
	private String path = "";
	/**
	 * Allows only one channel change at a time. addChannel clears it, and it is set again on a DRM
	 * or URL failure, a locked channel, the TIMEOUT watchdog, callback codes 12 and 13, or once
	 * every expected load callback has arrived.
	 */
	boolean isCanAddChannel = true;
	/**
	 * Records whether mFooter is attached to demandListView, so the footer is never added or
	 * removed twice.
	 */
	public boolean isAddFootView = false;
	private String hardcodePath = "";
	int error_num = 0;
	/**
	 * Index into Constant.liveChannelProgramArrayList for the time table shown. The before and
	 * next arrows step it with wrap-around, and downloadCCCallBack resets it to 0 when the new
	 * list is shorter.
	 */
	int date_pos = 0;
	private View overViewHolder = null;
	boolean showControler = true;
	/**
	 * Row of the program running now, as found by findTimeTablePos. The time table paints this row
	 * yellow and scrolls to it; -1 means the current time is before the first start, and then no
	 * row is selected.
	 */
	int currentTime_pos = 0;
	private Thread thread = null;
	/**
	 * Height of the top bar, and the y offset at which the table popups are placed. onCreate sets
	 * it to 45 on tablets, and getScreenSize later replaces that with screenHeight/17 on tablets.
	 */
	int TOPVIEWHEIGHT = 70;
	/**
	 * before_size and after_size hold the size of Constant.videoList before and after a page load.
	 * downloadCCCallBack compares them to decide whether a new page arrived.
	 */
	int before_size = 0;
	int after_size = 0;
	int last_id = -1;
	private boolean isSoundShow = false;
	/**
	 * Start offset of the next video page request; PreparedVideo resets it to 0 and each page that
	 * adds rows raises it by GETLISTNUM.
	 */
	int video_start_num = 0;
	private boolean isControllerShow = true;
	/**
	 * 0 = nothing
	 * 1 = tabelLiveWindow
	 * 2 = tabelDemandWindow
	 * 3 = tabelTimeWindow
	 */
	private int buttonClickType = 0;
	/**
	 * Fallback stream URLs indexed by channel_pos, used when the saved user name contains "@" and
	 * no stream URL could be resolved.
	 */
	private String[] planC = {com.soltalix.BuildConfig.server("elreto") + "/live/3ch29000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch27000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch26000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch28000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch29000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch27000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch28000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch26000.stream/playlist.m3u8",};
	/**
	 * The same set of fallback URLs in a different order, used when the saved user name has no
	 * "@".
	 */
	private String[] planCC = {com.soltalix.BuildConfig.server("elreto") + "/live/3ch29000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch26000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch27000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch26000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch28000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch29000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/3ch27000.stream/playlist.m3u8"
			,com.soltalix.BuildConfig.server("elreto") + "/live/2ch28000.stream/playlist.m3u8",};
	private Handler handler = new Handler();
	/**
	 * Created on the main thread, so a worker thread can send a what=2 message carrying the
	 * channel name and have tvTitle updated on the UI thread.
	 */
	private Handler msghandler = new Handler()
	{
		public void handleMessage(Message msg) {
	    	switch (msg.what) {
				case 2:{
					String title = (String)msg.obj;
					if(tvTitle != null) tvTitle.setText(title);
					break;
				}
		      default:
		        break;
	    	}
	    	super.handleMessage(msg);
	    } 		
	};
	/**
	 * Holds the TIMEOUT watchdog runnables. onPrepared clears them with removeMessages(0), which
	 * works because runnables posted with postDelayed carry what 0.
	 */
	private Handler Time_out_handler = new Handler();
	private Handler PreparedVideo_handler = new Handler();
	/**
	 * Runs the table refresh 100 ms after the expected load callbacks have all arrived.
	 */
	private Handler TimeTabel_handler = new Handler();
	private View controlView = null;
	private PopupWindow controler = null;
	private View extralView = null;
	private PopupWindow extralWindow = null;
	private View tabelTimeView = null;
	private PopupWindow tabelTimeWindow = null;
	private View tabelLiveView = null;
	private PopupWindow tabelLiveWindow = null;
	private View tabelDemandView = null;
	private PopupWindow tabelDemandWindow = null;
	private View gameView = null;
	private PopupWindow gameWindow = null;
	private View mSoundView = null;
	private PopupWindow mSoundWindow = null;
	private ImageButton ch_btn = null;
	private ImageButton chA_btn = null;
	private ImageButton chDbtn = null;
	private ImageButton reV_btn = null;
	private ImageButton timeT_btn = null;
	private ImageButton sound_btn = null;
	private ListView timeListView = null;
	private ListView liveListView = null;
	private ListView demandListView = null;
	private Button btnShare = null;
	private AudioManager mAudioManager = null;
    private int maxVolume = 0;
    private int currentVolume = 0;
    private int channel_pos = 0;
    /**
     * call_back_num counts load callbacks received; request_num is how many are expected, 2 after
     * a channel change (program list and first video page) and 1 after load more.
     */
    int call_back_num = 0;
    int request_num = 0;
    /**
     * When 1, the stream URL is the "video" extra held in video_String instead of a lookup by
     * channel id.
     */
    int mode = 0;
    private StAdView mPreAdv = null;
    private StAdView mQuitAdv = null;
    int last_channel_pos =0;
    /**
     * Set when playback is stopped in onPause or by callback codes 98 and 99; onResume restarts
     * the channel and clears it.
     */
    private boolean shouldReplay = false;
    private Button back_btn = null;
    private TextView tvTitle = null;
    private Timer timer_adpre = null;
    private Timer timer = null;
    private Timer gameTimer = null;
    /**
     * Timer ticks left before the pre-roll ad may be hidden. showPreAD sets it to 5 and showQuitAD
     * sets it to 10.
     */
    private int adpre_show_count = 3;
    
    /**
     * Receives the one-second ticks from ad_timer_task. The count drops toward 0, and the pre-roll
     * ad is hidden only when the count has reached 0 and the video is both shown and playing, so
     * the ad stays up at least about five ticks and until playback starts. Exceptions here, for
     * example from views already released, are swallowed.
     */
    final Handler ADTimerHandler = new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    			case 1:
    				if(adpre_show_count>0) adpre_show_count--;
    				
    				try{
    					if(
    							(mVideoView.isShown()&&mVideoView.isPlaying()&&adpre_show_count<=0)
    					){
    						HidePreAD();
    					}
    				}
    				catch(Exception e)
    				{
    					
    				}
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
    /**
     * Runs on the Timer's background thread, so it only sends a message and leaves all view work
     * to ADTimerHandler on the main thread.
     */
    protected TimerTask ad_timer_task = new TimerTask(){
    	@Override
    	public void run(){
    		Message message = new Message();
    		message.what = 1;
    		ADTimerHandler.sendMessage(message);
    	}
    };
    
    
    /**
     * Forwards gameTask ticks to showGame on the main thread; showGame has an empty body.
     */
    final Handler gameHandler = new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    			case 1:
    				showGame();
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
    /**
     * Timer thread side of gameHandler; it only sends what=1.
     */
    protected TimerTask gameTask = new TimerTask(){
    	@Override
    	public void run(){
    		Message message = new Message();
    		message.what = 1;
    		gameHandler.sendMessage(message);
    	}
    };
    
    
	private static final int HIDE_CONTROLER = 1;
	/**
	 * TIMEOUT is the 60 s loading watchdog delay, TIME the 5 s auto-hide delay for the controls,
	 * and TABELWIDTH the pixel width of an open table popup.
	 */
	private static final int TIMEOUT = 60000;
	private static final int TIME = 5000;
	private static final int TABELWIDTH = 450;
	/**
	 * Carries the delayed HIDE_CONTROLER message. hideControllerDelay posts it and cancelDelayHide
	 * removes every pending one, so calling them in that order restarts the 5 s countdown.
	 */
	Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		};
	};
    /**
     * Hides the pre-roll overlay and panel. stopAD is called only while the panel is shown, so
     * repeated calls from the ticking timer do not stop the ad again.
     */
    private void HidePreAD()
    {
    	if(overViewHolder != null&&overViewHolder.isShown()) overViewHolder.setVisibility(View.INVISIBLE);
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
		if(llAdView.isShown())
		{
			llAdView.setVisibility(View.INVISIBLE);
			mPreAdv.stopAD();
		}
    }
    /**
     * Used by the quit ad's close button: the ad is closed first, then the activity leaves through
     * goBack.
     */
    private void HideQuitADAndQuit()
    {
    	HideQuitAD();
    	goBack();
    }
    /**
     * Closes the quit ad but stays on the player; taps anywhere while the ad shows come here
     * instead of doing their usual work.
     */
    private void HideQuitAD()
    {
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
		if(llAdView.isShown())
		{
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			llAdView.setVisibility(View.INVISIBLE);
			close_btn.setVisibility(View.INVISIBLE);
			mQuitAdv.stopAD();
		}
    }
    
    /**
     * Gate used by most touch and click handlers: while this is true they only close the quit ad.
     * A missing layout view counts as not shown.
     */
    private boolean isQuitADVisible()
    {
    	LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
    	if(llAdView != null)
    	{
    		return llAdView.isShown();
    	}
    	else
    	{
    		return false;
    	}
    	
    }
    /**
     * Shown by the back key and the back button. It asks the server for the ad slot size (a
     * blocking call of up to about 200 ms per wait), and when there is no usable size it leaves at
     * once through goBack. Otherwise the ad stays up until its close button or a tap.
     */
    private void showQuitAD()
    {
    	HidePreAD();
    	adpre_show_count = 10;
    	String key = "";
    	if(tabletSize)
    	{
    		key = "46";
    	}
    	else
    	{
    		key = "45";
    	}
    	// Both branches compute the same geometry; only the key picked above differs.
    	if(tabletSize)
		{
			// Sizes are scaled from a 1280 px wide layout. Example at 1920 px width: adw = 1.5*600
			// = 900, adh = (int)463.5 = 463, adt = 225, and adl = (1920-900)/2 = 510, which
			// centers the panel horizontally.
			int adw = (int)((double)dm.widthPixels/1280*600);
			int adh = (int)((double)dm.widthPixels/1280*309);
			int adt = (int)((double)dm.widthPixels/1280*150);
			int adl = (dm.widthPixels - adw)/ 2;
			String size_info = getAdSize(key);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			// A null size (network error, timeout or unexpected body) or the value "0" means no
			// ad, and the else branch exits directly.
			if(size_info != null&&size_info.equalsIgnoreCase("0") == false)
			{
				try{
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
					paras.leftMargin = adl;
					paras.topMargin = adt;
					rlADPanel.setLayoutParams(paras);
					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			        mQuitAdv.startAD(key,size_info);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
		        
			}
			else
			{
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
				goBack();
			}
		}
		else
		{
			int adw = (int)((double)dm.widthPixels/1280*600);
			int adh = (int)((double)dm.widthPixels/1280*309);
			int adt = (int)((double)dm.widthPixels/1280*150);
			int adl = (dm.widthPixels - adw)/ 2;
			String size_info = getAdSize(key);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			if(size_info != null&&size_info.equalsIgnoreCase("0") == false)
			{
				try{
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
					paras.leftMargin = adl;
					paras.topMargin = adt;
					rlADPanel.setLayoutParams(paras);
					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			        mQuitAdv.startAD(key,size_info);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
		        
			}
			else
			{
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
				goBack();
			}
		}
    } 
    
    /**
     * Shows the pre-roll banner while the stream loads; ADTimerHandler hides it later. Unlike the
     * quit ad, failure to get a size just leaves the banner hidden, and playback goes on.
     */
    private void showPreAD()
    {
    	// With one tick per second this keeps the banner up at least about five seconds once it is
    	// shown.
    	adpre_show_count = 5;
    	String key = "";
    	if(tabletSize)
		{
			key = "42";
		}
		else
		{
			key = "41";
		}
    	if(tabletSize)
		{
			int adw = (int)((double)dm.widthPixels/1280*720);
			int adh = (int)((double)dm.widthPixels/1280*100);
			int adt = (int)((double)dm.widthPixels/1280*150);
			int adl = (dm.widthPixels - adw)/ 2;
			String size_info = getAdSize(key);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
			if(size_info != null&&size_info.equalsIgnoreCase("0") == false)
			{
				try{
					FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
					paras.leftMargin = adl;
					paras.topMargin = adt;
					rlADPanel.setLayoutParams(paras);
					
					llAdView.setVisibility(View.VISIBLE);
					mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			        mPreAdv.startAD(key,size_info);
				}
				catch(Exception e)
				{
				}
			}
			else
			{
				llAdView.setVisibility(View.GONE);
			}
		}
		else
		{
			int adw = (int)((double)dm.widthPixels/1280*720);
			int adh = (int)((double)dm.widthPixels/1280*100);
			// On phones the banner sits higher than on tablets: at 1280 px width, adt is 100 here
			// versus 150 in the tablet branch.
			int adt = (int)((double)dm.widthPixels/1280*100);
			int adl = (dm.widthPixels - adw)/ 2;
			String size_info = getAdSize(key);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
			if(size_info != null&&size_info.equalsIgnoreCase("0") == false)
			{
				try{
					FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
					paras.leftMargin = adl;
					paras.topMargin = adt;
					rlADPanel.setLayoutParams(paras);
					llAdView.setVisibility(View.VISIBLE);
					mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			        mPreAdv.startAD(key,size_info);
				}
				catch(Exception e)
				{
				}
			}
			else
			{
				llAdView.setVisibility(View.GONE);
			}
		}
    }
    
    /**
     * Positions the loading spinner panel and inflates the spinner into it. Example at 1280 px
     * width: 500 px wide, 280 px from the top, and (1280-500)/2 = 390 px from the left.
     */
    private void LoadProgressView()
    {
    	int adw = (int)((double)dm.widthPixels/1280*500);
    	int adh = (int)((double)dm.widthPixels/1280*100);
    	int adt = (int)((double)dm.widthPixels/1280*280);
		int adl = (dm.widthPixels - adw)/ 2;
    	
    	try{
    		RelativeLayout rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
    		LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
    		// -2 is LayoutParams.WRAP_CONTENT, so the height follows the inflated spinner.
    		FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, -2);
			paras.leftMargin = adl;
			paras.topMargin = adt;
			rlProgress.setLayoutParams(paras);
			View video_progress=((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE))
					  .inflate(R.layout.video_progress, null);
			llProgressView.addView(video_progress);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * The spinner's visibility also arms the TIMEOUT watchdog, which acts only while it is shown.
     */
    private void ShowProgressView()
    {
    	try{
    		LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
    		llProgressView.setVisibility(View.VISIBLE);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Hiding the spinner disarms any pending TIMEOUT watchdog, since the watchdog checks isShown
     * before showing the busy dialog.
     */
    private void HideProgressView()
    {
    	try{
    		LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
    		llProgressView.setVisibility(View.GONE);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Creates the single pre-roll ad view, initially invisible. It has to run before showPreAD and
     * HidePreAD, which use mPreAdv.
     */
    private void LoadPreADView()
    {
    	int adw = (int)((double)dm.widthPixels/1280*720);
    	int adh = (int)((double)dm.widthPixels/1280*100);
    	int adt = (int)((double)dm.widthPixels/1280*150);
		int adl = (dm.widthPixels - adw)/ 2;
    	
    	try{
    		RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
    		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
    		FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
			paras.leftMargin = adl;
			paras.topMargin = adt;
			rlADPanel.setLayoutParams(paras);
			mPreAdv = new StAdView(this, Constant.AD_SERVER_DELIVERY_URL);
			mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			llAdView.addView(mPreAdv);
			llAdView.setVisibility(View.INVISIBLE);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Creates the single quit ad view and wires its close button to close the ad and leave. Both
     * start invisible, and showQuitAD reveals them.
     */
    private void LoadQuitADView()
    {
    	int adw = (int)((double)dm.widthPixels/1280*600);
    	int adh = (int)((double)dm.widthPixels/1280*309);
    	int adt = (int)((double)dm.widthPixels/1280*150);
		int adl = (dm.widthPixels - adw)/ 2;
		
		try{
    		RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);
    		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
    		FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(adw, adh);
			paras.leftMargin = adl;
			paras.topMargin = adt;
			rlADPanel.setLayoutParams(paras);
			mQuitAdv = new StAdView(this, Constant.AD_SERVER_DELIVERY_URL);
		    mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw,adh));
			llAdView.addView(mQuitAdv);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			close_btn.setOnClickListener(new OnClickListener(){
    			@Override
				public void onClick(View v) {
    				HideQuitADAndQuit();
    			}
    		});
			llAdView.setVisibility(View.INVISIBLE);
    		close_btn.setVisibility(View.INVISIBLE);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Asks the CMS for the size of the given ad slot. Only a body that splits on "x" into exactly
     * two parts, for example "720x100", is returned. Any other body, a network error or a timeout
     * returns null. Connect and read waits are each limited to 200 ms, and the call blocks its
     * caller. The request itself runs on a worker thread, as the main thread may not use the
     * network.
     */
    public String getAdSize(final String key)
    {
    	// A one-element array lets the anonymous thread hand its result back through a final
    	// local.
    	final String[] size_info = new String[1];
    	Thread thread = new Thread() {
    		public void run() {
    			size_info[0] = getAdSizeNow(key);
    		}
    	};
    	thread.start();
    	try {
    		thread.join();
    	} catch (InterruptedException e) {
    	}
    	return size_info[0];
    }

    /**
     * Reads the whole response body, with line breaks dropped, and accepts it only in the
     * WIDTHxHEIGHT shape. The HTTP status is not checked; only the body shape decides.
     */
    private String getAdSizeNow(String key)
    {
    	Date curDate =  new Date(System.currentTimeMillis());
    	BufferedReader bufferedReader = null;
    	HttpClient httpClient = new DefaultHttpClient();
    	httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 200);
    	httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 200);
    	HttpGet request = new HttpGet(Constant.DOMAIN_CMS+"ad/get_ad_size/"+key);
    	try {
    		HttpResponse response = httpClient.execute(request);
    		bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
    		StringBuffer stringBuffer = new StringBuffer("");
    		String line = "";
    		while ((line = bufferedReader.readLine()) != null) {
    			stringBuffer.append(line);
    		}
    		bufferedReader.close();
    		String size_info =null;
    		String mts = stringBuffer.toString();

    		Log.d("mst","mst"+mts);
    		// Example: "720x100" splits into two parts and is accepted. "x100" splits into "" and
    		// "100" and is also accepted. "720x" gives one part, since trailing empty strings are
    		// dropped, and is rejected.
    		String[] si = mts.split("x");
    		if(si.length == 2&&mts.indexOf("x") != -1)
    		{
    			size_info= mts;
    		}
    		
    		return size_info;
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		if (bufferedReader != null) {
    			try {
    				bufferedReader.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		// Logs the elapsed milliseconds whether the request succeeded or failed.
    		Date endDate =  new Date(System.currentTimeMillis());
    		long diff = endDate.getTime() - curDate.getTime();
    		Log.d("AD","getAdSize time usage: "+ diff  );
    	}
    	return null;
    }
    
    /**
     * Runs once the stream is ready. It cancels the TIMEOUT watchdog first so no busy dialog
     * appears, keeps the MediaPlayer, shows the view, hides the spinner 100 ms later and starts
     * playback.
     */
    private MediaPlayer.OnPreparedListener videoViewPrepared = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			Time_out_handler.removeMessages(0);
			_mp = mp;
			mVideoView.setVisibility(View.VISIBLE);
			mp.setOnInfoListener(moOnInfoListener);
			handler.postDelayed(new Runnable(){
				public void run(){
					LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
		    		if(llProgressView.isShown()) HideProgressView();
				}
			}, 100);
			mVideoView.start();
		}
	};
	
	/**
	 * Refreshes the time table for date_pos. A new Handler binds to the calling thread's Looper,
	 * so the update runs as a later message on the main thread. The outer list is copied, though
	 * the inner day lists are the same objects, and a date_pos past the end leaves the table
	 * unchanged.
	 */
	public void updateTimeTable()
	{
		Handler handler =new Handler();
		handler.post(new Runnable(){
			public void run() {
				if(Constant.liveChannelProgramArrayList != null&&Constant.liveChannelProgramArrayList.size() > 0)
				{
					Log.d("VanVideo","date_pos"+Constant.liveChannelProgramArrayList.size());
		    		TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
		    		noticeTextView.setVisibility(View.GONE);
					ArrayList<ArrayList<ChannelProgramList>> liveChannelProgramArrayList_ = new ArrayList<ArrayList<ChannelProgramList>>();
					if(Constant.liveChannelProgramArrayList.size() > date_pos)
					{
						liveChannelProgramArrayList_.addAll(Constant.liveChannelProgramArrayList);
						timeTableAdapter.setLiveChannelProgramList(liveChannelProgramArrayList_.get(date_pos));
						timeListView.setAdapter(timeTableAdapter);
						// Shows the date of the first entry of the selected list; an empty inner
						// list would throw at get(0).
						if(liveChannelProgramArrayList_.get(date_pos) != null) date_time.setText(liveChannelProgramArrayList_.get(date_pos).get(0).getShowdate());
						updateCurrentTimeTable(liveChannelProgramArrayList_.get(date_pos));
					}
					timeTableAdapter.notifyDataSetChanged();
		    		// Skips scrolling when findTimeTablePos returned -1, meaning the current time
		    		// is before the first program.
		    		if(currentTime_pos >= 0)
		    		{
		    			timeListView.setSelection(currentTime_pos);
		    		}
				}
				else
				{
					TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
		    		noticeTextView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	TextView channel_name;
	TextView date_time;
	
	/**
	 * Stores the index of the running program so the adapter can highlight it and updateTimeTable
	 * can scroll to it.
	 */
	public void updateCurrentTimeTable(ArrayList<ChannelProgramList> liveChannelProgramList)
	{
		int currentPos = findTimeTablePos(liveChannelProgramList);
		Log.d("VanVideo", "currentPos "+ currentPos);
		currentTime_pos = currentPos;
	}
	
	/**
	 * Returns the index of the program running now. That is the entry before the first start time
	 * later than the current time, compared as HHmm integers. Example: starts 06:00, 12:30 and
	 * 18:00 at 13:05 give 1305 < 1800 at index 2, so the result is 1. Before the first start it
	 * returns -1, and when no start is later it returns the last index. Start times must be numeric once the
	 * colons are removed, or parseInt throws.
	 */
	public int findTimeTablePos(ArrayList<ChannelProgramList> liveChannelProgramList)
	{
		for(int i = 0; i < liveChannelProgramList.size(); i ++)
		{
			ChannelProgramList channelProgramList = liveChannelProgramList.get(i);
			channelProgramList.getStarttime();
			String timeTableTimeString = channelProgramList.getStarttime().replaceAll(":", "");
			SimpleDateFormat format = new SimpleDateFormat("HHmm");
			String currentTimeString = format.format(new Date());
			if(Integer.parseInt(currentTimeString) < Integer.parseInt(timeTableTimeString))
			{
				Log.d("VanVideo", "getStarttime()"+ timeTableTimeString);
				Log.d("VanVideo", "currentTimeString"+ currentTimeString);
				return i-1;
			}
		}
		return liveChannelProgramList.size() - 1;
	}
	
	private MediaPlayer.OnInfoListener moOnInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return false;
		}
	};
	
	/**
	 * Steps to the next channel (type 0) or the previous one (any other type), wrapping against
	 * Constant.liveChannelList. Example with 5 channels: 4 goes to 5, which equals the size and so
	 * becomes 0; 0 with type 1 goes to -1, which becomes 4. The id is read from
	 * Constant.channelList only when the position fits both lists. Calls while isCanAddChannel is
	 * false are ignored.
	 */
	public void addChannel(int type)
	{
		if(isCanAddChannel)
		{
			isCanAddChannel = false;
			buttonClickType = 0;
			video_start_num = 0;
			if(Constant.channelList != null)
			{
				if(type == 0)
				{
					channel_pos ++;
					if(channel_pos == Constant.liveChannelList.size()) channel_pos = 0;
				}
				else
				{
					channel_pos --;
					if(channel_pos < 0) channel_pos = Constant.liveChannelList.size() - 1;
				}
				if(channel_pos < Constant.liveChannelList.size()&&channel_pos < Constant.channelList.size())
				{
					Log.d("VanVideo","Constant.channelList.size()"+ Constant.channelList.size());
					cid = Constant.channelList.get(channel_pos).getChannelId();
					// buy_type 0 makes a locked channel prompt through ask_live_buy.
					PreparedVideo(0);
				}
			}
		}
	}
	
	/**
	 * Sets the music stream directly with flags 0, so no system volume UI appears, and mirrors the
	 * value in currentVolume.
	 */
	private void updateVolume(int index){  
        if(mAudioManager!= null){  
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            currentVolume = index;
        }  
    }
	
	/**
	 * Logs the error and hides the spinner 100 ms later, which also disarms the TIMEOUT watchdog.
	 * Returning false leaves any further handling to the player view.
	 */
	private OnErrorListener mOnErrorListener = new OnErrorListener()
	{
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i("VanVideo", "error");
			Log.d("VanVideo","player error what :"+what+" extra"+extra);
			
			switch (what) {
	        	case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
		      	{
		    		Log.v("VanVideo","Play Error:::MEDIA_ERROR_SERVER_DIED");
		      		break;
		      	}
		      	case MediaPlayer.MEDIA_ERROR_UNKNOWN:
		      	{
		    		Log.v("VanVideo","Play Error:::MEDIA_ERROR_UNKNOWN");
		      		break;
		      	}
			}
			handler.postDelayed(new Runnable(){
				public void run(){
					LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
		    		if(llProgressView.isShown()) HideProgressView();
				}
			}, 100);
			return false;
		}
	};

	
	private OnCompletionListener mOnCompletionListener = new OnCompletionListener(){

		@Override
		public void onCompletion(MediaPlayer mp) {
		}
	};
    /**
     * Collects every installed app that accepts a plain-text ACTION_SEND, one entry per package
     * name, and passes them to OnekeyShare along with the channel text and icon. The icon's local
     * file path is looked up through the media store because the share sheet takes both a URL and
     * a path.
     */
    private void showShare(String imageUrl, String channel_name, String channel_num) {
    	Intent it = new Intent(Intent.ACTION_SEND);
    	it.setType("text/plain");
    	List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(it, 0);
    	List<InstalledPlatform> ipms = new ArrayList<InstalledPlatform>();
    	PackageManager packageManager = getPackageManager();
    	if (!resInfo.isEmpty()) {
    	    List<Intent> targetedShareIntents = new ArrayList<Intent>();
    	    for (ResolveInfo info : resInfo) {
    	        Intent targeted = new Intent(Intent.ACTION_SEND);
    	        targeted.setType("text/plain");
    	        String pn = info.activityInfo.packageName;
    	        if (!packageNameExisting(ipms, pn)) {
    	        	ApplicationInfo applicationInfo = null;
    	        	String name = "";
        	        try {
        	        	applicationInfo = packageManager.getApplicationInfo(pn, 0);
        	    	} catch (NameNotFoundException e1) {
        	    	}
        	        try {
        	        	Drawable appIcon = packageManager.getApplicationIcon(pn);
        	        	name = (String)packageManager.getApplicationLabel(applicationInfo);
        	        	ipms.add(new InstalledPlatform(pn, name, appIcon));
        	    	} catch (NameNotFoundException e) {
        	    	}
    	        }

    	    }
    	}
    	ShareSDK.initSDK(this);
    	OnekeyShare oks = new OnekeyShare();
    	oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
    	oks.setTitle(getString(R.string.share));
    	oks.setTitleUrl("http://www.tvportal.example");
    	String msg = String.format(getString(R.string.sns_live_format), channel_name);
    	String comment = String.format(getString(R.string.sns_live_format_facebook), channel_name, channel_num);
    	oks.setText(msg);
    	oks.setImageUrl(imageUrl);
    	// resolve the local file path of the channel icon
    	Uri uri = MediaHelper.getImageUri(this, imageUrl);
    	String[] proj = { MediaStore.Images.Media.DATA };
    	// Queries the DATA column for the icon's content Uri; moveToFirst assumes at least one
    	// row.
    	Cursor  actualimagecursor = managedQuery(uri,proj,null,null,null);
    	int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    	actualimagecursor.moveToFirst();
    	String img_path = actualimagecursor.getString(actual_image_column_index);
    	
    	oks.setImagePath(img_path);
    	
    	oks.setUrl("http://www.tvportal.example");
    	oks.setComment(comment);
    	oks.setSite(getString(R.string.app_name));	
    	oks.setSiteUrl("http://www.tvportal.example");
    	oks.show(this, ipms);
    }
    
	/**
	 * Case-insensitive linear search over the collected platforms, used to keep one entry per
	 * package.
	 */
	private boolean packageNameExisting(List<InstalledPlatform> ipms, String name) {
		if (ipms != null) {
			int count = ipms.size();
			for (int i = 0; i < count; i++) {
				InstalledPlatform ipm = ipms.get(i);
				if (ipm != null && ipm.packageName.equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Shared by the six control bar buttons and the back button. While the quit ad is visible, a
	 * click only closes it. Otherwise it restarts the auto-hide timer and clears every highlight,
	 * collapsing all three tables through hideButtonSelector, and then handles the button, so at
	 * most one table is open at a time.
	 */
	private View.OnClickListener mOnClickListener = new  View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isQuitADVisible())
			{
				HideQuitAD();
			}
			else
			{
				cancelDelayHide();
				hideControllerDelay();
				hideButtonSelector();
				switch(v.getId())
				{
				case R.id.backbutton:
					{
						showQuitAD();
						break;
					}
				 case R.id.imageButton1:
				 {
					if(isSoundShow)
					{
						isSoundShow=!isSoundShow;
						mSoundWindow.dismiss();
					}
		        	ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView1);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	// hideButtonSelector has already collapsed the live table, so a second click
		        	// on the same button only records the closed state.
		        	if(buttonClickType == 1)
		        	{
		        		Log.v("debug", "tabelLiveWindow hide");
		        		tabelLiveWindow.setFocusable(false);
		        		tabelLiveWindow.update(0, TOPVIEWHEIGHT,0,0);
		        		buttonClickType = 0;
		        	}
		        	else
		        	{
		        		Log.v("debug", "tabelLiveWindow show");
		        		tabelLiveWindow.setFocusable(true);
		        		// Opening means resizing the already-shown popup to TABELWIDTH by
		        		// tabelHeight, just below the top bar.
		        		tabelLiveWindow.update(0, TOPVIEWHEIGHT,TABELWIDTH,tabelHeight);
		        		buttonClickType = 1;
		        		
		        	}
		            break;
				}
				case R.id.ImageButton01:
				{
					if(isSoundShow)
					{
						isSoundShow=isSoundShow?false:true;
						mSoundWindow.dismiss();
					}
					ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView2);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	buttonClickType = 0;
		        	// ImageButton01 moves to the next channel and ImageButton02 to the previous
		        	// one.
		        	addChannel(0);
		            break;
				}
				case R.id.ImageButton02:
				{
					if(isSoundShow)
					{
						isSoundShow=!isSoundShow;
						mSoundWindow.dismiss();
					}
					ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView3);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	buttonClickType = 0;
		        	addChannel(1);
		            break;
				}
				case R.id.ImageButton03:
				{
					if(isSoundShow)
					{
								isSoundShow=!isSoundShow;
						mSoundWindow.dismiss();
					}
		        	ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView4);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	if(buttonClickType == 2)
		        	{
		        		tabelDemandWindow.setFocusable(false);
		                tabelDemandWindow.update(0,TOPVIEWHEIGHT,0,0);
		                buttonClickType = 0;
		        	}
		        	else
		        	{
		            	// Reloads the on-demand list from a copy of Constant.videoList each time
		            	// the table opens, so it shows the pages loaded so far.
		            	ArrayList<VideoList> videoList_ = new ArrayList<VideoList>();
		        		videoList_.addAll(Constant.videoList);
		        		demandTableAdapter.setVideoList(videoList_);
		            	demandListView.setAdapter(demandTableAdapter);
		            	demandTableAdapter.notifyDataSetChanged();
		            	tabelDemandWindow.setFocusable(true);
		            	tabelDemandWindow.update(0,TOPVIEWHEIGHT,TABELWIDTH,tabelHeight);
		            	buttonClickType = 2;
		        	}

		            break;
				}
				case R.id.ImageButton04:
				{
					if(isSoundShow)
					{
						isSoundShow=!isSoundShow;
						mSoundWindow.dismiss();
					}
		        	ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView5);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	if(buttonClickType == 3)
		        	{
		        		tabelTimeWindow.setFocusable(false);
		                tabelTimeWindow.update(0,TOPVIEWHEIGHT,0,0);
		                buttonClickType = 0;
		        	}
		        	else
		        	{
		                tabelTimeWindow.setFocusable(true);
		                tabelTimeWindow.update(0,TOPVIEWHEIGHT,TABELWIDTH,tabelHeight);
		                buttonClickType = 3;
		        	}
		            break;
				}
				// Toggles the volume popup; isSoundShow is flipped after the show or dismiss. On
				// phones the size follows the screen: with screenHeight 720 it is update(72, 0,
				// 144, 432).
				case R.id.ImageButton05:
				{
		        	ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView6);
		        	tabSlector.setVisibility(View.VISIBLE);
		        	buttonClickType = 0;
					cancelDelayHide();
					if(isSoundShow)
					{
						mSoundWindow.dismiss();
					}
					else
					{
						// If the window is still showing while the flag says hidden, it is only
						// resized, not shown a second time.
						if(mSoundWindow.isShowing())
						{
							if(tabletSize)
							{
								mSoundWindow.update(30, 20, 100, 414);
							}
							else
							{
								mSoundWindow.update((int)(screenHeight*0.1),0, (int)(screenHeight*0.2),(int)(screenHeight*0.6));
							}
						}
						else
						{
							if(tabletSize)
							{
								mSoundWindow.showAtLocation(mVideoView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 15, 0);
		            			mSoundWindow.update(30, 20, 100, 414);
							}
							else
							{
								mSoundWindow.showAtLocation(mVideoView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 15, 0);
								mSoundWindow.update((int)(screenHeight*0.1),0, (int)(screenHeight*0.2),(int)(screenHeight*0.6));
							}
							
						}
					}
					isSoundShow=isSoundShow?false:true;
					hideControllerDelay();
		            break;
				}
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Releases both ad views before finishing. Both are created together in onCreate, so mQuitAdv
	 * is expected to exist whenever mPreAdv does.
	 */
	public void finish()
	{
		if(mPreAdv != null)
		{
			mPreAdv.Release();
			mQuitAdv.Release();
		}
		super.finish();
	}

	/**
	 * Landscape shows the control bars and portrait hides them, each without the 5 s timer.
	 */
	public void onConfigurationChanged(android.content.res.Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			Log.v("Rotate","L");
			showController();
		} else {
			Log.v("Rotate","P");
			hideController();
		}
	}

	/**
	 * For request code 2: needRefrash true finishes the activity and restarts from the splash
	 * screen. Any other result, including no data, goes through callback code 13, which restores
	 * the last played channel and allows channel changes again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  if(requestCode==2)
		  {
			  if(data != null)
			  {
				  Boolean needRefrash = data.getBooleanExtra("needRefrash", false);
				  if(needRefrash)
				  {
					  finish();
     	      			Intent intent = new Intent();
     	      			intent.setClass(VanVideoPlayerActivity.this, AppSplashActivity.class);
     	      			startActivity(intent);
				  }
				  else
				  {
					  downloadCCCallBack(13);
				  }
			  }
			  else
			  {
				  downloadCCCallBack(13);
			  }
		  }
	}

	/**
	 * Handles Back on key up. It toggles the quit ad, and returning true stops the default Back
	 * handling from finishing the activity.
	 */
	public boolean onKeyUp(int keyCode ,KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK )
		{
			if(isQuitADVisible())
			{
				HideQuitAD();
			}
			else
			{				
				showQuitAD();
			}
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, event);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		Log.i("VanVideo", "Enter");
		super.onCreate(icicle);
		timer = new Timer(true);
		// task fires every 300 s after a first wait of 300 s; gameTask fires after 2 s and then
		// every 600 s.
		timer.schedule(task, 300*1000, 1000*300); // timeTask
		gameTimer = new Timer(true);
		timer.schedule(gameTask, 2000, 1000*600);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoplayer_activity);
		overViewHolder = findViewById(R.id.overViewHolder);
		Bundle extras = getIntent().getExtras();
		cid = extras.getInt("cid", 0);
		channel_pos = extras.getInt("pos", 0);
		last_channel_pos = channel_pos;
	    Log.d("VanVideo","channel_pos"+channel_pos);
	    mode = extras.getInt("mode", 0);
	    if(extras.getString("video") != null) video_String = extras.getString("video");
		timeTableAdapter = new TimeTableAdapter(this);
		if(tabletSize)
		{
			TOPVIEWHEIGHT = 45;
		}
	    _mp = new MediaPlayer();
	    Log.d("VanVideo","CHANNEL POS:: "+channel_pos);
	    Log.d("VanVideo","CID::: "+cid);
	    // Runs when the main queue first goes idle, after layout, so mVideoView has a window token
	    // for showAtLocation. Returning false removes the handler after this one run. Popups built
	    // from a bare view start at 0x0, so the table popups are shown but stay invisible until
	    // update gives them a size.
	    Looper.myQueue().addIdleHandler(new IdleHandler(){
			@Override
			public boolean queueIdle() {
				if(controler != null&&mVideoView.isShown()){
					controler.showAtLocation(mVideoView,Gravity.BOTTOM, 0,0);
					controler.update(0,0,screenWidth,controlHeight);
				}
				if(gameWindow != null&&mVideoView.isShown()){
					gameWindow.showAtLocation(mVideoView,Gravity.BOTTOM, 0,0);
					gameWindow.update(0,0,screenWidth,gameHeight);
				}
				if(extralWindow != null&&mVideoView.isShown()){
					extralWindow.showAtLocation(mVideoView,Gravity.TOP, 0,0);
					extralWindow.update(0,0,screenWidth,TOPVIEWHEIGHT);
					
				}
				if(tabelTimeWindow != null)
				{
				    tabelTimeWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);	
				}
				
				if(tabelLiveWindow != null)
				{
					tabelLiveWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
					tabelLiveWindow.setOutsideTouchable(true);
				}
				if(tabelDemandWindow != null)
				{
				    tabelDemandWindow.showAtLocation(mVideoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
				}
				// The game banner is collapsed right after being shown.
				hideGame();
				return false;
			}
	    });
	    LoadProgressView();
	    LoadPreADView();
	    LoadQuitADView();
	    showPreAD();
	    controlView = getLayoutInflater().inflate(R.layout.contorl_video_layout, null);
		controler = new PopupWindow(controlView);
		ch_btn = (ImageButton) controlView.findViewById(R.id.imageButton1);
		chA_btn = (ImageButton) controlView.findViewById(R.id.ImageButton01);
		chDbtn = (ImageButton) controlView.findViewById(R.id.ImageButton02);
		reV_btn = (ImageButton) controlView.findViewById(R.id.ImageButton03);
		timeT_btn = (ImageButton) controlView.findViewById(R.id.ImageButton04);
		sound_btn = (ImageButton) controlView.findViewById(R.id.ImageButton05);
		gameView = new GameBanner(this);
		gameWindow = new PopupWindow(gameView);
		
		
	    
	    extralView = getLayoutInflater().inflate(R.layout.back_video_layout, null);
	    extralWindow = new PopupWindow(extralView);
	    back_btn = (Button) extralView.findViewById(R.id.backbutton);
		tvTitle = (TextView) extralView.findViewById(R.id.tvTitle);
	    
	    tabelTimeView = getLayoutInflater().inflate(R.layout.video_tabel_layout, null);
	    tabelTimeWindow = new PopupWindow(tabelTimeView);
	    channel_name = (TextView) tabelTimeView.findViewById(R.id.textView1);
		date_time = (TextView) tabelTimeView.findViewById(R.id.TextView01);
	    ImageView before = (ImageView) tabelTimeView.findViewById(R.id.ImageView01);
	    // Steps back one entry in the program lists, wrapping to the last. Example with 7 lists: 0
	    // becomes 6. With no lists it stays 0.
	    before.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isQuitADVisible())
				{
					date_pos --;
					if(date_pos < 0)
					{
						if(Constant.liveChannelProgramArrayList.size() > 0)
						{
							date_pos = Constant.liveChannelProgramArrayList.size() - 1;
						}
						else
						{
							date_pos = 0;
						}
					}
					updateTimeTable();
					}
			}
	    });
	    ImageView next = (ImageView) tabelTimeView.findViewById(R.id.imageView2);
	    // Steps forward with wrap. With 7 lists, 6 goes to 7, which is past 6, so 0. With no lists
	    // the bound is -1, so any step resets to 0.
	    next.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(!isQuitADVisible())
				{
					date_pos++;
					if(date_pos > Constant.liveChannelProgramArrayList.size() - 1) date_pos = 0;
					updateTimeTable();
				}
			}
	    });
	    timeListView = (ListView) tabelTimeView.findViewById(R.id.tabellist);
	    // Picking a program only closes the table; nothing is played.
	    timeListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!isQuitADVisible())
				{
					tabelTimeWindow.setFocusable(false);
					hideController();
					buttonClickType = 0;
				}
			}
		});
	    // Any touch on the time table's content collapses it and consumes the touch.
	    tabelTimeWindow.getContentView().setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) { 
        		if(!isQuitADVisible())
        		{
	        		tabelTimeWindow.setFocusable(false);
	        		buttonClickType = 0;
	            	tabelTimeWindow.update(0,TOPVIEWHEIGHT,0,0);
        		}
        	return true;
        	}
        });
	    mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		tabelLiveView = getLayoutInflater().inflate(R.layout.live_video_tabel_layout, null);
		tabelLiveWindow = new PopupWindow(tabelLiveView);
		liveListView = (ListView) tabelLiveView.findViewById(R.id.tabellist);
		liveListView.setAdapter(new LiveTableAdapter(this));
		liveListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
					if(!isQuitADVisible())
					{
						Log.v("debug", "liveListView onItemClick");
						tabelLiveWindow.setFocusable(false);
						hideController();
						buttonClickType = 0;
						// channel_pos changes even when the position is beyond
						// Constant.channelList, but playback starts only when the position is in
						// range.
						channel_pos = position;
						if(Constant.channelList != null&&position < Constant.channelList.size())
						{
							Log.d("VanVideo","Constant.channelList.size()"+ Constant.channelList.size());
		    				cid = Constant.channelList.get(position).getChannelId();
		    				// buy_type 1 makes a locked channel prompt through ask_live_buy_2.
		    				PreparedVideo(1);
						}
					}
			}
		});
		tabelLiveWindow.getContentView().setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) { 
        		if(!isQuitADVisible())
        		{
	        		tabelLiveWindow.setFocusable(false);
	        		buttonClickType = 0;
	        		tabelLiveWindow.update(0, TOPVIEWHEIGHT,0,0);
        		}
        	return true;
        	}
        });
		// Consumes every key event delivered to the live table's content.
		tabelLiveWindow.getContentView().setOnKeyListener(new OnKeyListener() {
        	@Override
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{ 
        		return true;
			}
        });
		tabelDemandView = getLayoutInflater().inflate(R.layout.vod_video_tabel_layout, null);
		tabelDemandWindow = new PopupWindow(tabelDemandView);
		demandListView = (ListView) tabelDemandView.findViewById(R.id.tabellist);
		mFooter = getLayoutInflater().inflate(R.layout.footer, null);
		Button load_more = (Button) mFooter.findViewById(R.id.button1);
		// Load more swaps the button for a spinner and fetches the next page on a worker, starting
		// at video_start_num. With request_num set to 1, one callback finishes the round, and
		// downloadCCCallBack puts the button back.
		load_more.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(!isQuitADVisible())
				{
					mFooter.findViewById(R.id.loading).setVisibility(View.VISIBLE);
					mFooter.findViewById(R.id.button1).setVisibility(View.GONE);
					thread = new Thread(){
						public void run(){
							if(Constant.liveChannelList.size()  > 0)
							{
								call_back_num = 0;
								request_num = 1;
				    			LiveChannelList liveChannelList = Constant.liveChannelList.get(channel_pos);
								getVideoList(video_start_num,GETLISTNUM,getString(R.string.lan_num),"",liveChannelList.getLc_num(),"",0);
							}
						}
					};
					thread.start();
				}
			}
		});
		demandTableAdapter = new DemandTableAdapter(this);
    	ArrayList<VideoList> videoList_ = new ArrayList<VideoList>();
		videoList_.addAll(Constant.videoList);
		demandTableAdapter.setVideoList(videoList_);
    	demandListView.setAdapter(demandTableAdapter);
		demandListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(!isQuitADVisible())
				{
					tabelDemandWindow.setFocusable(false);
					hideController();
					buttonClickType = 0;
					// An entry with an empty divx id stores its id in Constant.subCatalogId and
					// closes the player. Otherwise the activity finishes and DPSSampleActivity
					// opens with the last played channel position, the divx id, the price and the
					// channel number.
					if(Constant.videoList.size() > position)
					{
						if(Constant.videoList.get(position).getDivx_video_id().length() == 0)
						{
							Constant.subCatalogId = Constant.videoList.get(position).getId();
		        			finish();
						}
						else
						{
							Intent i = new Intent(VanVideoPlayerActivity.this, DPSSampleActivity.class);
			    			i.putExtra("pos", last_channel_pos);
			    			i.putExtra("dixv", Constant.videoList.get(position).getDivx_video_id());
			    			i.putExtra("price", Constant.videoList.get(position).getPrice());
			    			i.putExtra("ch_id", Constant.liveChannelList.get(channel_pos).getLc_num());
			    			finish();
			    			startActivity(i);
		
						}
					}
				}
			}
		});
		tabelDemandWindow.getContentView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(!isQuitADVisible())
        		{
					tabelDemandWindow.setFocusable(false);
					buttonClickType = 0;
	        		tabelDemandWindow.update(0,TOPVIEWHEIGHT,0,0);
        		}
        	return true;
        	}
        });
		mSoundView = getLayoutInflater().inflate(R.layout.sound_control, null);
		VerticalSeekBar vSeekBar = (VerticalSeekBar)mSoundView.findViewById(R.id.SeekBar01);
		// On phones the slider width grows in steps of 17 px per 120 dpi, using integer division.
		// Example: 320 dpi gives 2*17 = 34 px, and 480 dpi gives 4*17 = 68 px.
		if(tabletSize == false)
		{
			int w = 17;
			DisplayMetrics metrics = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			int densityDpi = metrics.densityDpi;
			vSeekBar.getLayoutParams().width = (densityDpi/120)*w;
		}
		// The slider range matches the music stream's own steps, so progress can be passed
		// straight to setStreamVolume.
		vSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		vSeekBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
		    public void onProgressChanged(VerticalSeekBar seekBar,
		            int progress, boolean fromUser) {
		    	// Each slider move restarts the 5 s auto-hide countdown.
		    	cancelDelayHide();
				updateVolume(progress);
				hideControllerDelay();
		    }

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
			}
		});
		// The 100x200 size is temporary; the sound button sets the real size with update when it
		// opens the popup.
		mSoundWindow = new PopupWindow(mSoundView,100,200);
		ch_btn.setOnClickListener(mOnClickListener);
		chA_btn.setOnClickListener(mOnClickListener);
		chDbtn.setOnClickListener(mOnClickListener);
		reV_btn.setOnClickListener(mOnClickListener);
		timeT_btn.setOnClickListener(mOnClickListener);	
		sound_btn.setOnClickListener(mOnClickListener);
		back_btn.setOnClickListener(mOnClickListener);	
		
		btnShare = (Button)extralView.findViewById(R.id.btnShare);
		// The share button starts hidden, and its listener only acts if something makes it visible
		// again.
		if(btnShare != null) btnShare.setVisibility(View.GONE);
		btnShare.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				LiveChannelList liveChannelList = null;
				try {
					liveChannelList = Constant.liveChannelList.get(channel_pos);
				}
				catch (Exception e) {
				}
				if(liveChannelList != null) {
			        final Intent intent = new Intent();
			        intent.setAction(Intent.ACTION_SEND);
			        String channel_name = liveChannelList.getLc_name();
			        String channel_num = liveChannelList.getLc_num();
			        showShare(liveChannelList.getIcon_url(), channel_name, channel_num);
			        goBack();
				}
				
			}
			
		});
		
	    mVideoView = (MyVideoView) findViewById(R.id.surface);
	    hideControllerDelay();
	    // Tap priority: close the quit ad if it shows, else close the volume popup if open, else
	    // toggle the control bars. A tap that shows them also restarts the 5 s auto-hide.
	    mVideoView.setOnSingleTouchListener(new OnSingleTouchListener() {
		@Override
		public void OnSingleTouch() {
			if(isQuitADVisible())
			{
				HideQuitAD();
			}
			else
			{
				if(isSoundShow)
				{
					isSoundShow = isSoundShow?false:true;
					mSoundWindow.dismiss();
				}
				else
				{
					if(showControler)
					{
						hideController();
						showControler = false;
					}
					else
					{
						showControler =  true;
						cancelDelayHide();
						showController();
						hideControllerDelay();
					}
					hideControllerDelay();
				}
			}
		}});
		mVideoView.setOnErrorListener(mOnErrorListener);
		mVideoView.setOnPreparedListener(videoViewPrepared);
		mVideoView.setOnCompletionListener(mOnCompletionListener);
		MediaController mc = new MediaController(this);
		mc.setAnchorView(null);
		// Passing null leaves the view with no built-in media controls; the popup bars take their
		// place.
		mVideoView.setMediaController(null);
		mVideoView.setFadingEdgeLength(0);
		mVideoView.requestFocus();
		// Without a connection the network dialog appears and no sizes, playback or ad timer are
		// set up. getScreenSize runs only on this path.
		if(!isConnectInternet())
			show_network_dialogFin(this);
		else{
			getScreenSize();
			Handler checkServerHandler = new Handler();
			// Posted so it runs after onCreate returns. A missing or non-positive cid falls back
			// to the first channel.
			checkServerHandler.post(new Runnable(){
				public void run() {
					if(Constant.channelList != null){
						if(Constant.channelList.size() > 0)
						{
							Log.d("VanVideo","cid:"+cid);
							if(cid <= 0) cid = Constant.channelList.get(0).getChannelId();
							video_start_num = 0;
							PreparedVideo(1);
						}
					}
				}
			});
            // Starts the one-second ticks that let ADTimerHandler hide the pre-roll ad.
            timer_adpre = new Timer(true);
		    timer_adpre.schedule(ad_timer_task,1000,1000);
		}
		
	}
	String video_String;
	/**
	 * Plays an explicit path instead of resolving a channel URL, with the same DRM token step,
	 * spinner and 60 s watchdog as the channel overload.
	 */
	void PreparedVideo(final String path,int buy_type)
	{
		hardcodePath = path;
		Log.d("VanVideo","hardcodePath"+hardcodePath);
		if(hardcodePath != "")
		{
			thread = new Thread(){
				public void run() {
					Log.i("VanVideo", "BUILD"+Build.VERSION.SDK_INT);
			    	try {
			    		if(tvTitle != null) tvTitle.setText(Constant.liveChannelList.get(channel_pos).getLc_name().toString());
					}
					catch (Exception e) {
					}
					try {
						SharedPreferences settings=getSharedPreferences("meiah", 0);
						int userID=settings.getInt("userID", -1);
						String password=settings.getString("token", null);
						
        				try {
        					DeviceUuidFactory uidFactory = new DeviceUuidFactory(VanVideoPlayerActivity.this);
        					String deviceId = uidFactory.getDeviceUuid().toString();
        					// If the stored token contains this device's UUID, the UUID alone is
        					// sent as the password; a null token throws here and is passed through
        					// unchanged.
        					if(password.indexOf(deviceId) != -1) password = deviceId;
        				}
        				catch(Exception e)
        				{
        				}
						Map<String, String> drmToken = Constant.veltanex.authenDRM(""+userID, password);
						Log.d("VanVideo","drmToken:"+(drmToken != null ? "received" : "null"));
					    // All three SDK branches make the same call.
					    if (Build.VERSION.SDK_INT >= 14){
					    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
					     }
					     else if(Build.VERSION.SDK_INT >= 8){
					    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
					     }
					     else{
					    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
					     }
					}
					catch (Exception e) {
						isCanAddChannel = true;
						e.printStackTrace();
					}
				}
			};
			thread.start();
			hardcodePath = "";
			handler.postDelayed(new Runnable(){
				public void run(){
					ShowProgressView();
				}
			}, 100);
			// After 60 s, if the spinner is still up, playback is treated as failed: the spinner
			// is hidden, channel changes are allowed again and a busy dialog shows. The 301 here
			// and 302 in the channel overload tell the two paths apart.
			Time_out_handler.postDelayed(new Runnable(){
				public void run(){
					LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
		    		if(llProgressView.isShown()) 
		    		{
		    			HideProgressView();
		    			isCanAddChannel = true;
		    			Resources res = getResources();
		    			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VanVideoPlayerActivity.this);
		    			alertDialogBuilder.setMessage(res.getString(R.string.busy)+" [301]").setCancelable(false)
		    			.setPositiveButton(res.getString(R.string.ok_confirm),
		    					new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int id) {
		    						}
		    					});
		    			AlertDialog alertDialog = alertDialogBuilder.create();
		    			alertDialog.show();
		    		}
				}
			}, TIMEOUT);
		}
	}
	
	/**
	 * Returns an empty string, so callers fall back to the channel's lc_name.
	 */
	public String updateChannelText(String str)
	{
		return "";
	}
	
	/**
	 * Starts the channel at channel_pos. A channel whose lock is "1" shows a purchase prompt,
	 * chosen by buy_type, and allows channel changes again. Otherwise one worker loads the program
	 * list and the first video page, while another resolves the DRM token and stream URL and hands
	 * them to the video view, under a spinner and a 60 s watchdog.
	 */
	void PreparedVideo(int buy_type)
	{
		if(Constant.liveChannelList.size() > 0&&Constant.liveChannelList.size() >= channel_pos)
		{
			LiveChannelList liveChannelList = Constant.liveChannelList.get(channel_pos);
			Log.i("VanVideo", "Channel Name: " + liveChannelList.getLc_name());
			String lc_name = updateChannelText(liveChannelList.getLc_num());
			if(lc_name.equalsIgnoreCase("")) lc_name = liveChannelList.getLc_name();
			if(liveChannelList.getLock().equals("1"))
			{
				if(buy_type == 0)
				{
					ask_live_buy(VanVideoPlayerActivity.this, lc_name);
				}
				else
				{
					ask_live_buy_2(VanVideoPlayerActivity.this,lc_name);
				}
				isCanAddChannel = true;
			}
			else
			{
				thread = new Thread(){
					public void run(){
						if(Constant.liveChannelList.size() > 0)
						{
							// With before_size at 0, the first page is always treated as new data,
							// and the callback attaches the adapter.
							before_size = 0;
							after_size = 0;
							call_back_num = 0;
							request_num = 2;
							Log.d("VanVideo","channel_pos:"+channel_pos);
			    			LiveChannelList liveChannelList = Constant.liveChannelList.get(channel_pos);
			    			getProgram_list(liveChannelList.getLc_num(),7);
			    			getVideoList(0,GETLISTNUM,getString(R.string.lan_num),"",liveChannelList.getLc_num(),"",1);
						}
					}
				};
				// The footer is attached before the first page arrives, so load more is offered
				// until a short or unchanged page removes it.
				if(isAddFootView == false)
				{
					demandListView.addFooterView(mFooter);
					isAddFootView = true;
				}
				thread.start();
				Log.d("VanVideo","PreparedVideo");
				// The previous stream is stopped before the new one is prepared.
				if(mVideoView.isPlaying())
					mVideoView.stopPlayback();     
				// Remembered for callback code 13, which restores it, and for the extras passed to
				// DPSSampleActivity.
				last_channel_pos = channel_pos;
				thread =new Thread(){
				public void run() {
					String channel_url =null;
					SharedPreferences settings=getSharedPreferences("meiah", 0);
					String userName = settings.getString("username", null);
					Map<String, String> drmToken = null;
					try {
						int userID=settings.getInt("userID", -1);
						String password=settings.getString("token", null);
						
        				try {
        					DeviceUuidFactory uidFactory = new DeviceUuidFactory(VanVideoPlayerActivity.this);
        					String deviceId = uidFactory.getDeviceUuid().toString();
        					if(password.indexOf(deviceId) != -1) password = deviceId;
        				}
        				catch(Exception e)
        				{
        				}
        				
						drmToken = Constant.veltanex.authenDRM(""+userID, password);
						Log.d("VanVideo","drmToken:"+(drmToken != null ? "received" : "null"));
					}
					catch (Exception e) {
					}
					
					// Mode 1 plays the URL passed in the intent; any other mode asks the server
					// for the stream of cid.
					if(mode == 1)
					{
						channel_url = video_String;
					}
					else
					{
						channel_url = Constant.veltanex.getStreamURLByChannelId(cid);	
					}
					
					// fall back to the fixed stream list when no URL is available
					if(userName.contains("@"))
					{
						if(channel_url == null)
						{
							// Example: with channel_pos 2 and a user name containing "@", the
							// third entry of planC is used.
							channel_url = planC[channel_pos];
						}
						else
						{
							if(channel_url.equals(""))
							{
								channel_url = planC[channel_pos];
							}
						}
					}
					else
					{
						if(channel_url == null)
						{
							channel_url = planCC[channel_pos];
						}
						else
						{
							if(channel_url.equals(""))
							{
								channel_url = planCC[channel_pos];
							}
						}
					}
					Log.i("VanVideo", "channel_url:" + channel_url);
					if(channel_url != null)
					{
						path = channel_url;
						Log.i("VanVideo", "BUILD"+Build.VERSION.SDK_INT);
				    	try {
					        // The title is sent through msghandler because this runs on a worker
					        // thread.
					        Message message = new Message();
					        message.what = 2;
					        message.obj = Constant.liveChannelList.get(channel_pos).getLc_name().toString();
					        msghandler.sendMessage(message);
				    	}
				    	catch (Exception e) {
						}
				    	try {
						    if (Build.VERSION.SDK_INT >= 14){
						    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
						     }
						     else if(Build.VERSION.SDK_INT >= 8){
						    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
						     }
						     else{
						    	mVideoView.setVideoURI(Uri.parse(path),drmToken);
						     }
				    	}
				    	catch (Exception e) {
				    		isCanAddChannel = true;
				    		Log.v("debug", "pos1");
				    		e.printStackTrace();
				    		Log.v("debug", "pos2");
				    	}
					}
				}
			   };
			   thread.start();
			   handler.postDelayed(new Runnable(){
					public void run(){
						ShowProgressView();
					}
				}, 100);
				Time_out_handler.postDelayed(new Runnable(){
					public void run(){
						LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
			    		if(llProgressView.isShown()) 
			    		{
			    			HideProgressView();
							isCanAddChannel = true;
			    			Resources res = getResources();
			    			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VanVideoPlayerActivity.this);
			    			alertDialogBuilder.setMessage(res.getString(R.string.busy)+" [302]").setCancelable(false)
			    			.setPositiveButton(res.getString(R.string.ok_confirm),
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int id) {
			    						}
			    					});
			    			AlertDialog alertDialog = alertDialogBuilder.create();
			    			alertDialog.show();
			    		}
					}
				}, TIMEOUT);
			}
		}
	}

	/**
	 * Clears all six button highlights and collapses the three table popups to 0x0 without focus.
	 * The popups stay attached, so a later update can reopen them.
	 */
	void hideButtonSelector()
	{
		ImageView tabSlector = (ImageView)  controlView.findViewById(R.id.imageView1);
		tabSlector.setVisibility(View.INVISIBLE);
    	tabSlector = (ImageView)  controlView.findViewById(R.id.imageView2);
    	tabSlector.setVisibility(View.INVISIBLE);
    	tabSlector = (ImageView)  controlView.findViewById(R.id.imageView3);
    	tabSlector.setVisibility(View.INVISIBLE);
    	tabSlector = (ImageView)  controlView.findViewById(R.id.imageView4);
    	tabSlector.setVisibility(View.INVISIBLE);
    	tabSlector = (ImageView)  controlView.findViewById(R.id.imageView5);
    	tabSlector.setVisibility(View.INVISIBLE);
    	tabSlector = (ImageView)  controlView.findViewById(R.id.imageView6);
    	tabSlector.setVisibility(View.INVISIBLE);
		tabelDemandWindow.update(0, TOPVIEWHEIGHT,0,0);
		tabelLiveWindow.update(0,TOPVIEWHEIGHT, 0, 0);
		tabelTimeWindow.update(0,TOPVIEWHEIGHT,0,0);
		tabelTimeWindow.setFocusable(false);
		tabelLiveWindow.setFocusable(false);
		tabelDemandWindow.setFocusable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("Rotate","onResume");
		
		if(Constant.fromVideo){
			finish();
		}else{
			if (!mVideoView.isPlaying() && shouldReplay) {
				if(Constant.channelList != null&&channel_pos < Constant.channelList.size())
				{
					Log.d("VanVideo","Constant.channelList.size()"+ Constant.channelList.size());
					cid = Constant.channelList.get(channel_pos).getChannelId();
				}
				PreparedVideo(1);
				shouldReplay = false;
			}
			
			showControler = true;
			cancelDelayHide();
			showController();
			hideControllerDelay();
			
			checkdoubleLogin = true;
		}
		
	}
	
	/**
	 * Calls revokeToken on an AsyncTask worker; the result is not used.
	 */
	public void invokeToken() {
		NetAsyncTask dTask = new NetAsyncTask();
		dTask.execute(100);
	}

	@Override
	protected void onPause() {
		if (mVideoView.isPlaying()) {
			shouldReplay = true;
			invokeToken();
			mVideoView.stopPlayback();
		}
		Log.v("Rotate","onPause");
		checkdoubleLogin = false;
		super.onPause();
	}

	/**
	 * Leaves with RESULT_CANCELED and an empty intent.
	 */
	void goBack()
	{
		mVideoView.clearFocus();
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	/**
	 * Only doInBackground does work; an IOException from revokeToken is printed and the task ends
	 * with null.
	 */
	class NetAsyncTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			try {
				Constant.veltanex.revokeToken();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        if(timer_adpre != null) timer_adpre.cancel();
        if(timer != null) timer.cancel();
        if(gameTimer != null) gameTimer.cancel();
        LinearLayout llProgressView = (LinearLayout) findViewById(R.id.llProgressView);
		if(llProgressView.isShown()) HideProgressView();
		if(controler.isShowing())
		{
			controler.dismiss();
			extralWindow.dismiss();
			tabelDemandWindow.dismiss();
			tabelLiveWindow.dismiss();
			tabelTimeWindow.dismiss();
		}
		if(mSoundWindow.isShowing())
		{
			mSoundWindow.dismiss();
		}
		if(gameWindow.isShowing())
		{
			gameWindow.dismiss();
		}

		if (mVideoView.isPlaying()) {
			invokeToken();
			mVideoView.stopPlayback();
		}
		myHandler.removeMessages(HIDE_CONTROLER);
		
		mVideoView = null;
	}
	/**
	 * Sizes shared by every instance, filled by getScreenSize and used by showController and the
	 * sound and table popups.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int controlHeight = 0;
	private static int tabelHeight = 0;
	private static int gameHeight = 0;
	/**
	 * Derives the popup sizes from the display. Phone, 720 px tall: controlHeight 120, gameHeight
	 * 1440/7 = 205, TOPVIEWHEIGHT stays 70, tabelHeight 720-120-70 = 530. Tablet, 800 px tall:
	 * controlHeight 80, gameHeight 1600/9 = 177, TOPVIEWHEIGHT 47, tabelHeight 800-133-47 = 620.
	 */
	private void getScreenSize()
	{
		Log.v("Rotate","getScreenSize");
		Display  display = getWindowManager().getDefaultDisplay();  
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		if(tabletSize == false)
		{
			controlHeight = screenHeight/6;
			gameHeight = (screenHeight*2)/7;
		}
		else
		{
			controlHeight = screenHeight/10;
			gameHeight = (screenHeight*2)/9;
		}
		if(tabletSize == true)
		{
			TOPVIEWHEIGHT = screenHeight/17; 
		}
		tabelHeight = screenHeight-(screenHeight/6)-TOPVIEWHEIGHT;
	}
	
	DemandTableAdapter demandTableAdapter;
	TimeTableAdapter timeTableAdapter;
	/**
	 * Collapses the control bar to 0x0, the top bar to 1x1 and the tables to 0x0, and drops their
	 * focus, but only while the control bar popup is showing. Nothing is dismissed, so
	 * showController can bring the bars back with update. The volume popup is dismissed outright.
	 */
	private void hideController() {
		Log.v("Rotate","hideController");
		Log.v("debug",Boolean.valueOf(controler.isShowing()).toString());
		if(controler.isShowing())
		{
			tabelTimeWindow.setFocusable(false);
			tabelLiveWindow.setFocusable(false);
			tabelDemandWindow.setFocusable(false);
			isControllerShow = false;
			controler.update(0,0,0,0);
			extralWindow.update(0,0,1,1);
			tabelDemandWindow.update(0,TOPVIEWHEIGHT,0, 0);
			tabelLiveWindow.update(0,TOPVIEWHEIGHT, 0, 0);
			tabelTimeWindow.update(0,TOPVIEWHEIGHT,0,0);
			Log.v("debug","hide bars");
		}
		
		
		if(mSoundWindow.isShowing())
		{
			mSoundWindow.dismiss();
			isSoundShow = false;
		}
	}
	
	/**
	 * Schedules hideController 5 s later. Repeated calls queue several messages, and
	 * cancelDelayHide removes them all.
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * Restores the bars to full width; it relies on getScreenSize having set screenWidth and
	 * controlHeight.
	 */
	private void showController() {
		Log.v("Rotate","showController");
		Log.v("Rotate","screenWidth: "+screenWidth + "," + controlHeight);
		controler.update(0,0,screenWidth,controlHeight);
    	extralWindow.update(0,0,screenWidth,TOPVIEWHEIGHT);
		isControllerShow = true;
	}

	private void showGame()
	{
	}
	
	/**
	 * Collapses the game banner to 0x0 rather than dismissing it.
	 */
	private void hideGame()
	{
		if(gameWindow.isShowing()){
			gameWindow.setFocusable(false);
			gameWindow.update(0, 0, 0, 0);
		}
	}
	
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Asks whether mobile data may be used. Allow stores open_3G = 1 in the "meiah" preferences,
	 * and Cancel closes the player.
	 */
	void showDiago()
	{
		Resources res = getResources();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(res.getString(R.string.allow3G)).setCancelable(false)
		.setPositiveButton(res.getString(R.string.allow),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences settings=getSharedPreferences("meiah", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("open_3G", 1);
						editor.commit();
					}
				})
	    .setNegativeButton(res.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void downloadCCCallBack(int resultCode) {
		Log.i("VanVideo", "CAll back" + resultCode);
		if(resultCode == 1)
		{
			Log.d("VanVideo","Should Reload TimeTable TRUE");
			Log.d("VanVideo","Should Reload DemandTable TRUE");
		}
		else
		{
			if(resultCode == 99)
			{
				finish();
				if(mVideoView.isPlaying())
				{
					shouldReplay = true;
					mVideoView.stopPlayback();
				}
				Constant.ShouldQuitApp = 0;
			}
			else
			{
				if(resultCode == 98)
				{
					finish();
					if(mVideoView.isPlaying())
					{
						shouldReplay = true;
						mVideoView.stopPlayback();
					}
					Constant.ShouldQuitApp = 98;
				}
				else
				{
					if(resultCode == 12)
					{
						Log.d("VanVideo","nextChannel");
						// The guard is reset before addChannel, because addChannel ignores calls
						// while isCanAddChannel is false.
						Handler addHandler = new Handler();
						addHandler.post(new Runnable() {
							@Override
							public void run() {
								isCanAddChannel = true;
								addChannel(0);
							}
						});
						return;
					}
					else
					{
						if(resultCode == 13)
						{
							Log.d("VanVideo","Attempt bug fix: CH+/- 鍵會沒回應, 但多按幾次CH+/- 鍵便能回到免費台");
							// Puts channel_pos back to the last played channel so the next CH+/-
							// steps from there, and allows channel changes again.
							isCanAddChannel = true;
							channel_pos = last_channel_pos;
							Handler addHandler = new Handler();
							addHandler.post(new Runnable() {
								@Override
								public void run() {
								}
							});
							return;
						}
					}
				}
			}
		}
		
		
		call_back_num++;
		Log.e("VanVideo", "call_back_num" + call_back_num);
		// Once the expected callbacks have arrived (2 after a channel change, 1 after load more),
		// channel changes are allowed again, both tables are refreshed 100 ms later on the main
		// thread and the count restarts.
		if(call_back_num >= request_num)
		{
			isCanAddChannel = true;
			TimeTabel_handler.postDelayed(new Runnable(){
				public void run(){
					if(Constant.liveChannelProgramArrayList != null&&Constant.liveChannelProgramArrayList.size() > 0)
					{
						Log.e("VanVideo", "Constant.liveChannelProgramArrayList size" + Constant.liveChannelProgramArrayList.size());
						// A date index left over from a longer list is reset to the first entry.
						if(date_pos >= Constant.liveChannelProgramArrayList.size()) date_pos = 0;
						updateTimeTable();
						if(Constant.liveChannelProgramList != null)
						{
				    		TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
				    		noticeTextView.setVisibility(View.GONE);
				    		// The date label comes from the first program of the selected list.
				    		ChannelProgramList channelProgramList = Constant.liveChannelProgramArrayList.get(date_pos).get(0);
				    		date_time.setText(channelProgramList.getShowdate());
						}
						else
						{
							TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
				    		noticeTextView.setVisibility(View.VISIBLE);
						}
						timeTableAdapter.notifyDataSetChanged();
						// Whatever the branch above chose, the notice ends hidden whenever the
						// program lists are non-empty.
						TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
			    		noticeTextView.setVisibility(View.GONE);

					}
					else
					{
						TextView noticeTextView = (TextView) tabelTimeView.findViewById(R.id.noticeTextView);
			    		noticeTextView.setVisibility(View.VISIBLE);
					}
					
					if(Constant.videoList  != null)
					{
						after_size = Constant.videoList.size();
						Log.e("VanVideo", "before_size" + before_size);
						Log.e("VanVideo", "before_size" + after_size);
						// A grown list means a new page arrived. The adapter gets a copy (it is set
						// on the list again only for a first page, so later pages keep the scroll
						// position), and the next request starts five rows further on. Example: 0,
						// then 5, then 10 rows moves video_start_num 0 → 5 → 10.
						if(before_size < after_size)
						{
							ArrayList<VideoList> videoList_ = new ArrayList<VideoList>();
							videoList_.addAll(Constant.videoList);
							demandTableAdapter.setVideoList(videoList_);
							if(before_size == 0)
					    	demandListView.setAdapter(demandTableAdapter);
					    	demandTableAdapter.notifyDataSetChanged();
							before_size = after_size;
							video_start_num += GETLISTNUM;
							if(isAddFootView == false)
							{
								demandListView.addFooterView(mFooter);
								isAddFootView = true;
							}
						}
						else
						{
							// An unchanged, non-empty list means the last request added nothing,
							// so the load-more footer is removed.
							if(before_size == after_size&&after_size != 0)
							{
								if(isAddFootView)
								{
									demandListView.removeFooterView(mFooter);
									isAddFootView = false;
								}
							}
						}
						// A total that is not a multiple of 5, the page size, means the last page
						// was short. Example: 13 rows gives 13%5 = 3, so the footer is removed,
						// while 10 rows keeps it.
						if(after_size%5 != 0)
						{
							if(isAddFootView)
							{
								demandListView.removeFooterView(mFooter);
								isAddFootView = false;
							}
						}
						Log.d("VanVideo","update6");
						// Ends a load-more round by swapping the spinner back for the button.
						if(mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE)
						{
							mFooter.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
							mFooter.findViewById(R.id.button1).setVisibility(View.VISIBLE);
						}
					}
				}
			}, 100);
			call_back_num = 0;
		}
	}

	/**
	 * Time table rows for one program list, which must be set before the adapter is attached,
	 * since getCount reads its size. An empty list shows 10 placeholder rows.
	 */
	public class TimeTableAdapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<ChannelProgramList> liveChannelProgramList;
	  
		public ArrayList<ChannelProgramList> getLiveChannelProgramList() {
			return liveChannelProgramList;
		}
		public void setLiveChannelProgramList(
				ArrayList<ChannelProgramList> liveChannelProgramList) {
			this.liveChannelProgramList = liveChannelProgramList;
		}
		public TimeTableAdapter(Context mContext) {  
			context = mContext;  
		}  
	  
		public int getCount() {
			Log.e("VanVideo", "liveChannelProgramList.size()"+liveChannelProgramList.size());
			return liveChannelProgramList.size()<=0?10:liveChannelProgramList.size();
		}
	  
		public Object getItem(int position) {  
			return position;  
		}  
	  
		public long getItemId(int position) {  
			return (long) position;  
		}
	  
		/**
		 * Inflates a fresh row on every call without reusing convertView, and paints the running
		 * program yellow. Each call restarts the 5 s auto-hide, so scrolling the table keeps the
		 * controls up.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {  
			  View v=((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					  .inflate(R.layout.video_timetable_detail_cell, null);
			  TextView textView = (TextView) v.findViewById(R.id.TextView01);
			  textView.setTextColor(context.getResources().getColor(android.R.color.white));
			  textView.setTypeface(Typeface.DEFAULT_BOLD);
			  TextView textView2 = (TextView) v.findViewById(R.id.TextView02);
			  textView2.setTextColor(context.getResources().getColor(android.R.color.white));
			  textView2.setTypeface(Typeface.DEFAULT_BOLD);
	    	  if(liveChannelProgramList.size()<=0)
			  {
		    	  textView.setText("    15:30"); 
	    		  textView2.setText("節目名稱");
			  }
			  else
			  {
				  int size = liveChannelProgramList.size();
				  Log.d("VanVideo","liveChannelProgramList.size()"+liveChannelProgramList.size());
		    	  ChannelProgramList channelProgramList = liveChannelProgramList.get(position);
		    	  Log.i("VanVideo", "TIMETABLE" + channelProgramList.getShowdate());
		    	  textView.setText(channelProgramList.getStarttime()); 
		    	  textView2.setText(channelProgramList.getCp_name());
		    	  if(currentTime_pos == position)
		    	  {
		    		  textView.setTextColor(context.getResources().getColor(R.color.yellow));
			    	  textView2.setTextColor(context.getResources().getColor(R.color.yellow));
		    	  }
			  }
			cancelDelayHide();
			hideControllerDelay();
		      return v;  
		}
	}

	/**
	 * Reads Constant.liveChannelList directly on each call. While that list is empty it shows 10
	 * placeholder rows, the first three with fixed sample names.
	 */
	public class LiveTableAdapter extends BaseAdapter
	{
		  private Context context;
		  
		  public LiveTableAdapter(Context mContext) {  
		   context = mContext;  
		  }  
		  
		  public int getCount() {  
		   return Constant.liveChannelList.size()<=0?10:Constant.liveChannelList.size();  
		  }  
		  
		  public Object getItem(int position) {  
		   return position;  
		  }  
		  
		  public long getItemId(int position) {  
		   return (long) position;  
		  }  
		  public View getView(int position, View convertView, ViewGroup parent) {  
		      View v = convertView;
		      if(v == null)
		      {
		    	  v=((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		    	    	       .inflate(R.layout.video_livetable_detail_cell, null);
		      }
		      TextView textView = (TextView) v.findViewById(R.id.TextView01);
		      textView.setTextColor(context.getResources().getColor(android.R.color.white));
		      textView.setTypeface(Typeface.DEFAULT_BOLD);
		      // Placeholder rows appear only while the channel list is empty; otherwise each row
		      // shows the channel's lc_name.
		      if(Constant.liveChannelList.size()<=0)
		      {
		    	  switch(position)
		    	  {
			    	  case 0:
			    	  {
			    		  textView.setText("MINC Int'l");
			    		  break;
			    	  }
			    	  case 1:
			    	  {
			    		  textView.setText("UTV");
			    		  break;
			    	  }
			    	  case 2:
			    	  {
			    		  textView.setText("高清电影台");
			    		  break;
			    	  }
			    	  default:
			    	  {
			    		  textView.setText("频道名称");
			    		  break;
			    	  }
		    	  }
		      }
		      else
		      {
		    	  LiveChannelList liveListView = Constant.liveChannelList.get(position);
		    	  String lc_name = updateChannelText(liveListView.getLc_num());
		    	  if(lc_name.equalsIgnoreCase("")) lc_name = liveListView.getLc_name();
		    	  textView.setText(lc_name); 
		      }
		      cancelDelayHide();
			  hideControllerDelay();
		      return v;  
		  }
		  
		  String updateChannelText(String str)
		  {
		    
			  return "";
		  }
	}
	
	/**
	 * On-demand rows built from the copied list given to setVideoList. A null list shows 0 rows.
	 */
	public class DemandTableAdapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<VideoList> videoList_;
		public ArrayList<VideoList> getVideoList() {
			return videoList_;
		}

		public void setVideoList(ArrayList<VideoList> videoList) {
			this.videoList_ = videoList;
		}

		public DemandTableAdapter(Context mContext) {
			context = mContext;
		}

		/**
		 * getCount also shows the empty notice when the list has no rows and hides it otherwise.
		 */
		public int getCount() {
			int return_size = 0;
			if(videoList_ != null)
			{
				TextView noticeTextView = (TextView) tabelDemandView.findViewById(R.id.noticeTextView);
		    	if(videoList_.size() > 0)
		    	{
		    		noticeTextView.setVisibility(View.GONE);
		    	}
		    	else
		    	{
		    		noticeTextView.setVisibility(View.VISIBLE);
		    	}
				return_size = videoList_.size();
			}
			return return_size;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return (long) position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.video_timetable_detail_cell, null);
			}
			VideoList videoList = videoList_.get(position);
			TextView textView = (TextView) v.findViewById(R.id.TextView01);
			textView.setTextColor(context.getResources().getColor(android.R.color.white));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setText(videoList.getTitle());
			TextView textView2 = (TextView) v.findViewById(R.id.TextView02);
			textView2.setTextColor(context.getResources().getColor(android.R.color.white));
			textView2.setTypeface(Typeface.DEFAULT_BOLD);
			// Rows use the time table cell layout, so the second column is blanked, which also
			// clears text left in a reused row.
			textView2.setText("");
			cancelDelayHide();
			hideControllerDelay();
			return v;
		}

	}
    
}
