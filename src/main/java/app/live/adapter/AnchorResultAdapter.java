/*
 * Binds Anchor beans into search result rows that show the user's avatar and name, a row of small
 * label icons and a status text. convert rebuilds the label row on every bind: a gender icon
 * first, then one icon for each LabelInfo. Both kinds of icon come from the two factory methods
 * below, which make every icon 14dp high with a 6dp end margin. The status text is shown only when
 * the anchor has live data. Taps reach an optional listener, which takes effect only on rows bound
 * after it is set.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class AnchorResultAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    public OnResultAnchorClickListener itemClickListener;

    public AnchorResultAdapter(List<Anchor> data, Context context) {
        super(R.layout.dwutv_item_live_result, data);
        this.context = context;
    }

    public void setItemClickListener(OnResultAnchorClickListener listener) {
        this.itemClickListener = listener;

    }

    public Context context;

    @Override
    public void convert(BaseViewHolder helper, final Anchor item) {
        final CircleImageView cv_icon = helper.getView(R.id.iv_avatar);
        final AppCompatTextView tv_name = helper.getView(R.id.tv_name);
        final AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        final AppCompatImageView iv_gender = helper.getView(R.id.iv_gender);
        ImageLoader2.load2(context, item.getUser().getAvatar(), cv_icon);
        tv_name.setText(item.getUser().getName());
        LinearLayout llLables = helper.getView(R.id.ll_lables);
        // Rows are recycled, so the icons added by an earlier bind must be cleared first. Without
        // this, the label row would keep growing each time a row is reused.
        llLables.removeAllViews();
        // The gender icon is always added, even when it is GONE for an unknown gender. A GONE view
        // takes no space, so in that case the labels start at the row's edge.
        AppCompatImageView icongen = createGenderIcon(context, item.getUser().getGender());
        llLables.addView(icongen);
        // isEmpty is called on the label list directly, so getListLabel must return a list,
        // possibly empty, for every user.
        if(!item.getUser().getListLabel().isEmpty()) {
            List<LabelInfo> labels = item.getUser().getListLabel();
            for (LabelInfo labelInfo : labels) {
                AppCompatImageView icon = createLabelIcon(context, labelInfo);
                llLables.addView(icon);
            }
        }

        // Status visibility is set in both branches so that a recycled row never keeps the state
        // from a previous anchor.
        if(item.getLive()!=null) {
            tv_status.setVisibility(View.VISIBLE);
        }else {
            tv_status.setVisibility(View.GONE);
        }

        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(item, helper.getLayoutPosition());
                }
            });

        }
    }

    public interface OnResultAnchorClickListener {
        void onItemClick(Anchor menu, int position);
    }


    /**
     * Builds one label icon with its height fixed at 14dp and its width scaled to keep the label's
     * own aspect ratio. For example, at a density of 3 the height is 42 px, and a label reported
     * as 60 by 20 gets 60 / 20 * 42 = 126 px of width.
     */
    public final AppCompatImageView   createLabelIcon(Context context, LabelInfo labelinfo) {
        AppCompatImageView icon = new AppCompatImageView(context);

        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        float height = ScreenUtils.dip2px(context, 14);
        float width = (Float.valueOf(labelinfo.getWidth()) / Float.valueOf(labelinfo.getHeight())) * height;

        // Both sizes are cut down to whole pixels here. FIT_XY then stretches the image to exactly
        // this box.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) width , (int)height);
        lp.setMarginEnd(ScreenUtils.dip2px(context, 6));
        icon.setLayoutParams(lp);
        ImageLoader2.load2(context, labelinfo.getIconUrl(), icon);
        return icon;
    }

    /**
     * Builds a 14dp square gender icon. "male" and "female" pick the matching mipmap image. Any
     * other value, including null, leaves the icon GONE with no image, because equals is called on
     * the literal.
     */
    public final AppCompatImageView   createGenderIcon(Context context, String gender) {
        AppCompatImageView icon = new AppCompatImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        float height = ScreenUtils.dip2px(context, 14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)height , (int)height);
        lp.setMarginEnd(ScreenUtils.dip2px(context, 6));
        icon.setLayoutParams(lp);
        if ("male".equals(gender)) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            icon.setVisibility(View.GONE);
        }
        return icon;
    }
}
