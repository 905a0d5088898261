/*
 * Loads the user agreement text from RequestManager.USER_AGREEMENT each time the screen resumes
 * and shows it in one text view. downLoad does a GET on a new background thread, stores the body
 * in sb and sends message 0. The Handler built in onCreate then copies sb into textview on the
 * main thread.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.http.RequestManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserXyActivity extends BaseActivity {

	private Handler handler;
	private TextView textview;
	private StringBuilder sb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar(getResources().getString(R.string.register_58));
		// Created on the main thread, so handleMessage runs there and may touch the view; it
		// exists before onResume starts the first download.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					super.handleMessage(msg);
					// sb stays null when the server answered with a non-200 status
					if (sb != null) {
						textview.setText(sb.toString());
					}
				}
			}
		};
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_user_xy);
	}

	@Override
	protected void initView() {
		textview = (TextView) findViewById(R.id.textview);
	}

	@Override
	protected void initDates() {
	
	}

	@Override
	protected void initAdapter() {
		
	}

	@Override
	protected void initListener() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		downLoad(RequestManager.USER_AGREEMENT);
	}
	
	public void downLoad(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				BufferedReader reader = null;
				try {
					URL url = new URL(path);
					con = (HttpURLConnection) url.openConnection();
					con.setReadTimeout(5 * 1000);
					con.setConnectTimeout(5 * 1000);
					con.setRequestProperty("Charset", "UTF-8");
					con.setRequestMethod("GET");
					// Only a 200 reply replaces sb; any other status still sends message 0, so the
					// view keeps whatever an earlier load put there.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = con.getInputStream();
						reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						StringBuilder text = new StringBuilder();
						String line = null;
						if (is != null) {
							while ((line = reader.readLine()) != null) {
								// Each line gets a newline appended, so the text ends with one
								// extra newline.
								text.append(line + "\n");
							}
						}
						sb = text;
					}
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					// An exception, including a five-second connect or read timeout, skips the
					// message, so the view is not updated.
					e.printStackTrace();
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (con != null) {
						con.disconnect();
					}
				}
			}
		}).start();
	}
}
