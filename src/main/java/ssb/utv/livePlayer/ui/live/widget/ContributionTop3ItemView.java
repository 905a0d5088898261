package ssb.utv.livePlayer.ui.live.widget;

import app.core.AppSession;
import app.util.CountFormatter;
import app.util.ImageLoader2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.PKContribution;

/**
 * 前3名单个用户项视图
 */
public class ContributionTop3ItemView extends LinearLayout {
    public AppCompatImageView avatarView;
    public TextView nameView;
    public AppCompatTextView countView;
    public TextView emptyLabel;
    public AppCompatImageView crownView; // 皇冠
    /**
     * Must be set before setUserInfo, which loads the font from its assets.
     */
    public FragmentActivity activity;

    public PKContribution rankData;

  
    public ContributionTop3ItemView(Context context) {
        super(context);
    }

    public ContributionTop3ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRankType(int rankType) {
     
    }

    /**
     * Null data or a null user shows the default avatar, gray "虚位以待" text and the empty label, and
     * hides the crown. The count text is left as it was.
     */
    public void setUserInfo(PKContribution rankData) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN-AlternateBold.ttf");
        countView.setTypeface(typeface);
        this.rankData = rankData;
        if (rankData == null || null == rankData.getUser()) {
            // 未上榜 - 显示"虚位以待"样式
            avatarView.setImageResource(R.mipmap.comm_head_round);
            nameView.setText("虚位以待");
            nameView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.gray_text));
                    emptyLabel.setVisibility(View.VISIBLE);
                    crownView.setVisibility(View.GONE);

                    return;
                }

        // 加载头像
        ImageLoader2.loadWithRes(AppSession.getApplication(), rankData.getUser().getAvatar(), avatarView, R.mipmap.comm_head_round);
        // 显示名字
        String userName = rankData.getUser().getName();
        // A null name shows as empty text.
        nameView.setText(userName == null ? "" : userName);
        // 设置名字颜色
        nameView.setTextColor(AppSession.getApplication().getResources().getColor(R.color.black_text));
        // 显示贡献值
        String formattedCount = CountFormatter.format(rankData.getCount());
            // The count text is formatted with CountFormatter.format.
            countView.setText(formattedCount);
            emptyLabel.setVisibility(View.GONE);
                crownView.setVisibility(View.VISIBLE);

              
    }
}
