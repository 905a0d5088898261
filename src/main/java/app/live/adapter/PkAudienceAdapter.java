/*
 * Binds the top contributors of one PK team side, chosen by the team passed in: team 0 uses the
 * blue avatar placeholder, team 1 the red one, and both get rank frames 1 to 3 by adapter
 * position. Rows at position 3 or later are left as they are. setMvp records one uid and team, and
 * the row whose user matches both, in an adapter of that same team, shows the MVP frame in place
 * of its rank frame. A team value other than 0 or 1 sets no avatar or rank frame, only a possible
 * MVP frame.
 */
package app.live.adapter;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class PkAudienceAdapter extends BaseQuickAdapter<PKContribution, BaseViewHolder> {
    public FragmentActivity activity;
    public int team = 0;
    /**
     * Stays -1 until setMvp is called.
     */
    public long mvpUid = -1;
    public int mvpTeam = 0;

    public PkAudienceAdapter(FragmentActivity activity, int team) {
        super(R.layout.item_audience_vs);
        this.activity = activity;
        this.team = team;
    }

    /**
     * Only stores the values; rows already bound keep their frame until they are bound again.
     */
    public void setMvp(long mvpUid, int mvpTeam) {
        this.mvpUid = mvpUid;
        this.mvpTeam = mvpTeam;
    }

    @Override
    public void convert(BaseViewHolder holder, PKContribution item) {
        AppCompatImageView imageView = holder.getView(R.id.item_audience_simple_iv_avatar);
        int position = holder.getAdapterPosition();
        // Example: the fourth row has position 3 and returns here, so this method never sets its
        // avatar or frame.
        if (position >= 3) return;
        AppCompatImageView headImg = holder.getView(R.id.head_box_img);
        UserBase user = item.getUser();
        if (team == 0) {
            // A contribution with no user leaves the avatar view untouched; an empty avatar URL
            // shows the team placeholder without any load.
            if (user != null) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    imageView.setImageResource(R.mipmap.icon_vs_temp_blue);
                } else {
                    ImageLoader2.loadCircle(mContext, user.getAvatar(), imageView, R.mipmap.icon_vs_temp_blue);
                }
            }
            // Positions 0, 1 and 2 map to frames 1, 2 and 3; the early return above keeps
            // positions of 3 or more out of this switch.
            switch (position) {
                case 0:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_1);
                    break;
                case 1:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_2);
                    break;
                case 2:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_3);
                    break;
            }
        } else if (team == 1) {
            if (user != null) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    imageView.setImageResource(R.mipmap.icon_vs_temp_red);
                } else {
                    ImageLoader2.loadCircle(mContext, user.getAvatar(), imageView, R.mipmap.icon_vs_temp_red);
                }
            }
            switch (position) {
                case 0:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_1);
                    break;
                case 1:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_2);
                    break;
                case 2:
                    headImg.setImageResource(R.mipmap.bg_vs_audience_3);
                    break;
            }
        }
        // The MVP badge replaces the rank frame
        if (user != null && user.getUid() == mvpUid && team == mvpTeam) {
            // Show MVP badge
            headImg.setImageResource(R.mipmap.bg_vs_audience_mvp);
        }
    }
}
