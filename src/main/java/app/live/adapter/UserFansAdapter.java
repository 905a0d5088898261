/*
 * Binds UserInfo entries into fan-list rows with an avatar, a name and a row of label icons built
 * from the user's base data. Each bind clears the label row, then adds a gender icon followed by
 * one icon for each label in the user's label list. The cancel-follow control in the layout is
 * hidden on every bind.
 */
package app.live.adapter;

import app.util.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.CircleImageView;

public class UserFansAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public Context context;

    public UserFansAdapter(List<UserInfo> mHeroList, Context context) {
        super(R.layout.dwutv_item_user_fans,mHeroList);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo userInfo) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        AppCompatTextView tvName = helper.getView(R.id.tv_name);
        AppCompatTextView tvCancelFollow = helper.getView(R.id.tv_cancel_follow);
        LinearLayout llLabels = helper.getView(R.id.ll_lables);
        // Rows are recycled, so label views from an earlier bind must be removed before the new
        // set is added.
        llLabels.removeAllViews();

        //显示标签列表
        llLabels.addView(createGenderView(context,userInfo.getUserBase().getGender()));
        //显示其它标签
        List<LabelInfo> labelInfoList = userInfo.getUserBase().getListLabel();
        if (!labelInfoList.isEmpty()) {
            for (LabelInfo labelInfo : labelInfoList) {
                llLabels.addView(createLabelView(context,labelInfo));
            }
        }
        // Concatenating with an empty string turns a null name into the text "null".
        tvName.setText(""+userInfo.getUserBase().getName());

        ImageLoader2.load2(context,userInfo.getUserBase().getAvatar(),ivAvatar);

        // INVISIBLE hides the control but keeps its space in the layout.
        tvCancelFollow.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds an icon 14dp high whose width follows the label's width-to-height ratio, so a 42x14
     * label gets a box three times as wide as it is tall. FIT_XY stretches the icon into that box,
     * and a 6dp end margin separates labels.
     */
    public final AppCompatImageView createLabelView(Context context, LabelInfo labelInfo) {
        AppCompatImageView ivLabel = new AppCompatImageView(context);
        ivLabel.setScaleType(ImageView.ScaleType.FIT_XY);
        float fHeight = ScreenUtils.dip2px(context, 14);
        float fScale = Float.valueOf(labelInfo.getWidth()) / Float.valueOf(labelInfo.getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (fHeight * fScale), (int) fHeight);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(context, 6));
        ivLabel.setLayoutParams(layoutParams);

        ImageLoader2.load2(context, labelInfo.getIconUrl(), ivLabel);
        return ivLabel;
    }

    /**
     * Builds a 14dp square icon for "male" or "female". Other values, null included, give a GONE
     * view that adds no width to the row.
     */
    public final AppCompatImageView createGenderView(Context context, String gender) {
        AppCompatImageView ivGender = new AppCompatImageView(context);
        ivGender.setScaleType(ImageView.ScaleType.FIT_XY);
        float fSize = ScreenUtils.dip2px(context, 14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) fSize, (int) fSize);
        layoutParams.setMarginEnd(ScreenUtils.dip2px(context, 6));
        ivGender.setLayoutParams(layoutParams);
        if ("male".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        return ivGender;
    }

}
