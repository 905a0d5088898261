/*
 * Binds draggable setting rows, each with a title, an icon and a switch that mirrors the bean's
 * display string. Tapping the switch flips that string in place on the bean, animates the switch
 * and asks LikeSettingActivity to refresh its list, so the activity sees the changed beans after
 * each toggle.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseItemDraggableAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.LikeSettingActivity;
import com.soltalix.bean.PdBean;

import java.util.List;

public class LikeSettingAdapter extends BaseItemDraggableAdapter<PdBean, BaseViewHolder> {

    private LikeSettingActivity activity;

    public LikeSettingAdapter(LikeSettingActivity activity, int layoutResId, List<PdBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PdBean item) {
        TextView title = helper.getView(R.id.title);
        final ImageView ivImg = helper.getView(R.id.ivImg);
        title.setText(item.getTitle());
        // Without an icon URL the view's pending load is replaced and the image is cleared.
        if(!TextUtils.isEmpty(item.getIconUrl())){
            Glide.with(activity).load(item.getIconUrl()).into(ivImg);
        }else{
            Glide.with(activity).load((String) null).into(ivImg);
        }
        final com.soltalix.comp.SwitchButton selImg = helper.getView(R.id.selImg);
        // Only the exact string "true" counts as on; null, "false" or any other value shows the
        // switch off.
        if(TextUtils.equals("true",item.getDisplay())){
            selImg.setChecked(true);
        }else{
            selImg.setChecked(false);
        }

        selImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from the bean, not from the switch, so bean and switch agree
                // again when the row is rebound.
                if(TextUtils.equals("true",item.getDisplay())){
                    item.setDisplay("false");
                }else{
                    item.setDisplay("true");
                }
                selImg.startAnimate();
                activity.updateList();
            }
        });
    }
}
