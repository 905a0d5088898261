/*
 * Supplies the rows of a chat list view. Messages whose direction equals ALIGN_RIGHT get a
 * right-hand layout and all others a left-hand one. Each row is filled as an image, gift,
 * text-link or plain text message according to its payload type. getView inflates a side's layout
 * once, loads that side's avatar and headwear at that point, and stores the child views in a
 * ChatViewHolder tag; a recycled row is reused only when the tag's side matches. Clicks and long
 * presses go to the ChatActionListener, except image taps, which open ChatImageActivity directly.
 */
package app.live.adapter;

import app.core.AppSession;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.EmojiHelper;
import app.util.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.ui.live.activity.ChatImageActivity;

/**
 * Chat message list adapter.
 * Renders text, image, gift and link messages on the left or right side with avatar and headwear.
 */
public class ChatMsgAdapter extends BaseAdapter {
    /**
     * Compared with ChatMsg.getDirection(); any direction other than 1 is rendered on the left.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 1;
    /**
     * Held by reference, not copied, so the caller's edits appear only after the adapter is told
     * to redraw.
     */
    public List<ChatMsg> messages;
    public Context context;
    public String avatarUrl;
    public String headwearUrl;
    public LayoutInflater inflater;
    /**
     * Pixel size passed to image loading for picture messages, converted from 140 dp in the
     * constructor.
     */
    public int imageSize;
    public ChatActionListener listener;
    /**
     * Read once in the constructor, so a later change of the signed-in user is not reflected in
     * right-side rows.
     */
    public User user;
    public EmojiHelper emojiHelper;


    /**
     * Callbacks for row interactions; every handler below checks for a null listener first, so
     * passing null silently disables them.
     */
    public interface ChatActionListener {
        void onUserClick(long userId);
        void onResend(int position, ChatMsg msg);
        void onUrlClick(String url);
        void onItemLongClick(int position, ChatMsg msg);
    }


    /**
     * avatarUrl and headwearUrl decorate every left-side row; right-side rows use the current
     * user's own avatar and headwear instead.
     */
    public ChatMsgAdapter(Context context, List<ChatMsg> messages, String avatarUrl, String headwearUrl, ChatActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.avatarUrl = avatarUrl;
        this.headwearUrl = headwearUrl;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        emojiHelper = new EmojiHelper(context);
        imageSize = DensityUtils.dpToPx(140.0F);
        user = UserManager.getInstance().getUser();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The position itself serves as the id, so ids shift when messages are inserted or removed
     * before a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        final ChatMsg msg = messages.get(position);
        // A recycled view is reused only when its holder was built for the same side; otherwise a
        // fresh layout is inflated, because the two layouts hold different child views.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).viewType != msg.getDirection()) {
            holder = new ChatViewHolder();
            if (msg.getDirection() == ALIGN_RIGHT) {
                holder.viewType = ALIGN_RIGHT;
                convertView = inflater.inflate(R.layout.dwutv_item_chat_right, null);
                holder.headwearImage = convertView.findViewById(R.id.iv_headwear);
                holder.avatarImage = convertView.findViewById(R.id.iv_avatar);
                // Avatar and headwear are loaded only on inflation, since every right-side row
                // shows the same user; with no user, the layout's own images remain.
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getHeadwearUrl())) {
                        holder.headwearImage.setVisibility(View.VISIBLE);
                        ImageLoader2.load2(AppSession.getApplication(), user.getHeadwearUrl(), holder.headwearImage);
                    }
                    ImageLoader2.loadCircle(AppSession.getApplication(), user.getAvatar(), holder.avatarImage, R.mipmap.comm_head_round);
                }
                holder.avatarImage.setOnClickListener(this::onSelfAvatarClick);

            } else {
                holder.viewType = ALIGN_LEFT;
                convertView = inflater.inflate(R.layout.dwutv_item_chat_left, null);
                holder.headwearImage = convertView.findViewById(R.id.iv_headwear);
                holder.avatarImage = convertView.findViewById(R.id.iv_avatar);
                holder.sayHelloLayout = convertView.findViewById(R.id.ll_say_hello);
                holder.linkText = convertView.findViewById(R.id.tv_msg_text);

                if (!TextUtils.isEmpty(headwearUrl)) {
                    holder.headwearImage.setVisibility(View.VISIBLE);
                    ImageLoader2.load2(AppSession.getApplication(), headwearUrl, holder.headwearImage);
                }
                ImageLoader2.loadCircle(AppSession.getApplication(), avatarUrl, holder.avatarImage, R.mipmap.comm_head_round);
                // The other party's avatar reports user id 0 rather than a real uid.
                holder.avatarImage.setOnClickListener(this::onSystemClick);
                // This listener captures the message bound when the view was inflated; the
                // text-link branch below sets it again for the current message.
                holder.sayHelloLayout.setOnClickListener(v -> onYoYoClick(msg, v));
            }
            holder.photoImage = convertView.findViewById(R.id.iv_state);
            holder.progressBar = convertView.findViewById(R.id.progressbar);
            holder.contentText = convertView.findViewById(R.id.tv_msg);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.imageMessage = convertView.findViewById(R.id.iv_chat);
            holder.bottomView = convertView.findViewById(R.id.view_top);
            holder.topView = convertView.findViewById(R.id.ll_comm_message);
            holder.giftLayout = convertView.findViewById(R.id.ll_gift);
            holder.giftImage = convertView.findViewById(R.id.iv_gift);
            holder.giftTitle = convertView.findViewById(R.id.tv_gift_name);
            holder.giftDesc = convertView.findViewById(R.id.tv_gift_dec);

            convertView.setTag(holder);

        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        holder.topView.setVisibility(View.VISIBLE); // reset visibility

        // A time header appears on the first row and wherever DateUtils.isOver2MinApart reports a
        // gap from the previous message; for example, row 5 shows one only if that check passes
        // against row 4's time.
        if (position == 0 || DateUtils.isOver2MinApart(msg.getTime(), messages.get(position - 1).getTime())) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DateUtils.formatRelativeTime(msg.getTime()));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // New listeners are created on each bind so that the captured position and message match
        // the row being shown now.
        holder.contentText.setOnLongClickListener(createLongClickListener(position, msg));
        holder.imageMessage.setOnLongClickListener(createLongClickListener(position, msg));
        holder.giftLayout.setOnLongClickListener(createLongClickListener(position, msg));

        // Optional parts are hidden first because a recycled view may still show the previous
        // message's image or gift; each branch below reveals only what it needs.
        holder.imageMessage.setVisibility(View.GONE);
        holder.giftLayout.setVisibility(View.GONE);

        // Only the left layout looks up sayHelloLayout, so it is reset only for left rows.
        if (msg.getDirection() != ALIGN_RIGHT) {
            holder.sayHelloLayout.setVisibility(View.GONE);
        }

        // bottomView is shown only under the last message in the list.
        holder.bottomView.setVisibility(position == messages.size() - 1 ? View.VISIBLE : View.GONE);

        // Payload types are matched by comparing the message's string with the enum constant
        // names.
        boolean isImage = msg.getPayLoadType().equals(PayloadType.USER_IMG.name());

        if (isImage) {
            holder.imageMessage.setOnClickListener(v -> openImage(msg, v));
            holder.imageMessage.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.photoImage.setVisibility(View.GONE);

            // Loaded with 10 as the rounding argument and imageSize as the target size, so every
            // picture bubble shares one bound.
            ImageLoader2.loadRounded(msg.getImage(), holder.imageMessage, 10, imageSize);

            // Send status is shown only for the user's own messages: state 0 shows the progress
            // bar, and state 2 shows photoImage, whose tap asks the listener to resend; other
            // states leave both hidden from the reset above.
            if (msg.getDirection() == ALIGN_RIGHT) {
                if (msg.getState() == 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else if (msg.getState() == 2) {
                    holder.photoImage.setVisibility(View.VISIBLE);
                    holder.photoImage.setOnClickListener(v -> onRetryClick(position, msg, v));
                }
            }

        } else {
            boolean isGift = msg.getPayLoadType().equals(PayloadType.USER_GIFT.name());
            if (isGift) {
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.photoImage.setVisibility(View.GONE);
                ImageLoader2.load2(AppSession.getApplication(), msg.getGiftIcon(), holder.giftImage);
                // A null title becomes empty text, so a recycled row does not keep the previous
                // gift's title.
                holder.giftTitle.setText(msg.getGiftTitle() != null ? msg.getGiftTitle() : "");
                if (TextUtils.isEmpty(msg.getGiftContent())) {
                    holder.giftDesc.setVisibility(View.GONE);
                } else {
                    holder.giftDesc.setVisibility(View.VISIBLE);
                    holder.giftDesc.setText(msg.getGiftContent());
                }
            } else if (msg.getPayLoadType().equals(PayloadType.USER_TEXT_LINK.name())) {
                // Text-link messages put their content into linkText inside sayHelloLayout instead
                // of contentText.
                holder.sayHelloLayout.setVisibility(View.VISIBLE);
                // Rebinding here makes the tap report the link of the message shown now rather
                // than the one captured at inflation.
                holder.sayHelloLayout.setOnClickListener(v -> onYoYoClick(msg, v));
                holder.contentText.setVisibility(View.GONE);
                ImageLoader2.load2(AppSession.getApplication(), msg.getGiftIcon(), holder.giftImage);
                holder.linkText.setText(msg.getContent() != null ? emojiHelper.replaceEmoji(msg.getContent()) : "");
            }else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(msg.getContent() != null ? emojiHelper.replaceEmoji(msg.getContent()) : "");

                // Uses the same state rules as image messages, but every state sets both status
                // views explicitly, because this branch does not hide them beforehand.
                if (msg.getDirection() == ALIGN_RIGHT) {
                    if (msg.getState() == 2) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.photoImage.setVisibility(View.VISIBLE);
                        holder.photoImage.setOnClickListener(v -> onResendClick(position, msg, v));
                    } else if (msg.getState() == 0) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.photoImage.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.photoImage.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    /** --- Event Handlers & Helpers --- */

    private void onSelfAvatarClick(View v) {
        if (listener != null && user != null) {
            listener.onUserClick(user.getUid());
        }
    }

    /**
     * Used for left-side avatars, which always report id 0.
     */
    private void onSystemClick(View v) {
        if (listener != null) {
            listener.onUserClick(0L);
        }
    }

    private void onYoYoClick(ChatMsg msg, View view) {
        if (listener != null) {
            listener.onUrlClick(msg.getSystemYoYoUrl());
        }
    }

    /**
     * Passes the image URL under the "url" extra and does not consult the listener, so it still
     * works when the listener is null.
     */
    private void openImage(ChatMsg msg, View view) {
        context.startActivity(new Intent(context, ChatImageActivity.class).putExtra("url", msg.getImage()));
    }

    public final View.OnLongClickListener createLongClickListener(int position, ChatMsg msg) {
        return view -> onItemLongPress(position, msg, view);
    }

    /**
     * Returns true in every case so the long press counts as handled, even without a listener.
     */
    private boolean onItemLongPress(int position, ChatMsg msg, View view) {
        if (listener != null) {
            listener.onItemLongClick(position, msg);
        }
        return true;
    }

    /**
     * onRetryClick and onResendClick both forward to onResend; image rows use this one and text
     * rows use the other.
     */
    private void onRetryClick(int position, ChatMsg msg, View view) {
        if (listener != null) {
            listener.onResend(position, msg);
        }
    }

    private void onResendClick(int position, ChatMsg msg, View view) {
        if (listener != null) {
            listener.onResend(position, msg);
        }
    }

    /** --- View Holder --- */
    public static class ChatViewHolder {
        /**
         * Side the holder's views were inflated for; getView compares it with the message
         * direction before reusing a view.
         */
        private int viewType;
        private ProgressBar progressBar;
        private AppCompatImageView headwearImage;
        private AppCompatImageView avatarImage;
        private AppCompatImageView giftImage;
        private AppCompatImageView photoImage;
        private AppCompatImageView imageMessage;
        private AppCompatTextView linkText;
        private AppCompatTextView timeText;
        private AppCompatTextView contentText;
        private AppCompatTextView giftTitle;
        private AppCompatTextView giftDesc;
        private LinearLayoutCompat giftLayout;
        private LinearLayoutCompat sayHelloLayout;
        private View bottomView;
        private View topView;
    }
}
