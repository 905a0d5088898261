/*
 * Shows the account screen inside the settings activity group. When a "token" is stored in the
 * "meiah" preferences it shows the saved username and a logout button; otherwise it shows the
 * login button, textView2 and res_layout. Logout involves three parts sharing the progDailog
 * field. A progress dialog is posted on handler after 100 ms, while logout() sends a SOAP request
 * on a worker thread and posts view changes and dismisses back through that same handler.
 * Meanwhile a 20 s task on Time_out_handler shows a busy alert [104] if the dialog is still up.
 * The back button returns to the previous settings screen or, when Constant.isFromStation is set,
 * to the station tab.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltalix.R;
import com.view.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsPanelUserActivity extends BaseActivity {
	ProgressDialog progDailog;
	private Handler handler = new Handler();
	private Handler Time_out_handler = new Handler();
	/**
	 * Set to 1 when a token is found at creation and left at 0 otherwise; logout() does not change
	 * it and updates the views directly instead.
	 */
	int isLogin;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspaneluser_activity);
		
		SharedPreferences token_data = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token=token_data.getString("token", null);
		// Logs only whether a token exists, not its value.
		Log.i("TAG","token "+(token!=null));
		if(token!=null){
			isLogin=1;
		}
		
		Button button = (Button)findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// When isFromStation is set, the station tab is selected and StationPanelActivity
				// is started in its group with CLEAR_TOP and channel_pos -1, instead of finishing
				// this child.
				if (!Constant.isFromStation){
				
					goBack();
				}
				else if(Constant.isFromStation){
				((AppDelegate)getApplication()).serverLogPageByIndex(0);

					Constant.tabHost.setCurrentTab(0);
					
					Intent intent = new Intent();
					intent.setClass(SettingsPanelUserActivity.this, StationPanelActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("channel_pos", -1);
					StationPanelActivityGroup.group.startChildActivity("StationPanelActivity",intent);
				}
			}
		});
		
		Button loginButton = (Button)findViewById(R.id.loginbutton);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoUserLoginActivity();
			}
		});
		Button logoutbutton=(Button)findViewById(R.id.logoutbutton);
		logoutbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// This timeout is never cancelled, but after a normal dismiss isShowing is false
				// and it does nothing. If logout() never dismisses, for example when no token is
				// stored and no request is sent, the dialog stays up for 20 s and then the busy
				// alert appears.
				Time_out_handler.postDelayed(new Runnable() {
		        	
		            public void run() {
		            	
		            	if(progDailog.isShowing()){
		            		progDailog.dismiss();
		            		// 获取一个Resource 对象
		        			Resources res = getResources();
		        			
		        			// Dialogs here use getParent(), the hosting group activity, as their
		        			// context.
		        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		        			// 设置对话框信息
		        			alertDialogBuilder.setMessage(res.getString(R.string.busy)+" [104]")
		        			.setCancelable(false)
		        			.setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
		        				public void onClick(DialogInterface dialog,
		        					 int id) {
		        				 }
		        				});
		        			AlertDialog alertDialog = alertDialogBuilder.create();
		        			// 显示对话框
		        			alertDialog.show();
		            	}
		            	
		            }
		        }, 20000L);
				
				// logout() runs on a background thread. The dismiss requests inside logout() are
				// also delayed 100 ms on the same handler and posted later, so they run after
				// this one.
				handler.postDelayed(new Runnable() {
		        	
		            public void run() {
		            	
		            	// Shown indeterminate and not cancelable, so it closes only through a
		            	// dismiss runnable or the timeout.
		            	progDailog = ProgressDialog.show(getParent(), "Please wait ...", "Retrieving data ...", true);
		            }
		        }, 100);
				 new Thread(new Runnable() {
					public void run() {
						logout();
					}
				 }).start();
			}
		});
		
		if(isLogin==1){
			
			 loginButton.setVisibility(View.GONE);
			logoutbutton.setVisibility(View.VISIBLE);
			findViewById(R.id.textView2).setVisibility(View.GONE);
			TextView user_id=(TextView)findViewById(R.id.user_id_text);
			user_id.setVisibility(View.VISIBLE);
			SharedPreferences username_data = getSharedPreferences("meiah", Context.MODE_PRIVATE);
			String username=username_data.getString("username", null);
			Log.i("TAGA","username "+username);
			user_id.setText(username);
			findViewById(R.id.res_layout).setVisibility(View.GONE);
			findViewById(R.id.login_user).setVisibility(View.VISIBLE);
		}
		else{
			logoutbutton.setVisibility(View.GONE);
			 loginButton.setVisibility(View.VISIBLE);
				findViewById(R.id.textView2).setVisibility(View.VISIBLE);
				TextView user_id=(TextView)findViewById(R.id.user_id_text);
				user_id.setVisibility(View.GONE);
				findViewById(R.id.res_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.login_user).setVisibility(View.GONE);
		}
	}
	/**
	 * Runs on a worker thread, so every view change and dismiss is posted to handler. With no
	 * stored token it returns without sending a request.
	 */
	public void logout()
	{
		
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token=settings.getString("token", null);
		if (token!=null){
			SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.LOGOUT);
			Request.addProperty("token", token); //Setting parameters

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.setOutputSoapObject(Request);
			// dotNet tells ksoap2 to encode parameters in the namespace-qualified form that
			// .NET-style SOAP services expect.
			soapEnvelope.dotNet = true;
			try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
					androidHttpTransport.call(Constant.SOAP_ACTION1, soapEnvelope);
					SoapObject result = (SoapObject) soapEnvelope.bodyIn;
					// Exceptions from the call or from the bodyIn cast go to the catch below,
					// which only dismisses the dialog and keeps the token.
					if (result != null) 
					{
						handler.post(new Runnable() {
							public void run() {
						findViewById(R.id.logoutbutton).setVisibility(View.GONE);
						findViewById(R.id.loginbutton).setVisibility(View.VISIBLE);
						
						findViewById(R.id.textView2).setVisibility(View.VISIBLE);
						TextView user_id=(TextView)findViewById(R.id.user_id_text);
						user_id.setVisibility(View.GONE);
						findViewById(R.id.res_layout).setVisibility(View.VISIBLE);
						findViewById(R.id.login_user).setVisibility(View.GONE);
							}
						});
						
						
						SharedPreferences settings1 = getSharedPreferences("meiah", Context.MODE_PRIVATE);
					    SharedPreferences.Editor token1 = settings1.edit();
					    // putString with null removes the key, so a later onCreate finds no token
					    // and shows the logged-out layout.
					    token1.putString("token", null);     
				    	token1.commit();
					
						// Delayed 100 ms like the show posted in onCreate, so it stays queued
						// behind that post on the same handler.
						handler.postDelayed(new Runnable() {
				        	
				            public void run() {
				            	
				            	if(progDailog.isShowing())
				            		progDailog.dismiss();
				            }
				        }, 100);
					}
					else 
					{
						handler.postDelayed(new Runnable() {
				        	
				            public void run() {
				            	
				            	if(progDailog.isShowing())
				            		progDailog.dismiss();
				            }
				        }, 100);
						handler.post(new Runnable() {
							public void run() {
								// Shown when the response has no body; the token is kept, so the
								// user stays logged in.
								Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
							}
						});
					}
			}
			catch (Exception e) {
				handler.postDelayed(new Runnable() {
		        	
		            public void run() {
		            	
		            	if(progDailog.isShowing())
		            		progDailog.dismiss();
		            }
		        }, 100);
				e.printStackTrace();
			}
		}

		
	}
	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);		
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settingspaneluser_activity, menu);
        return true;
    }

    /**
     * Opens the login screen as a child of the settings activity group under the id
     * "SettingsPanelUserLoginActivity".
     */
    void gotoUserLoginActivity() {
    	Intent intent = new Intent(); 
		intent.setClass(SettingsPanelUserActivity.this, SettingsPanelUserLoginActivity.class);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserLoginActivity",intent);
	}

	/**
	 * Empty override of the BaseActivity callback; this screen takes no action on the result.
	 */
	@Override
	public void downloadCCCallBack(int resultCode) {
		
	}
}
