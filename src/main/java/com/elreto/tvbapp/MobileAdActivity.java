/*
 * Full-screen ad page: onCreate sets the image to open Constant.ad_image_action in a browser and
 * the close button to finish, then calls getMobileAd with the device class and the screen size in
 * pixels. downloadCCCallBack finishes on code 0 or an empty Constant.ad_image_uri, and otherwise
 * loads that URL into the image.
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.loopj.android.image.SmartImageView;
import com.soltalix.R;
import com.view.Log;

/**
 *	廣告頁面
 */
public class MobileAdActivity extends BaseActivity {
	private ProgressBar bar;
	SmartImageView img;
	Context mcContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mcContext=this;
		setContentView(R.layout.activity_mobilead);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		img=(SmartImageView) findViewById(R.id.imageView1);
		img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				    // A null or empty action makes a tap do nothing.
				    if(Constant.ad_image_action!=null && !Constant.ad_image_action.equals("")){
					    Uri uri = Uri.parse(Constant.ad_image_action);
					    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					    browserIntent.setDataAndType(uri, "text/html");
					    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					    startActivity(browserIntent);
				    }

			}
			
		});
         ImageView close_btn=(ImageView)findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				finish();
				
			}
			
		});
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i(getClass().getName(),"Screen dpi=( " + dm.widthPixels+ " , " + dm.heightPixels+ " )");

		// tabletSize is inherited from BaseActivity; it passes 1 for tablets and 0 for phones,
		// followed by width then height.
		if(tabletSize){
			getMobileAd(1,dm.widthPixels,dm.heightPixels);
		}else{
			getMobileAd(0,dm.widthPixels,dm.heightPixels);
		}
	}

	
	@Override
	public void downloadCCCallBack(int resultCode) {
		Log.i("TAB","result_code"+resultCode);
		if (resultCode == 0) { // 取消廣告
			bar.setVisibility(View.GONE);
			finish();
		}else if(resultCode==1){//Success
			bar.setVisibility(View.GONE);
			// With a null URI the page stays open, with the bar hidden and no image loaded.
			if (Constant.ad_image_uri!=null) {
				if(Constant.ad_image_uri.equals("")){
					bar.setVisibility(View.GONE);
					finish();
				}else{

					img.setImageUrl(Constant.ad_image_uri);
				}
			}
		}
		
	}

}
