/*
 * Binds home-page elements into cards showing an image, a title, up to three hashtag labels and a
 * watch count fetched for each element. A click passes the element's JSON URL, layout and play
 * count to the shared detail-page helper. The watch count comes back through a callback, so the
 * count view is tagged with the element's link object id, and a reply is applied only while that
 * id still matches. This guards rows rebound to another element before the reply arrives. Clicks
 * are reported to the click-statistics aspect.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.ElementBean;
import com.soltalix.bean.Tag;
import com.soltalix.comp.helper.WatchShareNumHelper;
import com.soltalix.util.CommonUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe:首页的球馆adapter
 */
public class HomeBasketballAdapter  extends BaseQuickAdapter<ElementBean, BaseViewHolder> {
    /**
     * Used for Glide requests, which tie image loading to this activity's lifecycle, and for
     * opening the detail page.
     */
    private Activity activity;

    public HomeBasketballAdapter(Activity activity, int layoutViewId, List<ElementBean> dataBeans) {
        super(layoutViewId,dataBeans);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, ElementBean item) {
        View root= helper.getView(R.id.root);
        /**图片*/
        ImageView ivImg = helper.getView(R.id.ivImg);

        /**title*/
        TextView titleView = helper.getView(R.id.titleView);

        /**标签*/
        TextView tag1 = helper.getView(R.id.tag1);
        TextView tag2 = helper.getView(R.id.tag2);
        TextView tag3 = helper.getView(R.id.tag3);

        /**播放次数*/
        TextView playNum = helper.getView(R.id.playNum);

        /**标签*/
        List<Tag> tagList = item.getTags();
        // The three tag views start hidden, so a null or empty tag list shows no tags.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        // Example: tags [a, b, c, d] show #a, #b and #c and drop d; a single tag shows only tag1.
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                // Only three tag views exist, so iteration stops before a fourth tag.
                if (i == 3)
                    break;
                Tag tag = tagList.get(i);
                if (i == 0) {
                    // Each tag is prefixed with #, so a tag named news shows as #news.
                    tag1.setText(String.format("#%s", tag.getTagName()));
                    tag1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tag2.setText(String.format("#%s", tag.getTagName()));
                    tag2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tag3.setText(String.format("#%s", tag.getTagName()));
                    tag3.setVisibility(View.VISIBLE);
                }
            }
        }
        /**图片*/
        if (!TextUtils.isEmpty(item.getContentImage())) {
            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity)
                    .load(item.getContentImage())
                    .into(ivImg);
        } else {
            // A null source still issues a request into the view, which replaces whatever image a
            // recycled card showed before.
            Glide.with(activity)
                    .load((String) null)
                    .into(ivImg);
        }
        /**title*/
        if ((item.getTitle() != null && !item.getTitle().isEmpty())) {
            titleView.setText(item.getTitle());
        } else {
            // Cleared rather than skipped, so a recycled card never shows another element's title.
            titleView.setText("");
        }

        /**播放次数*/
        final Object playNumKey = item.getLinkObjId();
        // The view id doubles as the tag key; the stored link id is what the callback compares
        // against.
        playNum.setTag(R.id.playNum, playNumKey);
        // Only the watch count is shown, so the share-count callback is left empty.
        WatchShareNumHelper.QueryWatchShareNum(0, item.getLinkObjId(), new WatchShareNumHelper.OnQueryWatchShareNumListener() {
            @Override
            public void onQueryShareNum(String shareNum) {
            }

            @Override
            public void onQueryWatchNum(String watchNum) {
                Object current = playNum.getTag(R.id.playNum);
                // Null-safe comparison: the reply is written only if the view still carries this
                // element's link id. A reply arriving after the card was rebound to a different id
                // is dropped.
                if (playNumKey == null ? current == null : playNumKey.equals(current)) {
                    playNum.setText(watchNum);
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            //点击统计的连接点
            private JoinPoint.StaticPart clickStaticPart;

            {
                Factory factory = new Factory("HomeBasketballAdapter.java", getClass());
                clickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.HomeBasketballAdapter$2",
                                "android.view.View", "v", "", "void"), 87);
            }

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                try {
                    // Passes an empty string as the fourth argument; this adapter has no value to
                    // supply there.
                    CommonUtils.clickToDetailPage(activity,
                            item.getJsonUrl(),
                            item.getLayout(),
                            "",item.getPlayNum());
                } finally {
                    // Recorded in finally, so the click is counted even if opening the detail page
                    // throws.
                    ClickStatistics.aspectOf().click(point);
                }
            }
        });
    }
}
