/*
 * Binds each followed user into a row with an avatar, a name and a gender icon. BaseQuickAdapter
 * calls convert for every row it binds and passes that row's UserInfo; everything shown comes from
 * the item's UserBase.
 */
package com.soltalix.adapter.ugc;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.List;

import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;

/**
 * 关注主播Adapter
 */
public class FollowAnchorRecyclerAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Passed to ImageLoader.load, and used to read the dp_30 dimension that is given as that
     * call's last argument.
     */
    private Context mContext;

    public FollowAnchorRecyclerAdapter(Context context, int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {

        ImageLoaderView userHeadImg = helper.getView(R.id.ugc_anchor_user_head_img);
        ImageView userSexImg = helper.getView(R.id.ugc_anchor_user_sex_img);
        TextView userNameTxt = helper.getView(R.id.ugc_anchor_user_name_txt);

        UserBase userBase = item.getUserBase();
        // With no UserBase the avatar, name and icon are cleared, so a recycled holder does not
        // show the previous row's values.
        if (userBase == null) {
            ImageLoader.load(mContext, "", R.drawable.shp_5, R.drawable.shp_5, userHeadImg, mContext.getResources().getDimensionPixelSize(R.dimen.dp_30));
            userNameTxt.setText("");
            userSexImg.setImageDrawable(null);
            return;
        }

        // Uses the same shp_5 drawables and dp_30 size as the empty branch, so filled rows and
        // cleared rows load into the avatar view the same way.
        ImageLoader.load(mContext, userBase.getAvatar(), R.drawable.shp_5, R.drawable.shp_5, userHeadImg, mContext.getResources().getDimensionPixelSize(R.dimen.dp_30));

        userNameTxt.setText(userBase.getName());

        // TextUtils.equals accepts null, and the match is exact and case-sensitive: a null gender,
        // an empty gender or "Female" all get the male icon, and only "female" gets the female
        // icon.
        if (TextUtils.equals("female", userBase.getGender())) {
            userSexImg.setImageResource(R.mipmap.ic_anchor_female);
        } else {
            userSexImg.setImageResource(R.mipmap.ic_anchor_male);
        }

    }


}
