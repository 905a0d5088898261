/*
 * Dialog that shows one product's name and its price in HK dollars and opens the agreement screen
 * from its link. On confirm it asks the owning video-on-demand page to create the order and then
 * closes; the payment choice comes later from that page, not from here. The texts stay empty until
 * initData is called.
 */
package com.soltalix.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.activity.HmvodParentActivity;
import com.soltalix.activity.XyActivity;
import com.soltalix.bean.ProductBean;

/**
 * 购买点播券：显示点播券产品，确认后由点播页面创建订单（order/create），再弹出支付方式
 */
public class BuyTicketDialog extends BaseDialog {
    private HmvodParentActivity movieActivity;// 点播页面
    private TextView productNameView, priceView, buyView, ckxy;
    private ImageView closeImg;

    public BuyTicketDialog(HmvodParentActivity movieActivity) {
        super(movieActivity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.movieActivity = movieActivity;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_buy_ticket, null);
        productNameView = contentView.findViewById(R.id.productNameView);
        priceView = contentView.findViewById(R.id.priceView);
        ckxy = contentView.findViewById(R.id.ckxy);
        ckxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(movieActivity, XyActivity.class);
                // The link's visible text becomes the agreement screen's title, so renaming the
                // label also renames that screen.
                intent.putExtra("title", ckxy.getText().toString());
                movieActivity.startActivity(intent);
            }
        });
        buyView = contentView.findViewById(R.id.buyView);
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建订单，结果由点播页面的 requestSuccess("order/create") 弹出支付框
                movieActivity.orderCreate();
                // Closes at once without waiting for the order request, whose answer goes to the
                // page rather than to this dialog.
                dismiss();
            }
        });
        closeImg = contentView.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * 价格以分为单位，例如 "1000" 显示为 HK$10
     */
    public void initData(ProductBean productBean) {
        productNameView.setText(productBean.getProductName());
        String price = productBean.getPrice();
        // Only all-digit cent strings are divided: "1050" becomes "10.5" and "5" becomes "0.05",
        // and the regex drops a trailing ".0" from whole amounts. Any other text, such as "10.50",
        // is shown unchanged after the prefix.
        if (price != null && price.matches("\\d+")) {
            price = String.valueOf(Integer.parseInt(price) / 100f).replaceAll("\\.0$", "");
        }
        priceView.setText("HK$" + price);
    }
}
