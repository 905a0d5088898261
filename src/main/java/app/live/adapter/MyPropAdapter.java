/*
 * Binds each UserProp to a list row. The row shows the prop's icon with rounded corners, its name
 * and the whole days left until its end time. The wear button's text and background change with
 * whether the prop is in use. Taps on that button are registered as child clicks, so the adapter's
 * child-click listener handles them.
 */
package app.live.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.UserProp;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.widget.image.CircleImageView;

import app.util.ImageLoader2;

public class MyPropAdapter extends BaseQuickAdapter<UserProp, BaseViewHolder> {

    public MyPropAdapter(int layoutResId, String arenaPoperId) {
        super(R.layout.dwutv_item_my_prop);
    }

    @Override
    public void convert(BaseViewHolder helper, final UserProp prop) {
        AppCompatImageView mIvHead = helper.getView(R.id.iv_head);
        AppCompatTextView mTvWear = helper.getView(R.id.tv_wear);

        CircleImageView roundedImageView = helper.getView(R.id.civ_avatar);
        LinearLayoutCompat llParent = helper.getView(R.id.ll_parent);
        ImageLoader2.loadRoundedCorners(mContext, prop.getIconUrl(), mIvHead, 1,
                R.mipmap.comm_head);
        // The same isUsing flag picks both the label and the gradient, so text and colour always
        // change together.
        mTvWear.setText(prop.isUsing() ? mContext.getString(R.string.user_wear_cancel) : mContext.getString(R.string.user_wear));
        mTvWear.setBackgroundResource(prop.isUsing() ? R.drawable.dwutv_gradient_ffa7a7c0_ffcdcde0 : R.drawable.dwutv_gradient_fffe599c_fffc2d63);
        UserManager.getInstance().getUser();
        long diffTime = ceilDays(prop.getEndTime() - System.currentTimeMillis());
        helper.setText(R.id.tv_name, prop.getName());
        // Any count below one, including zero for an end time exactly now, shows the expired label
        // instead of a day count.
        helper.setText(R.id.tv_time, diffTime < 1 ? "已過期" : (diffTime) + "天");
        helper.addOnClickListener(R.id.tv_wear);
    }

    // Whole days left, a started day counting as a full one
    public final long ceilDays(long millis) {
        // Division truncates toward zero and the remainder keeps the sign of millis, so only a
        // positive leftover rounds up. For example, 90,000,000 ms is 1 day plus 3,600,000 ms,
        // which gives 2. A value of -18,000,000 ms gives 0.
        long result = (millis / (24 * 3600 * 1000));
        long remain = millis % (24 * 3600 * 1000);
        if (remain > 0) {
            result += 1;
        }
        return result;
    }
}
