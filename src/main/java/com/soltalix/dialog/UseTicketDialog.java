/*
 * Shows a cancelable dialog, built from the dialog_use_ticket layout, that belongs to an
 * HmvodParentActivity. It displays a ticket count and an expiry date. The constructor inflates the
 * view, wires the three click targets and sets the content. The caller then fills the count and
 * date text with initData; until then the two fields show whatever the layout provides. Pressing
 * the buy view hands control to the host activity's payPlay before the dialog closes.
 */
package com.soltalix.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.soltalix.R;
import com.soltalix.activity.HmvodParentActivity;
import com.soltalix.activity.XyActivity;

/**
 * 使用优惠券
 */

public class UseTicketDialog extends BaseDialog {
  public boolean isFullscreen = false;
  // 播放器回调
  protected VideoAllCallBack mVideoAllCallBack;
  private View contentView;
  private TextView priceView;
  private HmvodParentActivity movieActivity;// 点播页面
  private TextView textView1, textView2, buyView, productNameView;
  private LinearLayout use_ticket_layout;// 优惠券容器
  private TextView ticket_count;// 优惠券张数
  private TextView erpire_date;// 优惠券使用期限
  private TextView ckxy;
  private ImageView closeImg;

  public UseTicketDialog(HmvodParentActivity movieActivity) {
    super(movieActivity);
    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);
    this.movieActivity = movieActivity;
    contentView = getLayoutInflater().inflate(R.layout.dialog_use_ticket, null);
    priceView = (TextView) contentView.findViewById(R.id.priceView);
    textView1 = (TextView) contentView.findViewById(R.id.textView1);
    textView2 = (TextView) contentView.findViewById(R.id.textView2);
    use_ticket_layout = (LinearLayout) contentView.findViewById(R.id.use_ticket_layout);
    productNameView = (TextView) contentView.findViewById(R.id.productNameView);
    ticket_count = (TextView) contentView.findViewById(R.id.ticket_count);
    erpire_date = (TextView) contentView.findViewById(R.id.erpire_date);
    // The ticket container is forced visible here, whatever visibility the layout declares.
    use_ticket_layout.setVisibility(View.VISIBLE);

    ckxy = (TextView) contentView.findViewById(R.id.ckxy);
    ckxy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(movieActivity, XyActivity.class);
        // The link's own displayed text becomes the "title" extra, so the opened XyActivity is
        // headed with the same words the user tapped.
        intent.putExtra("title", ckxy.getText().toString());
        movieActivity.startActivity(intent);
      }
    });

    buyView = (TextView) contentView.findViewById(R.id.buyView);
    buyView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // payPlay runs on the host activity first; the dialog is dismissed only after that call
        // returns.
        movieActivity.payPlay();
        dismiss();
      }
    });
    closeImg = (ImageView) contentView.findViewById(R.id.closeImg);
    closeImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // The content is set once, after every child view has been looked up and wired, so the dialog
    // always shows this single inflated tree.
    setContentView(contentView);
  }

  public void initData(String count, String date) {
    // The date string is placed unchanged after a fixed validity prefix; no date parsing or
    // formatting happens here.
    erpire_date.setText("有效期至 " + date);
    // The count is appended as text with the "張" suffix, so "3" shows as "3張"; a null count shows
    // as "null張".
    ticket_count.setText(count + "張");
  }

}
