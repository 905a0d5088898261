/*
 * Item provider for the personal center menu rows. convert shows each entry's icon and title and
 * hides the divider on some rows; onClick routes a tap by the entry's content string. Booking,
 * About us and Feedback open their screens directly. Level, VIP, Prop and Host first pass a UGC
 * auth check and then open a UGC page. Order record and Exchange center first pass a token check
 * and then open their activity. Both checks answer through listeners, and nothing happens when a
 * check reports invalid or when the content matches no case.
 */
package com.soltalix.adapter.personal;

import com.soltalix.BuildConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.support.brvh.provider.BaseItemProvider;
import com.soltalix.R;
import com.soltalix.activity.AboutActivity;
import com.soltalix.activity.BookingActivity;
import com.soltalix.activity.CourseActivity;
import com.soltalix.activity.ExchangeCenterActivity;
import com.soltalix.activity.UgcOrderRecordActivity;
import com.soltalix.bean.ElementBean;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.ugc.GlobalUGCAuthCallback;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import ssb.utv.livePlayer.UGCManager;

public class PersonalItemProvider extends BaseItemProvider<ElementBean, BaseViewHolder> {
    private Context mContext;

    public PersonalItemProvider(Context context) {
        mContext = context;
    }

    @Override
    public int viewType() {
        // Type 0, the value PersonalCenterAdapter gives entries whose layout is "Personal center".
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_personal_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, ElementBean item, int position) {
        ImageLoaderView iconImg = helper.getView(R.id.iconImg);
        TextView titleView = helper.getView(R.id.titleView);
        // shp_5 serves as both the placeholder and the error image.
        ImageLoader.load(mContext, item.getContentImage(), R.drawable.shp_5, R.drawable.shp_5, iconImg);
        titleView.setText(item.getTitle());
        View lineView = helper.getView(R.id.lineView);
        // position indexes the whole adapter list. The divider is hidden on the last item and at
        // positions 0, 3, 6 and so on, and shown everywhere else.
        if (position == mData.size() - 1 || position % 3 == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, ElementBean data, int position) {
        super.onClick(helper, data, position);
        String content = data.getContent();
        // Empty or null content means the row has no action.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Booking and About us are compared with TextUtils.equals and open their activities
        // straight away, without any check.
        if (TextUtils.equals(content, "Booking")) {
            Intent intent = new Intent(mContext, BookingActivity.class);
            mContext.startActivity(intent);
        } else if (TextUtils.equals(content, "About us")) {//关于我们
            Intent intent = new Intent(mContext, AboutActivity.class);
            mContext.startActivity(intent);
        } else {
            // A string switch; content cannot be null here because of the empty check above.
            switch (content) {
                case "Level":
                case "VIP":
                case "Prop":
                case "Host":
                    // The page opens only from onUgcAuthValid, so the entry does nothing until the
                    // check succeeds; content is captured by the callback.
                    GlobalUGCAuthCallback.getInstance().checkUgcAuthStatus(mContext, new GlobalUGCAuthCallback.OnCheckUgcAuthStatusListener() {
                        @Override
                        public void onUgcAuthValid() {
                            // Maps the label to a number from 0 to 3 and then the number to a UGC
                            // page. For example, Prop gives type 2 and opens UGC_USER_PROP. The -1
                            // default matches no page case.
                            int type = -1;
                            switch (content) {
                                case "Level"://等级
                                    type = 0;
                                    break;
                                case "VIP"://VIP权益
                                    type = 1;
                                    break;
                                case "Prop"://我的道具
                                    type = 2;
                                    break;
                                case "Host"://申请主播
                                    type = 3;
                                    break;
                            }
                            switch (type) {
                                case 0://等级
                                    UGCManager.ugcOpenPage(mContext, UGCManager.Page.UGC_USER_LEVEL);
                                    break;
                                case 1://VIP权益
                                    UGCManager.ugcOpenPage(mContext, UGCManager.Page.UGC_VIP_PRIVILEGE);
                                    break;
                                case 2://我的道具
                                    UGCManager.ugcOpenPage(mContext, UGCManager.Page.UGC_USER_PROP);
                                    break;
                                case 3://申请主播
                                    UGCManager.ugcOpenPage(mContext, UGCManager.Page.UGC_APPLY_ANCHOR);
                                    break;
                            }
                        }

                        // An invalid auth result leaves the tap without effect.
                        @Override
                        public void onUgcAuthInvalid() {

                        }
                    });
                    break;
                case "Order record":
                case "Exchange center":
                    // Token check called with "4" as its second argument and true as its third;
                    // the activity starts only from onTokenIsValid.
                    BMSUtils.checkTokenIsExpired(mContext, "4", true, new BMSUtils.OnCheckTokenExpiredListener() {
                        @Override
                        public void onTokenIsValid() {
                            // Same two-step mapping: Order record gives 0 and opens
                            // UgcOrderRecordActivity, and Exchange center gives 1 and opens
                            // ExchangeCenterActivity.
                            int type = -1;
                            switch (content) {
                                case "Order record":
                                    type = 0;
                                    break;
                                case "Exchange center":
                                    type = 1;
                                    break;
                            }
                            switch (type) {
                                case 0://订单纪录
                                    Intent intent = new Intent(mContext, UgcOrderRecordActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                                case 1://兑换中心
                                    Intent intent1 = new Intent(mContext, ExchangeCenterActivity.class);
                                    mContext.startActivity(intent1);
                                    break;
                            }
                        }

                        @Override
                        public void onTokenIsInvalid() {

                        }
                    });
                    break;
                case "Feedback":
                    // 意见反馈
                    Intent intent = new Intent(mContext, CourseActivity.class);
                    // The page address is the build-time h5 server value followed by a fixed path.
                    // The title comes from the feedback string resource.
                    intent.putExtra("url", BuildConfig.server("h5") + "/resources/customer/main.html");
                    intent.putExtra("title", mContext.getResources().getString(R.string.mine_txt_feedback));
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
