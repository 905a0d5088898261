/*
 * Binds search results into rows that hold two alternative layouts in the same item view, and each
 * item's layout string picks which one shows. Items whose layout is "UTV_App_Page_Detail_DSP" show
 * only an image and a name. All other items show image, name, year, director, a joined actor list
 * and the asset type. Both styles open the detail page through CommonUtils.clickToDetailPage with
 * the item's JSON URL and layout, so the layout string both picks the row style and is passed on
 * to the detail screen.
 */
package com.soltalix.adapter;

import com.soltalix.BuildConfig;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.MSearchResultListBean;
import com.soltalix.util.CommonUtils;

import java.util.List;

public class SerchResultAdapter extends BaseQuickAdapter<MSearchResultListBean, BaseViewHolder> {
    /**
     * Used as the Glide context and as the Activity handed to the detail-page call.
     */
    private Activity activity;


    public SerchResultAdapter(Activity activity, int layoutResId, List<MSearchResultListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MSearchResultListBean item) {
        // Both child views exist in every row, and each branch shows one and sets the other GONE,
        // because a recycled row may have shown the other style before.
        View mFirstView = helper.getView(R.id.first_view);
        View mOhterView = helper.getView(R.id.other_view);
        if(TextUtils.equals("UTV_App_Page_Detail_DSP",item.getLayout())){
            //说明是使用图片样式
            mFirstView.setVisibility(View.GONE);
            mOhterView.setVisibility(View.VISIBLE);
            ImageView iv_img = (ImageView) helper.getView(R.id.other_iv_img);
            // An empty image falls back to a fixed path on the address from
            // BuildConfig.server("h5"), so every bind starts a new load and never leaves a
            // recycled row's picture.
            if(!TextUtils.isEmpty(item.getImage())){
                Glide.with(activity).load(item.getImage()).into(iv_img);
            }else{
                Glide.with(activity).load(BuildConfig.server("h5") + "/it/u=3692441613,3435428941&fm=26&gp=0.jpg").into(iv_img);
            }
            TextView textView1 = (TextView) helper.getView(R.id.other_textview1);
            textView1.setText(item.getName());
            mOhterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.clickToDetailPage(activity, item.getJsonUrl(), item.getLayout(), "", "");
                }
            });

        }else{
            mFirstView.setVisibility(View.VISIBLE);
            mOhterView.setVisibility(View.GONE);
            ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
            if (!TextUtils.isEmpty(item.getImage())) {
                Glide.with(activity).load(item.getImage()).into(iv_img);
            } else {
                Glide.with(activity).load(BuildConfig.server("h5") + "/it/u=3692441613,3435428941&fm=26&gp=0.jpg").into(iv_img);
            }
            TextView textView1 = (TextView) helper.getView(R.id.textview1);
            textView1.setText(item.getName());
            TextView textView2 = (TextView) helper.getView(R.id.textview2);
            textView2.setText(item.getYear());
            TextView textView3 = (TextView) helper.getView(R.id.textview3);
            textView3.setText(item.getDirector());
            TextView textView4 = (TextView) helper.getView(R.id.textview4);
            // Actor names separated by "、" are rejoined with "/", so "A、B、C" becomes "A/B/C". A
            // value with no separator is used as is, and a null or empty value leaves the text
            // empty.
            String actor = "";
            if (!TextUtils.isEmpty(item.getActor())) {
                if (item.getActor().indexOf("、") >= 0) {
                    String[] array = item.getActor().split("、");
                    for (int i = 0; i < array.length; i++) {
                        actor += array[i];
                        if (i != array.length - 1) {
                            actor += "/";
                        }
                    }
                } else {
                    actor = item.getActor();
                }
            }
            textView4.setText(actor);
            TextView assetType = (TextView) helper.getView(R.id.assetType);
            assetType.setText(item.getAssetType());
            // In this style only play_container takes the tap, whereas the image style makes the
            // whole other_view clickable.
            LinearLayout play_container = (LinearLayout) helper.getView(R.id.play_container);
            play_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.clickToDetailPage(activity, item.getJsonUrl(), item.getLayout(), "", "");
                }
            });
        }
    }
}
