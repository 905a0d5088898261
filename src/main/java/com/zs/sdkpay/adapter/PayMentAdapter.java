/*
 * RecyclerView adapter that shows one row per PaymentMethod. Each bind picks the name for the
 * language in the shared PaymentResultBody, loads the icon with Glide and, once a default row is
 * set, marks that row checked. A tap only passes the view and its layout position to the
 * registered OnItemClickListener. Moving the check mark is left to the caller, through
 * setDefSelect, which redraws every row.
 */
package com.zs.sdkpay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zs.sdkpay.PaymentResultBody;
import com.zs.sdkpay.R;
import com.zs.sdkpay.bean.PaymentMethod;
import com.zs.sdkpay.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:  支付方式选择的适配器
 */
public class PayMentAdapter extends RecyclerView.Adapter<PayMentAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * before the next layout.
     */
    private List<PaymentMethod> paymentMethodList;
    private Context context;
    /**
     * Read on every bind, so a language change shows once rows are rebound. getLang() must be
     * non-null because equals is called on it.
     */
    private PaymentResultBody paymentResultBody;
   private  RecyclerView     myRecycle;

    private static final String TAG = "PayMentAdapter";
    private ImageLoader mImageLoader;// 用来加载图片的类；

    public PayMentAdapter(List<PaymentMethod> paymentMethodList, Context context, PaymentResultBody paymentResultBody) {

        this.paymentMethodList = paymentMethodList;
        this.context = context;
        this.paymentResultBody = paymentResultBody;
        mImageLoader = new ImageLoader();
    }

    private int mCheckedPosition = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the checked row and rebinds all rows, so the old row and the new row are both
     * redrawn. For example, with four rows, setDefSelect(2) gives row 2 the checkbox image and
     * rows 0, 1 and 3 the cb image.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    /**
     * -1 means no default row, and onBindViewHolder then leaves the check image as inflated or as
     * a recycled view last had it.
     */
    private int defItem = -1;
    private OnItemClickListener onItemClickListener = null;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: pos="+position);
        // "zh_hk" picks the Tc name, "en_us" picks the En name, and any other language value falls
        // through to the Sc name.
        if (paymentResultBody.getLang().equals("zh_hk")) {
            holder.tv_desc.setText(paymentMethodList.get(position).getMethodNameTc());
        } else if (paymentResultBody.getLang().equals("en_us")) {
            holder.tv_desc.setText(paymentMethodList.get(position).getMethodNameEn());
        } else {
            holder.tv_desc.setText(paymentMethodList.get(position).getMethodNameSc());
        }

        // Every plain space is removed from the icon URL before loading, and getIconUrl() must be
        // non-null here.
        String imagUrl = paymentMethodList.get(position).getIconUrl().replaceAll(" ","");
        Glide.with(context).load(imagUrl).into(holder.iv_icon);




        if (defItem != -1) {
            if (defItem == position) {
                holder.iv_check.setImageResource(R.mipmap.checkbox);
            } else {
                holder.iv_check.setImageResource(R.mipmap.cb);
            }
        }

        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return paymentMethodList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_desc;
        ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_pay_icon);
            tv_desc = itemView.findViewById(R.id.tv_pay_desc);
            iv_check = itemView.findViewById(R.id.iv_pay_check);

            // Registered once per holder, not per bind. getLayoutPosition() and the listener field
            // are both read at tap time, so a recycled holder reports the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, getLayoutPosition());
                    }
                }
            });

        }
    }


}
