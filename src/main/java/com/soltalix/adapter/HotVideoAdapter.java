/*
 * Binds each ElementBean of a list to a row. The row holds a poster image loaded with rounded
 * corners and a fallback image, a corner mark, a title and a summary. A click on the image hands
 * the item to CommonUtils to open its detail page. The activity passed in is the image loader's
 * context and the source of the corner radius dimension.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.comp.CornerMarkView;
import com.soltalix.util.CommonUtils;
import com.soltalix.util.ViewUtils;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

public class HotVideoAdapter extends BaseQuickAdapter<ElementBean,BaseViewHolder> {

    /**
     * Used for image loading, for resource lookup and as the context for opening the detail page.
     */
    private Activity activity;
    private List<ElementBean> data;

    public HotVideoAdapter(Activity activity, int layoutResId, List<ElementBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ElementBean item) {
        final ImageLoaderView ivImg=helper.getView(R.id.ivImg);
        ImageLoader.load(activity,item.getContentImage(),R.mipmap.default_vertical_bg,R.mipmap.default_vertical_bg,
                ivImg,activity.getResources().getDimensionPixelSize(R.dimen.dp_5));
        CornerMarkView cornerMarkView=helper.getView(R.id.cornerMarkView);
        ViewUtils.setCornerMark(item.getCornerMark(),cornerMarkView);
        TextView titleView=helper.getView(R.id.titleView);
        TextView summaryView=helper.getView(R.id.summaryView);
        // A null or empty title clears the view's text.
        if (item.getTitle()!=null&&!item.getTitle().isEmpty()){
            titleView.setText(item.getTitle());
        }else{
            titleView.setText("");
        }
        if(item.getSummary()!=null&&!item.getSummary().isEmpty()){
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(item.getSummary());
        }else{
            // INVISIBLE rather than GONE keeps the summary's space, so rows without a summary keep
            // their layout size.
            summaryView.setText("");
            summaryView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, so a recycled view always opens the item it
        // currently shows.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.clickToDetailPage(activity,item);
            }
        });
    }


}
