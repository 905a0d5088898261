/*
 * ListView adapter that reuses row views through a ViewHolder kept in each view's tag and shows
 * each PaymentMethod's name in the language from PaymentResultBody. The checked row lives only in
 * the states map. A tap marks that position true and every other known position false, then
 * redraws the list. getView then turns each row's entry into the checkbox or cb image.
 */
package com.zs.sdkpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.sdkpay.PaymentResultBody;
import com.zs.sdkpay.R;
import com.zs.sdkpay.bean.PaymentMethod;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:  支付方式ListView的适配器
 */
public class PaymentLVAdapter extends BaseAdapter {

  /**
   * ListView adapter for the same payment methods, with a single-choice check mark per row.
   */
  private List<PaymentMethod>  paymentMethodList;
  private Context context;
  private PaymentResultBody paymentResultBody;


    /**
     * Keys are positions written as decimal strings, such as "2". getView adds a false entry the
     * first time it draws a position, so the map only holds rows already shown.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public PaymentLVAdapter(List<PaymentMethod> paymentMethodList, Context context, PaymentResultBody paymentResultBody) {
        this.paymentMethodList = paymentMethodList;
        this.context = context;
        this.paymentResultBody = paymentResultBody;
    }

    @Override
    public int getCount() {
        return paymentMethodList.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentMethodList.get(position);
    }

    /**
     * The id is the position itself, so ids change whenever the list does.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        PaymentMethod  paymentMethod=paymentMethodList.get(i);

            ViewHolder viewHolder;
        // A null view means there is nothing to reuse. Every view inflated here gets its
        // ViewHolder as its tag, which is what lets the else branch cast getTag().
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pay, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_pay_icon);
            viewHolder.tv_desc = (TextView) view.findViewById(R.id.tv_pay_desc);
            viewHolder.iv_check = (ImageView) view.findViewById(R.id.iv_pay_check);



            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }

        if (paymentResultBody.getLang().equals("zh_hk")) {
            viewHolder.tv_desc.setText(paymentMethod.getMethodNameTc());
        } else if (paymentResultBody.getLang().equals("en_us")) {
            viewHolder.tv_desc.setText(paymentMethod.getMethodNameEn());
        } else {

            viewHolder.tv_desc.setText(paymentMethod.getMethodNameSc());
        }

        // A new listener is made on each getView call because it captures this call's position, so
        // a recycled view is rebound to the row it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only existing keys are overwritten, so the map's structure does not change
                // during the loop. For example, {0:true, 1:false} tapped on row 1 becomes
                // {0:false, 1:true}.
                for (String key: states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(i), true); // 最关键的一句,记录当前选中的位置
                PaymentLVAdapter.this.notifyDataSetChanged();
            }
        });
        boolean res = false; // 最开始所有的radiobutton都是false,用户点击其中一个时states的值设成true,于是不会执行下面的记录false分支。
        if (states.get(String.valueOf(i)) == null || states.get(String.valueOf(i)) == false) {
            res = false;
            states.put(String.valueOf(i), false);
        } else {
            res = true;
        }
        viewHolder.iv_check.setImageResource(res ? R.mipmap.checkbox : R.mipmap.cb);
        // 上面就是RadioButton控制的关键代码





        return view;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_desc;
        ImageView iv_check;
    }


}
