package ssb.utv.livePlayer.ui.live.widget;

import app.live.adapter.PkContributionAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.model.bean.PKContribution;

/**
 * 用户贡献列表视图（普通列表）
 * 结构：
 * - 顶部：前3名贡献最大用户（ContributionTopHeaderView）
 * - 底部：剩余用户列表（使用 PkContributionAdapter）
 */
public class ContributionListView extends LinearLayout {

    // 顶部前3名视图
    public ContributionTopHeaderView topHeaderView;

    public PkContributionAdapter listAdapter;
    // 前3名数据
    public List<PKContribution> topRanks = new ArrayList<>();
    // 除去前3名的其他数据
    public List<PKContribution> otherRanks = new ArrayList<>();
    public ContributionListView(Context context) {
        super(context);
        new ArrayList<>();
    }

    public ContributionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

 
    /**
     * 更新列表数据
     */
    public final void updateList(List<PKContribution> ranks) {
        // A list longer than 3 is split into subList views of ranks, so later changes to ranks
        // show through. With 3 or fewer, all go to the header and the list gets an empty list.
        int totalCount = ranks.size();
        // 分割前3名和其他数据
        if (totalCount > 3) {
            topRanks = ranks.subList(0, 3);
            otherRanks = ranks.subList(3, totalCount);
        } else {
            topRanks = new ArrayList<>(ranks);
            otherRanks = new ArrayList<>();
        }
        // 更新头部
        topHeaderView.setRanks(topRanks);

        // 更新列表
        listAdapter.setData(otherRanks);
    }

    public void setData(List<PKContribution> ranks) {
        updateList(ranks);
    }

}
