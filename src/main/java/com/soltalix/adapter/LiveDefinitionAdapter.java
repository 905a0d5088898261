/*
 * Lists the video definitions offered for a live stream. Each row is labelled by its numeric type
 * and the selected one is coloured, and touches inside a row are kept from being taken over by the
 * parent view.
 */
package com.soltalix.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.LiveVideoPathBean;

import java.util.List;

public class LiveDefinitionAdapter extends BaseQuickAdapter<LiveVideoPathBean.VideoDefinition, BaseViewHolder> {

    public LiveDefinitionAdapter(int layoutResId, List<LiveVideoPathBean.VideoDefinition> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoPathBean.VideoDefinition item) {
        int colorNor = Color.parseColor("#FFFFFF");
        int colorSel = Color.parseColor("#D94763");
        // Type 0 uses the localized auto string; types 1 to 4 map to fixed resolution labels from
        // 4K down to 480P.
        switch (item.getDefinitionType()) {
            case 0:
                helper.setText(R.id.definition_type,R.string.auto_tip_txt);
                break;
            case 1:
                helper.setText(R.id.definition_type,"4K");
                break;
            case 2:
                helper.setText(R.id.definition_type,"1080P");
                break;
            case 3:
                helper.setText(R.id.definition_type,"720P");
                break;
            case 4:
                helper.setText(R.id.definition_type,"480P");
                break;
        }

        // The highlight follows only the bean's select flag; nothing in this adapter changes that
        // flag.
        if (item.isSelect()) {
            helper.setTextColor(R.id.definition_type, colorSel);
        } else {
            helper.setTextColor(R.id.definition_type, colorNor);
        }

        helper.getView(R.id.definition_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept on every touch event keeps a scrolling parent
                // from taking the gesture. Returning false leaves the event to the view's own
                // handling, such as clicks.
                helper.getView(R.id.definition_container).getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });



    }
}
