/*
 * Shows the wallet balances and a grid of charge options, and starts a charge for the selected
 * option. The options load once in loadData, and the balances reload in every onResume. Selection
 * is kept in the ChargeOption objects that the list and the adapter share, and the first option is
 * preselected after each load. A tap on charge asks the server for a charge order, then hands it
 * to the payment manager with the option's catalog code.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.common.core.util.PaymentManager;
import app.live.adapter.ChargeOptionAdapter;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.data.model.bean.ChargeOption;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.bean.UserChargeBean;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.widget.CustomGridView;

/**
 * The user's wallet: diamond and silver balances (/user/account) and the diamond charge options
 * (/user/charge/list); charging goes through /user/charge and the payment manager. No extras.
 */
public class MyWalletActivity extends BaseActivity {

    /**
     * The pay channel whose options are listed, and the charge type of a catalog charge.
     */
    public static final String PAY_WAY = "HK_CHINAMOBILE";
    public static final String CHARGE_TYPE = "CATA";

    public AppCompatTextView jewelText;
    public AppCompatTextView silverText;
    public CustomGridView priceGrid;
    public UserViewModel userViewModel;
    public LiveListViewModel liveListViewModel;
    /**
     * The adapter receives this same list instance, so the list is cleared and refilled in place,
     * each time followed by notifyDataSetChanged.
     */
    public final List<ChargeOption> chargeOptions = new ArrayList<>();
    public ChargeOptionAdapter chargeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_my_wallet;
    }

    @Override
    public void initViewModel(Bundle savedInstanceState) {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        liveListViewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    }

    @Override
    public void initView() {
        jewelText = findViewById(R.id.tv_jewel);
        silverText = findViewById(R.id.tv_silver);
        priceGrid = findViewById(R.id.gv_price);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_charge).setOnClickListener(this::onChargeClick);
        chargeAdapter = new ChargeOptionAdapter(this, chargeOptions, R.layout.dwutv_item_vip_top_up);
        // Single selection: every option is cleared before the tapped one is marked, so tapping
        // position 2 leaves only option 2 selected.
        chargeAdapter.setListener((view, position) -> {
            for (ChargeOption option : chargeOptions) {
                option.setSelect(false);
            }
            chargeOptions.get(position).setSelect(true);
            chargeAdapter.notifyDataSetChanged();
        });
        priceGrid.setAdapter(chargeAdapter);
    }

    @Override
    public void loadData() {
        // The options are requested only for the PAY_WAY channel and only once, unlike the
        // balance, which is refreshed in onResume.
        liveListViewModel.getChargeList(Collections.singletonList(PAY_WAY)).observe(this, this::onChargeListResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the balance changes after a payment, so it is read on every return to the screen
        userViewModel.fetchUserAccount().observe(this, this::onAccountResult);
    }

    private void onAccountResult(BaseResponse<Account> response) {
        // A failed response and a success without data both show the server message, and the
        // balance views keep their old text.
        if (response.succeed() && response.getData() != null) {
            jewelText.setText(String.valueOf(response.getData().getJewel()));
            silverText.setText(String.valueOf(response.getData().getSilver()));
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onChargeListResult(BaseResponse<UserChargeBean> response) {
        if (response.succeed() && response.getData() != null) {
            // The list is cleared only on success, so a failed reload keeps the old options. A
            // success with a null list leaves the grid empty.
            chargeOptions.clear();
            if (response.getData().getList() != null) {
                chargeOptions.addAll(response.getData().getList());
            }
            if (!chargeOptions.isEmpty()) {
                // Preselecting the first option lets a charge tap work with no earlier selection.
                chargeOptions.get(0).setSelect(true);
            }
            chargeAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onChargeClick(View view) {
        // Starts a charge for each selected option. The load and the grid listener leave one
        // selected; with none selected, the tap does nothing.
        for (ChargeOption option : chargeOptions) {
            if (option.isSelect()) {
                showLoading();
                liveListViewModel.doCharge(option.getCatalogCode(), CHARGE_TYPE)
                        .observe(this, response -> onChargeResult(option, response));
            }
        }
    }

    private void onChargeResult(ChargeOption option, BaseResponse<UserCharge> response) {
        // The loading dialog is hidden before either branch, so it closes on success and on
        // failure alike.
        hideLoading();
        if (response.succeed()) {
            // The order from /user/charge goes to the payment manager with this activity and the
            // option's catalog code. A new balance is read in the next onResume.
            PaymentManager.getInstance().pay(this, response.getData(), option.getCatalogCode());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }
}
