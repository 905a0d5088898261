/*
 * Shows the station home screen: a scrolling container of channel-button rows, rebuilt on each
 * onResume from the login state kept in the "meiah" shared preferences. While the is3GSetting flag
 * is unset, onCreate shows a non-cancelable dialog asking to allow mobile-data use. It also hides
 * the loading overlay either at once or after one second, and Constant.haveLoadDiaglo records that
 * this has happened. onResume sets isLogin from whether a "token" is stored, then initContainer
 * builds a tablet layout (four rows of three) or a phone layout (six rows of two). Each button
 * carries its channel index as a tag, and button_click opens StationPanelActivity for that index
 * when it lies within Constant.channelList.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.android.Veltanex;
import com.soltalix.R;
import com.view.Log;

import java.util.ArrayList;
import java.util.List;

import veltanex.streaming.Channel;

public class StationPanelMainActivity extends BaseActivity {
	
	List<Channel> channelList;
	private Context context;
	View stationView;
	Boolean isStationView = false;
	Boolean isSettingsView = false;
	View settingsView;
	/**
	 * 1 when a token is stored, 0 otherwise. It is recomputed in onResume before the rows are
	 * built, so the first-row badge follows the latest login state.
	 */
	int isLogin;
	int channel_pot = 0;
	public List<ImageView> footerImageViews = new ArrayList<ImageView>();
	Veltanex veltanex;
	
	/**
	 * Handles the delayed message on the main thread, so it may hide the overlay. Setting
	 * Constant.haveLoadDiaglo lets later onCreate calls hide it immediately instead of waiting
	 * again.
	 */
	Handler selfTimerHandler = new Handler() {
        public void handleMessage(Message msg) {
        	Constant.haveLoadDiaglo = 1;
        	findViewById(R.id.loadingView_).setVisibility(View.GONE);
        }
	};

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stationpanelmain_activity);
		
		// check first usage or login
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		// Stays 0 until the block below has run once, so the mobile-data prompt appears only while
		// this flag is unset.
		int isSetting = settings.getInt("is3GSetting", 0);
		String token = settings.getString("token", null);
		// With no token, isLogin keeps its default of 0.
		if (token != null){
			isLogin = 1;
		}
			
		if(isSetting == 0) {
				Resources res = getResources();
		 		// The dialog is built on the parent activity's context, so getParent() must not be
		 		// null here.
		 		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
				// set dialog message
				alertDialogBuilder.setMessage(res.getString(R.string.allow3G))
					.setCancelable(false)
					.setPositiveButton(res.getString(R.string.allow),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// remember that mobile data use is allowed
							SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							// Only the positive button writes "open_3G". Cancelling leaves it
							// unset, and the prompt is not repeated in either case because
							// is3GSetting is written below.
							editor.putInt("open_3G", 1);
							editor.commit();
						}
					  })
					.setNegativeButton(res.getString(R.string.cancel),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// if this button is clicked, just close
							dialog.cancel();
						}
					});
		 			// create alert dialog
		 			AlertDialog alertDialog = alertDialogBuilder.create();
		 			// show it
		 			alertDialog.show();
		 			
		 		// This write happens right after show() returns, not in a button handler, so the
		 		// flag is set even if the user never answers the dialog.
		 		SharedPreferences settings_ = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		 		SharedPreferences.Editor editor = settings_.edit();
		 		editor.putInt("is3GSetting", 1);
		 		editor.commit();
		 	}
		
		if(Constant.haveLoadDiaglo == 1){
			findViewById(R.id.loadingView_).setVisibility(View.GONE);
		} else {
			// The Runnable only forwards to handleMessage after 1000 ms, so the overlay stays
			// visible for about one second.
			selfTimerHandler.postDelayed(new Runnable(){ 
	            @Override 
	            public void run() { 
	            	selfTimerHandler.sendEmptyMessage(0);
	            } 
	        }, 1000); 

		}
		
	}
	
	 public void initContainer(){
	    	// The isTablet boolean resource chooses between the two layouts.
	    	boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
	    	if(tabletSize)
	    		addScrollercontainerInTablet();
	    	else
	    		addScrollercontainerInPhone();
	    }
	 
	    /**
	     * Four rows of three buttons tagged i*3+0..2; for example, row 2 gets tags 6, 7 and 8.
	     */
	    public void addScrollercontainerInTablet(){
		LinearLayout scrollercontainer = (LinearLayout) findViewById(R.id.scrollcontaniner);
		scrollercontainer.removeAllViews();
		LayoutInflater vi;
		vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 for(int i =0; i< 4;i++){
			   View tv_view = vi.inflate(R.layout.tvchannel2_layout, null);
			   final ImageButton play_btn1  =(ImageButton) tv_view.findViewById(R.id.ImageButton_01);
			   play_btn1.setTag(i*3+0);
			   play_btn1.setOnClickListener(button_click);
			   final ImageButton play_btn2 =(ImageButton) tv_view.findViewById(R.id.ImageButton_02);
			   play_btn2.setOnClickListener(button_click);
			   play_btn2.setTag(i*3+1);
			   final ImageButton play_btn3  =(ImageButton) tv_view.findViewById(R.id.ImageButton_03);
			   play_btn3.setOnClickListener(button_click);
			   play_btn3.setTag(i*3+2);

			   
			   // Only the first row shows a login-state badge: ImageView03 when logged in,
			   // ImageView02 when not.
			   if(i==0 &&isLogin == 1){
			   		tv_view.findViewById(R.id.ImageView03).setVisibility(View.VISIBLE);
			   }
			   else if(i==0 &&isLogin == 0){
				   	tv_view.findViewById(R.id.ImageView02).setVisibility(View.VISIBLE);
			   }
			   if(i==0)
			   {
				   TextView text1 = (TextView)tv_view.findViewById(R.id.TextView04); 
				   text1.setText("MINC Int'l");
				   text1 = (TextView)tv_view.findViewById(R.id.TextView07); 
				   text1.setText("UTV");
				   text1 = (TextView)tv_view.findViewById(R.id.TextView08); 
				   text1.setText("\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx");
			   }
	
			   
			   int uri = (i*3+0) ;
			   // Icons are looked up by name: tag 7 resolves drawable "home_icon7" in package
			   // com.elreto.tvbapp. An unknown name yields 0, which leaves no background.
			   int imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
			   tv_view.findViewById(R.id.img1).setBackgroundResource(imageResource);
			   uri = (i*3+1) ;
			   imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
			   tv_view.findViewById(R.id.img2).setBackgroundResource(imageResource);
			   uri = (i*3+2) ;
			   imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
			   tv_view.findViewById(R.id.img3).setBackgroundResource(imageResource);
			   uri = (i*4+3) ;
			   imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
							   
			   scrollercontainer.addView(tv_view);
		 }
	}
	    
	    public void addScrollercontainerInPhone(){
		LinearLayout scrollercontainer = (LinearLayout) findViewById(R.id.scrollcontaniner);
		scrollercontainer.removeAllViews();
		LayoutInflater vi;
		vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // Phone rows hold two buttons tagged i*2+0 and i*2+1, so six rows cover tags 0 to 11, the
		 // same range as the tablet's four rows of three.
		 for(int i =0; i< 6;i++){
			   View tv_view = vi.inflate(R.layout.tvchannel2_layout, null);
			   final ImageButton play_btn1  =(ImageButton) tv_view.findViewById(R.id.ImageButton_01);
			   play_btn1.setTag(i*2+0);
			   play_btn1.setOnClickListener(button_click);
			   final ImageButton play_btn2 =(ImageButton) tv_view.findViewById(R.id.ImageButton_02);
			   play_btn2.setOnClickListener(button_click);
			   play_btn2.setTag(i*2+1);
			   if(i==0 &&isLogin == 1){
			   		tv_view.findViewById(R.id.ImageView03).setVisibility(View.VISIBLE);
			   }
			   else if(i==0 &&isLogin == 0){
				   	tv_view.findViewById(R.id.ImageView02).setVisibility(View.VISIBLE);
			   }
			   // Fixed labels are set only on rows 0 and 1; the other rows keep the layout's own
			   // text.
			   if(i==0)
			   {
				   TextView text1 = (TextView)tv_view.findViewById(R.id.TextView04); 
				   text1.setText("MINC Int'l");
				   text1 = (TextView)tv_view.findViewById(R.id.TextView07); 
				   text1.setText("UTV");
			   }
			   else if(i==1)
			   {
				   TextView text1 = (TextView)tv_view.findViewById(R.id.TextView04); 
				   text1.setText("\ufffd\ufffd\ufffdM\ufffdq\ufffdv\ufffdx");
			   }
	
			   
			   int uri = (i*2+0) ;
			   int imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
			   tv_view.findViewById(R.id.img1).setBackgroundResource(imageResource);
			   uri = (i*2+1) ;
			   imageResource = getResources().getIdentifier("home_icon"+uri, "drawable", "com.elreto.tvbapp");
			   tv_view.findViewById(R.id.img2).setBackgroundResource(imageResource);
			   
			   scrollercontainer.addView(tv_view);
		 }
	}

		View.OnClickListener button_click = new View.OnClickListener(){
			public void onClick(View v) {
				// The tag is parsed back to an int. A null list, or a tag not below the list size,
				// makes the tap do nothing; with 10 channels, tags 10 and 11 are inert.
				if (Constant.channelList != null && Integer.parseInt(v.getTag().toString()) < Constant.channelList.size()) {
					Intent intent =new Intent();
					intent.setClass(StationPanelMainActivity.this,StationPanelActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// StationPanelActivity receives the chosen index under the extra
					// "channel_pos".
					intent.putExtra("channel_pos", Integer.parseInt(v.getTag().toString()));
			        StationPanelActivityGroup.group.startChildActivity("StationPanelActivity",intent);
				}
			}
		};
	
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("RESUME", "RESUME");
   	 SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
   	 String token = settings.getString("token", null);
		if (token != null)
			isLogin = 1;
		else
			isLogin = 0;
		// Each builder first calls removeAllViews, so repeated resumes replace the rows rather
		// than adding duplicates.
		initContainer();
    }
    	
	public void downloadCCCallBack(int result){
		
	}
}
