/*
 * VIP purchase screen. It shows the user's VIP card status and a grid of charge options. initData
 * shows the loading indicator and starts two requests: VIP info and the option list. Each result
 * hides the indicator. Options live in one list shared with the adapter. A tap, or the load
 * result, marks exactly one option as selected. Pressing start sends a charge request for the
 * selected option and passes the returned order to PaymentManager.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.adapter.ChargeOptionAdapter;
import app.live.adapter.ChargeOptionAdapter2;
import app.common.core.util.PaymentManager;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.ChargeOption;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.bean.UserChargeBean;
import ssb.utv.livePlayer.data.model.bean.Vip;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.widget.CustomGridView;

public class LiveVipActivity extends BaseActivity {

  public AppCompatImageView backView;
  public CustomGridView priceGrid;
  public AppCompatTextView startVipView;
  public AppCompatImageView vipCardView;
  public AppCompatTextView leftDaysView;
  public UserViewModel userViewModel;
  public LiveListViewModel liveListViewModel;
  /**
   * This same list instance is given to the adapter, so changing it and calling
   * notifyDataSetChanged is enough to refresh the grid.
   */
  public List<ChargeOption> chargeOptions = new ArrayList<>();
  public ChargeOptionAdapter2 chargeAdapter;

  @Override public int getLayoutId() {
    return R.layout.dwutv_activity_live_vip;
  }

  @Override public void initParams(Bundle savedInstanceState) {
    liveListViewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
  }

  @Override public void initView() {
    backView = findViewById(R.id.iv_back);
    priceGrid = findViewById(R.id.gv_price);
    startVipView = findViewById(R.id.tv_start_vip);
    vipCardView = findViewById(R.id.iv_vip_card);
    leftDaysView = findViewById(R.id.tv_left);
    backView.setOnClickListener(this::onBackClick);
    startVipView.setOnClickListener(this::onStartVipClick);
    chargeAdapter =
        new ChargeOptionAdapter2(this, chargeOptions, R.layout.dwutv_item_vip_top_up);
    priceGrid.setAdapter(chargeAdapter);
    chargeAdapter.setItemClickListener(new ChargeOptionAdapter.ItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // Clears every flag before setting the tapped one, so exactly one option stays selected.
        for (int i = 0; i < chargeOptions.size(); i++) {
          chargeOptions.get(i).setSelect(false);
        }
        chargeOptions.get(position).setSelect(true);
        chargeAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override public void initData() {
    showLoading();
    fetchVipInfo();
    fetchChargeList();
  }

  public final void fetchChargeList() {
    // The option list is requested with a one-element list of codes.
    List<String> list = new ArrayList<>();
    list.add("HK_CHINAMOBILE");
    liveListViewModel.getVIPChargeList(list).observe(this, this::onChargeListResult);
  }

  public final void fetchVipInfo() {
    userViewModel.getVipInfo().observe(this, this::onVipInfoResult);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onStartVipClick(View view) {
    // A charge request goes out for each selected entry. The selection handlers keep that to one
    // entry. If the list is empty or nothing is selected, the click does nothing.
    for (ChargeOption entity : chargeOptions) {
      if (entity.isSelect()) {
        showLoading();
        liveListViewModel.doCharge(entity.getCatalogCode(), "CATA_SCENE")
            .observe(this, response -> onChargeResult(entity, response));
      }
    }
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  private void onChargeResult(ChargeOption entity, BaseResponse response) {
    // Any open loading indicator is hidden on both success and failure.
    hideLoading();
    if (response.succeed()) {
      startPayment((UserCharge) response.getData(), entity.getCatalogCode());
    } else {
      ToastHelper.showMessage(response.getMsg());
    }
  }

  private void onVipInfoResult(BaseResponse response) {
    hideLoading();
    if (response.succeed()) {
      Vip vip = (Vip) response.getData();
      updateVipCard(vip);
    } else {
      ToastHelper.showMessage(response.getMsg());
    }
  }

  private void onChargeListResult(BaseResponse response) {
    hideLoading();
    if (response.succeed()) {
      // The list is cleared before refilling, so repeated loads replace the options instead of
      // appending to them.
      chargeOptions.clear();
      UserChargeBean charges = (UserChargeBean) response.getData();
      chargeOptions.addAll(charges.getList());
      if (!chargeOptions.isEmpty()) {
        // The first option is preselected so that start works without a tap.
        chargeOptions.get(0).setSelect(true);
      }
      chargeAdapter.notifyDataSetChanged();
    } else {
      ToastHelper.showMessage(response.getMsg());
    }
  }

  public final void startPayment(UserCharge userCharge, String chargeCode) {
    PaymentManager.getInstance().pay(this, userCharge, chargeCode);
  }

  public final void updateVipCard(Vip vip) {
    // A valid flag of 0 means expired. That case shows the expired card, hides the days left and
    // offers to start VIP rather than extend it.
    boolean valid = vip.getValid() != 0;
    if (!valid) {
      vipCardView.setImageResource(R.mipmap.dwutv_vip_bg_card_expr);
      leftDaysView.setVisibility(View.GONE);
      startVipView.setText(R.string.live_vip_start_now);
      return;
    }
    vipCardView.setImageResource(R.mipmap.dwutv_vip_bg_card);
    leftDaysView.setVisibility(View.VISIBLE);
    startVipView.setText(R.string.live_vip_extend_now);
    // The time left until endTime, in milliseconds, measured from now.
    long beginTime = vip.getEndTime() - System.currentTimeMillis();
    long leftDays = calcRemainingDays(beginTime);
    leftDaysView.setText(getString(R.string.live_vip_left, leftDays));
  }

  // Whole days, a started day counting as one.
  public final long calcRemainingDays(long millis) {
    long days;
    // One day is 86,400,000 ms. For example, 90,000,000 ms gives 1 whole day plus a remainder of
    // 3,600,000, so 2 is returned.
    long oneDayTime = 24 * 60 * 60 * 1000;
    days = millis / oneDayTime;
    // The remainder is less than one day in size, so the cast to int loses nothing. A negative
    // span shorter than a day also gives a non-zero remainder, so it returns 1.
    int remainder = (int) (millis % oneDayTime);
    if (remainder != 0) {
      days += 1;
    }
    return days;
  }
}
