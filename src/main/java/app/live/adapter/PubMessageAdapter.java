/*
 * Renders a live room's message feed in a RecyclerView, turning each PayloadWrapper into one of
 * several row layouts. getItemViewType maps the payload's PayloadType to a PubViewType ordinal,
 * onCreateViewHolder turns that ordinal into a layout and holder class, and onBindViewHolder picks
 * a bind method by the holder's class. Most bind methods render the payload's HTML through
 * setHtmlText, which swaps image spans for vertically centred ones. Clicks go back out through
 * three optional callbacks: userClickHandler for user ids, actionListener for follow, tip and
 * PK-invite actions, and popoClickListener for links on prize-style rows.
 */
package app.live.adapter;

import app.live.adapter.PubViewHolders;
import app.live.callback.LongCallback;
import app.util.BadgeStyler;
import app.util.CenteredImageSpan;
import app.util.DensityUtils;
import app.util.HtmlImageGetter;
import app.util.ImageLoader2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.LiveChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.im.payload.live.LivePKInvite;
import ssb.utv.livePlayer.data.im.payload.live.LiveText;
import ssb.utv.livePlayer.ui.live.adapter.PubViewType;

/**
 * Holds the payload list itself, so callers change rows through setPayloads, addPayload and
 * addPayloads, which also tell the RecyclerView what changed.
 */
public class PubMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, load images and resolve drawables, so it must outlive the adapter's
     * use.
     */
    public Context context;
    /**
     * Backing list shared by reference with callers of setPayloads and getPayloads; rows are
     * positions in this list.
     */
    public List<PayloadWrapper> payloads;
    /**
     * Receives a user's uid when an avatar area is tapped; chat rows call it without a null check,
     * so it must be set before such rows can be clicked.
     */
    public LongCallback userClickHandler;
    /**
     * Optional; each forwarding method checks it for null, so clicks are silently dropped when it
     * is unset.
     */
    public MessageActionListener actionListener;
    /**
     * Optional target for prize and lucky-redpack rows, called with the payload's popo URL and its
     * type.
     */
    public PopoClickListener popoClickListener;
    /**
     * Together with showAvatar this decides the follow button; defaulting to true means the button
     * starts hidden.
     */
    public boolean showTips = true;

    /**
     * Callbacks for actions that rows can't handle themselves, such as following or opening the
     * tip panel.
     */
    public interface MessageActionListener {
        void onFollowSelected();

        void onTipSelected();

        /**
         * Receives the whole invite payload rather than just an id, so the listener can read the
         * inviting user and other invite fields.
         */
        void onPkInviteSelected(LivePKInvite invite);
    }

    /**
     * Fired only from the STYLE rows for the lucky-redpack and winning-bulletin types.
     */
    public interface PopoClickListener {
        void onPopoClicked(String url, PayloadType type);
    }

    /**
     * Read only in bindFollowHolder; if either this or showTips is true, the follow button is
     * hidden.
     */
    public boolean showAvatar = true;

    /**
     * The list starts empty, so getItemCount returns 0 until payloads are set or added.
     */
    public PubMessageAdapter(Context context) {
        this.context = context;
        this.payloads = new ArrayList<>();
    }


    /**
     * Unlike setShowTips this doesn't refresh, so it only affects follow rows bound after the
     * call.
     */
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
        // Full refresh so follow rows already on screen re-run bindFollowHolder with the new flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return payloads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is classified from its payload type only; content doesn't affect the
        // layout choice.
        PayloadWrapper payloadWrapper = payloads.get(position);
        PayloadType payloadType = payloadWrapper.getPayloadType();

        PubViewType viewType;
        // Several payload types can share one PubViewType, for example LIVE_PK_WIN and LIVE_PK_MVP
        // both map to PK_WIN_MVP.
        switch (payloadType) {
            case LIVE_TIPS:
                viewType = PubViewType.GIFT_TIP;
                break;
            case LIVE_FOLLOW:
                viewType = PubViewType.FOLLOW;
                break;
            case LIVE_TITLE:
                viewType = PubViewType.TITLE;
                break;
            case LIVE_PK_WIN:
            case LIVE_PK_MVP:
                viewType = PubViewType.PK_WIN_MVP;
                break;
            case LIVE_PK_BEGIN:
            case LIVE_PK_RUSH:
            case LIVE_PK_PROCESS_COMING_TO_END:
                viewType = PubViewType.PK_BEGIN_END;
                break;

            case LIVE_PK_INVITED:
                viewType = PubViewType.PK_TIP;
                break;

            case LIVE_CLICK_SYS:
            case LIVE_LUCKY_REDPACK_SYS:
            case LIVE_WINNING_BULLETIN:
                viewType = PubViewType.STYLE;
                break;
            case LIVE_GOODS_PURCHASED:
                viewType = PubViewType.RED_ROUND_BG;
                break;
            // Every type not listed, including LIVE_CHAT, LIVE_LIKE, LIVE_ACTION, LIVE_GIFT,
            // LIVE_SYS, LIVE_PK_END and LIVE_PK_INVITE_REJECT, falls into the general message row
            // handled by bindMessageHolder.
            default:
                viewType = PubViewType.TEXT;
        }

        // The enum ordinal is the int view type, so onCreateViewHolder must compare against the
        // same ordinals; reordering PubViewType constants stays consistent because both sides use
        // ordinal().
        return viewType.ordinal();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 绑定数据
        PayloadWrapper payload = payloads.get(position);

        // Dispatch is by holder class, not by view type, so the holder that onCreateViewHolder
        // built for a view type decides which bind method runs; TITLE and PK_BEGIN_END both get
        // NoticeViewHolder and so both go to bindTitleHolder.
        if (holder instanceof PubViewHolders.FollowViewHolder) {
            bindFollowHolder((PubViewHolders.FollowViewHolder) holder, payload);
        } else if (holder instanceof PubViewHolders.TextViewHolder) {
            bindGiftTipHolder((PubViewHolders.TextViewHolder) holder, payload);
        } else if (holder instanceof PubViewHolders.NoticeViewHolder) {
            bindTitleHolder((PubViewHolders.NoticeViewHolder) holder, payload);
        } else if (holder instanceof PubViewHolders.MvpViewHolder) {
            bindPkWinHolder((PubViewHolders.MvpViewHolder) holder, payload);

        } else if (holder instanceof PubViewHolders.PrizeViewHolder) {
            bindStyleHolder((PubViewHolders.PrizeViewHolder) holder, payload);
        } else if (holder instanceof PubViewHolders.SimpleTextViewHolder) {
            bindPkTipHolder((PubViewHolders.SimpleTextViewHolder) holder, payload);
        } else if (holder instanceof PubViewHolders.ContentTextViewHolder) {
            bindRedRoundHolder((PubViewHolders.ContentTextViewHolder) holder, payload);

        } else {
            // Any holder not matched above is cast to LiveMessageViewHolder, which matches the
            // else branch of onCreateViewHolder for TEXT rows.
            bindMessageHolder((PubViewHolders.LiveMessageViewHolder) holder, payload);
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the item's layout params from the
        // RecyclerView without attaching the view twice.
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == PubViewType.GIFT_TIP.ordinal()) {
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_gift_tip, parent, false);
            return new PubViewHolders.TextViewHolder(inflate);
        } else if (viewType == PubViewType.FOLLOW.ordinal()) {
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_follow, parent, false);
            return new PubViewHolders.FollowViewHolder(inflate);

        } else if (viewType == PubViewType.TITLE.ordinal() || viewType == PubViewType.PK_BEGIN_END.ordinal()) {
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_title, parent, false);
            return new PubViewHolders.NoticeViewHolder(inflate, viewType);

        } else if (viewType == PubViewType.PK_WIN_MVP.ordinal()) {
            // MVP rows reuse the title layout but get their own holder class, which routes them to
            // bindPkWinHolder instead of bindTitleHolder.
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_title, parent, false);
            return new PubViewHolders.MvpViewHolder(inflate, viewType);
        } else if (viewType == PubViewType.STYLE.ordinal()) {
            View inflate = inflater.inflate(R.layout.item_pub_text_background, parent, false);
            return new PubViewHolders.PrizeViewHolder(inflate);
        } else if (viewType == PubViewType.PK_TIP.ordinal()) {
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_pk_tip, parent, false);
            return new PubViewHolders.SimpleTextViewHolder(inflate);
        } else if (viewType == PubViewType.RED_ROUND_BG.ordinal()) {
            Log.e("LiveMsg_" +
                    "fragment", "PayloadWrapperContentShow3");
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_red_round_bg, parent, false);
            return new PubViewHolders.ContentTextViewHolder(inflate);
        } else {
            // TEXT and any unrecognised view type use the general message layout.
            View inflate = inflater.inflate(R.layout.dwutv_item_pub_message, parent, false);
            return new PubViewHolders.LiveMessageViewHolder(inflate);
        }
    }


    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // ======== PK邀请点击事件 ========
    private void onPkInviteClicked(PayloadWrapper payload, View view) {
        // Assumes a LIVE_PK_INVITED payload carries a LivePKInvite, which holds because only
        // PK_TIP rows set this click handler.
        LivePKInvite data = (LivePKInvite) payload.getPayload();
        long uid = data.getUser().getUid();

        if (actionListener != null) {
            actionListener.onPkInviteSelected(data);
        }

    }

    /**
     * Reached from the gift-tip row's layout click and passes no payload data to the listener.
     */
    private void onTipClicked(View view) {
        if (actionListener != null) {
            actionListener.onTipSelected();
        }
    }

    /**
     * Only wired up when the follow button is visible, which needs both showTips and showAvatar to
     * be false.
     */
    private void onFollowClicked(View view) {
        if (actionListener != null) {
            actionListener.onFollowSelected();
        }
    }


    public void setUserClickHandler(LongCallback userClickHandler) {
        this.userClickHandler = userClickHandler;
    }

    public void setPopoClickListener(PopoClickListener listener) {
        this.popoClickListener = listener;
    }

    /**
     * Set as the background click of STYLE rows; the system-click type opens the tip panel, and
     * the two prize types forward their popo URL.
     */
    private void onPayloadActionClicked(PayloadType type, PayloadWrapper payload, View view) {
        // 根据类型处理不同点击事件
        switch (type) {
            case LIVE_CLICK_SYS:
                if (actionListener != null) {
                    actionListener.onTipSelected();
                }
                break;
            case LIVE_LUCKY_REDPACK_SYS: // 幸运红包
            case LIVE_WINNING_BULLETIN:  // 中奖信息
                if (popoClickListener != null) {
                    // The cast assumes these two types carry a LiveText; a null payload is skipped
                    // and no callback fires.
                    LiveText liveText = (LiveText) payload.getPayload();
                    if (liveText != null) {
                        popoClickListener.onPopoClicked(liveText.getPopoUrl(), type);
                    }
                }
                break;
        }
    }


    private void onPayloadUserClicked(PayloadType type, PayloadWrapper payload, View view) {
        // uid stays 0 for types not listed, so the check below turns taps on other rows into
        // no-ops.
        long uid = 0;
        switch (type) {
            case LIVE_CHAT:
            case LIVE_LIKE:
            case LIVE_ACTION:
                // Like, chat and action all carry a LiveChat payload, so they share one cast.
                LiveChat liveChat = (LiveChat) payload.getPayload();
                uid = liveChat.getUser().getUid();
                break;
            case LIVE_GIFT:
                LiveGift liveGift = (LiveGift) payload.getPayload();
                uid = liveGift.getUser().getUid();
                break;
        }

        // Only positive ids are forwarded; a payload whose user has uid 0 or less produces no
        // callback.
        if (uid > 0) {
            userClickHandler.onValue(uid);
        }
    }


    private void onChatUserClicked(LiveChat liveChat, View view) {
        // Unlike onPayloadUserClicked this forwards the uid without checking that it is positive.
        userClickHandler.onValue(liveChat.getUser().getUid());
    }


    public final void bindFollowHolder(PubViewHolders.FollowViewHolder holder, PayloadWrapper payload) {
        // Follow rows carry a LiveChat payload, and its user supplies the headwear, avatar and
        // click target.
        LiveChat liveChat = (LiveChat) payload.getPayload();
        // 头饰
        if (!TextUtils.isEmpty(liveChat.getUser().getHeadwearUrl())) {
            holder.headwearView.setVisibility(View.VISIBLE);
            ImageLoader2.load2(context, liveChat.getUser().getHeadwearUrl(), ((ImageView) holder.headwearView));
        } else {
            holder.headwearView.setVisibility(View.INVISIBLE);
        }

        // 头像
        if (!TextUtils.isEmpty(liveChat.getUser().getAvatar())) {
            // Loads a circular avatar with the round default head as placeholder; an empty URL
            // sets that default directly, which also clears an image left by a recycled row.
            ImageLoader2.loadCircle(context, liveChat.getUser().getAvatar(),
                    holder.avatarView, R.mipmap.comm_head_round);
        } else {
            holder.avatarView.setImageResource(R.mipmap.comm_head_round);
        }
        // Row text comes from the wrapper's ready-made HTML, not from the chat payload's fields.
        setHtmlText(holder.contentText, payload.getContentShow());


        // The lambda captures this row's LiveChat, so a recycled holder always reports the user it
        // was last bound to.
        holder.userLayout.setOnClickListener(view -> onChatUserClicked(liveChat, view));

        // The button shows only when both flags are false; with the defaults (true, true) it is
        // hidden.
        if (showTips || showAvatar) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setOnClickListener(view -> onFollowClicked(view));
        }

    }


    public final void bindGiftTipHolder(PubViewHolders.TextViewHolder holder, PayloadWrapper payload) {
        // Parsed without an image getter, so any img tags here are not loaded through
        // HtmlImageGetter or centred like in setHtmlText.
        holder.text.setText(Html.fromHtml(payload.getContentShow()));
        holder.tipLayout.setOnClickListener(view -> onTipClicked(view));
    }

    /**
     * Shared HTML renderer for most rows: parses the HTML with inline images sized to 14dp,
     * re-centres those images, then sets spacing and gravity on the TextView.
     */
    public final void setHtmlText(TextView textView, String html) {
        // A new getter is built per call and tied to this TextView, so images that load later
        // update the view they were requested for.
        HtmlImageGetter imageGetter = new HtmlImageGetter(textView, DensityUtils.dpToPx(14));
        // Null content is rendered as empty text instead of being passed to the parser.
        if (html == null) {
            html = "";
        }
        try {
            // No tag handler is given, so only the tags Html supports by default are styled.
            Spanned spanned = Html.fromHtml(html, imageGetter, null);
            // Spans can only be swapped on a mutable result; if the parser returns another Spanned
            // type the original image spans are kept.
            if (spanned instanceof SpannableStringBuilder) {
                int length = spanned.length();
                ImageSpan[] imageSpanArray = spanned.getSpans(0, length, ImageSpan.class);
                // For each image span, the same character range gets a CenteredImageSpan built
                // from the same drawable, so an image loaded later still shows through the new
                // span.
                for (ImageSpan span : imageSpanArray) {
                    int start = spanned.getSpanStart(span);
                    int end = spanned.getSpanEnd(span);

                    Drawable drawable = span.getDrawable();

                    // The second argument is passed straight to CenteredImageSpan and its meaning
                    // is defined there.
                    CenteredImageSpan centeredSpan = new CenteredImageSpan(drawable, 1);

                    // 应用新的居中样式
                    ((SpannableStringBuilder) spanned).setSpan(centeredSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    // 移除原来的 ImageSpan
                    ((SpannableStringBuilder) spanned).removeSpan(span);
                }
            }
            // Set only after the spans are swapped, so the view never shows the uncentred images.
            textView.setText(spanned);
            // 设置行间距（可选：根据需求调整）
            textView.setLineSpacing(4, 1.0f);
            // 设置垂直居中对齐
            textView.setGravity(Gravity.CENTER_VERTICAL);
        } catch (Exception e) {
            // On any parse or span failure the exception is only printed, and the TextView keeps
            // whatever text it showed before, which for a recycled row is the previous message.
            e.printStackTrace();
        }

    }

    public final void bindTitleHolder(PubViewHolders.NoticeViewHolder holder, PayloadWrapper payload) {
        // Covers both TITLE and PK_BEGIN_END rows, which share the NoticeViewHolder.
        setHtmlText(holder.text, payload.getContentShow());
    }

    public final void bindPkWinHolder(PubViewHolders.MvpViewHolder holder, PayloadWrapper payload) {
        // Like the gift tip, this uses the plain Html parser without HtmlImageGetter or centred
        // images.
        holder.text.setText(Html.fromHtml(payload.getContentShow()));
    }


    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void bindMessageHolder(PubViewHolders.LiveMessageViewHolder holder, PayloadWrapper payload) {
        // General message rows: the switch sets avatar, headwear, badge and background per type,
        // then every case renders the same HTML and the same user click handler.
        PayloadType type = payload.getPayloadType();
        // Resets the background first because the holder may be recycled from a row with a VIP
        // background; types not in the switch keep this default.
        holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
        // 根据类型替换不同部分
        switch (type) {
            // Like rows show the sender's headwear, avatar and VIP-based background, but unlike
            // chat rows they don't clear the text's compound drawables.
            case LIVE_LIKE:
                LiveChat liveLike = (LiveChat) payload.getPayload();
                holder.levelBadge.setVisibility(View.VISIBLE);
                // 头饰
                if (!TextUtils.isEmpty(liveLike.getUser().getHeadwearUrl())) {
                    holder.headwearView.setVisibility(View.VISIBLE);
                    ImageLoader2.load2(context, liveLike.getUser().getHeadwearUrl(), ((ImageView) holder.headwearView));
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                // 头像
                if (!TextUtils.isEmpty(liveLike.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(context, liveLike.getUser().getAvatar(),
                            holder.avatarView, R.mipmap.comm_head_round);
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }

                // An empty VIP level keeps the default bubble; otherwise BadgeStyler picks the
                // background from the level string.
                if (TextUtils.isEmpty(liveLike.getUser().getVipLevel())) {
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
                } else {
                    BadgeStyler.applyBackground(liveLike.getUser().getVipLevel(), holder.background);
                }
                break;
            // Chat and action rows share a LiveChat payload and the same layout rules.
            case LIVE_CHAT:
            case LIVE_ACTION:
                LiveChat liveChat = (LiveChat) payload.getPayload();
                payload.getUser();
                holder.levelBadge.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(liveChat.getUser().getHeadwearUrl())) {
                    holder.headwearView.setVisibility(View.VISIBLE);
                    ImageLoader2.load2(context, liveChat.getUser().getHeadwearUrl(), ((ImageView) holder.headwearView));
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                // 头像
                if (!TextUtils.isEmpty(liveChat.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(context, liveChat.getUser().getAvatar(),
                            holder.avatarView, R.mipmap.comm_head_round);
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }


                if (TextUtils.isEmpty(liveChat.getUser().getVipLevel())) {
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
                } else {
                    BadgeStyler.applyBackground(liveChat.getUser().getVipLevel(), holder.background);
                }
                // Clears any compound drawables left on a recycled TextView so only the HTML's own
                // images show.
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            // System messages hide the level badge and drop the bubble background entirely, unlike
            // PK end rows which keep the default bubble.
            case LIVE_SYS:
                holder.levelBadge.setVisibility(View.GONE);
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.background.setBackground(null);
                break;
            case LIVE_PK_END:
            case LIVE_PK_INVITE_REJECT:
                holder.levelBadge.setVisibility(View.GONE);
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
                break;
            // Gift rows read the sender from a LiveGift and otherwise style themselves like chat
            // rows.
            case LIVE_GIFT:
                LiveGift liveGift = (LiveGift) payload.getPayload();
                holder.levelBadge.setVisibility(View.VISIBLE);
                holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                if (!TextUtils.isEmpty(liveGift.getUser().getHeadwearUrl())) {
                    holder.headwearView.setVisibility(View.VISIBLE);
                    ImageLoader2.load2(context, liveGift.getUser().getHeadwearUrl(), ((ImageView) holder.headwearView));
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                // 头像
                if (!TextUtils.isEmpty(liveGift.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(
                            context,
                            liveGift.getUser().getAvatar(),
                            holder.avatarView,
                            R.mipmap.comm_head_round
                    );
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }

                if (TextUtils.isEmpty(liveGift.getUser().getVipLevel())) {
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
                } else {
                    BadgeStyler.applyBackground(liveGift.getUser().getVipLevel(), holder.background);
                }
                break;
        }
        setHtmlText(holder.text, payload.getContentShow());
        // The click handler is re-set on every bind so it carries this row's type and payload;
        // onPayloadUserClicked then ignores types without a user.
        holder.clickView.setOnClickListener(view -> onPayloadUserClicked(type, payload, view));
    }

    @SuppressLint("SetTextI18n")
    public final void bindRedRoundHolder(PubViewHolders.ContentTextViewHolder holder, PayloadWrapper payload) {
        // Only the text is bound; the red rounded background comes from the layout itself.
        setHtmlText(holder.text, payload.getContentShow());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindPkTipHolder(PubViewHolders.SimpleTextViewHolder holder, PayloadWrapper payload) {
        setHtmlText(holder.text, payload.getContentShow());
        // The whole row forwards the invite payload to actionListener when tapped.
        holder.clickView.setOnClickListener(view -> onPkInviteClicked(payload, view));
    }

    /**
     * STYLE rows cover three types: LIVE_CLICK_SYS, LIVE_LUCKY_REDPACK_SYS and
     * LIVE_WINNING_BULLETIN. Each branch first decides between a user row (user info shown, arrow
     * hidden) and a plain row, then picks a background.
     */
    public final void bindStyleHolder(PubViewHolders.PrizeViewHolder holder, PayloadWrapper payload) {
        PayloadType type = payload.getPayloadType();
        // Default background for recycled holders; the branches below replace it when needed.
        holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
        // A system-click row with a user gets a VIP-based background like chat rows; without a
        // user, style 1 uses its own background and hides the arrow, and any other style shows the
        // arrow.
        if (type == PayloadType.LIVE_CLICK_SYS) {
            LiveText liveText = (LiveText) payload.getPayload();
            if (liveText.getUser() != null) {
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.GONE);
                if (TextUtils.isEmpty(liveText.getUser().getVipLevel())) {
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_live_msg));
                } else {
                    BadgeStyler.applyBackground(liveText.getUser().getVipLevel(), holder.background);
                }
                if (!TextUtils.isEmpty(liveText.getUser().getHeadwearUrl())) {
                    ImageLoader2.load2(context, liveText.getUser().getHeadwearUrl(), (ImageView) holder.headwearView);
                    holder.headwearView.setVisibility(View.VISIBLE);
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(liveText.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(context, liveText.getUser().getAvatar(),
                            holder.avatarView,
                            R.mipmap.comm_head_round);
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }
            } else {
                holder.userInfo.setVisibility(View.GONE);
                if (liveText.getStyle() == 1) {
                    holder.arrowIcon.setVisibility(View.GONE);
                    // setPadding takes pixels, so this is 10px on the left, not 10dp.
                    holder.contentLayout.setPadding(10, 0, 0, 0); // 左, 上, 右, 下
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff7909_b3_8));
                } else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == PayloadType.LIVE_LUCKY_REDPACK_SYS) {
            LiveText liveText = (LiveText) payload.getPayload();
            if (liveText.getUser() != null) {
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.GONE);
                holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff710c_to_fe161e_b3_8));
                if (!TextUtils.isEmpty(liveText.getUser().getHeadwearUrl())) {
                    ImageLoader2.load2(context, liveText.getUser().getHeadwearUrl(), (ImageView) holder.headwearView);
                    holder.headwearView.setVisibility(View.VISIBLE);
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(liveText.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(context, liveText.getUser().getAvatar(),
                            holder.avatarView,
                            R.mipmap.comm_head_round);
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }
            } else {
                holder.userInfo.setVisibility(View.GONE);
                // Style 1 adds the left padding; other styles use the same background and hidden
                // arrow but no padding change.
                if (liveText.getStyle() == 1) {
                    holder.arrowIcon.setVisibility(View.GONE);
                    holder.contentLayout.setPadding(10, 0, 0, 0); // 左, 上, 右, 下
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff710c_to_fe161e_b3_8));
                } else {
                    holder.arrowIcon.setVisibility(View.GONE);
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff710c_to_fe161e_b3_8));
                }
            }
        } else if (type == PayloadType.LIVE_WINNING_BULLETIN) {
            LiveText liveText = (LiveText) payload.getPayload();
            if (liveText.getUser() != null) {
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.GONE);
                holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_75_7419e6_to_f91018_8));
                if (!TextUtils.isEmpty(liveText.getUser().getHeadwearUrl())) {
                    ImageLoader2.load2(context, liveText.getUser().getHeadwearUrl(), (ImageView) holder.headwearView);
                    holder.headwearView.setVisibility(View.VISIBLE);
                } else {
                    holder.headwearView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(liveText.getUser().getAvatar())) {
                    ImageLoader2.loadCircle(context, liveText.getUser().getAvatar(),
                            holder.avatarView,
                            R.mipmap.comm_head_round);
                } else {
                    holder.avatarView.setImageResource(R.mipmap.comm_head_round);
                }
            } else {
                holder.userInfo.setVisibility(View.GONE);
                if (liveText.getStyle() == 1) {
                    holder.arrowIcon.setVisibility(View.GONE);
                    holder.contentLayout.setPadding(10, 0, 0, 0); // 左, 上, 右, 下
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_75_7419e6_to_f91018_8));
                } else {
                    holder.arrowIcon.setVisibility(View.GONE);
                    holder.contentLayout.setPadding(10, 0, 0, 0); // 左, 上, 右, 下
                    holder.background.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_75_7419e6_to_f91018_8));
                }
            }
        }
        // Text is bound after the styling so it uses the chosen padding and background.
        setHtmlText(holder.text, payload.getContentShow());
        // The click sits on the background view, so tapping anywhere on the bubble goes to
        // onPayloadActionClicked with this row's type.
        holder.background.setOnClickListener(view -> onPayloadActionClicked(type, payload, view));
    }


    public List<PayloadWrapper> getPayloads() {
        // Returns the live list, not a copy; changing it directly bypasses the adapter's change
        // notifications.
        return payloads;
    }

    public void setPayloads(List<PayloadWrapper> payloads) {
        // The given list is kept as is, so later addPayload calls change the caller's list too.
        this.payloads = payloads;
        notifyDataSetChanged();
    }

    // 添加单个消息
    public void addPayload(PayloadWrapper payload) {
        this.payloads.add(payload);
        // The new item is last, so its position is size minus one: with 3 items before the add,
        // size is 4 and position 3 is announced as inserted.
        notifyItemInserted(payloads.size() - 1);
    }

    // 添加多个消息
    public void addPayloads(List<PayloadWrapper> list) {
        // Uses a full refresh instead of a range insert, so every visible row is rebound.
        this.payloads.addAll(list);
        notifyDataSetChanged();
    }

}
