/*
 * Shows an ad screen. onCreate builds the layout, locks orientation by tabletSize and starts a
 * worker thread that asks the CMS for an ad size. getAdSize then either adds a StAdView on the UI
 * thread or finishes the activity, so the progress bar shows only until a valid size arrives or
 * the request fails.
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soltalix.R;
import com.elreto.tvbapp.ad.StAdView;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdActivity extends BaseActivity {
	private ProgressBar bar ;
	Context mcContext ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mcContext = this;
		setContentView(R.layout.activity_ad_mobile);
		bar = (ProgressBar)findViewById(R.id.progressBar1);
		LinearLayout fl = (LinearLayout)findViewById(R.id.llAdView);
		
		ImageView close_btn = (ImageView)findViewById(R.id.close_btn);
		// The close button only finishes the activity and does not stop the worker thread started
		// below.
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		if(tabletSize){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The HTTP call runs off the main thread because Android rejects network access there. Key
		// "2" is sent for tablets and "1" otherwise.
		new Thread() {
			@Override
			public void run() {
				getAdSize(tabletSize ? "2" : "1");
			}
		}.start();
	}
	
	/**
	 * Performs the request on the calling worker thread. The ad view is added on the UI thread,
	 * only when the reply is a well-formed size.
	 */
	public void getAdSize(final String key){
		Log.d("userLogin", "userLogin1");
		// The stored token is only checked for presence in a log line and is not sent with the
		// request.
		SharedPreferences settings = getSharedPreferences("meiah", MODE_PRIVATE);
		String token = settings.getString("token", null);
		Log.i("TAG", " " + (token != null));
		
		HttpClient httpClient;
		HttpGet request;
		BufferedReader reader = null;
		httpClient = new DefaultHttpClient();

		

		request = new HttpGet(Constant.DOMAIN_CMS + "ad/get_ad_size/"+key);
		Log.d("userLogin", "userLogin2");
		boolean bGetInfo = false;
		try {
			HttpResponse response = httpClient.execute(request);
			Log.d("userLogin", "userLogin3");
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			String newLine = System.getProperty("line.separator");
			// readLine drops line breaks, so a multi-line body is joined without separators before
			// parsing.
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line);
			}
			Log.d("userLogin", "userLogin4");
			reader.close();
			final String mts = stringBuffer.toString();
			Log.d("mst", "mst"+mts);
			// the response is the ad size as "<width>x<height>"
			String[] si = mts.split("x");
			// split drops trailing empty strings. "320x50" gives two parts and passes, "320x"
			// gives one and is rejected, and "x50" gives two and still passes.
			if(si.length==2){
				if(mts.indexOf("x") != -1){
					bGetInfo = true;
					runOnUiThread(new Runnable() { public void run() {
					bar.setVisibility(View.GONE);
					LinearLayout fl = (LinearLayout)findViewById(R.id.llAdView);
					StAdView ad_v = new StAdView(AdActivity.this,key,Constant.AD_SERVER_DELIVERY_URL,mts,true);
					fl.addView(ad_v);
					}});
				}
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// An exception or a malformed reply closes the activity instead of leaving the spinner up.
		if(!bGetInfo){
			finish();
		}
	}

	@Override
	public void downloadCCCallBack(int statusCode) {
		
	}

	
}
