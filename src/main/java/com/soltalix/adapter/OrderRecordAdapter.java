/*
 * Renders a mixed list of order records from MyMultiItemEntity items. Type 1 rows show a ticket
 * count and an expiry. Type 2 rows show one order's product name, number, validity range, price,
 * pay platform and status. Each row picks its bean from the entity's list by adapter position,
 * except that a type 2 list with one entry always uses index 0. Raw timestamps are reduced to
 * day-level dates and shown joined by "至".
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseMultiItemQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import ssb.utv.livePlayer.support.brvh.entity.MultiItemEntity;
import com.soltalix.R;
import com.soltalix.bean.MyMultiItemEntity;
import com.soltalix.bean.OrderBean;
import com.soltalix.bean.OrderFirstBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Parses fourteen-digit timestamps, year through second, with no separators.
     */
    private final SimpleDateFormat inputformat;
    private final SimpleDateFormat outputformat;

    private Activity activity;

    public OrderRecordAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        this.activity = activity;
        // No locale or time zone is given, so both formats use the device defaults.
        inputformat = new SimpleDateFormat("yyyyMMddhhmmss");
        outputformat = new SimpleDateFormat("yyyy-MM-dd");
        // The view type numbers registered here must match what each entity's getItemType returns.
        // Any other type matches neither switch case and leaves the row unbound.
        addItemType(1, R.layout.orderfirstdecord_layout);
        addItemType(2, R.layout.item_order_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        MyMultiItemEntity entity = (MyMultiItemEntity) item;
        // Looked up for every row, but only the type 2 branch uses it.
        View pView = helper.getView(R.id.pView);
        switch (entity.getItemType()) {
            case 1:
                List<OrderFirstBean> firstBeans = entity.getFirstBean();

                TextView ticketNumText = helper.getView(R.id.ticket_text_num);
                TextView expireTimeText = helper.getView(R.id.expireTime);

                // The first-bean list is indexed by adapter position, so it needs an entry at this
                // row's position or get throws.
                ticketNumText.setText(firstBeans.get(helper.getAdapterPosition()).getTickets());
                expireTimeText.setText(firstBeans.get(helper.getAdapterPosition()).getExpireDate());
                break;
            case 2:

                TextView productNameText = helper.getView(R.id.productName);
                TextView orderNoText = helper.getView(R.id.orderNo);
                TextView expireTimeText2 = helper.getView(R.id.expireTime);
                TextView payPlatformText = helper.getView(R.id.payPlatform);
                TextView priceText = helper.getView(R.id.price);
                TextView statusText = helper.getView(R.id.status);

                List<OrderBean> orderBeans = entity.getOrderBean();
                int position;
                // A one-entry list means the entity carries only its own order, so index 0 is
                // used. Otherwise the list must line up with the row positions.
                if (orderBeans.size() == 1) {
                    position = 0;
                } else {
                    position = helper.getAdapterPosition();
                }
                // Type "2" gets the bg3 background. Any other value, including null, gets bg2.
                if (TextUtils.equals("2", orderBeans.get(position).getType())) {
                    pView.setBackground(activity.getResources().getDrawable(R.mipmap.order_record_item_bg3));
                } else {
                    pView.setBackground(activity.getResources().getDrawable(R.mipmap.order_record_item_bg2));
                }

                productNameText.setText(orderBeans.get(position).getProductName());
                orderNoText.setText(orderBeans.get(position).getOrderNo());

                // Any exception from either parse, such as a malformed or null string, blanks the
                // field instead of failing the bind.
                try {
                    // 计算套餐过期日期
                    Date validTimeDate = inputformat.parse(orderBeans.get(position).getValidTime());
                    String validTimeFormat = outputformat.format(validTimeDate);
                    Date exipreTimeDate = inputformat.parse(orderBeans.get(position).getExpireTime());
                    String expireTimeFormat = outputformat.format(exipreTimeDate);

                    expireTimeText2.setText(validTimeFormat + "至" + expireTimeFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                    expireTimeText2.setText("");
                }

                // Price is stored in hundredths: "1990" becomes 1990 / 100 = 19.9 and shows
                // "19.9", and "500" shows "5.0". This parse is outside the try block, so a null or
                // non-numeric price throws out of convert.
                priceText.setText((Float.parseFloat(orderBeans.get(position).getPrice()) / 100) + "");

                // Codes "0" through "7" each map to the matching order_payplatform string. Any
                // other code blanks the text, so a recycled row does not keep the previous
                // platform.
                if (TextUtils.equals("0", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_0));
                } else if (TextUtils.equals("1", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_1));
                } else if (TextUtils.equals("2", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_2));
                } else if (TextUtils.equals("3", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_3));
                } else if (TextUtils.equals("4", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_4));
                } else if (TextUtils.equals("5", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_5));
                } else if (TextUtils.equals("6", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_6));
                } else if (TextUtils.equals("7", orderBeans.get(position).getPayPlatform())) {
                    payPlatformText.setText(activity.getResources().getString(R.string.order_payplatform_7));
                } else {
                    payPlatformText.setText("");
                }

                // Status "-1" maps to order_status_4. Any other unmatched status, including null,
                // blanks the field so a recycled view keeps no old text.
                if (TextUtils.equals("0", orderBeans.get(position).getStatus())) {
                    statusText.setText(activity.getResources().getString(R.string.order_status_0));
                } else if (TextUtils.equals("1", orderBeans.get(position).getStatus())) {
                    statusText.setText(activity.getResources().getString(R.string.order_status_1));
                } else if (TextUtils.equals("2", orderBeans.get(position).getStatus())) {
                    statusText.setText(activity.getResources().getString(R.string.order_status_2));
                } else if (TextUtils.equals("3", orderBeans.get(position).getStatus())) {
                    statusText.setText(activity.getResources().getString(R.string.order_status_3));
                } else if (TextUtils.equals("-1", orderBeans.get(position).getStatus())) {
                    statusText.setText(activity.getResources().getString(R.string.order_status_4));
                } else {
                    statusText.setText("");
                }
                break;
        }
    }
}
