/*
 * Settings-panel child activity that shows either a login form or the signed-in user, and handles
 * login, logout and links to related account screens. onCreate decides which view group to show
 * only from whether a "token" string exists in the "meiah" preferences. It also fills the username
 * autocomplete from the comma-separated "userList" entry and wires every button. Login and logout
 * clicks each post a 20 s timeout check and a progress dialog delayed by 100 ms, then do the
 * blocking network call on a new thread. Results return to the UI through posts to handler.
 * userLogin keeps the session token in mToken, and downloadCCCallBack with code 11 later persists
 * it and switches to the signed-in view.
 */
package com.elreto.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltalix.R;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Hosted inside SettingsPanelActivityGroup: navigation goes through
 * SettingsPanelActivityGroup.group, and every dialog, toast and browser launch uses getParent() as
 * its context.
 */
public class SettingsPanelUserLoginActivity extends BaseActivity {

	/**
	 * Usernames from earlier successful logins, split from the "userList" preference; stays null
	 * when that preference is empty, and then the username field gets no suggestion adapter.
	 */
	String[] COUNTRIES;
	/**
	 * Set to 1 in onCreate when a token is stored, otherwise left at 0; read once to pick the
	 * initial view layout.
	 */
	int isLogin;
	
	AutoCompleteTextView usernameText;
	EditText passwordText;
	private ScrollView mScrollView;
	/**
	 * Used only by the focus listener to delay scrolling.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Created on the thread that builds the activity, so runnables posted here from worker threads
	 * run on the UI thread; all dialog, toast and view updates from network code go through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Assigned by a runnable posted 100 ms after a login or logout click; the dismiss runnables
	 * are posted later with the same 100 ms delay, so they run after it has been assigned.
	 */
	ProgressDialog progDailog; 
	/**
	 * Holds the 20 s timeout check for the current login or logout; it alerts only if the progress
	 * dialog is still showing when it fires.
	 */
	private Handler Time_out_handler = new Handler();
    /**
     * Session token from the last successful userLogin; an empty string makes downloadCCCallBack
     * skip saving anything.
     */
    String mToken = "";

	/**
	 * Resets Constant.ShouldQuitApp to 0 and finishes this child; reached only through a post at
	 * the end of a successful logout.
	 */
	public void quit()
    {
    	Log.d("QUITTING", "TRUE");
    	Constant.ShouldQuitApp = 0;
    	finish();
    }

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspaneluserlogin_activity);
		// All login state (token, username, password, userList, isCheckLogin) lives in this
		// private preferences file.
		SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
		String token  = settings.getString("token", null);
		Log.i("TAG", "token "+(token != null));
		// Only the presence of a stored token counts as logged in; the token is not checked
		// against the server here.
		if(token !=null){
			isLogin =1;
		}
		
		mScrollView = (ScrollView)findViewById(R.id.scroll);
		String userList = settings.getString("userList", "");
		try{
			// "".split(",") yields one empty element, so an empty list leaves COUNTRIES null;
			// "amy,bob," yields ["amy","bob"] because split drops trailing empty strings.
			String[] userLists = userList.split(",");
			Log.i("userLists[0]", "userLists[0]"+userLists[0]);
			if(!userLists[0].equals(""))
				COUNTRIES = userLists;
		}catch(Exception e){
			
		}
		
		Button logoutbutton = (Button) findViewById(R.id.logoutbutton);
    	logoutbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// If logout has not finished 20 s after the click, the still-visible progress
				// dialog is replaced by a timeout alert whose OK button does nothing extra.
				Time_out_handler.postDelayed(new Runnable() {
		 			public void run() {
		 				if(progDailog.isShowing()){
		 				progDailog.dismiss();
		 				Resources res = getResources();
			 			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
							alertDialogBuilder.setMessage(res.getString(R.string.nonetwork_timeout)+" [130]").setCancelable(false).setPositiveButton(res.getString(R.string.ok),
									new DialogInterface.OnClickListener()
							        {
					                   public void onClick(DialogInterface dialog, int id) {
					                   }
					               });			          
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show(); 
		 				}
		 		    }
		 		}, 20000L);
				
				// The progress dialog appears 100 ms after the click, on the UI thread.
				handler.postDelayed(new Runnable() {
					public void run() {
						progDailog=ProgressDialog.show(getParent(),getString(R.string.login),getString(R.string.loading_alert), true);  
					}
				}, 100L);
				
				// logout performs a blocking SOAP call, so it runs on its own thread.
				new Thread(new Runnable() {
					public void run() {
						logout();
					}
				}).start();
			}
    	});
		
	        
		
		
    	ImageButton change_pw_click = (ImageButton)findViewById(R.id.change_pw_click);
    	change_pw_click.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	        	SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
				String username = settings.getString("username", null);
				// Only usernames containing "@" may change their password here; any other name
				// gets the error dialog instead.
				if(username.contains("@")){
					  Intent intent = new Intent();
	                  // This extra is what tells the shared forget-password screen to act as a
	                  // change-password screen; the forget-password link opens the same activity
	                  // without it.
	                  intent.putExtra("change_pw", true);
	                  intent.setClass(SettingsPanelUserLoginActivity.this, SettingsPanelUserSettingForgetPWActivity.class);
	                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                  // Started as a child of the group so the new screen replaces this one inside
	                  // the settings panel.
	                  SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingForgetPWActivity", intent);

				}
				else{
					showErrorDialog(getParent(), getResources().getString(R.string.non_cmhk_2)+ " [143]");
				}
			}
    	});
    	
    	ImageButton buy_history = (ImageButton)findViewById(R.id.buy_history);
    	buy_history.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingsPanelUserLoginActivity.this, SettingsPanelUserSettingBuyHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingBuyHistoryActivity", intent);

			}
    	});
    	
    	TextView forgetTextView = (TextView)findViewById(R.id.forgetPassword);
    	forgetTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingsPanelUserLoginActivity.this, SettingsPanelUserSettingForgetPWActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingForgetPWActivity", intent);

				
			}
    	});
    	
		 
    	Button button = (Button) findViewById(R.id.backbutton);
    	button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goBack();	
			}
    	});
    	
    	Log.i("TAG","TAG0");
    	Button login_btn = (Button) findViewById(R.id.loginbutton);
    	login_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i("TAG","TAG1");
					
				// Clears any callback still pending on the timeout handler, so a repeated click
				// restarts the 20 s window instead of stacking alerts.
				Time_out_handler.removeCallbacksAndMessages(null);
				Time_out_handler.postDelayed(new Runnable() {
		 			public void run() {
		 				if(progDailog.isShowing()){
		 				progDailog.dismiss();
		 				Resources res = getResources();
			 			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
							alertDialogBuilder.setMessage(res.getString(R.string.busy)+" [101]").setCancelable(false).setPositiveButton(res.getString(R.string.ok),
									new DialogInterface.OnClickListener()
							        {
					                   public void onClick(DialogInterface dialog, int id) {
					                   }
					               });			          
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show(); 
		 				}
		 		    }
		 		}, 20000L);
				
				
				handler.postDelayed(new Runnable() {
					public void run() {
						 // The title and message both use the connect string.
						 progDailog=ProgressDialog.show(getParent(),getString(R.string.connect),getString(R.string.connect), true);  
					}
				}, 100L);
				
				
				new Thread(new Runnable() {
					public void run() {
						// The HTTP form login (userLogin) is the path run here, not the SOAP login
						// method.
						userLogin();
					}
				}).start();
			}
    	});
    	
    	Button registerbutton = (Button) findViewById(R.id.registerbutton);
    	registerbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The language parameter is appended with "&", which assumes Registration_Link
				// already carries a query string.
				Uri uri = Uri.parse( Registration_Link +"&"+ getString(R.string.url_lan));
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setDataAndType(uri, "text/html");
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Launched through the parent activity so the browser opens from the group's host.
				getParent().startActivity(browserIntent);
			}
    	});
    	
    	usernameText = (AutoCompleteTextView)findViewById(R.id.usernameTest);
    	if(COUNTRIES !=null)
    	{
    		ArrayAdapter<String> adapter =
    				new ArrayAdapter<String>(this,R.layout.small_list_item_1, COUNTRIES);
    		usernameText.setAdapter(adapter);
    		// Suggestions from the saved user list appear after one typed character.
    		usernameText.setThreshold(1);
    	}
    	
    	usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
    	    public boolean onEditorAction(TextView v, int actionId,
    	            KeyEvent event) {
    	        // Enter from a key event hides the soft keyboard; event is null for IME action
    	        // buttons, so those skip this. Returning false leaves default handling in place.
    	        if (event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
    	        	 InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
 	            	in.hideSoftInputFromWindow(usernameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	        }
    	        return false;
    	    }
    	});
    	
    	usernameText.setOnFocusChangeListener(onfocusChange);
    	
    	passwordText = (EditText)findViewById(R.id.passwordTest);
    	passwordText.setOnFocusChangeListener(onfocusChange);
    	
    	// Logged in: hide the login button and form, show logout and the user id. Logged out: the
    	// reverse.
    	if(isLogin == 1){
				findViewById(R.id.loginbutton).setVisibility(View.GONE);
				logoutbutton.setVisibility(View.VISIBLE);
				TextView user_id = (TextView) findViewById(R.id.user_id_text);
				user_id.setVisibility(View.VISIBLE);

				settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
				String username = settings.getString("username", null);
				Log.i("TAG", "username "+username);
				user_id.setText(username);
                // A "Guest" login type shows the visitor label instead of the stored username.
                if(((AppDelegate) getApplicationContext()).getLoginType().equalsIgnoreCase("Guest")){
                    user_id.setText(getApplicationContext().getResources().getString(R.string.visitor_login));
                }

				findViewById(R.id.res_layout).setVisibility(View.GONE);
				findViewById(R.id.login_user).setVisibility(View.VISIBLE);
				findViewById(R.id.login_page).setVisibility(View.GONE);
				

			}
			else{
				logoutbutton.setVisibility(View.GONE);
				findViewById(R.id.loginbutton).setVisibility(View.VISIBLE);
				TextView user_id = (TextView) findViewById(R.id.user_id_text);
				user_id.setVisibility(View.GONE);
				
				findViewById(R.id.res_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.login_user).setVisibility(View.GONE);
				findViewById(R.id.login_page).setVisibility(View.VISIBLE);
			}
	
	}
	
	/**
	 * Runs on a worker thread. With no stored token it returns at once, and the progress dialog
	 * then stays until the 20 s timeout check replaces it with the timeout alert.
	 */
	public void logout(){
		
	 	SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
    	String token  = settings.getString("token", null);
    	
    	if(token != null)
    	{
            ((AppDelegate) getApplication()).setLoginType("");
    		Log.e("logout", "logoutlogoutlogoutlogout");
        	SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.LOGOUT);
        	request.addProperty("token", token);
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        	
        	envelope.setOutputSoapObject(request);
        	// Makes ksoap2 encode the request in the style .NET SOAP services expect.
        	envelope.dotNet = true;
        	try { 
        		HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
        		// Blocks until the server replies or the transport throws; any exception lands in
        		// the catch below.
        		androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
        		SoapObject result = (SoapObject) envelope.bodyIn;
        		if (result != null){
        			// Any non-null response body counts as a successful logout; its content is not
        			// inspected.
        			handler.postDelayed(new Runnable() {
    					public void run() {
    						if(progDailog.isShowing())
    							 progDailog.dismiss();  
    					}
    				}, 100L);
        			// View changes must run on the UI thread, so they are posted rather than done
        			// here.
        			handler.post(new Runnable() {
    					public void run() {
        			findViewById(R.id.logoutbutton).setVisibility(View.GONE);
    				findViewById(R.id.loginbutton).setVisibility(View.VISIBLE);
    				
    				TextView user_id = (TextView) findViewById(R.id.user_id_text);
    				user_id.setVisibility(View.GONE);
    				
    				findViewById(R.id.res_layout).setVisibility(View.VISIBLE);
    				findViewById(R.id.login_user).setVisibility(View.GONE);
    				findViewById(R.id.login_page).setVisibility(View.VISIBLE);
    					}
    				});
    				
    	        	settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
    				SharedPreferences.Editor editor = settings.edit();
    				// Putting null removes the "token" key, so the next onCreate shows the login
    				// form.
    				editor.putString("token", null);
                    editor.putString("isCheckLogin", "");
    				editor.commit();
                    // Posted after the view-reset runnable, so it runs after it and finishes this
                    // child.
                    handler.post(new Runnable() {
                    	public void run() {
                    		quit();
                    	}
                    });
        		}   
        		else{
        			handler.postDelayed(new Runnable() {
    					public void run() {
    						if(progDailog.isShowing())
    							 progDailog.dismiss();  
    					}
    				}, 100L);
        			handler.post(new Runnable() {
        				public void run() {
        					Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
        				}
        			});
        		}
        	
        	} catch (Exception e) {
        		// A failed call only dismisses the dialog; the token stays stored and no message
        		// is shown.
        		handler.postDelayed(new Runnable() {
					public void run() {
						if(progDailog.isShowing())
							 progDailog.dismiss();  
					}
				}, 100L);
        		e.printStackTrace();
        	}   
    	}
	}
	
	/**
	 * Sends the stored token through the same SOAP endpoint and logs the first property of the
	 * reply; it changes no state.
	 */
	public void getUserInfo(){
		
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GETUSERINFO);	
    	SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
    	String token  = settings.getString("token", null);
    	request.addProperty("token", token);
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	
    	envelope.setOutputSoapObject(request);
    	envelope.dotNet = true;
    	try { 
    		HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
    		androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
    		SoapObject result = (SoapObject) envelope.bodyIn;
    		if (result != null)
    			Log.i("TAG", "TAG"+result.getProperty(0).toString());
    		else
    			Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
    	
    	} catch (Exception e) {
    		e.printStackTrace();
    		
    	}   
	}
	
	/**
	 * SOAP login with the typed username and password. Property 0 of the reply must be a JSON
	 * string with "retno", "token" and "retmesg". A missing key throws JSONException, which ends
	 * in the catch and only dismisses the dialog.
	 */
	public void login(){
		Log.i("TAG","TAG2");
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.LOGIN);
		request.addProperty("username", usernameText.getText().toString());
		request.addProperty("password", passwordText.getText().toString());
	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	
    	envelope.setOutputSoapObject(request);
    	envelope.dotNet = true;
    	try { 
    		HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
    		androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
    		SoapObject result = (SoapObject) envelope.bodyIn;
    		if (result != null){
    			JSONObject json = new JSONObject(result.getProperty(0).toString());
    			String retno = json.getString("retno");
    			String token = json.getString("token");
    			String retmesg = json.getString("retmesg");
    			// Only the string "0" means success; any other retno shows the login-error alert.
    			if(retno.equals("0")){
                    Constant.isReLogin = true;
    				SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
    				SharedPreferences.Editor editor = settings.edit();
    				editor.putString("username", usernameText.getText().toString());
    				editor.putString("password", passwordText.getText().toString());
    				editor.putString("token", token);
                    String userList = settings.getString("userList", "");
                    Log.i("userList", "userList" +userList);
                    // Adds the username to "userList" only if absent. Stored "amy,bob," plus
                    // "carl" gives "amy,bob,carl,", while "bob" leaves the list unchanged.
                    String[] userLists = userList.split(",");
                    Log.i("userLists.legh",""+ userLists.length);
                    boolean haveSame = false;
                    for ( int i = 0; i< userLists.length;i++){
                        if(userLists[i].equals(usernameText.getText().toString()))
                            haveSame = true;
                    }
                    if(!haveSame){
                        StringBuilder sb = new StringBuilder();
                        for ( int i = 0; i< userLists.length;i++){
                            // Skips empty entries, such as the single "" that comes from an empty
                            // stored list, so the rebuilt list never starts with a comma.
                            if (userLists[i].equals(""))
                                continue;
                            sb.append(userLists[i]).append(",");
                        }
                        sb.append(usernameText.getText().toString()).append(",");
                        editor.putString("userList", sb.toString());
                    }
                    editor.commit();

                    // Channel and video-type lists are fetched on a separate thread after the
                    // preferences are committed.
                    new Thread(){
    					public void run(){
    						getChannel_list();
                            getVideoTypeList();
    					}
    				}.start();
    				Log.i("TAG", "TAG "+retno+" "+retmesg);
    				findViewById(R.id.loginbutton).setVisibility(View.GONE);
    				findViewById(R.id.logoutbutton).setVisibility(View.VISIBLE);
    				TextView user_id = (TextView) findViewById(R.id.user_id_text);
    				user_id.setVisibility(View.VISIBLE);
    				settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
    				String username = settings.getString("username", null);
    				Log.i("TAG", "username "+username);
    				user_id.setText(username);
    				findViewById(R.id.res_layout).setVisibility(View.GONE);
    				findViewById(R.id.login_page).setVisibility(View.GONE);
    				findViewById(R.id.login_user).setVisibility(View.VISIBLE);
    				

    	    	}
    			else{
                   handler.postDelayed(new Runnable() {
       					public void run() {
       						 	Resources res = getResources();
	    			 			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
									alertDialogBuilder.setMessage(res.getString(R.string.login_error)+" [111]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm),
											new DialogInterface.OnClickListener()
									        {
							                   public void onClick(DialogInterface dialog, int id) {
							                   }
							               });			          
									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show(); 

       					}
       				}, 100L);
    				
    			}
    			
    			// Runs after both the success and the failure branches.
    			handler.postDelayed(new Runnable() {
					public void run() {
						if(progDailog.isShowing())
							 progDailog.dismiss();  
					}
				}, 100L);
    	
    		}else{
    			
    			handler.postDelayed(new Runnable() {
					public void run() {
						if(progDailog.isShowing())
							 progDailog.dismiss();  
					}
				}, 100L);
    			
    			// Called from whichever thread runs login, not posted to handler like the other UI
    			// work.
    			Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
    		}
    	} catch (Exception e) {
    		handler.postDelayed(new Runnable() {
				public void run() {
					if(progDailog.isShowing())
						 progDailog.dismiss();  
				}
			}, 100L);
    		e.printStackTrace();
    	}
		
	}

    /**
     * Worker-thread login that posts loginName and passwd as a URL-encoded form to
     * Constant.OTTVPN_LOGIN and reads the whole reply as JSON. Success needs result.resultCode "0"
     * and user.sessionToken, user.custID and user.feeNotify. It returns true on success. HTTP, I/O
     * and JSON failures show the login-failure dialog and return false.
     */
    public boolean userLogin(){
        Log.d("userLogin", "userLogin1");
        SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
        // The stored token is read only for the log line; the request does not send it.
        String token = settings.getString("token", null);
        Log.i("TAG", " " + (token != null));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(Constant.OTTVPN_LOGIN);
        BufferedReader reader = null;
        Log.d("userLogin", "userLogin2");
        // Capacity 2 matches the two form fields added next.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair("loginName", usernameText.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("passwd", passwordText.getText().toString()));
        try {
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return false;
        }

        try {
            HttpResponse response = httpClient.execute(request);
            Log.d("userLogin", "userLogin3");
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer stringBuffer = new StringBuffer("");
            String line = "";
            String LineSeparator = System.getProperty("line.separator");
            // Each line gets the platform separator back; JSON parsing ignores that whitespace.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line + LineSeparator);
            }
            Log.d("userLogin", "userLogin4");
            reader.close();
            String mts = stringBuffer.toString();
            Log.d("mst", "mst" + mts.length());


            // A body that is not a JSON object, or lacks "result" or "resultCode", throws
            // JSONException and is reported as a login failure.
            JSONObject json = new JSONObject(mts);
            JSONObject result = json.getJSONObject("result");
            String resultCode = result.getString("resultCode");
            if(resultCode.equals("0")){

                String token_ = json.getJSONObject("user").getString("sessionToken");
                int custID = json.getJSONObject("user").getInt("custID");
                String feeNotify = json.getJSONObject("user").getString("feeNotify");
                // mToken is only kept in memory here; downloadCCCallBack writes it to preferences
                // when it receives code 11.
                mToken = token_;
                Log.d("mToken", "mToken received");

                tokenWriteBack(custID,usernameText.getText().toString(),token_,feeNotify);
            }
            else{

                // A non-zero resultCode is reported with the same dialog as network and parse
                // errors.
                showLoginFaile();

                return false;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();

            showLoginFaile();

            return false;
        } catch (IOException e) {
            e.printStackTrace();
            showLoginFaile();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            showLoginFaile();
            return false;
        }finally{
            // Runs on every exit path and releases the client's connections. The reader may
            // already be closed above, and closing a BufferedReader again has no effect.
            httpClient.getConnectionManager().shutdown();
            if(reader !=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Posts the login-error alert and the progress-dialog dismiss with the same 100 ms delay;
     * equal delays run in posting order, so the alert is queued before the dismiss.
     */
    void showLoginFaile(){

        handler.postDelayed(new Runnable() {
            public void run() {
                Resources res = getResources();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
                alertDialogBuilder.setMessage(res.getString(R.string.login_error) + " [112]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        }, 100L);


        handler.postDelayed(new Runnable() {
            public void run() {
                if(progDailog.isShowing())
                    progDailog.dismiss();
            }
        }, 100L);


    }
	
	 /**
	  * Asks the activity group to finish this child and go back to the previous settings screen.
	  */
	 void goBack(){
        SettingsPanelActivityGroup.group.finishFromChild(this);
	}
	 
	 /**
	  * Base-activity callback. Code 11 completes a login, code 10 shows a login error, and any
	  * other code is only logged. Both handled codes dismiss the progress dialog 100 ms later.
	  */
	 @Override
	public void downloadCCCallBack(int resultCode) {
        Log.i("TAB", "result_code::" + resultCode);

        if (resultCode == 11) {

            // With no token from userLogin there is nothing to persist, and only the dismiss below
            // runs.
            if(mToken.equals("")){

            }
            else{
                Constant.isReLogin = true;

                // Mirrors the success path of login: saves the username, password, updated user
                // list and token in one commit.
                SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("username", usernameText.getText().toString());
                editor.putString("password", passwordText.getText().toString());

                // Same dedupe as in login: "amy," plus "bob" becomes "amy,bob,", and an existing
                // name leaves the list untouched.
                String userList = settings.getString("userList", "");
                Log.i("userList", "userList" + userList);
                String[] userLists = userList.split(",");
                Log.i("userLists.legh", "" + userLists.length);
                boolean haveSame = false;
                for (int i = 0; i < userLists.length; i++) {
                    if (userLists[i].equals(usernameText.getText().toString()))
                        haveSame = true;
                }
                if (!haveSame) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < userLists.length; i++) {
                        if (userLists[i].equals(""))
                            continue;
                        sb.append(userLists[i]).append(",");
                    }
                    sb.append(usernameText.getText().toString()).append(",");
                    editor.putString("userList", sb.toString());
                }



                editor.putString("token", mToken);
                Log.d("token_", "token_ saved");
                editor.commit();

                // Both fetches run on the thread that called this callback, before the view switch
                // is posted.
                getChannel_list();
                getVideoTypeList();
                // Switches to the signed-in view on the UI thread and reads the username back from
                // the preferences just committed.
                handler.post(new Runnable() {
                    public void run() {
                findViewById(R.id.loginbutton).setVisibility(View.GONE);
                findViewById(R.id.logoutbutton).setVisibility(View.VISIBLE);
                TextView user_id = (TextView) findViewById(R.id.user_id_text);
                user_id.setVisibility(View.VISIBLE);
                SharedPreferences settings = getSharedPreferences("meiah", Context.MODE_PRIVATE);
                String username = settings.getString("username", null);
                Log.i("TAG", "username " + username);
                user_id.setText(username);
                findViewById(R.id.res_layout).setVisibility(View.GONE);
                findViewById(R.id.login_page).setVisibility(View.GONE);
                findViewById(R.id.login_user).setVisibility(View.VISIBLE);
                    }
                });
            }

            handler.postDelayed(new Runnable() {
                public void run() {
                    if(progDailog.isShowing())
                        progDailog.dismiss();
                }
            }, 100L);


        }
        else if(resultCode == 10) {

            // Code 10 shows the login-error alert, then the progress dialog is dismissed in the
            // same order as in showLoginFaile.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Resources res = getResources();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
                    alertDialogBuilder.setMessage(res.getString(R.string.login_error) + " [113]").setCancelable(false).setPositiveButton(res.getString(R.string.ok_confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            }, 100L);

            handler.postDelayed(new Runnable() {
                public void run() {
                    if(progDailog.isShowing())
                        progDailog.dismiss();
                }
            }, 100L);

        }
	}

	
	// Scrolls the form so the focused input field stays visible above the keyboard
	View.OnFocusChangeListener onfocusChange = new View.OnFocusChangeListener(){
    	@Override
	    public void onFocusChange(final View v, boolean hasFocus) {
	        if(hasFocus)
	        {
	        	Log.i("scor","scor");
		        switch (v.getId()) {
		            case R.id.usernameTest:
		            	// The scroll waits 100 ms after the field gains focus. For a 900 px scroll
		            	// view the username field scrolls to y = 300.
		            	mHandler.postDelayed(new Runnable() {
		        			@Override
		        			public void run() {
		        				mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3); 
		        			} 
		        		}, 100);
		            	
		                break;
		            case R.id.passwordTest:
		            	mHandler.postDelayed(new Runnable() {
		        			@Override
		        			public void run() {
		        				// The password field scrolls 60 px further than the username
		        				// field: 360 for a 900 px view.
		        				mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3 + 60); 
		        			} 
		        		}, 100);
		            	
		                break;
                    // Focus changes on any other view are ignored.
                    default:

                        break;
		        }
	        }
    	}       
    };
}
