package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

/**
 * 前3名头部视图容器
 */
public class ContributionTopHeaderView extends LinearLayoutCompat implements View.OnClickListener {
    public FragmentActivity activity;
    public ContributionTop3ItemView firstItemView;
    public ContributionTop3ItemView secondItemView;
    public ContributionTop3ItemView thirdItemView;
    public PKContribution firstRank;   // 第一名
    public PKContribution secondRank;  // 第二名
    public PKContribution thirdRank;   // 第三名
    public List<PKContribution> ranks;
    public int rankType;

    public ContributionTopHeaderView(Context context) {
        super(context);
    }

    public ContributionTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each item id opens the profile for the matching rank only when that rank has a user; empty
     * slots ignore taps.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rank_top_item_view_1) {
            if (firstRank != null && null != firstRank.getUser()) {
                openUserPage(firstRank.getUser().getUid());
            }
        } else if (id == R.id.rank_top_item_view_2) {
            if (secondRank != null && null != secondRank.getUser()) {
                openUserPage(secondRank.getUser().getUid());
            }
        } else if (id == R.id.rank_top_item_view_3) {
            if (thirdRank != null && null != thirdRank.getUser()) {
                openUserPage(thirdRank.getUser().getUid());
            }
        }
    }

    /**
     * The uid is passed under the "id" extra.
     */
    public final void openUserPage(long uid) {
        // 打开用户个人页面
        Intent intent = new Intent(activity, UserMainPageActivity.class);
        intent.putExtra("id", uid);
        activity.startActivity(intent);
    }

 

    /**
     * A null list is treated as empty, and entries after the third are ignored. Missing positions
     * become null so their item shows the empty state. All three slots are always refreshed.
     */
    public void setRanks(List<PKContribution> ranks) {
        this.ranks = ranks != null ? ranks : new ArrayList<>();

        int size = this.ranks.size();
        
            if (size >= 3) {
                firstRank = this.ranks.get(0);
                secondRank = this.ranks.get(1);
                thirdRank = this.ranks.get(2);
            } else if (size == 2) {
                firstRank = this.ranks.get(0);
                secondRank = this.ranks.get(1);
                thirdRank = null;
            } else if (size == 1) {
                firstRank = this.ranks.get(0);
                secondRank = null;
                thirdRank = null;
            } else {
                firstRank = null;
                secondRank = null;
                thirdRank = null;
            }
        
      
        // 无论是否有排名，都显示所有3个占位
        // 更新第一名（如果有则显示用户信息，没有则显示空状态）
        firstItemView.setRankType(rankType);
        firstItemView.setUserInfo(firstRank);
        // 更新第二名（如果没有则显示空状态）
        secondItemView.setRankType(rankType);
        secondItemView.setUserInfo(secondRank);
        // 更新第三名（如果没有则显示空状态）
        thirdItemView.setRankType(rankType);
        thirdItemView.setUserInfo(thirdRank);
    } 

}
