/*
 * Shows a bottom-anchored gift picker: gift columns and the user's bag are loaded through
 * GiftViewModel, turned into BaseGiftScrollView pages in a ViewPager tied to a SlidingTabLayout,
 * and the chosen gift is sent with a quantity taken from GIFT_COUNT. The isBag flag, changed by
 * construction, page selection and tab reselection, decides whether a send uses the bag request or
 * the regular one. Response handlers then update balances, notify the registered listeners, or
 * show balance and VIP prompts. Some sends start a countdown run by GiftMsgHandler messages,
 * during which the send layout can repeat the last gift. The columnsLoaded and newUserListLoaded
 * flags let each list response rebuild its pages only once per load, and EventBus registration is
 * dropped on dismiss and restored in showDialog.
 */
package app.live.dialog;

import app.util.DateUtils;
import app.util.ToastHelper;
import app.widget.dialog.ConfirmDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.data.model.bean.Gift;
import ssb.utv.livePlayer.data.model.bean.GiftColumnList;
import ssb.utv.livePlayer.data.model.bean.GiftLists;
import ssb.utv.livePlayer.data.model.bean.GiftNewUserList;
import ssb.utv.livePlayer.data.model.bean.GiftSend;
import ssb.utv.livePlayer.data.model.event.RefreshDataEvent;
import ssb.utv.livePlayer.data.viewmodel.GiftViewModel;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import ssb.utv.livePlayer.ui.live.activity.LiveVipActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.widget.BaseGiftScrollView;

/**
 * Keeps the view references, load flags and current selection that the observers, click handlers
 * and countdown messages all read and write.
 */
public class LiveGiftDialog extends Dialog implements View.OnClickListener {
    private FragmentActivity activity;
    private View contentView;
    /**
     * Recipient passed to both send requests; the bag request receives it twice. setRoomInfo
     * replaces it before showing.
     */
    private long anchorId;
    /**
     * Assigned only in showDialog, so it is 0 for any send made before the dialog has been shown.
     */
    private long liveId;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private AppCompatTextView diamondText;
    private AppCompatTextView silveryText;
    private AppCompatTextView rechargeText;
    private AppCompatTextView sendText;
    private FrameLayout sendLayout;
    private AppCompatImageView sendImage;
    private AppCompatImageView guideImage;
    private AppCompatTextView countText;
    private AppCompatTextView giftCountText;
    /**
     * Set while the send button pulse runs, so repeated taps do not restart it; cleared in
     * onAnimationEnd.
     */
    private boolean isAnimating = false;
    private GiftMsgHandler giftMsgHandler;
    private List<BaseGiftScrollView> scrollViews;
    /**
     * Single bag page: it is placed into scrollViews for the column with id 1 and repainted by
     * onBagListResponse.
     */
    private BaseGiftScrollView bagScrollView;
    private GiftViewModel giftViewModel;
    private String[] tabNames;
    /**
     * Chooses the bag path in sendGift and in onClick's selection lookup; set by enableBagMode,
     * onPageSelected and onTabReselect.
     */
    private boolean isBag = false;
    private boolean isLiveRoom;
    /**
     * Time-derived value sent with every gift; onClick renews it on each click, except for bag
     * sends made within 12 seconds of the previous one.
     */
    private long sessionId;
    private long roomId;
    /**
     * Page index and size are fixed at 0 and 100 in the constructor and passed to both list
     * fetches.
     */
    private int pageIndex;
    private int pageSize;
    private ConfirmDialog coinTipDialog;
    private VipTipDialog vipDialog;
    /**
     * Set when the first non-null column list arrives and never cleared, so tabs and pages are
     * built a single time.
     */
    private boolean columnsLoaded;
    /**
     * Lets onBagListResponse repaint the bag page once per load; showDialog and a successful bag
     * send clear it so the next response gets through.
     */
    private boolean newUserListLoaded;
    /**
     * Last gift sent from the send button; sendSelected re-sends this value, so a send click must
     * happen first.
     */
    private Gift selectedGift;
    /**
     * Index into GIFT_COUNT taken from the selected page; sendGift resets anything outside 0..5 to
     * 0.
     */
    private int countIndex;
    private Account account;

    private GiftSendListener listener;
    private GiftExpListener giftExpListener;
    private GiftSendCallback sendCallback;
    /**
     * Time of the previous bag send click, compared against the 12 second window in onClick.
     */
    private long lastClickTime;
    private int userLevel;
    private Typeface typeface;
    /**
     * Quantities per send, indexed by countIndex; an out-of-range index falls back to the first
     * entry, 1.
     */
    private static final int[] GIFT_COUNT = new int[]{1, 9, 66, 520, 1314, 3344};

    /**
     * Call order matters: views must be bound before the observers and initGiftViews touch them,
     * and bagScrollView must exist before loadGifts so a column with id 1 can reuse it.
     */
    public LiveGiftDialog(final FragmentActivity activity, boolean isLiveRoom, long liveId, long anchorId, long roomId, int userLevel, boolean firstOption, boolean secondOption) {
        super(activity, R.style.TranDialogStyle);
        this.scrollViews = new ArrayList<>();
        this.sessionId = DateUtils.currentTimeAsHhmmss();
        this.pageIndex = 0;
        this.pageSize = 100;
        // Paired with the unregister in onDismissed; showDialog registers again when the dialog is
        // reopened.
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.anchorId = anchorId;
        this.isLiveRoom = isLiveRoom;
        this.roomId = roomId;
        this.userLevel = userLevel;
        // The font is applied to the two balance texts in initGiftViews.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN-AlternateBold.ttf");
        if (isLiveRoom) {
            this.contentView = LayoutInflater.from(activity).inflate(R.layout.dwutv_dialog_send_gift_live, null);
        } else {
            this.contentView = LayoutInflater.from(activity).inflate(R.layout.dwutv_dialog_send_gift_live, null);
        }

        bindViews(this.contentView);
        // The ViewModel is scoped to the activity, and every observer below is bound to the
        // activity's lifecycle, so callbacks keep arriving while the dialog is hidden and stop
        // only when the activity is destroyed.
        this.giftViewModel = (new ViewModelProvider(this.activity)).get(GiftViewModel.class);
        // Account changes are forwarded to updateBalances through updateAccount.
        this.giftViewModel.getAccountLiveData().observe(this.activity, new Observer<Account>() {
            @Override
            public void onChanged(@Nullable Account account) {
                LiveGiftDialog.this.updateAccount(account);
            }
        });
        // The selected quantity is written into giftCountText as a number string.
        this.giftViewModel.getGiftCountSelectedLiveData().observe(this.activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer count) {
                LiveGiftDialog.this.setGiftCount(count);
            }
        });
        // A true value switches the balance area to the silver view; see updateCurrencyView.
        this.giftViewModel.getGiftIsSilvery().observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean silvery) {
                LiveGiftDialog.this.updateCurrencyView(silvery);
            }
        });
        // Created here, so countdown messages run on the looper of the thread that builds the
        // dialog.
        this.giftMsgHandler = new GiftMsgHandler(this);
        initGiftViews();
        loadGifts();
        // The dialog starts in bag mode, so a send before any page or tab event goes through the
        // bag request.
        enableBagMode();
        // Dismissal notifies listeners and unregisters from EventBus; see onDismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveGiftDialog.this.onDismissed(dialog);
            }
        });
    }
    /**
     * scrollListener is assigned by a field initializer, which Java runs before the constructor
     * body, so it is already non-null when the bag page is created here.
     */
    private void initGiftViews() {
        this.diamondText.setTypeface(this.typeface);
        this.silveryText.setTypeface(this.typeface);
        // Resets the list before loadGifts appends pages to it in onGiftListResponse.
        this.scrollViews = new ArrayList<>();
        this.bagScrollView = new BaseGiftScrollView(this.activity, 100, this.isLiveRoom, this.scrollListener);
    }

    /**
     * Looks up every view from the inflated layout; recharge, send, the send layout and the guide
     * image all route their clicks to onClick.
     */
    private void bindViews(View v) {
        this.tabLayout = (SlidingTabLayout)v.findViewById(R.id.sl_tab_gift);
        this.viewPager = (ViewPager)v.findViewById(R.id.view_pager);
        this.diamondText = (AppCompatTextView)v.findViewById(R.id.tv_gift_diamond);
        this.silveryText = (AppCompatTextView)v.findViewById(R.id.tv_gift_diamond_silvery);
        this.rechargeText = (AppCompatTextView)v.findViewById(R.id.tv_gift_recharge);
        this.sendText = (AppCompatTextView)v.findViewById(R.id.tv_send);
        this.sendLayout = (FrameLayout)v.findViewById(R.id.fl_send);
        this.sendImage = (AppCompatImageView)v.findViewById(R.id.iv_send);
        this.countText = (AppCompatTextView)v.findViewById(R.id.tv_count);
        this.guideImage = (AppCompatImageView)v.findViewById(R.id.iv_send_gift_guide);
        this.giftCountText = (AppCompatTextView)v.findViewById(R.id.tv_gift_count);
        this.rechargeText.setOnClickListener(this);
        this.sendText.setOnClickListener(this);
        this.sendLayout.setOnClickListener(this);
        this.guideImage.setOnClickListener(this);
    }

    /**
     * Only switches isBag on; nothing here switches it off.
     */
    private void enableBagMode() {
        if (!isBag) {
            this.isBag = true;
        }
    }

    /**
     * Pulses sendImage for 100 ms: scale 0.9 to 1.0 around the view's bottom-right corner (pivot
     * type 1 is relative to the view, value 1.0) together with alpha 0.9 to 1.0.
     */
    private void playDismissAnimation() {
        if (this.isAnimating) {
            return;
        }
        this.isAnimating = true;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(createScaleAnimation());
        animationSet.addAnimation(createAlphaAnimation());
        // The set's duration overrides those of its children, so both parts run for 100 ms.
        animationSet.setDuration(100L);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                LiveGiftDialog.this.isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // fillAfter keeps the final scale and alpha on the image after the pulse ends.
        animationSet.setFillAfter(true);
        this.sendImage.startAnimation(animationSet);
    }

    /**
     * Cancel handler for the balance prompt built in showInsufficientTip; it only closes that
     * prompt.
     */
    private void onDismissClick(View v) {
        this.coinTipDialog.dismiss();
    }

    private void updateAccount(Account data) {
        // Jewel goes to the diamond text and silver to the silver text.
        this.updateBalances(data.getJewel(), data.getSilver());
    }
    private void setGiftCount(Integer count) {
        this.giftCountText.setText(count + "");
    }

    /**
     * True shows only the silver balance; false shows the diamond balance together with the
     * recharge link.
     */
    private void updateCurrencyView(Boolean silvery) {
        if (silvery) {
            this.silveryText.setVisibility(View.VISIBLE);
            this.diamondText.setVisibility(View.GONE);
            this.rechargeText.setVisibility(View.GONE);
        } else {
            this.silveryText.setVisibility(View.GONE);
            this.diamondText.setVisibility(View.VISIBLE);
            this.rechargeText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Listener calls come before the unregister: a visible send layout first reports a send state
     * of true, then onDismissed fires, and EventBus events stop until showDialog registers again.
     */
    private void onDismissed(DialogInterface dialog) {
        if (this.sendLayout.getVisibility() == View.VISIBLE && this.listener != null) {
            this.listener.onSendStateChanged(true);
        }
        if (this.listener != null) {
            this.listener.onDismissed();
        }
        EventBus.getDefault().unregister(this);
    }

    private Animation createAlphaAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.9F, 1.0F);
        animation.setDuration(100L);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createScaleAnimation() {
        // Pivot types of 1 measure the pivot relative to the view's own size, so 1.0 and 1.0 put
        // it at the bottom-right corner.
        ScaleAnimation animation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, 1, 1.0F, 1, 1.0F);
        animation.setDuration(100L);
        return animation;
    }

    /**
     * Message 1 drives the countdown and message 18 triggers a repeat send of the selected gift
     * with the button pulse.
     */
    private void handleCountdown(Message msg) {
        int remaining;
        switch(msg.what) {
            case 1:
                // countdown ticks every 100 ms until arg1 reaches zero
                remaining = msg.arg1;
                if (remaining > 0) {
                    // The first argument is always 100; the second is the number of ticks still
                    // left.
                    if (this.listener != null) {
                        this.listener.onCountdownTick(100, remaining);
                    }
                    // The label shows remaining divided by 20, rounded up: 100 gives 200 / 40 = 5,
                    // so 5s; 99 gives 198 / 40 = 4 with a remainder, so 5s; 80 gives 4s; 1 gives
                    // 1s.
                    if (remaining * 2 % 40 == 0) {
                        this.countText.setText(remaining * 2 / 40 + "s");
                    } else {
                        this.countText.setText(remaining * 2 / 40 + 1 + "s");
                    }
                    // A fresh Message is built because the one being handled is recycled by the
                    // looper after dispatch.
                    Message next = new Message();
                    next.what = 1;
                    next.arg1 = remaining - 1;
                    this.giftMsgHandler.sendMessageDelayed(next, 100L);
                } else {
                    // At zero the chain ends, the listener hears that sending stopped, and the
                    // repeat-send layout is hidden.
                    if (this.listener != null) {
                        this.listener.onSendStateChanged(false);
                    }
                    this.sendLayout.setVisibility(View.GONE);
                }
                break;
            case 18:
                this.sendSelected(true);
        }

    }

    /**
     * Sends selectedGift again with the quantity index of the current page, not the bag page, then
     * restarts the countdown at 100 ticks.
     */
    public void sendSelected(boolean animate) {
        this.countIndex = this.scrollViews.get(this.viewPager.getCurrentItem()).selectedIndex;
        this.sendGift(this.selectedGift);
        // Clearing pending ticks first keeps a single countdown chain running.
        this.giftMsgHandler.removeMessages(1);
        Message message = new Message();
        message.what = 1;
        message.arg1 = 100;
        this.giftMsgHandler.sendMessage(message);
        if (animate) {
            this.playDismissAnimation();
        }

    }

    private void loadGifts() {
        this.giftViewModel.fetchGiftList(this.pageIndex, this.pageSize).observe(this.activity, new Observer<BaseResponse<GiftLists>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<GiftLists> response) {
                LiveGiftDialog.this.onGiftListResponse(response);
            }
        });
        this.loadBagGifts();
    }

    private void loadBagGifts() {
        this.giftViewModel.fetchBagList(this.pageIndex, this.pageSize).observe(this.activity, new Observer<BaseResponse<GiftNewUserList>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<GiftNewUserList> response) {
                LiveGiftDialog.this.onBagListResponse(response);
            }
        });
    }

    private void onTitleChanged(String title) {
    }

    private void onVipClick(View v) {
        this.vipDialog.dismiss();
        Intent intent = new Intent(this.activity, LiveVipActivity.class);
        this.activity.startActivity(intent);
        this.dismiss();
    }

    private void onChargeClick(View v) {
        this.coinTipDialog.dismiss();
        this.openWallet();
    }

    private void openWallet() {
        Intent intent = new Intent(this.activity, MyWalletActivity.class);
        this.activity.startActivity(intent);
    }

    private void showInsufficientTip(String priceUnit) {
        if ("jewel".equals(priceUnit)) {
            if (this.coinTipDialog == null) {
                this.coinTipDialog = new ConfirmDialog(this.activity);
            }
            this.coinTipDialog.showConfirm(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveGiftDialog.this.onChargeClick(v);
                }
            }, R.string.live_coins_not_enough_tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveGiftDialog.this.onDismissClick(v);
                }
            }, R.string.cancel, R.string.live_to_charge, R.string.live_coins_not_enough);
        } else if ("silver".equals(priceUnit)) {
            ToastHelper.showRes(R.string.live_upoints_not_enough_tips);
        }
    }

    private void sendGift(final Gift gift) {
        // Example: a countIndex of 7 or -1 becomes 0, so the quantity is 1.
        if (this.countIndex < 0 || this.countIndex > GIFT_COUNT.length - 1) {
            this.countIndex = 0;
        }
        // Regular gifts use sendGift and are handled by onGiftSent; bag gifts use sendGiftBag with
        // the room id and are handled by onBagGiftSent.
        if (!this.isBag) {
            int count = GIFT_COUNT[this.countIndex];
            this.giftViewModel.sendGift(gift.getGid(), this.anchorId, this.liveId, this.sessionId, count, gift.getBid()).observe(this.activity, new Observer<BaseResponse<GiftSend>>() {
                @Override
                public void onChanged(@Nullable BaseResponse<GiftSend> response) {
                    LiveGiftDialog.this.onGiftSent(gift, response);
                }
            });
        } else {
            int count = GIFT_COUNT[this.countIndex];
            this.giftViewModel.sendGiftBag(gift.getBid(), gift.getGid(), this.anchorId, this.liveId, this.sessionId, count, this.roomId, this.anchorId).observe(this.activity, new Observer<BaseResponse<GiftSend>>() {
                @Override
                public void onChanged(@Nullable BaseResponse<GiftSend> response) {
                    LiveGiftDialog.this.onBagGiftSent(gift, response);
                }
            });
        }

    }

    /**
     * On success the returned account is stored and pushed to the ViewModel and listener, the
     * experience gain goes to giftExpListener, and sendCallback receives the full response data.
     */
    private void onGiftSent(Gift gift, BaseResponse<GiftSend> response) {
        if (response.succeed()) {
            GiftSend data = response.getData();
            this.giftViewModel.setAccount(data.getAccount());
            this.giftViewModel.setGift(gift);
            this.account = data.getAccount();
            if (this.listener != null) {
                this.listener.onBalanceChanged(data.getAccount());
            }

            if (this.giftExpListener != null) {
                this.giftExpListener.onExpUpdated(gift, data.getExp());
            }

            if (this.sendCallback != null) {
                this.sendCallback.onSendSuccess(data);
            }
        } else {
            // A balance failure stops the countdown, hides the repeat-send layout and shows the
            // prompt that matches the gift's price unit.
            if (ResponseCode.F_BALANCE == response.getCode()) {
                this.giftMsgHandler.removeMessages(1);
                this.sendLayout.setVisibility(View.GONE);
                if (this.listener != null) {
                    this.listener.onSendStateChanged(false);
                }

                this.showInsufficientTip(gift.getPriceUnit());
            } else {
                // Any code other than balance or VIP only shows the server message, and the
                // countdown keeps running.
                if (ResponseCode.F_GIFT_VIP != response.getCode()) {
                    ToastHelper.showMessage(response.getMsg());
                    return;
                }

                // A VIP failure stops the countdown the same way and opens LiveVipActivity
                // directly.
                this.giftMsgHandler.removeMessages(1);
                this.sendLayout.setVisibility(View.GONE);
                if (this.listener != null) {
                    this.listener.onSendStateChanged(false);
                }

                Intent intent = new Intent(this.activity, LiveVipActivity.class);
                this.activity.startActivity(intent);
            }
        }

    }

    /**
     * Same success handling as onGiftSent, plus a reload of the bag so its contents match the
     * server after the send.
     */
    private void onBagGiftSent(Gift gift, BaseResponse<GiftSend> response) {
        if (response.succeed()) {
            GiftSend data = response.getData();
            this.giftViewModel.setAccount(data.getAccount());
            this.giftViewModel.setGift(gift);
            this.account = data.getAccount();
            if (this.listener != null) {
                this.listener.onBalanceChanged(data.getAccount());
            }

            if (this.giftExpListener != null) {
                this.giftExpListener.onExpUpdated(gift, data.getExp());
            }

            if (this.sendCallback != null) {
                this.sendCallback.onSendSuccess(data);
            }

            // Cleared before the reload so onBagListResponse repaints the bag page instead of
            // skipping it.
            this.newUserListLoaded = false;
            this.loadBagGifts();
        } else {
            if (ResponseCode.F_BALANCE == response.getCode()) {
                this.giftMsgHandler.removeMessages(1);
                this.sendLayout.setVisibility(View.GONE);
                if (this.listener != null) {
                    this.listener.onSendStateChanged(false);
                }

                this.showInsufficientTip(gift.getPriceUnit());
            } else if (ResponseCode.F_GIFT_VIP == response.getCode()) {
                this.giftMsgHandler.removeMessages(1);
                this.sendLayout.setVisibility(View.GONE);
                if (this.listener != null) {
                    this.listener.onSendStateChanged(false);
                }
                // The VIP prompt is created once and reused; bindVipInfo receives the server info
                // and a handler that opens the VIP page.
                if(this.vipDialog == null){
                    this.vipDialog = new VipTipDialog(this.activity);
                }
                this.vipDialog.bindVipInfo(response.getInfo(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveGiftDialog.this.onVipClick(v);
                    }
                });
            }

            // Runs for every failure code, including the balance and VIP cases above.
            ToastHelper.showMessage(response.getMsg());
        }

    }

    /**
     * Rebuilds the bag page while newUserListLoaded is false, keeping the earlier selection if
     * that gift is still present; balances are refreshed on every successful response.
     */
    private void onBagListResponse(BaseResponse<GiftNewUserList> response) {
        if (response.succeed()) {
            GiftNewUserList data = response.getData();
            if (!this.newUserListLoaded) {
                this.newUserListLoaded = true;
                List<Gift> gifts = data.getList();
                if (this.bagScrollView == null) {
                    return;
                }

                // A null list is treated as empty so the search and setGifts get a list to work
                // with.
                int position = this.findGiftIndex(this.bagScrollView.selectedGift, gifts == null ? new ArrayList<Gift>() : gifts);
                // A found index is reduced modulo 8, so an index of 10 becomes 2; the send button
                // is enabled when the gift is found or nothing was selected, since that case
                // returns 0.
                if (position != -1) {
                    position %= 8;
                    this.sendText.setEnabled(true);
                } else {
                    this.sendText.setEnabled(false);
                }

                BaseGiftScrollView bagView = this.bagScrollView;
                List<Gift> bagGifts;
                if (gifts == null) {
                    bagGifts = new ArrayList<>();
                } else {
                    bagGifts = gifts;
                }

                // The previous quantity index and page are passed back so the bag view keeps them.
                bagView.setGifts(bagGifts, this.bagScrollView.selectedIndex, position, this.bagScrollView.selectedPage);
            }

            // The assignment also stores the response account in the account field.
            if ((this.account = data.getAccount()) != null) {
                this.diamondText.setText(this.account.getJewel() + "");
                this.silveryText.setText(this.account.getSilver() + "");
            }
        } else {
            // On failure the bag is cleared; with a prior selection the search returns -1 and the
            // send button is disabled.
            if (this.bagScrollView == null) {
                return;
            }

            ArrayList<Gift> giftArr = new ArrayList<>();
            int position = this.findGiftIndex(this.bagScrollView.selectedGift, giftArr);
            if (position != -1) {
                position %= 8;
                this.sendText.setEnabled(true);
            } else {
                this.sendText.setEnabled(false);
            }
            this.bagScrollView.setGifts(giftArr, this.bagScrollView.selectedIndex, position, this.bagScrollView.selectedPage);
        }
    }

    // returns 0 when nothing is selected, -1 when the selected gift is not in the list
    private int findGiftIndex(Gift target, List<Gift> list) {
        // Gifts are matched by gid, and the loop continues after a hit, so with repeated gids the
        // result of the last matching entry is kept.
        int index = 0;
        if (target != null) {
            index = -1;
            Iterator<Gift> iterator = list.iterator();
            while(iterator.hasNext()) {
                Gift item = iterator.next();
                if (target.getGid() == item.getGid()) {
                    index = list.indexOf(item);
                }
            }
        }
        return index;
    }


    /**
     * Builds the tabs and pages once from the first column list, then refreshes balances from
     * every successful response that carries an account.
     */
    private void onGiftListResponse(BaseResponse<GiftLists> resp) {
        if (resp.succeed()) {
            GiftLists data = resp.getData();
            if (data != null) {
                List<GiftColumnList> sets = data.getGiftColumnList();
                // The flag is set before the size check, so an empty list also counts as loaded
                // and returns without building tabs or updating balances.
                if (sets != null && !this.columnsLoaded) {
                    this.columnsLoaded = true;
                    if (sets.size() == 0) {
                        return;
                    }
                    int selectedTab = 0;
                    this.tabNames = new String[sets.size()];

                    for(int i = 0; i < sets.size(); ++i) {
                        GiftColumnList column = sets.get(i);
                        if (column != null) {
                            List<Gift> gifts = column.getGift();
                            String tabName = column.getColumnName();
                            long typeId = column.getColumnId();
                            // Column id 1 reuses the shared bag page; every other column gets its
                            // own page built with its position i.
                            if (typeId != 1L) {
                                BaseGiftScrollView giftView = new BaseGiftScrollView(this.activity, i, this.isLiveRoom, this.scrollListener);
                                giftView.setGifts(gifts == null ? new ArrayList<>() : gifts, 0, 0, 0);
                                scrollViews.add(giftView);
                            } else {
                                this.scrollViews.add(this.bagScrollView);
                            }
                            this.tabNames[i] = tabName;
                            // A column with id 3 makes tab 1 the starting tab, whatever the
                            // column's own position.
                            if (typeId == 3) {
                                selectedTab = 1;
                            }
                        }
                    }
                    this.viewPager.setAdapter(new GiftPagerAdapter(this.scrollViews, this.tabNames));
                    // The limit equals the tab count, so every page stays attached and keeps its
                    // selection while paging.
                    this.viewPager.setOffscreenPageLimit(this.tabNames.length);
                    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int page) {
                            // Any page change hides the repeat-send layout, whatever the user
                            // level.
                            LiveGiftDialog.this.sendLayout.setVisibility(View.GONE);
                            // Only at user level 1 are the send text and isBag reset here; page 0
                            // turns bag mode on and any other page turns it off.
                            if (LiveGiftDialog.this.userLevel == 1) {
                                LiveGiftDialog.this.sendText.setEnabled(true);
                                LiveGiftDialog.this.sendText.setText(LiveGiftDialog.this.activity.getString(R.string.gift_send));
                                LiveGiftDialog.this.isBag = false;
                                if (page == 0) {
                                    LiveGiftDialog.this.isBag = true;
                                    LiveGiftDialog.this.onTitleChanged(LiveGiftDialog.this.activity.getString(R.string.live_gift_tab_knapsack));
                                } else if (page == 1) {
                                    LiveGiftDialog.this.onTitleChanged(LiveGiftDialog.this.activity.getString(R.string.live_gift_tab_luck));
                                } else if (page == 2) {
                                    LiveGiftDialog.this.onTitleChanged(LiveGiftDialog.this.activity.getString(R.string.live_gift_tab_classic));
                                } else if (page == 3) {
                                    LiveGiftDialog.this.onTitleChanged(LiveGiftDialog.this.activity.getString(R.string.live_gift_tab_vip));
                                }

                                // Keeps the tab strip in step with a swipe on the pager.
                                LiveGiftDialog.this.tabLayout.setCurrentTab(page, true);
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    this.tabLayout.setViewPager(this.viewPager);
                    // Applies the starting tab chosen in the loop: 1 when a column with id 3
                    // exists, otherwise 0.
                    this.tabLayout.setCurrentTab(selectedTab);
                    this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                        }

                        @Override
                        public void onTabReselect(int position) {
                            // Reselecting tab 0 enters bag mode; reselecting any other tab leaves
                            // it.
                            LiveGiftDialog.this.isBag = false;
                            if (position == 0) {
                                LiveGiftDialog.this.isBag = true;
                            }

                        }
                    });
                }

                if ((account = data.getAccount()) != null) {
                    this.diamondText.setText(account.getJewel() + "");
                    this.silveryText.setText(account.getSilver() + "");
                }
            }
        }

    }

    /**
     * Records the live id, re-registers with EventBus after an earlier dismiss, and refreshes data
     * when a previous load has completed.
     */
    public void showDialog(long liveId, String chatroomId) {
        this.liveId = liveId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both flags are true only after a previous load, so a reopening stops the countdown,
        // hides the repeat-send layout and fetches both lists again.
        if (this.columnsLoaded && this.newUserListLoaded) {
            this.giftMsgHandler.removeMessages(1);
            this.sendLayout.setVisibility(View.GONE);
            this.loadGifts();
            // Cleared after loadGifts so the incoming bag response repaints the bag page;
            // columnsLoaded stays set, so tabs are not rebuilt.
            this.newUserListLoaded = false;
        }

        Window window = this.getWindow();
        if (window != null) {
            // Full width, wrap height, bottom gravity and zero decor padding make the dialog a
            // bottom sheet; when getWindow returns null it is never shown.
            window.setContentView(this.contentView);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomAnim;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
            this.show();
        }
    }

    /**
     * A BAG refresh event reloads the bag list; the bag page itself is repainted only while
     * newUserListLoaded is false, otherwise only the balances change.
     */
    @Subscribe
    public void refreshBagData(RefreshDataEvent event) {
        if (event != null && RefreshDataEvent.RefreshType.BAG.equals(event.mRefreshType)) {
            this.loadBagGifts();
        }
    }

    /**
     * The null checks let this be called before the views are bound.
     */
    public void updateBalances(long diamond, long silver) {
        if (this.diamondText != null) {
            this.diamondText.setText(String.valueOf(diamond));
        }
        if (this.silveryText != null) {
            this.silveryText.setText(String.valueOf(silver));
        }
    }
    /**
     * Updates the recipient, then shows the dialog with the given live id.
     */
    public void setRoomInfo(long liveId, String chatroomId, long anchorId) {
        this.anchorId = anchorId;
        this.showDialog(liveId, chatroomId);
    }


    /**
     * Recharge opens the wallet, the send text sends the current selection, the send layout
     * repeats the last gift, and the guide image hides itself.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_gift_recharge) {
            this.openWallet();
        } else {
            if (id == R.id.tv_send) {
                // bag gifts sent within 12 seconds of each other keep the same session id
                if (this.isBag) {
                    // Example: bag clicks at 0 s and 10 s share one session id, while a click at
                    // 13 s gets a new one.
                    if (System.currentTimeMillis() - this.lastClickTime > 12000L) {
                        this.sessionId = DateUtils.currentTimeAsHhmmss();
                    }

                    this.lastClickTime = System.currentTimeMillis();
                } else {
                    this.sessionId = DateUtils.currentTimeAsHhmmss();
                }

                Gift gift;
                // In bag mode the selection comes from the bag page, otherwise from the page
                // currently shown in the pager.
                if (this.isBag) {
                    if (this.bagScrollView == null) {
                        return;
                    }

                    gift = this.bagScrollView.selectedGift;
                    this.countIndex = this.bagScrollView.selectedIndex;
                } else {
                    gift = this.scrollViews.get(this.viewPager.getCurrentItem()).selectedGift;
                    this.countIndex = this.scrollViews.get(this.viewPager.getCurrentItem()).selectedIndex;
                }

                // Nothing happens when no gift is selected on that page.
                if (gift != null) {
                    this.selectedGift = gift;
                    this.sendGift(gift);
                    // Only a regular gift with effect type 1 in a live room starts the repeat-send
                    // countdown: the layout appears with 5s and 100 ticks are queued.
                    if (this.isLiveRoom && gift.getEffectType() == 1 && !this.isBag) {
                        this.giftMsgHandler.removeMessages(1);
                        this.sendLayout.setVisibility(View.VISIBLE);
                        this.countText.setText("5s");
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = 100;
                        this.giftMsgHandler.sendMessage(message);
                    }
                }
            } else {
                if (view.getId() == R.id.fl_send) {
                    this.sendSelected(true);
                } else if (view.getId() == R.id.iv_send_gift_guide) {
                    this.guideImage.setVisibility(View.GONE);
                }
            }
        }
    }
    

    /**
     * Hides the repeat-send layout when the selection changes and enables the send text once a
     * gift is ready.
     */
    private BaseGiftScrollView.GiftSelectionListener scrollListener = new BaseGiftScrollView.GiftSelectionListener() {
        @Override
        public void onGiftChanged() {
            LiveGiftDialog.this.sendLayout.setVisibility(View.GONE);
        }
        @Override
        public void onGiftPrepared() {
            LiveGiftDialog.this.sendText.setEnabled(true);
        }
    };

    /**
     * Receives dismissal, countdown ticks, balance changes and send-state changes; every call site
     * checks it for null.
     */
    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a successful send with the gift and the experience value from the response.
     */
    public interface GiftExpListener {
        void onExpUpdated(Gift selectedGift, int expGained);
    }

    /**
     * Called with the full response data after each successful send.
     */
    public void setSendCallback(GiftSendCallback listener) {
        this.sendCallback = listener;
    }

    public interface GiftSendCallback {
        void onSendSuccess(GiftSend data);
    }

    /**
     * onSendStateChanged gets false when the countdown ends or a send fails on balance or VIP, and
     * true when the dialog is dismissed while the repeat-send layout is visible.
     */
    public interface GiftSendListener {
        void onDismissed();
        void onCountdownTick(int bid, int remaining);
        void onBalanceChanged(Account account);
        void onSendStateChanged(boolean sending);
    }

    /**
     * The weak reference lets the dialog be collected even while delayed countdown messages are
     * still queued.
     */
    public static class GiftMsgHandler extends Handler {
        private WeakReference<LiveGiftDialog> giftSendDialog;

        public GiftMsgHandler(LiveGiftDialog dialog) {
            this.giftSendDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveGiftDialog dialog = giftSendDialog.get();
            // Messages are dropped once the dialog is gone or its activity is finishing, which
            // also stops the countdown from scheduling its next tick.
            if (dialog != null && dialog.activity != null && !dialog.activity.isFinishing()) {
                dialog.handleCountdown(msg);
            }
        }
    }

    /**
     * Serves the prebuilt scroll views as pages, using each view itself as the page key.
     */
    public static class GiftPagerAdapter extends PagerAdapter {
        private List<BaseGiftScrollView> giftScrollViews;
        private String[] tabTitles;

        public GiftPagerAdapter(List<BaseGiftScrollView> views, String[] titles) {
            this.tabTitles = titles;
            this.giftScrollViews = views;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Works because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public int getCount() {
            return giftScrollViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes tabTitles has at least as many entries as there are pages.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
            // existing pages.
            return super.getItemPosition(object);
        }

        /**
         * Removes the page's view from the pager; the view object stays in the list, so it can be
         * added again later.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(this.giftScrollViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ((ViewPager) container).addView(this.giftScrollViews.get(position));
            // The returned view becomes the key that isViewFromObject compares against.
            return giftScrollViews.get(position);
        }
    }
}
