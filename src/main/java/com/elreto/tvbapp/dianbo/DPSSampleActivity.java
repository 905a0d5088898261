/*
 * Plays one protected video stream full screen through an external media engine, with popup
 * overlays for a toolbar, a top bar, three side lists and a volume slider, plus pre-roll, pause
 * and quit ad panels. onCreate reads the intent and fetches a play token with a blocking HTTP
 * post. It then builds the popups and starts worker-thread loads of the schedule and video lists.
 * When the video surface exists, surfaceCreated builds a player and PlayerPrepareTask hands it the
 * token and prepares it; the listener's onPrepared then starts playback. A one-second timer drives
 * ADTimerHandler, which moves mPlayState between None, Playing and Pause to swap the ads, while
 * the lists read static data in Constant and are refreshed from downloadCCCallBack.
 */
package com.elreto.tvbapp.dianbo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvomex.android.dps.IMediaPlayer;
import com.zalvomex.android.dps.IMediaPlayerListener;
import com.zalvomex.android.dps.MediaController;
import com.zalvomex.android.dps.MediaPlayer;
import com.helper.MediaHelper;
import com.soltalix.R;
import com.elreto.tvbapp.AppDelegate;
import com.elreto.tvbapp.Constant;
import com.elreto.tvbapp.LanActivity;
import com.elreto.tvbapp.VanVideoPlayerActivity;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.object.ChannelProgramList;
import com.elreto.tvbapp.object.LiveChannelList;
import com.elreto.tvbapp.object.ReViewChannelList;
import com.elreto.tvbapp.object.VideoList;
import com.view.Log;
import com.view.MyVODVideoView;
import com.view.VerticalSeekBar;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * Implements SurfaceHolder.Callback so the player's life follows the video surface. surfaceCreated
 * builds and prepares a player. surfaceDestroyed cancels preparation and either stops the player
 * at once or, if the activity is still running, leaves that to onPause through destroyInOnPaused.
 */
public class DPSSampleActivity extends LanActivity implements SurfaceHolder.Callback {

	/**
	 * Tag for debug messages.
	 */
	private static final String TAG = "DPSSample";

	/** Key for saving a SharedPreference for the position in the item. */
	private static final String KEY_SAVED_POSITION = "KEY_SAVED_POSITION";

	/** Value to use when a saved-position is invalid. */
	private static final int INVALID_SAVED_POSITION = -1;

	/** Default audio track to play (the first one). */
	private static final int DEFAULT_AUDIO_TRACK = 0;

	/** Subtitle track that indicates "no subtitles" */
	private static final int INVALID_SUBTITLE_TRACK = -1;

	/** The name of the resource folder where our assets reside. */
	private static final String resourceFolder = "files";

	/** The names of all of the assets we want in internal storage. */
	private static final String[] endpointFileNames = {
			"DCFEndPoint.cfg",
			"DCFPartnerEndPoint.cfg",
			"DCFCertUpdatePoint.cfg" };

	/**
	 * Mediacontroller to control playback.
	 */
	private MediaController mController;

	/**
	 * MediaPlayer that is used to decode the video.
	 */
	private IMediaPlayer mMediaPlayer;

	/** Last position of the player (for saving/restoring state). */
	private int mSavedPosition = INVALID_SAVED_POSITION;

	/** Audio track chosen by the user for playback. */
	private int mAudioTrack = DEFAULT_AUDIO_TRACK;

	/** Subtitle track chosen by the user for display. */
	private int mSubtitleTrack = INVALID_SUBTITLE_TRACK;

	/** Common context in case we need it */
	private Context mContext;

	/** Content id of the video, taken from the intent */
	private String mDivxId;

	/** URI to decode */
	private String mURI;
	
	/**
	 * Channel number from the intent extra ch_id. It is sent as ch in postData and is compared
	 * with getLc_num of Constant.liveChannelList entries, both when sharing and when onResume
	 * works out Constant.ReViewPos.
	 */
	private String mCh_id; 

	/** CC grouping this account is associated with */
	private static final String DIVX_PURCHASEGROUP_ID = "YOUR_DIVX_PURCHASE_GROUP_ID";

	/**
	 * Width in pixels given to a side table popup when its toolbar button opens it; a closed table
	 * is shrunk to zero size instead of being dismissed.
	 */
	private static final int TABELWIDTH = 450;

	/**
	 * Page size passed to every getVideoList call, from PreparedVideo and from the load-more
	 * footer.
	 */
	private static final int GETLISTNUM = 10;
	/** Surface holder used for surface creation events */
	private SurfaceHolder mSurfaceHolder;

	/** Surface view to decode the video into. */
	private MyVODVideoView mSurfaceView;

	/** The progress of the video download. */
	private TextView mProgressText;

	/** Holds the progress text view */
	private View mProgressView;

	/** Label of the progress indicator */
	private TextView mProgressLabel;

	/** Dialog to display on errors. */
	AlertDialog alert;

	/** Display metrics of the screen */
	DisplayMetrics dm;

	/** This task prepares the player for playback. */
	private PlayerPrepareTask prepareTask;

	/**
	 * This boolean indicates that we want to release the media player in
	 * onPause, because the surface was destroyed before the activity paused.
	 */
	private volatile boolean destroyInOnPaused = false;

	/** App state. */
	private volatile boolean appIsPaused = false;

	/**
	 * Ad phase of playback, changed only by ADTimerHandler. It starts at None while the pre-roll
	 * ad may still be up, then toggles between Playing and Pause as the player stops and resumes.
	 */
	private PlayStateType mPlayState = PlayStateType.None;

	private enum PlayStateType {
		None,
		Playing,
		Pause,
		Stop,
	};

	String video_String;
	/**
	 * Play token from postData, with its trailing line separator removed. It stays empty if the
	 * request fails, and startPlayer then refuses the SMIL source.
	 */
	String tokenString = "";
	private View overViewHolder = null;

	/** call back num **/
	int call_back_num = 0;
	int request_num = 0;
	/**
	 * These sizes are static, so a new instance starts with the values of the last one until
	 * getScreenSize runs; it runs only when the network check in onCreate passes.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int controlHeight = 0;
	private static int tabelHeight = 0;
	/**
	 * Height of the top bar popup, and the y offset at which every side table opens. onCreate sets
	 * it to 45 on tablets, and getScreenSize then sets it to screenHeight / 17.
	 */
	int TOPVIEWHEIGHT = 70;
	int cid;
	/**
	 * Message code that myHandler turns into a hideController call.
	 */
	private static final int HIDE_CONTROLER = 1;
	private static final int TIMEOUT = 60 * 1000;
	/**
	 * Delay in milliseconds before the toolbar hides itself after the last interaction.
	 */
	private static final int TIME = 5000;
	/**
	 * Size of Constant.videoList at the last refresh in downloadCCCallBack. It is compared with
	 * after_size to tell whether the last page added rows.
	 */
	int before_size = 0;
	int after_size = 0;
	int last_id = -1;
	int isLogin;
	/**
	 * True while the volume popup is meant to be up. The sound button flips it, and other buttons,
	 * taps and hideController clear it when they close the popup.
	 */
	private boolean isSoundShow = false;
	private String mPrice;
	/**
	 * Start offset of the next getVideoList page. downloadCCCallBack advances it by GETLISTNUM + 1
	 * each time the list grows, so it runs 0, 11, 22.
	 */
	int video_start_num = 0;
	private int mScrollState;

	private boolean isControllerShow = true;
	/**
	 * Which side table is open: 1 for live, 2 for on-demand, 3 for schedule. A second press on the
	 * same button closes its table by checking this value.
	 */
	private int buttonClickType = 0;// 0为什么都不是
	private Handler handler = new Handler();
	private Handler Time_out_handler = new Handler();
	private Handler PreparedVideo_handler = new Handler();
	/**
	 * Created with the activity, so it is bound to the main looper; downloadCCCallBack posts its
	 * adapter refresh here so the lists are only touched on the UI thread.
	 */
	private Handler TimeTabel_handler = new Handler();
	private View controlView = null;
	/**
	 * Bottom toolbar popup. It and the other popups are shown once by the idle handler in
	 * onCreate, and afterwards are hidden and shown again by resizing with update rather than
	 * dismissing.
	 */
	private PopupWindow controler = null;
	private View extralView = null;
	private PopupWindow extralWindow = null;
	private View tabelTimeView = null;
	private PopupWindow tabelTimeWindow = null;
	private View tabelLiveView = null;
	private PopupWindow tabelLiveWindow = null;
	private View tabelDemandView = null;
	private PopupWindow tabelDemandWindow = null;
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
	/**
	 * Set by onPause; the next onResume then finishes the activity one second later.
	 */
	private boolean shoudBackToFav = false;
	private AudioManager mAudioManager = null;
	private int maxVolume = 0;
	private int currentVolume = 0;
	/**
	 * Index into Constant.reviewChannelList of the channel whose schedule and videos are loaded.
	 * It starts from the intent extra pos, default 0.
	 */
	private int channel_pos = 0;
	/**
	 * Tap-toggle state used only by OnSingleTouch. isControllerShow is separate and is kept by
	 * hideController and showController.
	 */
	boolean showControler = true;
	int mode = 0;
	/**
	 * Language index: 0 for zh, 1 for cn, 2 for en. It picks which title the share text uses, and
	 * stays 2 when no known code is found.
	 */
	int land = 2;
	private Button back_btn = null;
	ProgressDialog progDailog;
	TimeTableAdapter timeTableAdapter;
	DemandTableAdapter demandTableAdapter;
	Thread thread;
	private View mFooter;

	private StAdView mPreAdv = null;
	private StAdView mQuitAdv = null;
	private Timer timer_adpre = null;
	/**
	 * Set once onDownloadProgress reports 100 or more; ADTimerHandler does not remove the pre-roll
	 * ad before that.
	 */
	private Boolean bBuffingDone = false;
	/**
	 * This method is called when the activity gets created / restored.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   // Runs task on a daemon timer thread every five minutes, the first time five minutes
		   // after creation.
		   Timer  timer = new  Timer( true );
		   timer.schedule(  task ,  5 * 60 * 1000 ,  5 * 60 * 1000 );

		// Window features must be requested before setContentView; requesting one after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dianbo);
		mContext = this;

		dm = new DisplayMetrics();
		// dm keeps the display width in pixels that every ad panel size in this class is scaled
		// from.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		overViewHolder  = findViewById(R.id.overViewHolder);
		// Read the content and channel to play from the intent
		mDivxId = getIntent().getStringExtra("dixv");
		channel_pos = getIntent().getExtras().getInt("pos", 0);
		mCh_id = getIntent().getExtras().getString("ch_id");
		SharedPreferences prefer = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		String lanString = prefer.getString("lang", null);
		// A saved language preference overrides the string resource. If neither names zh, cn or
		// en, land keeps its default of 2.
		if (lanString != null) {
			if (lanString.equals("zh")) {
				land = 0;
			} else if (lanString.equals("cn")) {
				land = 1;
			} else if (lanString.equals("en")) {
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

		// An extra that is present but null is treated the same as a missing one, so the price is
		// 0.
		if (getIntent().hasExtra("price")) {
			mPrice = getIntent().getStringExtra("price");
			if (mPrice == null) {
				mPrice = "0";
			}
		} else {
			mPrice = "0";
		}
		
		// Fixed SMIL address on the configured server. startPlayer only checks the prefix and that
		// text follows it, then passes tokenString to the player instead of this address.
		mURI = "SMIL:" + com.soltalix.BuildConfig.server("elreto") + "/stream/channel1/play.smil";

		timeTableAdapter = new TimeTableAdapter(this);

		// Tablets get a shorter top bar here; getScreenSize later recomputes it from the screen
		// height.
		if (tabletSize) {
			TOPVIEWHEIGHT = 45;
		}

		// A popup can only be shown once the window has a token, so all popups are shown when the
		// main queue first goes idle. Returning false removes this handler after one run. The side
		// tables were built without a size, so they appear at zero size until a toolbar button
		// enlarges them.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			public boolean queueIdle() {
				if (controler != null && mSurfaceView.isShown()) {
					controler.showAtLocation(mSurfaceView, Gravity.BOTTOM, 0,
							0);
					controler.update(0, 0, screenWidth, controlHeight);
				}
				if (extralWindow != null && mSurfaceView.isShown()) {
					extralWindow.showAtLocation(mSurfaceView,
							Gravity.TOP, 0, 0);
					extralWindow.update(0, 0, screenWidth, TOPVIEWHEIGHT);
				}

				if (tabelTimeWindow != null) {
					tabelTimeWindow.showAtLocation(mSurfaceView,
							Gravity.RIGHT | Gravity.TOP, 0, 0);
				}

				if (tabelLiveWindow != null) {
					tabelLiveWindow.showAtLocation(mSurfaceView,
							Gravity.RIGHT | Gravity.TOP, 0, 0);
				}
				
				if (tabelDemandWindow != null) {
					tabelDemandWindow.showAtLocation(mSurfaceView,
							Gravity.RIGHT | Gravity.TOP, 0, 0);
				}
				
				return false;
			}
		});

		// Blocks onCreate until the token request ends. mDivxId, mPrice and mCh_id must already be
		// set, because they are sent as form fields.
		postData();

		controlView = getLayoutInflater().inflate(
				R.layout.vod_contorl_video_layout, null);
		controler = new PopupWindow(controlView);
		ch_btn = (ImageButton) controlView.findViewById(R.id.imageButton1);
		chA_btn = (ImageButton) controlView.findViewById(R.id.ImageButton01);
		chDbtn = (ImageButton) controlView.findViewById(R.id.ImageButton02);
		reV_btn = (ImageButton) controlView.findViewById(R.id.ImageButton03);
		timeT_btn = (ImageButton) controlView.findViewById(R.id.ImageButton04);
		sound_btn = (ImageButton) controlView.findViewById(R.id.ImageButton05);

		extralView = getLayoutInflater().inflate(R.layout.back_video_layout,
				null);
		extralWindow = new PopupWindow(extralView);
		back_btn = (Button) extralView.findViewById(R.id.backbutton);
		Button btnShare =(Button) extralView.findViewById(R.id.btnShare);
    	if (btnShare != null)
    		btnShare.setVisibility(View.GONE);

		tabelTimeView = getLayoutInflater().inflate(
				R.layout.live_video_tabel_layout, null);
		tabelTimeWindow = new PopupWindow(tabelTimeView);
		timeListView = (ListView) tabelTimeView.findViewById(R.id.tabellist);
		// The schedule popup lists review channels through ReviewTableAdapter, and its clicks
		// index Constant.reviewChannelList.
		timeListView.setAdapter(new ReviewTableAdapter(this));
		timeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				Log.i("VanVideo", "Click Item");
				Log.d("VanVideo", "test111");
				// Collapse bookkeeping: the table gives up focus, and buttonClickType resets so
				// that the next toolbar press opens a table again.
				tabelTimeWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
				
				ReViewChannelList liveListView = Constant.reviewChannelList
						.get(position);
				// A locked entry, with lock equal to 1, goes to the purchase prompt with the
				// channel name. Otherwise the choice is left in channel_pos and
				// Constant.ReViewPos, Constant.fromVideo is set, and the activity finishes.
				if (liveListView.getLock().equals("1")) {
					ask_vod_buy(mContext, liveListView.getLc_name());
				} else {
					channel_pos = position;
					Constant.fromVideo = true;
					Constant.ReViewPos = position;
					finish();
				}
				
			}
		});
		// intercept touch event
		tabelTimeWindow.getContentView().setOnTouchListener(
				new View.OnTouchListener() {

					// Touches that reach the table's root view and that no list row consumed
					// collapse the table to zero size under the top bar. The touch is consumed in
					// every case; while an ad is up, nothing else happens.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//Do nothing if ad is visible
						if (!isQuitADVisible())
						{
							tabelTimeWindow.setFocusable(false);
							buttonClickType = 0;
							tabelTimeWindow.update(0, TOPVIEWHEIGHT, 0, 0);
						}
						return true;
					}
				});

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		tabelLiveView = getLayoutInflater().inflate(
				R.layout.live_video_tabel_layout, null);
		tabelLiveWindow = new PopupWindow(tabelLiveView);
		liveListView = (ListView) tabelLiveView.findViewById(R.id.tabellist);
		liveListView.setAdapter(new LiveTableAdapter(this));
		liveListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				Log.d("VanVideo", "test1");
				tabelLiveWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
				

				// Acts only when position is inside Constant.channelList. The id equals the
				// position because the adapter's getItemId returns it.
				if (Constant.channelList != null && Constant.channelList.size() > id
						&& id < Constant.channelList.size()) {
					int cid = Constant.channelList.get(position).getChannelId();
					// Either asks for a purchase or switches to the live player and finishes; see
					// PreparedLiveVideo.
					PreparedLiveVideo(cid, position);
				}
			}
		});
		// intercept touch event
		tabelLiveWindow.getContentView().setOnTouchListener(
				new View.OnTouchListener() {

					// Same collapse-on-touch rule as the schedule table, applied to the live
					// table.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//Do nothing if ad is visible
						if (!isQuitADVisible())
						{
							tabelLiveWindow.setFocusable(false);
							buttonClickType = 0;
							tabelLiveWindow.update(0, TOPVIEWHEIGHT, 0, 0);
						}
						return true;
					}
				});

		tabelDemandView = getLayoutInflater().inflate(
				R.layout.vod_video_tabel_layout, null);
		tabelDemandWindow = new PopupWindow(tabelDemandView);
		demandListView = (ListView) tabelDemandView.findViewById(R.id.tabellist);
		// Load-more footer. Its button swaps to a spinner and fetches the next page on a worker
		// thread. downloadCCCallBack swaps them back, and removes the footer once a page adds
		// nothing.
		mFooter = getLayoutInflater().inflate(R.layout.footer, null);
		Button load_more = (Button)mFooter.findViewById(R.id.button1);
		load_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				mFooter.findViewById(R.id.loading).setVisibility(View.VISIBLE);
				mFooter.findViewById(R.id.button1).setVisibility(View.GONE);
				// The network call runs off the UI thread and fetches GETLISTNUM videos from
				// video_start_num for the review channel at channel_pos. The last argument is 0
				// here, while PreparedVideo passes 1.
				thread = new Thread(){
					@Override
					public void run() {
						if (Constant.reviewChannelList.size() > 0) {
							ReViewChannelList liveListView = Constant.reviewChannelList
									.get(channel_pos);
							getVideoList(video_start_num, GETLISTNUM, getString(R.string.lan_num), "",
									liveListView.getLc_num(), "", 0);
						}
						
					}
				};
				thread.start();
			}
		});
		// The footer is added before setAdapter, since older ListView versions reject
		// addFooterView once an adapter is set.
		demandListView.addFooterView(mFooter);
		demandTableAdapter = new DemandTableAdapter(this);
		demandListView.setAdapter(demandTableAdapter);
		demandListView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				Log.d("VanVideo", "test3");
				tabelDemandWindow.setFocusable(false);
				hideController();
				buttonClickType = 0;
				// Restarts this activity with the same intent plus movie_url, set to "SMIL:" and
				// the chosen video, and that video's dixv and price, from which onCreate fetches
				// the token that plays. The current player is stopped first if it is playing.
				if (Constant.videoList != null && Constant.videoList.size() > position) {
					if (mMediaPlayer.isPlaying()) {
						Log.d("mURI", "stop");
						stopPlayer();
					}
					Intent intent = getIntent();
					intent.putExtra("movie_url", "SMIL:" + Constant.videoList.get(position).getVideo());
					intent.putExtra("dixv", Constant.videoList.get(position).getDivx_video_id());
					intent.putExtra("price", Constant.videoList.get(position).getPrice());
					finish();
					startActivity(intent);
				}
			}
		});
		// intercept touch event
		tabelDemandWindow.getContentView().setOnTouchListener(
				new View.OnTouchListener() {

					// Same collapse-on-touch rule, applied to the on-demand table.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//Do nothing if ad is visible
						if (!isQuitADVisible())
						{
							tabelDemandWindow.setFocusable(false);
							buttonClickType = 0;
							tabelDemandWindow.update(0, TOPVIEWHEIGHT, 0, 0);
						}
						return true;
					}
				});
		
		mSoundView = getLayoutInflater().inflate(R.layout.sound_control, null);

		VerticalSeekBar vSeekBar = (VerticalSeekBar) mSoundView.findViewById(R.id.SeekBar01);
		if (!tabletSize) {
			int width = 17;
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
			int densityDpi = metrics.densityDpi;
			// Phone only: the bar gets 17 pixels per whole multiple of 120 dpi. For example, 480
			// dpi gives 4 × 17 = 68 pixels, and 240 dpi gives 2 × 17 = 34; integer division drops
			// any remainder.
			vSeekBar.getLayoutParams().width = (densityDpi / 120) * width ;	
		}
		// Range and start value come from the music stream, so each step of progress is one volume
		// step in updateVolume.
		vSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));	
		vSeekBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar, int progress,
					boolean fromUser) {
				// Each change restarts the five-second hide countdown, so the toolbar stays up
				// while the user drags.
				cancelDelayHide();
				updateVolume(progress);
				hideControllerDelay();
			}
		});
		
		// Built at a fixed 100 × 200; the sound button resizes it every time it shows it.
		mSoundWindow = new PopupWindow(mSoundView, 100, 200);

		// All toolbar buttons and the back button share mOnClickListener, which switches on the
		// view id.
		ch_btn.setOnClickListener(mOnClickListener);
		chA_btn.setOnClickListener(mOnClickListener);
		chDbtn.setOnClickListener(mOnClickListener);
		reV_btn.setOnClickListener(mOnClickListener);
		timeT_btn.setOnClickListener(mOnClickListener);
		sound_btn.setOnClickListener(mOnClickListener);
		back_btn.setOnClickListener(mOnClickListener);
		btnShare =(Button) extralView.findViewById(R.id.btnShare);
    	btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if (Constant.videoDetail != null) {

			    	LiveChannelList liveListView = null;
					try {
						// Any exception during the search, such as a null list, leaves
						// liveListView null, and then the click does nothing.
						int count = Constant.liveChannelList.size();
						for(int i=0;i<count;i++)
						{
							String cid = Constant.liveChannelList.get(i).getLc_num();
							if (cid.equalsIgnoreCase(mCh_id))
							{
								liveListView = Constant.liveChannelList.get(i);
								break;
							}
						}
					} catch (Exception e) {
						
					}
					
			    	if (liveListView != null) {
			    		String title = "";
	    				// land picks the title field: 0 uses getTitle_hk, 1 uses getTitle and 2
	    				// uses getTitle_en. Any other value leaves the title empty.
	    				switch (land) {
			    		case 0:
			 			    title = Constant.videoDetail.getTitle_hk();
							break;
						case 1:
						    title = Constant.videoDetail.getTitle();
							break;
						case 2:
							 title = Constant.videoDetail.getTitle_en();
							break;				
						default:
							break;	
			         	}
	    		    	
	    		    	//Use to jump to SNS list
	    		    	String msg = String.format(getString(R.string.sns_vod_format), liveListView.getLc_name(), title); 		    			   		    						
		    			Intent sendIntent = new Intent();
		    			sendIntent.setAction(Intent.ACTION_SEND);
		    			sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		    			//Add Image
		    	    	String url = Constant.videoDetail.getImage_path();
		    			Uri path = MediaHelper.getImageUri(DPSSampleActivity.this, url);
		    			sendIntent.putExtra(Intent.EXTRA_STREAM, path);
		    			sendIntent.setType(HTTP.PLAIN_TEXT_TYPE);

		    		    // The chooser is started, and goBack then stops the player and finishes
		    		    // this activity at once.
		    		    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    		    	
	    		    	goBack();
			    	}
			    }
			}
		});
		// Starts the first five-second auto-hide of the toolbar.
		hideControllerDelay();
		
		Log.d("VanVideo", "ddd:"+mURI);
		mProgressView = findViewById(R.id.ProgressLayout);
		mProgressText = (TextView) findViewById(R.id.DownloadProgressText);
		mProgressLabel = (TextView) findViewById(R.id.ProgressText);

		mSurfaceView = (MyVODVideoView) findViewById(R.id.surfaceview);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Registering here means surfaceCreated, which builds the player, runs once the surface
		// exists after onCreate.
		mSurfaceHolder.addCallback(this);
		
		mSurfaceView.setOnSingleTouchListener(new MyVODVideoView.OnSingleTouchListener() {
			
			@Override
			public void OnSingleTouch() {
				// A tap first dismisses any quit or pause ad, then the volume popup, and only when
				// neither is up does it toggle the toolbar.
				if (isQuitADVisible()) {
					HideQuitAD();
					return;
				}
				
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				} else {
					if (showControler) {
						hideController();
						showControler = false;
					} else {
						cancelDelayHide();
						showController();
						hideControllerDelay();
						showControler = true;
					}
					hideControllerDelay();
				}
			}
		});
		
		// The engine's own controller; tapping the activity shows it, and startPlayer and
		// stopPlayer attach and detach the player.
		mController = new MediaController(this);
		mController.setOnChooseAudioListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				showAudioChooseMenu();
			}
		});
		mController.setOnChooseSubtitleListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//Do nothing if ad is visible
				if (isQuitADVisible())
					return;
				
				showSubtitleChooseMenu();
			}
		});
		

		// Without a connection, only the network dialog is shown. Screen sizes, list loads, ad
		// views and the ad timer are then never set up in this instance.
		if (!isConnectInternet()) {
			show_network_dialogFin(this);
		} else {
			getScreenSize();
			mController.setPadding(0, 0, 0, controlHeight);
			mController.setAnchorView(mSurfaceView);
			// Loads lists only when Constant.reviewChannelList is non-null and channel_pos is a
			// valid index into it.
			if (Constant.reviewChannelList != null && channel_pos < Constant.reviewChannelList.size())
			{
				PreparedVideo();
			}
			// The ad phase starts at None so that the pre-roll countdown runs first.
			mPlayState = PlayStateType.None;
			// Both ad views must exist before showPreAD and the ad timer use mPreAdv and mQuitAdv.
			LoadPreADView();
			LoadQuitADView();
			
			showPreAD();
			timer_adpre = new Timer(true);
			// Ticks every second, the first after one second. The timer is a daemon and onDestroy
			// cancels it.
			timer_adpre.schedule(  ad_timer_task ,  1000 ,  1000 );
		}
	}

	/**
	 * Sets the music stream with no UI flags and keeps currentVolume in step. The seek bar calls
	 * this for every progress change.
	 */
	private void updateVolume(int index) {
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			currentVolume = index;
		}
	}

	/**
	 * Loads, on a worker thread, the schedule through getProgram_list and the first page of videos
	 * for the review channel at channel_pos. The tables show the results when downloadCCCallBack
	 * refreshes their adapters.
	 */
	void PreparedVideo() {
		thread = new Thread() {

			@Override
			public void run() {
				if (Constant.reviewChannelList.size() > 0) {
					ReViewChannelList liveListView = Constant.reviewChannelList
							.get(channel_pos);
					getProgram_list(liveListView.getLc_num(), 7);
					getVideoList(video_start_num, GETLISTNUM, getString(R.string.lan_num), "",
							liveListView.getLc_num(), "" , 1);
				}
			}

		};
		thread.start();
	}

	/**
	 * Clears every toolbar highlight and collapses all three side tables, so that mOnClickListener
	 * can then highlight and open just one.
	 */
	void hideButtonSelector() {
		ImageView highLight = (ImageView) controlView.findViewById(R.id.imageView1);
		highLight.setVisibility(View.INVISIBLE);
		highLight = (ImageView) controlView.findViewById(R.id.imageView2);
		highLight.setVisibility(View.INVISIBLE);
		highLight = (ImageView) controlView.findViewById(R.id.imageView3);
		highLight.setVisibility(View.INVISIBLE);
		highLight = (ImageView) controlView.findViewById(R.id.imageView4);
		highLight.setVisibility(View.INVISIBLE);
		highLight = (ImageView) controlView.findViewById(R.id.imageView5);
		highLight.setVisibility(View.INVISIBLE);
		highLight = (ImageView) controlView.findViewById(R.id.imageView6);
		highLight.setVisibility(View.INVISIBLE);

		tabelDemandWindow.update(0, TOPVIEWHEIGHT, 0, 0);
		tabelLiveWindow.update(0, TOPVIEWHEIGHT, 0, 0);
		tabelTimeWindow.update(0, TOPVIEWHEIGHT, 0, 0);
		tabelTimeWindow.setFocusable(false);
		tabelLiveWindow.setFocusable(false);
		tabelDemandWindow.setFocusable(false);
	}
	
	/**
	 * Stops and releases the player, reports RESULT_CANCELED to the caller and finishes. It is
	 * used by the share button, by the quit-ad close button, and by showQuitAD when no quit ad is
	 * available.
	 */
	void goBack() {
		mSurfaceView.clearFocus();
		stopPlayer();

		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Phone: controlHeight is a sixth of the height, so 720 gives 120; TOPVIEWHEIGHT stays 70 and
	 * tabelHeight is 720 - 120 - 70 = 530. Tablet: a tenth and a seventeenth, so 800 gives 80 and
	 * 47, while tabelHeight still subtracts a sixth: 800 - 133 - 47 = 620.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		if (!tabletSize) {
			controlHeight = screenHeight / 6;
		} else {
			controlHeight = screenHeight / 10;
		}
		if (tabletSize) {
			TOPVIEWHEIGHT = screenHeight / 17;
		}
		tabelHeight = (screenHeight - (screenHeight / 6)) - TOPVIEWHEIGHT;
	}

	/**
	 * Hides by shrinking, not by dismissing: the toolbar goes to 0 × 0 and the top bar to 1 × 1,
	 * and the tables collapse and lose focus. All of this happens only while the toolbar popup is
	 * showing. The volume popup, by contrast, is dismissed outright.
	 */
	private void hideController() {
		if (controler.isShowing()) {
			controler.update(0, 0, 0, 0);
			extralWindow.update(0, 0, 1, 1);
			tabelDemandWindow.update(0, TOPVIEWHEIGHT, 0, 0);
			tabelLiveWindow.update(0, TOPVIEWHEIGHT, 0, 0);
			tabelTimeWindow.update(0, TOPVIEWHEIGHT, 0, 0);
			tabelTimeWindow.setFocusable(false);
			tabelLiveWindow.setFocusable(false);
			tabelDemandWindow.setFocusable(false);
			isControllerShow = false;
		}
		if (mSoundWindow.isShowing()) {
			mSoundWindow.dismiss();
			isSoundShow = false;
		}
	}

	/**
	 * Queues HIDE_CONTROLER after TIME ms. Earlier queued messages still fire, so callers call
	 * cancelDelayHide first to restart the countdown.
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * Restores the toolbar and top bar to full width and their set heights; side tables keep their
	 * current size.
	 */
	private void showController() {
		controler.update(0, 0, screenWidth, controlHeight);
		extralWindow.update(0, 0, screenWidth, TOPVIEWHEIGHT);
		isControllerShow = true;
	}

	/**
	 * Removes every pending HIDE_CONTROLER message, not only the latest one.
	 */
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Handler on the main looper that runs hideController when a delayed HIDE_CONTROLER message
	 * arrives.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Codes 99 and 98 finish the activity and do what onPause does: pause the player, save its
	 * position, and stop it if the surface is already gone. If it is not gone, they set
	 * Constant.ShouldQuitApp to 0 or 98. Any other code schedules a refresh of the list adapters
	 * 100 ms later on the main thread.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
		Log.i("VanVideo", "CAll back" + resultCode);
		if (resultCode == 99) {
			Log.v(TAG, "onPause");
			
			finish();

			appIsPaused = true;

			// If the MediaPlayer exists, save the position.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
				}
				savePosition(mMediaPlayer.getCurrentPosition());
			}

			// If there is a flag to destroy the media player, stop it.
			if (destroyInOnPaused) {
				stopPlayer();
				destroyInOnPaused = false;
			}
			else
			{
				Constant.ShouldQuitApp = 0;	
			}
		} else if (resultCode == 98) {
			Log.v(TAG, "onPause");
			
			finish();
			
			appIsPaused = true;

			// If the MediaPlayer exists, save the position.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
				}
				savePosition(mMediaPlayer.getCurrentPosition());
			}

			// If there is a flag to destroy the media player, stop it.
			if (destroyInOnPaused) {
				stopPlayer();
				destroyInOnPaused = false;
			}
			else
			{
				Constant.ShouldQuitApp = 98;
			}
		} else {
			// The counter is reset right after, so each such callback schedules exactly one
			// refresh.
			call_back_num++;
			if (call_back_num >= 1) {
				TimeTabel_handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// When the list has grown, the table is refreshed and the start offset
						// moves by GETLISTNUM + 1, for example from 0 to 11. When the size is
						// unchanged, the footer is removed so no more pages can be requested.
						// Either way, a visible spinner is swapped back for the load-more button.
						timeTableAdapter.notifyDataSetChanged();
						if (Constant.videoList != null )
						{
							after_size = Constant.videoList.size();
							if (before_size < after_size) {
								demandTableAdapter.notifyDataSetChanged();
								before_size = after_size;
								video_start_num = video_start_num + GETLISTNUM + 1;
							} else if (before_size == after_size){
								demandListView.removeFooterView(mFooter);
							}
							if (mFooter.findViewById(R.id.loading).getVisibility() == View.VISIBLE) {
								mFooter.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
								mFooter.findViewById(R.id.button1).setVisibility(View.VISIBLE);
							}
						}
					}
				}, 100);
				call_back_num = 0;
			}
		}
	}

	/**
	 * This method is called after the activity is restored to visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		appIsPaused = false;
		// Reloads the stored position so that the next player built by surfaceCreated starts
		// there.
		loadPosition();
		
		final Handler quitHandler = new Handler();
	    // After any earlier onPause, resuming closes this activity one second later. Before
	    // closing it sets Constant.ReViewPos to the index whose getLc_num equals mCh_id in
	    // Constant.liveChannelList, or to the old channel_pos if none matches. Returning from the
	    // share chooser, for example, ends here.
	    quitHandler.postDelayed(new Runnable() {
	 
	        @Override
	        public void run() {
	        	
	        	if (shoudBackToFav == true)
	        	{
	        		
	        		int i = 0;
	        		for (;i<Constant.liveChannelList.size();i++)
	        		{
	        			if (mCh_id.equals(Constant.liveChannelList.get(i).getLc_num().toString()))
	        			{
	        				channel_pos = i;
	        				break;
	        			}
	        		}
	        		Constant.ReViewPos = channel_pos;
	        		finish();	
	        	}        	
	 
	        }
	    }, 1000);		
		
	}

	/**
	 * This method is called when the activity gets saved / stopped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "onPause");
		// Makes the next onResume finish the activity.
		shoudBackToFav = true;
		
		appIsPaused = true;
		if (progDailog != null) {
			progDailog.dismiss();
		}
		if (alert != null) {
			alert.dismiss();
		}

		// Save the position - because onDestroy may not be called.
		if (destroyInOnPaused) {
			stopPlayer();
			destroyInOnPaused = false;
		} else {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
				}
				savePosition(mMediaPlayer.getCurrentPosition());
			}
		}
		
	}

	/**
	 * This method is called when the activity is destroyed; it closes the
	 * popup windows and the ad timer.
	 */
	@Override
	protected void onDestroy() {
		Log.v(TAG, "onDestroy");
		super.onDestroy();
		if (timer_adpre != null) {
			timer_adpre.cancel();
		}
		if (progDailog != null) {
			progDailog.dismiss();
		}
		if (alert != null) {
			alert.dismiss();
		}
		// The toolbar's showing state stands for all four popups, which the idle handler shows
		// together.
		if (controler.isShowing()) {
			controler.dismiss();
			extralWindow.dismiss();
			tabelDemandWindow.dismiss();
			tabelLiveWindow.dismiss();
			tabelTimeWindow.dismiss();
		}

		if (mSoundWindow.isShowing()) {
			mSoundWindow.dismiss();
		}
		myHandler.removeMessages(HIDE_CONTROLER);
		mSurfaceView = null;
		// Resets the stored position so that a later launch does not seek.
		savePosition(INVALID_SAVED_POSITION);
	}

	/**
	 * This method is overridden to handle back-hits.
	 */
	@Override
	public void onBackPressed() {
		Log.v(TAG, "onBackPressed");

		super.onBackPressed();

		// Clears the stored position after leaving, so the next player starts without a seek.
		savePosition(INVALID_SAVED_POSITION);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Size changes are only logged; the view is sized in onVideoSizeChanged instead.
		Log.v(TAG, "surfaceChanged, holder=" + holder + ", format=" + format
				+ ", width=" + width + ", height=" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(TAG, "surfaceCreated, holder=" + holder);

		// Skip creating the player while paused or while its destruction is
		// pending.
		if (destroyInOnPaused || appIsPaused) {
			Log.w(TAG, "WARNING: Ignoring surfaceCreated call: destroyLater = "
					+ destroyInOnPaused + ", isPaused = " + appIsPaused);
			return;
		}

		try {
			// The engine receives the saved position and the chosen tracks when it is constructed.
			// A failure shows error 140 with the exception message, and no listener or surface is
			// set.
			mMediaPlayer = createMediaPlayer();		
		} catch (Exception e) {
			
				showErrorDialog(getString(R.string.cannot_play_video) + " [140." + e.getMessage()
						+ "]");
			return;
		}
		// The listener must be added before preparation, so that onPrepared can start playback and
		// onVideoSizeChanged can size the view.
		mMediaPlayer.addListener(mListener);
		mMediaPlayer.setSurface(holder.getSurface());
		// Preparation runs in PlayerPrepareTask, keeping startPlayer's prepare call off the UI
		// thread.
		prepareTask = new PlayerPrepareTask();
		prepareTask.execute();		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(TAG, "surfaceDestroyed, holder=" + holder);
		try {
			// prepareTask is still null when surfaceCreated returned early; the surrounding catch
			// absorbs that case.
			if (prepareTask.getStatus() == AsyncTask.Status.RUNNING) {
				prepareTask.cancel(true);
			}
		} catch (Exception e) {

		}
		try {
			// If the surface is destroyed while the program is not paused, wait
			// to destroy the media player until the onPause method.
			if (!appIsPaused) {
				Log.w(TAG,
						"WARNING: Delaying destruction of the media player until onPause is called");
				destroyInOnPaused = true;
				return;
			}
		} catch (Exception e) {

		}
		try {
			// If there is a valid media player, stop execution.
			if (mMediaPlayer != null) {
				stopPlayer();
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * The engine is given mSavedPosition, mAudioTrack and mSubtitleTrack; -1 stands for no saved
	 * position and no subtitles.
	 */
	private IMediaPlayer createMediaPlayer() throws RuntimeException {
		
		return new MediaPlayer(mSavedPosition, mAudioTrack, mSubtitleTrack);
		
	}

	/**
	 * Updates both the in-memory copy, which createMediaPlayer and startPlayer read, and the
	 * activity-private preferences, which loadPosition reads. apply writes to disk asynchronously.
	 */
	private void savePosition(int timeInMilliseconds) {
		// store value to memory
		mSavedPosition = timeInMilliseconds;
		// persist value to the preferences
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(KEY_SAVED_POSITION, timeInMilliseconds);
		edit.apply();
	}

	private void loadPosition() {
		// Read the position from the preferences
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// Falls back to INVALID_SAVED_POSITION, -1, when nothing has been stored.
		mSavedPosition = prefs.getInt(KEY_SAVED_POSITION,
				INVALID_SAVED_POSITION);
	}

	private void setProgressVisible(boolean visible) {
		if (mProgressView != null) {
			mProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * A negative value blanks the number, as onPreExecute does with -1 before any progress
	 * arrives. Any other value is shown as a plain integer.
	 */
	private void updateProgress(int progress) {
		if (mProgressLabel != null) {
			if (progress < 0) {
				if (mProgressText != null) {
					mProgressText.setText("");
				}
			} else {
				if (mProgressText != null) {
					mProgressText.setText(Integer.toString(progress));
				}
			}
		}
	}
	
	/**
	 * The engine controller's audio and subtitle buttons call these two methods.
	 */
	private void showSubtitleChooseMenu() {
	}

	private void showAudioChooseMenu() {
	}

	/**
	 * Activity.onTouchEvent receives touches that no view consumed. Here they show the engine's
	 * controller, or hide an ad if one is up; any failure is ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// if the screen is tapped, show the controller
		if (mController != null) {
			try {
				//Do not show the controller if ad is visible
				if (!isQuitADVisible())
					mController.show();
				else
					HideQuitAD();
			} catch (Exception e) {
			}
		}
		return super.onTouchEvent(event);
	}
	  
	 /**
	  * Posts form fields to the token endpoint on the calling thread and keeps the reply in
	  * tokenString. Protocol and I/O errors are only printed, leaving tokenString as it was.
	  */
	 public void postData() {
			BufferedReader in = null;
			HttpClient client = new DefaultHttpClient();
			   SharedPreferences result = getSharedPreferences("meiah", 0);
			   String token = result.getString("token", null);
			   // -1 when no user id has been stored.
			   int cust = result.getInt("userID", -1);
			   Log.d("VanVideo", "cust: "+cust);
			   
			   HttpPost request = new HttpPost(com.soltalix.BuildConfig.server("elreto") + "/ticket/getToken.php");
				// Construct the data to send
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("cid", mDivxId));
				nameValuePairs.add(new BasicNameValuePair("price", mPrice));

				// Guest logins send a fixed customer number; all others send the stored user id.
				// Both send the same fixed shop code.
				if (((AppDelegate)getApplication()).getLoginType().equalsIgnoreCase("Guest") == true) {
					nameValuePairs.add(new BasicNameValuePair("cust", "0000"));
					nameValuePairs.add(new BasicNameValuePair("shop", "CMHK"));
				} else {
					nameValuePairs.add(new BasicNameValuePair("cust", cust + ""));
					nameValuePairs.add(new BasicNameValuePair("shop", "CMHK"));
				}
				nameValuePairs.add(new BasicNameValuePair("token", token));
				nameValuePairs.add(new BasicNameValuePair("ch", mCh_id));
				
				String udid = ((AppDelegate)getApplication()).getDeviceID();
				nameValuePairs.add(new BasicNameValuePair("udid", udid));		
			
				String pointing = "S";
				// A default server selection of 1 sends pointing P; any other value sends S.
				switch (((AppDelegate)getApplication()).getDefaultServerSelect()) {
				case 1:
					pointing = "P";
					break;
				default:
					pointing = "S";
					break;
				}
				nameValuePairs.add(new BasicNameValuePair("pointing", pointing));	

				try {
					request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			try {
				HttpResponse response = client.execute(request);     
				in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			    StringBuffer sb = new StringBuffer("");
			    String line = "";  
			    String NL = System.getProperty("line.separator");
			    // Each line is joined back with the platform line separator, and then the last
			    // character is dropped. A reply of abc becomes abc plus a newline, then abc again.
			    // An empty body stays empty.
			    while ((line = in.readLine()) != null) {
			    	sb.append(line + NL);
			    }
			    in.close();
			    String page = sb.toString();
			    tokenString = page.isEmpty() ? page : page.substring(0, page.length()-1);
			}
			catch (ClientProtocolException e) {
			    e.printStackTrace();
			}
			catch (IOException e) {
			    e.printStackTrace();
			}
			finally {
			    if (in != null) {
			        try {
			            in.close();
			        }
			        catch (IOException e) {
			            e.printStackTrace();
			        }
			    }
			}  
	 }
	
	/**
	 * Runs on PlayerPrepareTask's worker thread. It sets the data source from mURI, links the
	 * controller, seeks to any saved position and prepares. It returns true only when a source was
	 * set and prepare did not throw; onPrepared then starts playback.
	 */
	private boolean startPlayer()  {
		boolean preparedOK = false;
		// The URI must start with "SMIL:" and have something after the 5-character prefix, and a
		// token must have been received. The
		// data source passed to the player is tokenString from postData, not the text after the
		// prefix.
		if (mURI.indexOf("SMIL:") == 0) {
			String buf = mURI.substring(5);
			if (!buf.isEmpty() && !tokenString.isEmpty()) {
				mMediaPlayer.setDataSource(tokenString,
										 DIVX_PURCHASEGROUP_ID,
										 "US", "en");
				preparedOK = true;
			}
		} else if (mURI.indexOf("TIX:") == 0) {
			String buf = mURI.substring(4);
			String tix = "";
			String blob = "";
			if (-1 != buf.indexOf(";")) {
				tix = buf.substring(0, buf.indexOf(";"));
				if (buf.indexOf(";") + 1 < buf.length()) {
					blob = buf.substring(buf.indexOf(";") + 1);
				}
			}

			if (!tix.isEmpty() && !blob.isEmpty()) {
				mMediaPlayer.setDataSource(tix, blob, "US", "en");
				preparedOK = true;
			}
		}

		if (preparedOK) {
			mSurfaceView.setKeepScreenOn(true);

			mController.setMediaPlayer(mMediaPlayer);
			// It is possible that the user has hit back and is leaving the
			// activity. If so, don't restart the playback.
			if (!appIsPaused) {
				// 0 is a real position; only -1 means none. The saved value is used once and then
				// cleared.
				if (mSavedPosition > INVALID_SAVED_POSITION) {
					mMediaPlayer.seekTo(mSavedPosition);
					mSavedPosition = INVALID_SAVED_POSITION;
				}
				// A throwing prepare turns into false, which onPostExecute reports as error 142.
				try {
					mMediaPlayer.prepare();					
				} catch (Exception e) {
					preparedOK = false;
				}
			}
		}
		return preparedOK;
	}

	/**
	 * Hides the controller, stops and releases the engine, and drops the reference, so later null
	 * checks on mMediaPlayer see no player. With no player, only the controller link and the
	 * keep-screen-on flag are reset.
	 */
	private void stopPlayer() {
		Log.v(TAG, "*** stopPlayer ***");
		mController.hide();
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mController.setMediaPlayer(null);
		mSurfaceView.setKeepScreenOn(false);

	}

	/**
	 * Returns an empty string for every channel, so the live and review adapters show getLc_name.
	 */
	String updateChannelText(String lc_num) {
		
		return "";
	}

	/**
	 * Fits the video to the screen along one side and scales the other side to keep its shape. On
	 * a 1920 × 1080 screen, 640 × 480 video is narrower in shape, so scale = 1080 / 480 = 2.25 and
	 * the result is 1440 × 1080. On a 1280 × 720 screen, 1920 × 800 video takes the else branch:
	 * scale is 1280 / 1920 and the height is 533.3 + 0.5, cut to 533.
	 */
	private Rect getFullscreenDimensions(int screenWidth, int screenHeight,
			int videoWidth, int videoHeight) {
		Rect surfaceSize = new Rect(0, 0, screenWidth, screenHeight);

		double scale;

		double screenAspect = (double) screenWidth / (double) screenHeight;
		double videoAspect = (double) videoWidth / (double) videoHeight;

		Log.v(TAG, "Screen = " + screenWidth + " x " + screenHeight);

		// Video height fills the screen height; width scales along.
		if (screenAspect > videoAspect) {
			scale = (double) screenHeight / (double) videoHeight;
			double newSize = ((double) videoWidth * scale);
			surfaceSize.right = (int) (newSize + 0.5);
		}

		// Video width fills the screen width; height scales along.
		else {
			scale = (double) screenWidth / (double) videoWidth;
			double newSize = ((double) videoHeight * scale);
			surfaceSize.bottom = (int) (newSize + 0.5);
		}

		Log.v(TAG, "Screen, resized to correct aspect ratio = "
				+ surfaceSize.width() + " x " + surfaceSize.height());

		return surfaceSize;
	}

	/**
	 * Returns the same listener instance that surfaceCreated adds to each new player.
	 */
	public IMediaPlayerListener getListener() {

		return mListener;
	}

	/**
	 * This class listens to the events fired by the media engine.
	 */
	private IMediaPlayerListener mListener = new IMediaPlayerListener() {

		@Override
		public void onStarted(int playrate, int currAudioTrackIndex,
				int currSubtitleTrackIndex) {
			Log.v(TAG, "onStarted callback from engine");
			// Keeps the display awake while the engine plays; onPaused and stopPlayer turn this
			// off again.
			mSurfaceView.setKeepScreenOn(true);
		}

		@Override
		public void onStopped() {
		}

		@Override
		public void onPaused() {
			// An engine pause lets the screen sleep and shows the pause ad. ADTimerHandler later
			// hides that ad when it sees the player playing again.
			Log.v(TAG, "onPaused callback from engine");
			mSurfaceView.setKeepScreenOn(false);
			showPauseAD();
		}

		@Override
		public void onAudioTrackChanged(int currTrackIndex) {
		}

		@Override
		public void onSubtitleTrackChanged(int currTrackIndex) {
		}

		@Override
		public void onEndOfStream() {
			// End of stream shows the quit ad on the UI thread. If no quit ad is available,
			// showQuitAD leaves the player through goBack.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showQuitAD();
				}
			});		
		}

        @Override
        public void onPlaybackRateChanged(int playrate) {
        }

        @Override
		public void onBufferUnderflow() {
		}

		@Override
		public void onError(int errCode, String errString) {
			// Errors stop the player and show error 141 with the engine's text; the dialog's OK
			// button finishes the activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					stopPlayer();
					showErrorDialog(getString(R.string.cannot_play_video) + " [141." + errString
							+ "]");
				}
			});

		}

		@Override
		public void onDownloadProgress(final int progress) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Below 100 the indicator shows; at 100 or more it hides and bBuffingDone is
					// set, which allows ADTimerHandler to drop the pre-roll ad.
					if (progress < 100) {
						setProgressVisible(true);
					} else if (progress >= 100) {
						setProgressVisible(false);
						bBuffingDone = true;
					}
					updateProgress(progress);
				}
			});
		}

		@Override
		public void onPrepared() {

			// When onPrepared is called, it is time to start playing video.
			if (!appIsPaused && mMediaPlayer != null) {
				mMediaPlayer.start();
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			Log.d(TAG, "onVideoSizeChanged: " + width + "x" + height);

			// Figure out how the new video should fill the screen.
			Display display = getWindowManager().getDefaultDisplay();
			Point p = new Point(0, 0);
			display.getSize(p);
			// The display size, not the surface size, is the area the video is fitted into.
			Rect surfaceSize = getFullscreenDimensions(p.x, p.y, width, height);

			// Get the LayoutParams of the surface view by which, we can change
			// the video dimensions.
			ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();

			// Change dimensions only if they have changed! Then resize the
			// layout.
			if (params.width != surfaceSize.width()
					|| params.height != surfaceSize.height()) {
				// The layout changes only when the size differs, so repeated callbacks with the
				// same size do not trigger a relayout.
				params.width = surfaceSize.width();
				params.height = surfaceSize.height();
				mSurfaceView.setLayoutParams(params);
			}
		}

        @Override
        public void onSubtitle(int startTime, int duration, String subtitle) {
        }

        @Override
        public void onPlaybackStatus(int eventType, int result) {
        }

        @Override
        public void onQualityLevel(int numQualityLevels, int eventSource, int reason) {
        }
	};
	
	/**
	 * This task prepares the player for playback off the UI thread.
	 */
	private class PlayerPrepareTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Runs startPlayer off the UI thread. false means the source could not be set up or
		 * prepared, which gives error 142 and clears keep-screen-on.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				// Something went wrong with preparing the URI. Turn off the
				// keep screen on flag.
				mSurfaceView.setKeepScreenOn(false);
				Log.d(TAG, "Coudn't recognize source from movie.list file: "
						+ mURI);
				showErrorDialog(getString(R.string.cannot_play_video) + " [142.Coudn't recognize source file]");
			}
			// Turn off the progress indicator.
			setProgressVisible(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the worker starts: keeps the screen on and shows the
			// indicator with an empty number.
			mSurfaceView.setKeepScreenOn(true);
			setProgressVisible(true);
			updateProgress(-1);
		}

		/**
		 * This method runs as a background task. Do not do any UI things in
		 * this method -- if you really have to use the UI thread, use
		 * runOnUiThread(Runnable r).
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			return startPlayer();
		}
	}

	/**
	 * This method takes the name of an endpoint file and copies it from the
	 * assets into internal storage.
	 * 
	 * @param endpointFileName
	 *            The name of the endpoint file.
	 */
	private void setupEndpoint(String endpointFileName) throws IOException {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getAssets().open(endpointFileName);
			// Reads the whole asset in one call into a buffer sized by available(). An IOException
			// closes both streams and goes no further, so callers see no error from the copy
			// itself.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			fos = openFileOutput(endpointFileName, Context.MODE_PRIVATE);
			fos.write(buffer);
			fos.close();
			is.close();
		} catch (IOException e) {
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Launches an alert dialog with the specified message.
	 * 
	 * @param message
	 *            The error message.
	 */
	private void showErrorDialog(String message) {
		// The dialog cannot be cancelled, so OK, which also finishes the activity, is the only way
		// out. It is kept in alert so that onPause and onDestroy can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
							}

						});
		alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is handled here; other keys go to the parent Activity.
		boolean returnval = true;

		// Back toggles: with an ad up it hides the ad; otherwise it opens the quit ad, whose close
		// button or absence then leaves the player. Every back key-up is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isQuitADVisible())
				HideQuitAD();
			else {
				showQuitAD();
			}
				
		} else {
			returnval = super.onKeyUp(keyCode, event);
		}

		return returnval;
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Any press while an ad is up only hides the ad. Otherwise the hide countdown
			// restarts, all highlights and tables are reset, and the pressed button is
			// highlighted.
			if (isQuitADVisible()) {
				HideQuitAD();
				return;
			}
				
			cancelDelayHide();
			hideControllerDelay();
			hideButtonSelector();
			switch (v.getId()) {
			case R.id.backbutton:
				showQuitAD();
				break;
			case R.id.imageButton1:
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				ImageView highLight = (ImageView) controlView
						.findViewById(R.id.imageView1);
				highLight.setVisibility(View.VISIBLE);
				// buttonClickType 1 means this table was already open before the reset, so a
				// second press leaves it closed. Otherwise it opens at TABELWIDTH × tabelHeight
				// below the top bar and takes focus so its list can scroll.
				if (buttonClickType == 1) {
					tabelLiveWindow.setFocusable(false);
					tabelLiveWindow.update(0, TOPVIEWHEIGHT, 0, 0);
					buttonClickType = 0;
				} else {
					tabelLiveWindow.setFocusable(true);
					tabelLiveWindow.update(0, TOPVIEWHEIGHT, TABELWIDTH,
							tabelHeight);
					buttonClickType = 1;
				}
				break;
			// These two buttons only close the volume popup and show a highlight; they open no
			// table.
			case R.id.ImageButton01:
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highLight = (ImageView) controlView.findViewById(R.id.imageView2);
				highLight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				break;
			case R.id.ImageButton02:
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highLight = (ImageView) controlView.findViewById(R.id.imageView3);
				highLight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				break;
			case R.id.ImageButton03:
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highLight = (ImageView) controlView.findViewById(R.id.imageView4);
				highLight.setVisibility(View.VISIBLE);
				if (buttonClickType == 2) {
					tabelDemandWindow.setFocusable(false);
					tabelDemandWindow.update(0, TOPVIEWHEIGHT, 0, 0);
					buttonClickType = 0;
				} else {
					tabelDemandWindow.setFocusable(true);
					tabelDemandWindow.update(0, TOPVIEWHEIGHT, TABELWIDTH,
							tabelHeight);
					buttonClickType = 2;
				}
				break;
			case R.id.ImageButton04:
				if (isSoundShow) {
					isSoundShow = !isSoundShow;
					mSoundWindow.dismiss();
				}
				highLight = (ImageView) controlView.findViewById(R.id.imageView5);
				highLight.setVisibility(View.VISIBLE);
				if (buttonClickType == 3) {
					tabelTimeWindow.setFocusable(false);
					tabelTimeWindow.update(0, TOPVIEWHEIGHT, 0, 0);
					buttonClickType = 0;
				} else {
					tabelTimeWindow.setFocusable(true);
					tabelTimeWindow.update(0, TOPVIEWHEIGHT, TABELWIDTH,
							tabelHeight);
					buttonClickType = 3;
				}
				break;
			case R.id.ImageButton05:
				highLight = (ImageView) controlView.findViewById(R.id.imageView6);
				highLight.setVisibility(View.VISIBLE);
				buttonClickType = 0;
				cancelDelayHide();
				if (isSoundShow) {
					mSoundWindow.dismiss();
				} else {
					if (mSoundWindow.isShowing()) {
						// Phone sizing follows the screen height: with 720 the popup sits 72 from
						// the right edge and is 144 wide and 432 tall. Tablets use a fixed 100 ×
						// 414.
						if (tabletSize)
							mSoundWindow.update(30, 20, 100, 414);
						else	
							mSoundWindow.update(
								(int)((double)screenHeight * 0.1), 0, (int)((double)screenHeight * 0.2),
								(int)((double)screenHeight * 0.6));
					} else {
						if (tabletSize) {
							mSoundWindow.showAtLocation(mSurfaceView,
									Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15,
									0);
							mSoundWindow.update(30, 20, 100, 414);
						} else {
							mSoundWindow.showAtLocation(mSurfaceView,
									Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15,
									0);
							mSoundWindow.update(
								(int)((double)screenHeight * 0.1), 0, (int)((double)screenHeight * 0.2),
								(int)((double)screenHeight * 0.6));
						}
					}
				}
				// The flag is flipped after the branch, so a press while the popup is up dismisses
				// it and marks it hidden.
				isSoundShow = !isSoundShow ? true : false;
				hideControllerDelay();
				break;
			}
		}
	};
	
	/**
	 * Rows for Constant.liveChannelProgramList, each with a start time and a program name. With an
	 * empty list it shows 10 placeholder rows with a fixed sample time and name.
	 */
	public class TimeTableAdapter extends BaseAdapter {
		private Context context;

		public TimeTableAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			return Constant.liveChannelProgramList.size() <= 0 ? 10
					: Constant.liveChannelProgramList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.video_timetable_detail_cell, null);
			}
			
			TextView tvtime = (TextView) v.findViewById(R.id.TextView01);
			tvtime.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvtime.setTypeface(Typeface.DEFAULT_BOLD);

			TextView tvname = (TextView) v.findViewById(R.id.TextView02);
			tvname.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvname.setTypeface(Typeface.DEFAULT_BOLD);

			if (Constant.liveChannelProgramList.size() <= 0) {
				tvtime.setText("    15:30");
				tvname.setText("節目名稱");
			} else {
				ChannelProgramList progList = Constant.liveChannelProgramList
						.get(position);
				Log.i("VanVideo", progList.getShowdate() + "");
				tvtime.setText(progList.getStarttime());
				tvname.setText(progList.getCp_name());
			}

			// Building any row restarts the five-second hide countdown, so scrolling a table keeps
			// the toolbar up.
			cancelDelayHide();
			hideControllerDelay();
			return v;
		}

	}
	
	
	public class LiveTableAdapter extends BaseAdapter {
		private Context context;

		public LiveTableAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			// An empty list gives 10 placeholder rows: three fixed sample names, then a generic
			// label.
			return Constant.liveChannelList.size() <= 0 ? 10
					: Constant.liveChannelList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.video_livetable_detail_cell, null);
			}
			TextView tvname = (TextView) v.findViewById(R.id.TextView01);
			tvname.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvname.setTypeface(Typeface.DEFAULT_BOLD);
			if (Constant.liveChannelList.size() <= 0) {
				switch (position) {
				case 0:
					tvname.setText("MINC Int'l");
					break;
				case 1:
					tvname.setText("UTV");
					break;
				case 2:
					tvname.setText("高清电影台");
					break;
				default:
					tvname.setText("频道名称");
					break;
				}

			} else {
				LiveChannelList liveListView = Constant.liveChannelList.get(position);
				
				// A non-empty channel text would replace the name; since updateChannelText returns
				// an empty string, getLc_name is used.
				String channelName = updateChannelText(liveListView.getLc_num());
				if (channelName.equalsIgnoreCase("")) {
					channelName = liveListView.getLc_name();
				}
				tvname.setText(channelName);
				
			}
			cancelDelayHide();
			hideControllerDelay();
			return v;
		}

	}
	
	/**
	 * A locked live channel, with lock equal to 1, goes to the purchase prompt. Otherwise the live
	 * player is started with cid and pos, and this activity finishes.
	 */
	void PreparedLiveVideo(int cid, int position) {
		Log.d("SHOULD PREPARE", "LIVE VIDEO " + cid);
		if (Constant.liveChannelList.size() > 0) {
			Log.d("SHOULD PREPARE", "LIVE VIDEO " + cid);
			LiveChannelList channelList = Constant.liveChannelList
					.get(position);
			if (channelList.getLock().equals("1")) {
				ask_live_buy_2(this, channelList.getLc_name());
			} else {
				Intent intent = new Intent();
				intent.putExtra("cid", cid);
				intent.putExtra("pos", position);
				intent.setClass(this, VanVideoPlayerActivity.class);
				startActivity(intent);
				finish();
			}

		}
	}
	
	public class DemandTableAdapter extends BaseAdapter {
		private Context context;

		public DemandTableAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			// A null list gives no rows and no placeholders, unlike the other adapters.
			return Constant.videoList != null ? Constant.videoList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.video_timetable_detail_cell, null);
			}
			
			// The first text view shows the video title, and the second is cleared so a recycled
			// row shows no old schedule text.
			VideoList videoList = Constant.videoList.get(position);
			
			TextView tvtime = (TextView) v.findViewById(R.id.TextView01);
			tvtime.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvtime.setTypeface(Typeface.DEFAULT_BOLD);
			tvtime.setText(videoList.getTitle());

			TextView tvname = (TextView) v.findViewById(R.id.TextView02);
			tvname.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvname.setTypeface(Typeface.DEFAULT_BOLD);
			tvname.setText("");

			cancelDelayHide();
			hideControllerDelay();
			return v;
		}

	}
	
	
	public class ReviewTableAdapter extends BaseAdapter {
		private Context context;

		public ReviewTableAdapter(Context mContext) {
			context = mContext;
		}

		@Override
		public int getCount() {
			// An empty review list gives 10 placeholder rows, with the same sample names as the
			// live table.
			return Constant.reviewChannelList.size() <= 0 ? 10
					: Constant.reviewChannelList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.video_livetable_detail_cell, null);
			}
			TextView tvname = (TextView) v.findViewById(R.id.TextView01);
			tvname.setTextColor(context.getResources().getColor(
					android.R.color.white));
			tvname.setTypeface(Typeface.DEFAULT_BOLD);
			if (Constant.reviewChannelList.size() <= 0) {
				switch (position) {
				case 0:
					tvname.setText("MINC Int'l");
					break;
				case 1:
					tvname.setText("UTV");
					break;
				case 2:
					tvname.setText("高清电影台");
					break;
				default:
					tvname.setText("频道名称");
					break;
				}

			} else {
				ReViewChannelList liveListView = Constant.reviewChannelList
						.get(position);
				
				String channelName = updateChannelText(liveListView.getLc_num());
				if (channelName.equalsIgnoreCase("")) {
					channelName = liveListView.getLc_name();
				}
				tvname.setText(channelName);
				
			}
			cancelDelayHide();
			hideControllerDelay();
			return v;
		}

	}
	
	/**
	 * isShown also requires every ancestor to be visible. The pause ad uses this same container,
	 * so this is also true while the pause ad is up, and every guard that calls it covers both
	 * ads.
	 */
	private boolean isQuitADVisible()
	{
		boolean bIsVisible = false;	
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
		if (llAdView !=null)
		    bIsVisible = llAdView.isShown();
		return bIsVisible;
	}
	/**
	 * Also hides overViewHolder. The ad is stopped only while its panel is on screen, so repeated
	 * calls do nothing further.
	 */
	private void HidePreAD()
	{
		if (overViewHolder != null && overViewHolder.isShown())
			overViewHolder.setVisibility(View.INVISIBLE);
		
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
		if (llAdView.isShown()) {
			llAdView.setVisibility(View.INVISIBLE);
			mPreAdv.stopAD();
		}
	}
	
	/**
	 * Used by the quit ad's close button: hides the ad, then stops the player and finishes.
	 */
	private void HideQuitADAndQuit()
	{
		//hide Quit ad
		HideQuitAD();
		//leave the player
		goBack();
	}
	
	/**
	 * Stops mQuitAdv and hides the panel and close button. It serves both the quit ad and the
	 * pause ad, since they share this container.
	 */
	private void HideQuitAD()
	{	
		//Allow touch event to controller
		mController.setEnabled(true);
		
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
		if (llAdView.isShown()) {
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			llAdView.setVisibility(View.INVISIBLE);
			close_btn.setVisibility(View.INVISIBLE);
			mQuitAdv.stopAD();
		}
	}
	
	/**
	 * Same as HideQuitAD except that it leaves the engine controller's enabled state alone.
	 */
	private void HidePauseAD()
	{
		LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
		if (llAdView.isShown()) {
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			llAdView.setVisibility(View.INVISIBLE);
			close_btn.setVisibility(View.INVISIBLE);
			mQuitAdv.stopAD();
		}
	}
	
	/**
	 * Hides the pre-roll ad and the engine controller, then shows zone 45, or 46 on tablets, with
	 * a close button. If getAdSize gives null or 0, the player is left at once through goBack. The
	 * count reset only matters while mPlayState is None.
	 */
	private void showQuitAD()
	{		
		HidePreAD();
		if (mController !=null)
		{
			try {
				mController.hide();
			} catch (Exception e) {
				
			}	
		}
		adpre_show_count = 10;
		String zoneId = "45";
		
		if (tabletSize)
			zoneId = "46";
		if (tabletSize)
		{
			// Sizes scale from a 1280-pixel-wide reference. On a 1920-pixel display the panel is
			// 900 × 463, placed 225 from the top and (1920 - 900) / 2 = 510 from the left, which
			// centres it.
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 600);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 309);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
			int adl = (dm.widthPixels - adw)/2;	
			String size_info = getAdSize(zoneId);
			
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);		
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
				goBack();
			}
			else {
				try {
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.VISIBLE);
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);

					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mQuitAdv.startAD(zoneId, size_info);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 600);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 309);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
			int adl = (dm.widthPixels - adw)/2;	
		    String size_info = getAdSize(zoneId);
			
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);		
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
				goBack();
			}
			else {
				try {
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.VISIBLE);
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);

					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mQuitAdv.startAD(zoneId, size_info);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
	}

	/**
	 * Shows zone 43, or 44 on tablets, in the same panel as the quit ad but without the close
	 * button. With no size, nothing is shown and playback continues.
	 */
	private void showPauseAD()
	{
		HidePreAD();
		
		adpre_show_count = 10;
		String zoneId = "43";
		
		if (tabletSize)
			zoneId = "44";
		if (tabletSize)
		{
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 600);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 309);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
			int adl = (dm.widthPixels - adw)/2;					
			String size_info = getAdSize(zoneId);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);		
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
			}
			else {
				try {
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.INVISIBLE);
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);

					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mQuitAdv.startAD(zoneId, size_info);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}
		else
		{
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 600);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 309);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
			int adl = (dm.widthPixels - adw)/2;		
			String size_info = getAdSize(zoneId);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);		
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.INVISIBLE);
				close_btn.setVisibility(View.INVISIBLE);
			}
			else {
				try {
					llAdView.setVisibility(View.VISIBLE);
					close_btn.setVisibility(View.INVISIBLE);
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);

					mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mQuitAdv.startAD(zoneId, size_info);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			
		}
	}
	
	/**
	 * Shows the pre-roll banner of zone 41, or 42 on tablets, and sets a five-tick countdown for
	 * ADTimerHandler. With no size, the panel is set to GONE.
	 */
	private void showPreAD()
	{
		adpre_show_count = 5;
		String zoneId = "41";
		if (tabletSize)
			zoneId = "42";
		if (tabletSize)
		{
			// On a 1920-pixel display the banner is 1080 × 150, with a left offset of 420; it sits
			// 225 down on tablets and 150 down on phones.
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 720);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 100);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
			int adl = (dm.widthPixels - adw)/2;						
		    String size_info = getAdSize(zoneId);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.GONE);
			}
			else {
				try {
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);
					
					llAdView.setVisibility(View.VISIBLE);
					mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mPreAdv.startAD(zoneId, size_info);							
				} catch (Exception e) {
					
				}
			}

			
		}
		else
		{
			int adw = (int) ( (dm.widthPixels / 1280.0)  * 720);
			int adh = (int) ( (dm.widthPixels / 1280.0)  * 100);
			int adt = (int) ( (dm.widthPixels / 1280.0)  * 100);
			int adl = (dm.widthPixels - adw)/2;					
		    String size_info = getAdSize(zoneId);
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
			if (size_info == null || size_info.equalsIgnoreCase("0")) {
				llAdView.setVisibility(View.GONE);
			}
			else {
				try {
					LayoutParams paras = new LayoutParams(adw, adh);					
					paras.leftMargin = adl;
					paras.topMargin = adt;				
			        rlADPanel.setLayoutParams(paras);
					
					llAdView.setVisibility(View.VISIBLE);
					mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
					mPreAdv.startAD(zoneId, size_info);	
				} catch (Exception e) {
					
				}
			}

			
		}
	}
	
	/**
	 * Creates the pre-roll StAdView inside llAdView and hides it until showPreAD. Any failure
	 * leaves mPreAdv null.
	 */
	private void LoadPreADView()
	{
		int adw = (int) ( (dm.widthPixels / 1280.0)  * 720);
		int adh = (int) ( (dm.widthPixels / 1280.0)  * 100);
		int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
		int adl = (dm.widthPixels - adw)/2;	
		try {	
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llAdView);
			
			LayoutParams paras = new LayoutParams(adw, adh);					
			paras.leftMargin = adl;
			paras.topMargin = adt;				
	        rlADPanel.setLayoutParams(paras);
			mPreAdv = new StAdView(this, Constant.AD_SERVER_DELIVERY_URL);
			mPreAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
			llAdView.addView(mPreAdv);
			llAdView.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {
			
		}
		

	}
	
	/**
	 * Creates the StAdView shared by the quit and pause ads, wires the close button to
	 * HideQuitADAndQuit, and hides both until they are needed.
	 */
	private void LoadQuitADView()
	{
		int adw = (int) ( (dm.widthPixels / 1280.0)  * 600);
		int adh = (int) ( (dm.widthPixels / 1280.0)  * 309);
		int adt = (int) ( (dm.widthPixels / 1280.0)  * 150);
		int adl = (dm.widthPixels - adw)/2;	
		try {
			RelativeLayout rlADPanel = (RelativeLayout) findViewById(R.id.rlQuitADPanel);
			LinearLayout llAdView = (LinearLayout) findViewById(R.id.llQuitAdView);
			
			LayoutParams paras = new LayoutParams(adw, adh);					
			paras.leftMargin = adl;
			paras.topMargin = adt;				
	        rlADPanel.setLayoutParams(paras);
	        
			mQuitAdv = new StAdView(this, Constant.AD_SERVER_DELIVERY_URL);
			mQuitAdv.setLayoutParams(new LinearLayout.LayoutParams(adw, adh));
			llAdView.addView(mQuitAdv);
			
			ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
			close_btn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					HideQuitADAndQuit();
				}});
			
			llAdView.setVisibility(View.INVISIBLE);
			close_btn.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {
			
		}
		 
		
	}
	
	
	//ad timer
    private int adpre_show_count = 5;
	/**
	 * Runs on the main looper once per timer tick, and only once a player exists. In None it
	 * counts adpre_show_count down and, once the count is 0, the surface is shown and buffering is
	 * done, hides the pre-roll ad and moves to Playing. In Playing, a stopped player shows the
	 * pause ad and moves to Pause; in Pause, a playing player hides it again.
	 */
	final Handler ADTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:										
					try {
						if (mMediaPlayer != null) {
							if (mPlayState == PlayStateType.None ) {
								
								//Count down the ad_show_count
								if (adpre_show_count > 0) {
									// With the count at 5 from showPreAD, the fifth tick after the
									// player exists brings it to 0. The ad is then hidden on that
									// tick if the video has buffered, or else on the first later
									// tick after buffering is done.
									adpre_show_count--;
								}
								
								if (mSurfaceView.isShown() && bBuffingDone == true) {
									if (adpre_show_count <= 0)
									{
										HidePreAD();
										mPlayState = PlayStateType.Playing;
									}
								}
							} else if (mPlayState == PlayStateType.Playing ) {
								if (!mMediaPlayer.isPlaying()) {
									showPauseAD();
									mPlayState = PlayStateType.Pause;
								}
							} else if (mPlayState == PlayStateType.Pause ) {
								if (mMediaPlayer.isPlaying()) {
									HidePauseAD();
									mPlayState = PlayStateType.Playing;
								}
							} else if (mPlayState == PlayStateType.Stop ) {
								
							}	
						}
						
						break;
					} catch (Exception e){
						
					}
			}
			super.handleMessage(msg);
		}
	};
	

	/**
	 * Runs on the Timer thread, so it only posts a message; all view work happens in
	 * ADTimerHandler on the main thread.
	 */
	protected TimerTask ad_timer_task = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			ADTimerHandler.sendMessage(message);
		}
	};

	/**
	 * Asks the CMS for an ad zone's size, with 200 ms connect and read timeouts, and blocks the
	 * calling thread. The body lines are joined without separators. The text is returned only when
	 * it contains "x" and splits into exactly two parts, e.g. "320x50". Otherwise, including on
	 * any I/O error, the result is null; callers treat null or "0" as "no ad". The request itself
	 * runs on a worker thread, as the main thread may not use the network.
	 */
	public String getAdSize(final String zoneId)
	{
		// A one-element array lets the worker hand back its result. join blocks the caller until
		// the request ends, and an interrupt returns whatever was set, possibly null.
		final String[] size_info = new String[1];
		Thread thread = new Thread() {
			public void run() {
				size_info[0] = getAdSizeNow(zoneId);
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
	 * With both timeouts at 200 ms, a slow server gives null, which callers treat as having no ad.
	 */
	private String getAdSizeNow(String zoneId)
	{
		String retString = null;
		BufferedReader in = null;
   		// Create client to send request        
	    HttpClient client = new DefaultHttpClient();
	    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 200);
	    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 200);
    	// Request the size of the ad zone
    	HttpGet request = new HttpGet(Constant.DOMAIN_CMS + "ad/get_ad_size/" + zoneId);
    	try {
	        HttpResponse response = client.execute(request);     
	        in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	        StringBuffer sb = new StringBuffer("");
	        String line = "";  
	        while ((line = in.readLine()) != null) {
	        	sb.append(line);
	        }
	        in.close();
	        String mts = sb.toString();
	        Log.d("mst", "mst"+mts);
	        // split drops trailing empty strings, so 320x gives one part and is rejected, as does
	        // 0; 320x50 gives two parts and is returned unchanged.
	        String[] si = mts.split("x");
	        if (si.length == 2 && mts.indexOf("x") !=-1) {
	        	retString = mts;
	        }
	    }
        catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	    
        return retString;
	}
	
}
