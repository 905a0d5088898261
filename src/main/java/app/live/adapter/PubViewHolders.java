/*
 * Gives the message-list holders the field names the adapter uses: each nested class extends its
 * namesake and, right after super(...), copies inherited fields into new ones. The copies refer to
 * the same View objects, so a change made through either name shows in both. They are taken once
 * in the constructor, so if a superclass field is reassigned later, the alias keeps the old view.
 * Three classes add no fields and only pass their arguments up.
 */
package app.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ssb.utv.livePlayer.R;

/**
 * The row holders of the live room's public message list (PubMessageAdapter). Each one is the
 * holder of the same name in app.live.adapter.holder, with its views under the names the
 * adapter binds.
 */
public final class PubViewHolders {

    public static class FollowViewHolder extends app.live.adapter.holder.FollowViewHolder {
        public View headwearView;
        public ImageView avatarView;
        public TextView contentText;
        public View userLayout;
        public View followButton;

        /**
         * avatarView is typed ImageView, so the inherited avatar must be an ImageView or a subtype
         * for this to compile.
         */
        public FollowViewHolder(View itemView) {
            super(itemView);
            headwearView = headwear;
            avatarView = avatar;
            // The inherited text becomes contentText, and portraitLayout becomes userLayout.
            contentText = text;
            userLayout = portraitLayout;
            followButton = follow;
        }
    }

    public static class TextViewHolder extends app.live.adapter.holder.TextViewHolder {
        public View tipLayout;

        public TextViewHolder(View itemView) {
            super(itemView);
            tipLayout = contentLl;
        }
    }

    public static class NoticeViewHolder extends app.live.adapter.holder.NoticeViewHolder {
        /**
         * type is passed to the superclass constructor unchanged.
         */
        public NoticeViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    public static class MvpViewHolder extends app.live.adapter.holder.MvpViewHolder {
        public MvpViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    public static class PrizeViewHolder extends app.live.adapter.holder.PrizeViewHolder {
        public View background;
        public View userInfo;
        public View arrowIcon;
        public View contentLayout;
        public View headwearView;
        public ImageView avatarView;

        public PrizeViewHolder(View itemView) {
            super(itemView);
            background = textBackground;
            userInfo = portraitLayout;
            // arrowIcon is the inherited prize view.
            arrowIcon = prize;
            contentLayout = contentLl;
            headwearView = headwear;
            avatarView = avatar;
        }
    }

    public static class SimpleTextViewHolder extends app.live.adapter.holder.SimpleTextViewHolder {
        public View clickView;

        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            clickView = contentLl;
        }
    }

    public static class ContentTextViewHolder extends app.live.adapter.holder.ContentTextViewHolder {
        public ContentTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LiveMessageViewHolder extends app.live.adapter.holder.LiveMessageViewHolder {
        public View background;
        public View levelBadge;
        public View headwearView;
        public ImageView avatarView;
        public View clickView;

        public LiveMessageViewHolder(View itemView) {
            super(itemView);
            background = contentLl;
            // The only view looked up here instead of taken from the superclass; it is null if the
            // inflated row has no R.id.iv_level_badge.
            levelBadge = itemView.findViewById(R.id.iv_level_badge);
            headwearView = headwear;
            avatarView = avatar;
            // clickView aliases liveMessageLayout, while background aliases contentLl, the
            // inherited name that TextViewHolder and SimpleTextViewHolder expose as tipLayout and
            // clickView.
            clickView = liveMessageLayout;
        }
    }
}
