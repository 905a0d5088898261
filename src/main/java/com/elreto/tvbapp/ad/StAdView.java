/*
 * Shows a server-delivered ad page in a WebView, held by a horizontal LinearLayout inflated from
 * header_ad_page. Constructors parse an ad size "WxH" into ad_width and ad_height, then post
 * initWebView to run after construction; the ad-key constructors also post startShowing.
 * getFillScale turns the view size and ad size into the WebView's initial zoom. load fetches
 * Constant.DOMAIN_CMS + "ad/get_ad/" + ad_key, but only while the view is shown. It is reached
 * directly, through startShowing or startAD, or through handler message 0 sent by
 * timerTaskAdUpdate.
 */
package com.elreto.tvbapp.ad;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.soltalix.R;
import com.elreto.tvbapp.Constant;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class StAdView extends LinearLayout {
	private String deliveryURL;
	private String jsTagURL = "ajs.php";
	/**
	 * Stays null until setZoneID or the zone_id attribute supplies a value.
	 */
	private Integer zoneID;
	private boolean hasHTTPS = false;
	private WebView webView;
	private Resources res;
	/**
	 * Created by each constructor; Release cancels it, and a cancelled Timer accepts no further
	 * tasks.
	 */
	Timer mReloadAdTimer;
	private String source;
	/**
	 * Set only by the DisplayMetrics constructor; when null, getFillScale has no size to use for
	 * an unmeasured view.
	 */
	private DisplayMetrics dm;
	private boolean loop_show = true;

	private Random prng = new Random();

	private static final String PARAMETER_DELIVERY_URL = "delivery_url";
	private static final String PARAMETER_JS_TAG_URL = "js_tag_url";
	private static final String PARAMETER_ZONE_ID = "zone_id";
	private static final String PARAMETER_HAS_HTTPS = "has_https";
	private static final String PARAMETER_SOURCE = "source";

	private static final String ATTRS_NS = "http://denivip.ru/schemas/android/openx/0.1";
	private static final String LOGTAG = "OpenXAd";
	private String ad_key = "";
	/**
	 * Ad size in pixels from "WxH"; 0 in either dimension makes getFillScale return 100.
	 */
	private int ad_width = 0;
	private int ad_height = 0;

	/**
	 * Bound to the looper of the thread that constructs the view, so load and its WebView calls
	 * run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				load();
				break;

			default:
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * Runs on the Timer's own thread, so instead of touching the WebView it sends message 0 to
	 * handler.
	 */
	TimerTask timerTaskAdUpdate = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Stores no ad key and loads nothing itself; startAD or startShowing must follow.
	 */
	public StAdView(Context context, String del_url) {
		super(context);
		res = context.getResources();
		this.deliveryURL = del_url;

		LayoutInflater inflater = LayoutInflater.from(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		View convertView = inflater.inflate(R.layout.header_ad_page, null);
		this.addView(convertView);
		webView = (WebView) convertView.findViewById(R.id.webView);
		
		mReloadAdTimer = new Timer();

		// post always runs the block after this constructor returns, when layout may have given
		// the view a size for getFillScale.
		webView.post(new Runnable() {
			@Override
			public void run() {
				initWebView();
			}
		});

	}

	public StAdView(Context context, String ad_key, String del_url,
			String adSize, boolean loop_show) {
		super(context);
		res = context.getResources();
		this.ad_key = ad_key;
		this.deliveryURL = del_url;
		this.loop_show = loop_show;

		LayoutInflater inflater = LayoutInflater.from(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Alpha 0x70 makes the grey translucent; initWebView makes the WebView transparent so this
		// shows through.
		this.setBackgroundColor(0x70404040);
		// size is given as "<width>x<height>"
		String[] si = adSize.split("x");
		// "320x50" gives 320 and 50; "320" or "320X50" splits into one part and leaves both at 0;
		// a non-numeric part resets both to 0.
		if (si.length == 2) {
			try {
				ad_width = Integer.parseInt(si[0]);
				ad_height = Integer.parseInt(si[1]);
			} catch (Exception e) {
				ad_width = 0;
				ad_height = 0;
			}
		}

		View convertView = inflater.inflate(R.layout.header_ad_page, null);
		this.addView(convertView);
		webView = (WebView) convertView.findViewById(R.id.webView);

		mReloadAdTimer = new Timer();

		webView.post(new Runnable() {
			@Override
			public void run() {
				initWebView();
				// If the view is not shown yet at this point, load does nothing and a later
				// startShowing or startAD is needed.
				startShowing();

			}
		});

	}

	public StAdView(Context context, DisplayMetrics dm, String ad_key,
			String del_url, String adSize, boolean loop_show) {
		// The delegated constructor's posted block runs later, so dm is already set when
		// getFillScale reads it.
		this(context, ad_key, del_url, adSize, loop_show);
		this.dm = dm;
	}

	public void startAD(String ad_key, String adSize) {
		this.ad_key = ad_key;
		// A size without exactly one 'x' keeps the previous width and height; only a parse failure
		// resets both to 0.
		String[] si = adSize.split("x");
		if (si.length == 2) {
			try {
				ad_width = Integer.parseInt(si[0]);
				ad_height = Integer.parseInt(si[1]);
			} catch (Exception e) {
				ad_width = 0;
				ad_height = 0;
			}
		}
		// Recomputed because the view has usually been laid out by now, and set before load so the
		// new page uses it.
		int scale = getFillScale();
		webView.setInitialScale(scale);
		startShowing();

	}

	public void stopAD() {
		try {
			// Blanks the page but keeps the WebView, so startShowing can load the ad again.
			webView.loadUrl("about:blank");
		} catch (Exception e) {

		}
	}

	// initial WebView scale (percent) that makes the ad fill the view
	private int getFillScale() {
		// Before layout these are 0. With dm, width becomes the screen width and height follows
		// the ad's aspect. Example: ad 320x50, widthPixels 720 gives vh 112, view aspect 6.43 ≥
		// 6.4, so the scale is 720*100/320 = 225.
		int vw = this.getWidth();
		int vh = this.getHeight();
		if (dm != null) {
			if (vw == 0)
				vw = dm.widthPixels;
			if (vh == 0)
				vh = (int) ((float) (dm.widthPixels * ad_height) / (float) ad_width);

		}
		if (ad_width != 0 && ad_height != 0 && vw != 0 && vh != 0) {
			float aspect_ad = (float) ad_width / (float) ad_height;
			float aspect_v = (float) vw / (float) vh;
			// The ad is scaled to cover the view. A relatively wider ad is matched on height: ad
			// 320x50 in a 720x200 view gives 200*100/50 = 400, and its width overflows.
			if (aspect_ad > aspect_v) {
				return (int) (((float) vh * 100) / (float) ad_height);
			} else {
				return (int) (((float) vw * 100) / (float) ad_width);
			}
		}
		// Reached when any size is 0; 100 means no zoom.
		return 100;
	}

	public void startShowing() {
		load();
	}

	/**
	 * res must already be set, because resource references in the attributes are resolved through
	 * it.
	 */
	private void initAttributes(AttributeSet attrs) {
		setDeliveryURL(attrs);
		setJsTagURL(attrs);
		setZoneID(attrs);
		setHasHTTPS(attrs);
		setSource(attrs);
	}

	private void initWebView() {
		int scale = getFillScale();
		webView.setInitialScale(scale);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Lays the page out at its own viewport width and zooms out to fit the WebView.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setBackgroundColor(0);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebChromeClient(new WebChromeClient());
		// swallow move events so the ad cannot be scrolled
		OnTouchListener mTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every other action returns false and reaches the WebView, so taps still work.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		};
		webView.setOnTouchListener(mTouchListener);
	}

	/**
	 * Must be the last call, since webView becomes null and startAD uses it outside any try.
	 * pauseTimers affects every WebView in the process.
	 */
	public void Release() {
		// Cancelled first, so no scheduled task sends another load during teardown.
		mReloadAdTimer.cancel();
		try {
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView.freeMemory();
			webView.pauseTimers();
			webView = null;
		} catch (Exception e) {

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void load() {
		// isShown requires this view and all its ancestors to be visible and attached to a window.
		if (this.isShown()) {

			try {
				// ad_key is appended as-is, so it must already be valid in a URL path.
				webView.loadUrl(Constant.DOMAIN_CMS + "ad/get_ad/" + this.ad_key);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * @return the deliveryURL
	 */
	public String getDeliveryURL() {
		return deliveryURL;
	}

	/** @see #deliveryURL */
	public void setDeliveryURL(String deliveryURL) {
		this.deliveryURL = deliveryURL;
	}

	/**
	 * A resource reference wins over a literal value; a missing attribute sets deliveryURL to
	 * null.
	 */
	private void setDeliveryURL(AttributeSet attrs) {
		int delivery_url_id = attrs.getAttributeResourceValue(ATTRS_NS,
				PARAMETER_DELIVERY_URL, -1);
		if (delivery_url_id != -1) {
			this.deliveryURL = res.getString(delivery_url_id);
		} else {
			String delivery_url = attrs.getAttributeValue(ATTRS_NS,
					PARAMETER_DELIVERY_URL);
			this.deliveryURL = delivery_url;
		}
	}

	/**
	 * @return the jsTagURL
	 */
	public String getJsTagURL() {
		return jsTagURL;
	}

	/** @see #jsTagURL */
	public void setJsTagURL(String jsTagURL) {
		this.jsTagURL = jsTagURL;
	}

	/**
	 * Unlike delivery_url, a missing attribute keeps the "ajs.php" default.
	 */
	private void setJsTagURL(AttributeSet attrs) {
		int js_tag_url_id = attrs.getAttributeResourceValue(ATTRS_NS,
				PARAMETER_JS_TAG_URL, -1);
		if (js_tag_url_id != -1) {
			this.jsTagURL = res.getString(js_tag_url_id);
		} else {
			String js_tag_url = attrs.getAttributeValue(ATTRS_NS,
					PARAMETER_JS_TAG_URL);
			if (js_tag_url != null)
				this.jsTagURL = js_tag_url;
		}
	}

	/**
	 * @return the zoneID
	 */
	public Integer getZoneID() {
		return zoneID;
	}

	/** @see #zoneID */
	public void setZoneID(Integer zoneID) {
		this.zoneID = zoneID;
	}

	/**
	 * A literal -1 counts as absent, and an absent value keeps the previous zoneID.
	 */
	private void setZoneID(AttributeSet attrs) {
		int zone_id_id = attrs.getAttributeResourceValue(ATTRS_NS,
				PARAMETER_ZONE_ID, -1);
		if (zone_id_id != -1) {
			this.zoneID = new Integer(res.getInteger(zone_id_id));
		} else {
			int zone_id = attrs.getAttributeIntValue(ATTRS_NS,
					PARAMETER_ZONE_ID, -1);
			if (zone_id != -1)
				this.zoneID = new Integer(zone_id);
		}

	}

	/**
	 * @return the hasHTTPS
	 */
	public boolean hasHTTPS() {
		return hasHTTPS;
	}

	/** @see #hasHTTPS */
	public void setHasHTTPS(boolean hasHTTPS) {
		this.hasHTTPS = hasHTTPS;
	}

	private void setHasHTTPS(AttributeSet attrs) {
		int has_https_id = attrs.getAttributeResourceValue(ATTRS_NS,
				PARAMETER_HAS_HTTPS, -1);
		if (has_https_id != -1) {
			this.hasHTTPS = res.getBoolean(has_https_id);
		} else {
			// A missing attribute gives false.
			this.hasHTTPS = attrs.getAttributeBooleanValue(ATTRS_NS,
					PARAMETER_HAS_HTTPS, false);
		}
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	private void setSource(AttributeSet attrs) {
		int source_id = attrs.getAttributeResourceValue(ATTRS_NS,
				PARAMETER_SOURCE, -1);
		if (source_id != -1) {
			this.source = res.getString(source_id);
		} else {
			// A missing attribute sets source to null.
			this.source = attrs.getAttributeValue(ATTRS_NS, PARAMETER_SOURCE);
		}

	}

}
