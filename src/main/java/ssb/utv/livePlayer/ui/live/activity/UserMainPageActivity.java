/*
 * Shows a user profile page, either for the signed-in user or for another user whose id comes in
 * the "id" extra, and fills it from a user-info request and a weekly ranking request that initData
 * starts. initView binds the views, wires clicks, decides between self and other from the id and
 * the current user, and fades the title bar in as the content scrolls. Results arrive through
 * LiveData observers, and the loaded UserInfo is stored in a field; follow, copy, chat, edit, live
 * entry and the more menu all read that field. Follow and blacklist changes go through view
 * models, and their results update the follow text, the fan count and the isBlack flag.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.live.navigation.LiveRoomNavigator;
import app.util.ActivityHelper;
import app.util.ActivityUtils2;
import app.util.ClipboardUtils;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.ToastHelper;
import app.widget.dialog.ActionSheetDialog;
import app.widget.dialog.ConfirmDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.ChatUser;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.viewmodel.MiscViewModel;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.support.im.util.EventBusUtils;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.widget.MyScrollView;
import ssb.utv.livePlayer.widget.image.CircleImageView;

/**
 * User main page. / 用户模块
 *
 */
public class UserMainPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first showMoreMenu call and then reused; its three items are rebuilt on every
     * show, so their labels follow the current follow and blacklist state.
     */
    private ActionSheetDialog moreMenu;

    /**
     * Created on first use with no listener; showReportMenu attaches reportListener each time
     * before showing it.
     */
    private ActionSheetDialog reportMenu;

    private UserViewModel userViewModel;

    private RelationViewModel relationViewModel;

    private MiscViewModel miscViewModel;

    private AppCompatImageView avatarView;
    private AppCompatImageView backView;
    private AppCompatImageView editView;

    private AppCompatTextView nameText;
    private AppCompatTextView followsText;
    private AppCompatTextView fansText;
    private AppCompatTextView liveStatusText;
    private AppCompatTextView genderText;
    private AppCompatTextView idText;
    private AppCompatTextView copyText;
    private AppCompatTextView locationText;
    private AppCompatTextView birthdayText;
    private AppCompatTextView constellationText;
    private AppCompatTextView signText;
    private AppCompatTextView giftToText;
    private AppCompatTextView receivedGiftText;

    private AppCompatTextView privateChatText;
    private AppCompatTextView followText;

    private SimpleDraweeView liveAvatarView;
    private Banner photoBanner;

    /**
     * Follow button / 关注按钮
     */
    private LinearLayout followLayout;

    /**
     * Ranking of list with head / 列表前3名头像排行
     */
    private LinearLayout headsLayout;

    private LinearLayout followsLayout;
    private LinearLayout fansLayout;
    private LinearLayout giftLayout;
    private FrameLayout liveLayout;
    private LinearLayout labelsLayout;

    private RelativeLayout titleLayout;
    private MyScrollView scrollView;
    private AppCompatTextView titleNameText;

    /**
     * Holds 0 when no "id" extra was passed; initView then replaces it with the signed-in user's
     * uid, so every later request uses a real id.
     */
    private long userId = 0;
    /**
     * Decides what the top-right icon does: it opens profile editing when true and the more menu
     * when false. It also decides whether the follow button text is set.
     */
    private boolean isSelf = false;
    /**
     * When true, the private chat button closes this page instead of opening a new chat screen.
     */
    private boolean fromMessage = false;
    /**
     * Chooses between the two live-room entry calls in onClick.
     */
    private boolean fromUtv = false;
    /**
     * Written from the scroll state; onReachBottom only forces the title bar fully opaque while
     * this is true.
     */
    private boolean scrollIdle = true;
    private boolean flinging;

    /**
     * Stays null until the first successful user-info response; actions that need it return early
     * or skip their work while it is null.
     */
    private UserInfo userInfo;
    private ConfirmDialog blackDialog;
    /**
     * Seeded from the loaded relation in showUserInfo, then flipped by each successful blacklist
     * request; the more menu label and showBlackDialog's argument come from it.
     */
    private boolean isBlack = false;

    @Override
    public void initViewModel(Bundle savedInstanceState) {
        // Each provider is scoped to this activity, so the view models live as long as the
        // activity, across configuration changes.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        relationViewModel = new ViewModelProvider(this).get(RelationViewModel.class);
        miscViewModel = new ViewModelProvider(this).get(MiscViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_user_main_page;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_avatar);
        backView = findViewById(R.id.iv_back);
        editView = findViewById(R.id.iv_edit);
        nameText = findViewById(R.id.tv_name);
        followsText = findViewById(R.id.tv_follows);
        fansText = findViewById(R.id.tv_fans);
        liveStatusText = findViewById(R.id.tv_live_status);
        genderText = findViewById(R.id.tv_gender);
        idText = findViewById(R.id.tv_id);
        copyText = findViewById(R.id.tv_copy);

        locationText = findViewById(R.id.tv_location);
        birthdayText = findViewById(R.id.tv_birthday);
        constellationText = findViewById(R.id.tv_const);
        signText = findViewById(R.id.tv_sign);
        giftToText = findViewById(R.id.tv_gift_to);
        receivedGiftText = findViewById(R.id.tv_get_gift);

        privateChatText = findViewById(R.id.tv_private_chat);
        followText = findViewById(R.id.tv_follow);
        photoBanner = findViewById(R.id.photo_banner);

        followLayout = findViewById(R.id.ll_follow);
        headsLayout = findViewById(R.id.ll_heads);
        followsLayout = findViewById(R.id.ll_follows);
        fansLayout = findViewById(R.id.ll_fans);
        giftLayout = findViewById(R.id.ll_gift);
        liveLayout = findViewById(R.id.fl_live);
        labelsLayout = findViewById(R.id.ll_lables);

        titleLayout = findViewById(R.id.rl_title);
        scrollView = findViewById(R.id.slv_content);
        titleNameText = findViewById(R.id.tv_title_name);
        liveAvatarView = findViewById(R.id.sdv_live_ing);

        backView.setOnClickListener(this);
        editView.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        copyText.setOnClickListener(this);
        privateChatText.setOnClickListener(this);
        followText.setOnClickListener(this);
        liveLayout.setOnClickListener(this);

        Intent i = getIntent();
        if (null != i) {
            fromMessage = i.getBooleanExtra("fromMessage", false);
            fromUtv = i.getBooleanExtra("fromUtv", false);
        }

        // Reads the id with a default of 0, which the next check treats as "show myself".
        userId = getIntent().getLongExtra("id", 0);

        // It is another user only when a nonzero id was given and it differs from the signed-in
        // uid, or nobody is signed in. A missing id or the user's own id falls to the self branch.
        if (userId != 0
                && (UserManager.getInstance().getUser() == null
                || UserManager.getInstance().getUser().getUid() != userId)) {
            editView.setImageResource(R.mipmap.dwutv_nav_ic_more);
            isSelf = false;
        }else {
            // user self / 用户自己
            followLayout.setVisibility(View.GONE);
            // Replaces a 0 id with the real uid so the info and ranking requests target this user.
            userId = UserManager.getInstance().getUser().getUid();
            editView.setImageResource(R.mipmap.dwutv_ic_editor_bg);
            isSelf = true;
        }

        // mutate gives this view its own drawable state, so the alpha change doesn't spread to
        // other views sharing the same background resource; the title bar starts fully
        // transparent.
        titleLayout.getBackground().mutate().setAlpha(0);
        titleNameText.setAlpha(0.0f);

        scrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollStateChanged(MyScrollView scrollView, int scrollState) {
                // flinging is true only while the reported state is 2, and scrollIdle only while
                // it is 0. onReachBottom reads scrollIdle.
                flinging = scrollState == 2;
                scrollIdle = scrollState == 0;
            }

            @Override
            public void onScrolled(int l, int top, int oldl, int oldt) {
                // Between 0 and 510 px of scroll, the background alpha is top/2 with integer
                // division and the text alpha is top/510. For example, top 255 gives background
                // alpha 127 and text alpha 0.5, and top 510 gives 255 and 1.0. Offsets outside
                // this range leave the last values in place.
                if (top <= 510 && top >= 0) {
                    titleLayout.getBackground().mutate().setAlpha(top / 2);
                    titleNameText.setAlpha(top / 510.0f);
                }
            }

            @Override
            public void onReachBottom() {
                // Reaching the bottom while idle forces the bar fully opaque, even if the last
                // in-range offset left it partly transparent.
                if (scrollIdle) {
                    titleLayout.getBackground().mutate().setAlpha(255);
                    titleNameText.setAlpha(1.0f);
                }
            }
        });

    }

    @Override
    public void initData() {
        // onUserInfoLoaded hides this loading indicator; the ranking request shows none. initData
        // runs again after a profile edit, and each call adds new observers.
        showLoading();
        userViewModel.fetchUserInfo(userId).observe(this, this::onUserInfoLoaded);
        loadRankingList();
    }

    private void loadRankingList() {
        // Asks for the weekly ranking of this user; onRankingLoaded turns the response into the
        // three head images.
        userViewModel.getRankingList("WEEKLY", userId, 0, 0, 3)
                .observe(this, this::onRankingLoaded);
    }

    /**
     * More menu. / 更多菜单
     */
    private void showMoreMenu() {
        // The listener maps positions by index, so the item order built below must stay follow,
        // report, blacklist.
        if (null == moreMenu) {
            moreMenu = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int index, String title) {
                    // Index 0 toggles the current follow state and is ignored until user info has
                    // loaded. The dialog is dismissed whatever was picked.
                    if (0 == index && null != userInfo) {
                        follow(!userInfo.getRelation().follow());
                    } else if (1 == index) {
                        // Report. / 举报
                        showReportMenu();
                    } else if (2 == index) {
                        // Black list. / 黑名单
                        showBlackDialog(!isBlack);
                    }
                    moreMenu.dismiss();
                }
            }, true);
        }

        List<String> items = new ArrayList<>();
        // Reuses the follow button's current text, so this item reads as follow or unfollow to
        // match the relation.
        items.add(followText.getText().toString());
        items.add(getResources().getString(R.string.live_report));
        // Offers "remove from blacklist" when isBlack is set and "add to blacklist" otherwise;
        // index 2 passes the opposite of isBlack to showBlackDialog.
        items.add(getString(isBlack ? R.string.live_black_remove : R.string.live_black));
        moreMenu.showItems(items);
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Report menu. / 举报菜单
     */
    private void showReportMenu() {
        if (null == reportMenu) {
            reportMenu = new ActionSheetDialog(this, null, true);
        }
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.live_report_type_1));
        items.add(getResources().getString(R.string.live_report_type_2));
        items.add(getResources().getString(R.string.live_report_type_3));
        items.add(getResources().getString(R.string.live_report_type_4));
        items.add(getResources().getString(R.string.live_report_type_5));
        // The listener is set again on every show because the dialog was built with a null
        // listener.
        reportMenu.setOnItemSelectListener(reportListener);
        reportMenu.showItems(items);
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Report options listener. / 举报选项监听
     */
    private ActionSheetDialog.OnItemSelectListener reportListener = (index, title) ->
            onReportSelected(index, title);

    // -----------------------------------------------------------------------------------------

    /**
     * 编辑用户信息返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the profile-edit launch in onClick. Only a RESULT_OK return posts
        // the edit event and reloads the page data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            EventBusUtils.postUserInfoEditMessage();
            initData();
        }
    }

    // -----------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_edit) {
            if (isSelf) {
                // The editor receives the loaded UserInfo as an extra, so the click does nothing
                // before the first successful load.
                if (null == userInfo) return;
                Intent intent = new Intent(this, UserInfoSettingActivity.class);
                intent.putExtra("user", userInfo);
                startActivityForResult(intent, 1);
            } else {
                showMoreMenu();
            }
        } else if (v.getId() == R.id.ll_follows) {
            Intent follows = new Intent(this, UserFansActivity.class);
            follows.putExtra("type", "follows");
            // The follows and fans pages both get this page's userId, so they work for the own
            // profile as well as for others.
            follows.putExtra("uid", userId);
            ActivityUtils2.startActivity(follows);
        } else if (v.getId() == R.id.ll_fans) {
            Intent fans = new Intent(this, UserFansActivity.class);
            fans.putExtra("type", "fans");
            fans.putExtra("uid", userId);
            ActivityUtils2.startActivity(fans);
        } else if (v.getId() == R.id.ll_gift) {
            Intent gifts = new Intent(this, UserGiftRankingActivity.class);
            gifts.putExtra("id", userId);
            startActivity(gifts);
        } else if (v.getId() == R.id.tv_copy) {
            if (null != userInfo) {
                // Copies the short id shown in idText, not the uid used for requests.
                ClipboardUtils.copyToClipboard("" + userInfo.getUserBase().getShortId());
                ToastHelper.showMessage(getString(R.string.live_user_id_copy_success));
            }
        } else if (v.getId() == R.id.tv_private_chat) {
            // Proceeds only when requireLogin returns true.
            if (AppSession.getInstance().requireLogin()) {
                UserInfo info = this.userInfo;
                if (null != info) {
                    // When this page was opened with fromMessage set, it closes itself instead of
                    // stacking another chat screen.
                    if (fromMessage) {
                        this.finish();
                    } else {
                        UserBase base = info.getUserBase();
                        // Builds the chat peer from the loaded base profile plus the current
                        // follow flag, so the chat screen needs no extra lookup.
                        ChatUser user = new ChatUser();
                        user.setId(base.getUid());
                        user.setName(base.getName());
                        user.setAvatar(base.getAvatar());
                        user.setGender(base.getGender());
                        user.setVipLevel(base.getVipLevel());
                        user.setFollow(this.userInfo.getRelation().follow());
                        startActivity(ChatNewActivity.newIntent(this, user, true));
                    }
                }
            }
        } else if (v.getId() == R.id.tv_follow) {
            // Needs loaded info to know the current follow state, and needs a login to send the
            // change; the new state is the opposite of the current one.
            if (null != userInfo && AppSession.getInstance().requireLogin()) {
                follow(!userInfo.getRelation().follow());
            }
        } else if (v.getId() == R.id.fl_live) {
            UserInfo info = this.userInfo;
            if (null != info) {
                // Opens a live room only when the user has a current live, the same condition
                // under which showUserInfo makes this area visible.
                if (null != info.getLive()) {
                    Anchor anchor = new Anchor();
                    anchor.setRelation(this.userInfo.getRelation());
                    anchor.setLive(this.userInfo.getLive());
                    anchor.setUser(this.userInfo.getUserBase());
                    // The fromUtv flag chooses openLiveWithTopics with true over the plain
                    // openLive call.
                    if (fromUtv) {
                        LiveRoomNavigator.openLiveWithTopics(this, anchor, true);
                    } else {
                        LiveRoomNavigator.openLive(this, anchor);
                    }
                }
            }
        }
    }

    @Override
    public void initStatusBar(int color, boolean darkFont) {
        ActivityHelper.setTranslucentStatus(this);
    }

    /**
     * Showing information . / 展示信息
     * @param info
     */
    private void showUserInfo(UserInfo info) {
        // Counts are turned into strings by concatenating them with an empty string.
        fansText.setText("" + info.getFansCount());
        followsText.setText("" + info.getFollowCount());

        String gender = info.getUserBase().getGender();
        // Only the exact values "male" and "female" produce a label; any other value, null
        // included, leaves the gender text empty.
        if ("male".equals(gender)) {
            genderText.setText(getString(R.string.live_user_male));
        } else if ("female".equals(gender)) {
            genderText.setText(getString(R.string.live_user_female));
        } else {
            genderText.setText("");
        }

        nameText.setText(info.getUserBase().getName());
        titleNameText.setText(info.getUserBase().getName());
        idText.setText("" + info.getUserBase().getShortId());
        locationText.setText("" + info.getUserDetail().getLocation());
        // The birthday is held in milliseconds; it is shown as month and day with the given
        // pattern, and the zodiac sign is derived from the same value.
        birthdayText.setText(DateUtils.formatMillis(info.getUserPrivacy().getmBirthday(), "MM月dd日"));
        constellationText.setText(DateUtils.zodiacOfMillis(info.getUserPrivacy().getmBirthday()));
        signText.setText("" + info.getUserDetail().getBio());
        giftToText.setText("" + info.getGiftSendCount());
        receivedGiftText.setText("" + info.getGiftReceiveCount());

        Live live = info.getLive();
        // A current live shows the area with an auto-playing animated asset. Without one the area
        // is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (live != null) {
            liveLayout.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("asset:///live.webp");
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            liveAvatarView.setController(controller);
        } else {
            liveLayout.setVisibility(View.INVISIBLE);
        }

        // Only set for other users, because the self page hides the follow bar.
        if (!isSelf) {
            if (info.getRelation().follow()) {
                followText.setText(getString(R.string.live_user_cancel_follow_to));
            } else {
                followText.setText(getString(R.string.live_user_follow_to));
            }
        }

        // A new adapter over the cover URLs is installed on every call, so a reload replaces the
        // old photos; the banner is also tied to this activity's lifecycle.
        photoBanner.setAdapter(new BannerImageAdapter<String>(info.getUserDetail().getCovers()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ImageLoader2.load2(UserMainPageActivity.this, data, holder.imageView);
            }
        });
        photoBanner.addBannerLifecycleObserver(this);
        photoBanner.setIndicator(new CircleIndicator(this));

        // Clearing first keeps a reload from adding the gender icon and labels twice; the gender
        // icon always comes first, then one view for each label.
        labelsLayout.removeAllViews();
        labelsLayout.addView(createGenderIcon(info.getUserBase().getGender()));
        if (!info.getUserBase().getListLabel().isEmpty()) {
            for (LabelInfo labelInfo : info.getUserBase().getListLabel()) {
                labelsLayout.addView(createLabelView(this, labelInfo));
            }
        }

        // A missing relation counts as not blacklisted.
        isBlack = info.getRelation() != null && info.getRelation().black();
    }

    /**
     * Builds one label image at a fixed height of 14dp, with its width scaled to keep the label's
     * width-to-height ratio.
     */
    private AppCompatImageView createLabelView(Context context, LabelInfo labelInfo){
        AppCompatImageView view = new AppCompatImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        float height = ScreenUtils.dip2px(context, 14);
        float sildeHeight = height;
        // Example: a 60 by 20 label gives a rate of 3; at a density where 14dp is 28 px, the view
        // is 84 px wide and 28 px high. The int casts below drop any fraction.
        float rate = Float.valueOf(labelInfo.getWidth()) / Float.valueOf(labelInfo.getHeight());
        float width = sildeHeight * rate;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)sildeHeight);
        params.setMarginEnd(ScreenUtils.dip2px(context, 4));
        view.setLayoutParams(params);

        ImageLoader2.load2(context, labelInfo.getIconUrl(), view);

        return view;
    }

    /**
     * Builds a 14dp square gender badge; for values other than "male" and "female" it is GONE, so
     * it takes no space before the labels.
     */
    private AppCompatImageView createGenderIcon(String gender){
        AppCompatImageView view = new AppCompatImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        int len = ScreenUtils.dip2px(this, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len);
        params.setMarginEnd(ScreenUtils.dip2px(this, 4));
        view.setLayoutParams(params);

        if ("male".equals(gender)) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else if ("female".equals(gender)) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else {
            view.setVisibility(View.GONE);
        }

        return view;
    }

    // -----------------------------------------------------------------------------------------

    private void dismissBlackDialog(View view) {
        // The View parameter only matches the dialog's callback shape and is not used.
        blackDialog.dismiss();
    }

    private void blackUser(boolean isBlack) {
        // true adds the user to the blacklist and false removes them. onBlackResult flips isBlack
        // on success rather than reading this argument.
        relationViewModel.black(isBlack, userId).observe(this, this::onBlackResult);
    }

    private void showRankingHeads(UserRankBean rank) {
        // Clearing first lets a repeated ranking load replace the old heads instead of adding to
        // them.
        headsLayout.removeAllViews();

        List<String> urls = new ArrayList<>();
        // A null or empty list leaves urls empty, and padding then fills it to three entries. For
        // example, one ranked user gives urls of that avatar followed by two empty strings.
        if (null != rank.getList() && !rank.getList().isEmpty()) {
            for (int i = 0; i < rank.getList().size(); ++i) {
                urls.add(rank.getList().get(i).getUser().getAvatar());
            }
        }
        while (urls.size() <3) {
            urls.add("");
        }

        // Frame i of these three backgrounds is paired with head position i.
        List<Integer> back = new ArrayList<>();
        back.add(R.mipmap.dwutv_list_head1);
        back.add(R.mipmap.dwutv_list_head2);
        back.add(R.mipmap.dwutv_list_head3);

        for (int i = 0; i < urls.size(); i++) {
            CircleImageView head = new CircleImageView(this);
            LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(this, 46),
                    ScreenUtils.dip2px(this, 46));
            head.setLayoutParams(resultParams);
            head.setPadding(
                    ScreenUtils.dip2px(this, 5),
                    ScreenUtils.dip2px(this, 8),
                    ScreenUtils.dip2px(this, 9),
                    ScreenUtils.dip2px(this, 4));
            head.setBackgroundResource(back.get(i));
            // Empty URLs from the padding show the default round head image.
            ImageLoader2.loadWithRes(this, urls.get(i), head, R.mipmap.comm_head_round);
            headsLayout.addView(head);
        }
    }

    private void showBlackDialog(boolean isBlack) {
        // Adding to the blacklist needs confirmation, and the message is built from the displayed
        // name; removing is sent straight away with no dialog.
        if (isBlack) {
            if (null == blackDialog) {
                blackDialog = new ConfirmDialog(this);
            }

            blackDialog.showConfirm(
                    (param) -> onBlackConfirmed(param),
                    String.format(getResources().getString(R.string.live_add_black_tip),
                            nameText.getText().toString()),
                            (param) -> dismissBlackDialog(param),
                    R.string.cancel, R.string.live_sure_black,
                            getString(R.string.live_black_remind));
        } else {
            blackUser(false);
        }
    }

    private void follow(boolean isFollow) {
        // Sends the id of the user's current live, or 0 when they are not live.
        long live = 0;
        if (userInfo.getLive() != null) {
            live = userInfo.getLive().getLid();
        }

        // onFollowResult hides this loading indicator once the response arrives.
        showLoading();
        userViewModel.doFollow(live, userId, isFollow).observe(
                        this, (response) -> onFollowResult(isFollow, response));
    }

    // -----------------------------------------------------------------------------------------


    private void onReportSelected(int index, String title) {
        // Starts from the first report type, so a title that matches none of the five labels is
        // still sent with a valid type.
        String type = getResources().getString(R.string.live_report_type_eng_1);

        // Matches the selected title against the five displayed labels, rather than using the
        // index, and maps each label to its paired report type string.
        if (title.equals(getResources().getString(R.string.live_report_type_1))) {
            type = getResources().getString(R.string.live_report_type_eng_1);
        } else if (title.equals(getResources().getString(R.string.live_report_type_2))) {
            type = getResources().getString(R.string.live_report_type_eng_2);
        } else if (title.equals(getResources().getString(R.string.live_report_type_3))) {
            type = getResources().getString(R.string.live_report_type_eng_3);
        } else if (title.equals(getResources().getString(R.string.live_report_type_4))) {
            type = getResources().getString(R.string.live_report_type_eng_4);
        } else if (title.equals(getResources().getString(R.string.live_report_type_5))) {
            type = getResources().getString(R.string.live_report_type_eng_5);
        }
        reportMenu.dismiss();
        // Submit the report. / 提交举报
        miscViewModel.report(userId, 2, type, "").observe(this, (res)->{
            // Reporting results. / 举报结果
            ToastHelper.showMessage(res.getMsg());
        });
    }

    private void onFollowResult(boolean isFollow, BaseResponse response) {
        // This hides the loading shown in follow, whether or not the request succeeded.
        hideLoading();
        if (response.succeed()) {
            // Updates the cached relation and counts locally instead of fetching the profile
            // again. For example, 10 fans become 11 after a follow and 9 after an unfollow.
            userInfo.getRelation().setFollow(isFollow);

            if (isFollow) {
                followText.setText(getString(R.string.live_user_cancel_follow_to));
                userInfo.setFansCount(userInfo.getFansCount() + 1);
            } else {
                followText.setText(getString(R.string.live_user_follow_to));
                userInfo.setFansCount(userInfo.getFansCount() - 1);
            }
            fansText.setText("" + userInfo.getFansCount());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onBlackResult(BaseResponse response) {
        if (response.succeed()) {
            // A success inverts the stored flag, which matches the request that was sent, since
            // every request asks for the opposite of isBlack. Both branches show the server's
            // message.
            isBlack = !isBlack;
            ToastHelper.showMessage(response.getMsg());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onBlackConfirmed(View view) {
        // Closes the dialog before sending, so the confirmation can't be tapped twice while the
        // request runs.
        blackDialog.dismiss();
        blackUser(true);
    }

    // -----------------------------------------------------------------------------------------

    private void onUserInfoLoaded(BaseResponse response) {
        hideLoading();
        if (response.succeed()) {
            // The field is set before rendering, so click handlers and the menus see the new data.
            // On failure the previous userInfo, if any, is kept.
            userInfo = (UserInfo) response.getData();
            showUserInfo((UserInfo) response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onRankingLoaded(BaseResponse response) {
        // On failure the toast is shown and the heads from an earlier load stay in place.
        if (response.succeed()) {
            showRankingHeads((UserRankBean) response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

}
