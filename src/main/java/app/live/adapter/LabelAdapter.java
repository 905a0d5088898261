/*
 * Shows one label icon per item in a fixed 24 by 14 dp slot. AudienceAdapter uses it for the
 * horizontal label strip in its rows.
 */
package app.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtils;
import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class LabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public Context context;

    public LabelAdapter(Context context) {
        super(R.layout.dwutv_item_label);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {

        AppCompatImageView ivLabel = helper.getView(R.id.iv_label);
        // The dp sizes are converted to pixels for the scaled load. FIT_XY then stretches the
        // image to the view's bounds whatever its aspect ratio.
        int width = DensityUtils.dpToPx(24);
        int height = DensityUtils.dpToPx(14);
        ivLabel.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader2.loadScaled(context, item.getIconUrl(), width, height, ivLabel, false);
    }

}
