/*
 * Supplies gallery views for featured items. Each position maps onto mFeatureImgLists by modulo.
 * The item's islive flag chooses between a SmartImageView showing the feature image, which uses
 * the cached bitmap when there is one, and a StAdView ad banner. Item sizes come from the height
 * set by callers, unless the parent already has a height.
 */
package com.elreto.tvbapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.loopj.android.image.WebImageCache;
import com.elreto.tvbapp.ad.StAdView;
import com.elreto.tvbapp.object.FeatureImgList;

import java.util.ArrayList;

/**
 * Makes the gallery look endless: with at least one image getCount is Integer.MAX_VALUE, and
 * positions wrap over mFeatureImgLists.
 */
public class Home_ImageAdapter extends BaseAdapter {
  
    private Context mContext;
    private ArrayList<FeatureImgList> mFeatureImgLists;
    private Integer height;
    private Integer width;
    private Integer[] mImageIds;
    
   
	public  ArrayList<FeatureImgList> getmFeatureImgLists() {
		return mFeatureImgLists; 
	}
	public   void setmFeatureImgLists(ArrayList<FeatureImgList> mFeatureImgLists) {
		this.mFeatureImgLists = mFeatureImgLists;
	}
	public Home_ImageAdapter(Context c) {
        mContext = c;
    }

    
    public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Integer[] getmImageIds() {
		return mImageIds;
	}
	public void setmImageIds(Integer[] mImageIds) {
		this.mImageIds = mImageIds;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public int getCount() {
        // With an empty list this returns 0, so the gallery shows nothing.
        return mFeatureImgLists.size() > 0 ? Integer.MAX_VALUE : mFeatureImgLists.size();
    }

    /**
     * Both the item and its id are simply the position, not a FeatureImgList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    //-- Create Each View (e.g ImageView)
    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
    	// A negative position is shifted up by one list length before the modulo; for example, -1
    	// with 5 items becomes 4.
    	if(position < 0){
			position +=mFeatureImgLists.size();
    	}
    	
        View v=null;
        parent.getWidth();
        int parentHeight=parent.getHeight();
        try{
        	
        if(mFeatureImgLists.size()>0){
        	FeatureImgList play_img = mFeatureImgLists.get(position % mFeatureImgLists.size());
            String is_live = play_img.getIslive();
            // Keeps a 421:205 ratio over 40% of height. Height 500 gives new_height 200 and
            // new_width 200*421/205 ≈ 410.7, cut to 410 in the layout params. The width stays tied
            // to height even when the parent's height replaces new_height.
            double new_width = height* 0.4* 421 / 205;
            double new_height = height* 0.4;
            // the parent's height wins once it has been laid out
            if(parentHeight != 0){
            	new_height = parentHeight;
            }
            
            // A null, empty, "1" or "2" value means an image item and "3" means an ad; any other
            // value falls through and returns null.
            if(is_live == null || is_live.equals("1") || is_live.equals("2") || is_live.equals("")){
            SmartImageView image_view =  new SmartImageView(mContext);
            

    		Gallery.LayoutParams params = new Gallery.LayoutParams((int)new_width, (int)new_height);
					
    		image_view.setLayoutParams(params);
    		image_view.setScaleType(ImageView.ScaleType.FIT_XY); 
    		// The WebImageCache is checked first so a cached bitmap shows at once; otherwise
    		// setImageUrl loads the image from its URL.
    		WebImageCache loader=new WebImageCache(mContext);
			if(loader.get(play_img.getFea_url()) != null){
				image_view.setImageBitmap(loader.get(play_img.getFea_url()));
			}else{
				image_view.setImageUrl(play_img.getFea_url());}
            return image_view;
            }else if(is_live.equals("3")){
            	
              String key = play_img.getResource_num();
            	 // The ad key is the item's resource number, and the "421x205" size matches the
            	 // ratio used for the images.
            	 StAdView st_view = new StAdView(mContext, key, com.soltalix.BuildConfig.server("elreto") + "/ads/www/delivery/", "421x205", true); 
            	 try{
            	 // The ad uses the same width and the same height as the image items.
            	 Gallery.LayoutParams params = new Gallery.LayoutParams((int)( height* 0.4*421)/205, (int)new_height);
             	st_view.setLayoutParams(params);
            	 }catch(Exception e){
            	 }
            	 return st_view;
            }
        	
        }}catch(Exception e){
        }
        // v is still null here when the list is empty, when islive is not recognised, or when an
        // exception was caught above.
        return v;
    }


   
}
