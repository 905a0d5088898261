/*
 * Binds a compact audience row for each LiveUser. The avatar is loaded with the round head
 * resource passed as a fallback, and a headwear box image is shown only when the user has a
 * headwear URL.
 */
package app.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppSession;
import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.live.LiveUser;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class SimpleAudienceAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {

    public SimpleAudienceAdapter() {
        super(R.layout.dwutv_item_audience_simple);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveUser item) {
        // The avatar load uses the application context, while the headwear load below uses the
        // adapter's mContext.
        ImageLoader2.loadWithRes(AppSession.getApplication(), item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar),R.mipmap.comm_head_round);

        AppCompatImageView headBox = helper.getView(R.id.iv_head_box);
        // An empty or null URL makes the box INVISIBLE, which keeps its layout space; otherwise
        // the box is shown and the image is loaded.
        if (TextUtils.isEmpty(item.getHeadwearUrl())) {
            headBox.setVisibility(View.INVISIBLE);
        } else {
            headBox.setVisibility(View.VISIBLE);
            ImageLoader2.load2(mContext, item.getHeadwearUrl(), headBox);
        }
    }
}
