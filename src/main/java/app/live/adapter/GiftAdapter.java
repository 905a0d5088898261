/*
 * Drives a gift picker grid as a BaseAdapter. getView reuses rows through a tagged GiftViewHolder
 * and shows a wait layout for empty gifts. For real gifts it loads the icon and start tag, sets
 * the price with a jewel or silver icon, then calls bindGiftState for the combo image, labels,
 * selection frame and count. A tap goes to onGiftClick, which updates the shared selectedPosition
 * and frameIndex, redraws every row, reports the gift, list type, combo index and position to the
 * listener, and plays a short scale bounce. setSelectedPosition lets the host change or clear the
 * selection from outside.
 */
package app.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.core.AppSession;
import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Gift;

public class GiftAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<Gift> gifts;
    public Resources resources;
    /**
     * Bounds are set once in the constructor because setCompoundDrawables draws with the
     * drawable's own bounds, which would otherwise be empty.
     */
    public Drawable goldDrawable, silverDrawable;
    /**
     * Combo images show only when this is true and the gift's effect type is 1.
     */
    public boolean comboEnabled;
    /**
     * Index into gifts of the selected row, or -1 when nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * respond for combo img index
     */
    public int frameIndex = 0;
    /**
     * Combo multiplier images indexed by frameIndex. comboImageCount caches the array's length of
     * 6 as the wrap point.
     */
    public int[] comboImages = {
            R.mipmap.gift_num_x1, R.mipmap.gift_num_x9, R.mipmap.gift_num_x66, R.mipmap.gift_num_x520, R.mipmap.gift_num_x1314, R.mipmap.gift_num_x3344,
    };
    public int comboImageCount;
    /**
     * Only the value 100 shows the "x" plus count text on each gift.
     */
    public int showCountMode;
    /**
     * Not used for binding. It is passed back unchanged to the listener so the host can tell lists
     * apart.
     */
    public int listType;
    public Context context;

    /**
     * Called without a null check on every tap of a non-empty gift, so it must be non-null.
     */
    public OnGiftClickListener listener;

    public GiftAdapter(Context context, List<Gift> gifts, int listType, int showCountMode, boolean comboEnabled, OnGiftClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.comboEnabled = comboEnabled;
        this.listType = listType;
        this.showCountMode = showCountMode;
        this.context = context;

        resources = context.getResources();
        goldDrawable = resources.getDrawable(R.mipmap.dwutv_ic_gold_25);
        goldDrawable.setBounds(0, 0, goldDrawable.getMinimumWidth(), goldDrawable.getMinimumHeight());
        silverDrawable = resources.getDrawable(R.mipmap.dwutv_ic_silvery_25);
        silverDrawable.setBounds(0, 0, silverDrawable.getMinimumWidth(), silverDrawable.getMinimumHeight());

        comboImageCount = comboImages.length;

        this.listener = listener;
    }

    /**
     * Changes the selection from the host side. Every row is rebound through notifyDataSetChanged,
     * so the highlight and combo image move at once.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // clearing the selection also clears the combo index
        if (selectedPosition == -1) {
            frameIndex = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the stored index. Rows pick it up on their next bind because no refresh is
     * triggered here.
     */
    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    @Override
    public int getCount() {
        // gifts must be non-null. Its size includes empty placeholder gifts, which get the wait
        // layout.
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // A new row is inflated and its holder stored as the view tag. A recycled row gets its
        // holder back from the tag instead of repeating the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dwutv_item_gift, null);
            holder = new GiftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        Gift gift = gifts.get(position);
        // An empty gift shows only the wait layout. Any earlier click listener is cleared here.
        if (gift.isEmpty()) {
            holder.getRootLayout().setOnClickListener(null);
            holder.getRootLayout().setBackgroundColor(resources.getColor(R.color.transparent));
            holder.getContentLayout().setVisibility(View.GONE);
            holder.getWaitLayout().setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.preload2(AppSession.getApplication(), gift.getIconUrl(), holder.getGiftIcon());
            // The lambda captures this gift, position and holder, so every rebind replaces the
            // handler with one for the current data.
            holder.getRootLayout().setOnClickListener(v ->onGiftClick(gift, position, holder, v));
            holder.getContentLayout().setVisibility(View.VISIBLE);
            holder.getWaitLayout().setVisibility(View.GONE);
            // Only the jewel and silver price units set an icon beside the price.
            if ("jewel".equals(gift.getPriceUnit())) {
                holder.getPriceText().setCompoundDrawables(goldDrawable, null, null, null);
            } else if ("silver".equals(gift.getPriceUnit())) {
                holder.getPriceText().setCompoundDrawables(silverDrawable, null, null, null);
            }
            holder.getPriceText().setText(gift.getPrice() + "");
            // A null name shows as empty text rather than "null".
            holder.getNameText().setText(gift.getName() == null ? "" : gift.getName());

            bindGiftState(holder, position, gift);
            // The start tag image is hidden for an empty label URL; otherwise it is shown and
            // loaded.
            if (TextUtils.isEmpty(gift.getLabelUrl())) {
                holder.getStartTagImage().setVisibility(View.GONE);
            } else {
                holder.getStartTagImage().setVisibility(View.VISIBLE);
                ImageLoader2.load2(AppSession.getApplication(), gift.getLabelUrl(), holder.getStartTagImage());
            }
        }
        return convertView;
    }

    /**
     * Sets every view that depends on selection or labels, so a recycled row carries nothing over
     * from its last gift.
     */
    public final void bindGiftState(GiftViewHolder holder, int position, Gift gift) {

        if (gift.getEffectType() == 1 && comboEnabled) {
            if (position == selectedPosition) {
                holder.getGiftNumImage().setVisibility(View.VISIBLE);
                // A frameIndex outside 0 to 5, such as the -1 set when the selection is cleared,
                // falls back to the first combo image.
                holder.getGiftNumImage().setImageResource((frameIndex > -1 && frameIndex < comboImageCount) ? comboImages[frameIndex] : comboImages[0]);
            } else {
                holder.getGiftNumImage().setVisibility(View.GONE);
            }
        } else {
            holder.getGiftNumImage().setVisibility(View.GONE);
        }
        // Both label views are hidden first. A non-empty VIP label then wins over the plain label,
        // and if both are empty neither shows.
        holder.getTagText().setVisibility(View.GONE);
        holder.getVipTagText().setVisibility(View.GONE);

        if (!TextUtils.isEmpty(gift.getVipLabel())) {
            holder.getVipTagText().setVisibility(View.VISIBLE);
            holder.getVipTagText().setText(gift.getVipLabel());
        } else if (!TextUtils.isEmpty(gift.getLabel())) {
            holder.getTagText().setVisibility(View.VISIBLE);
            holder.getTagText().setText(gift.getLabel());
        }

        // The selected row gets the framed background; every other row gets a transparent one.
        if (position == selectedPosition) {
            holder.getRootLayout().setBackground(ContextCompat.getDrawable(context, R.drawable.gift_select_frame_bg));
        } else {
            holder.getRootLayout().setBackgroundColor(resources.getColor(R.color.transparent));
        }

        if (showCountMode == 100) {
            holder.getGiftNumXText().setVisibility(View.VISIBLE);
            holder.getGiftNumXText().setText("x" + gift.getCount());
        } else {

            holder.getGiftNumXText().setVisibility(View.GONE);
        }
    }

    /**
     * A first tap on a row selects it and resets frameIndex to 0. A repeat tap on the selected
     * combo gift advances frameIndex and wraps, so with 6 images 4 goes to 5 and 5 goes back to 0.
     * A repeat tap on a non-combo gift leaves both values unchanged but still notifies the
     * listener and animates. Empty gifts are ignored.
     */
    private void onGiftClick(Gift gift, int position, GiftViewHolder holder, View v) {

        if (!gift.isEmpty()) {
            if (selectedPosition != position) {
                frameIndex = 0;
                selectedPosition = position;
            } else if (gift.getEffectType() == 1 && comboEnabled) {
                if (frameIndex >= comboImageCount - 1) {
                    frameIndex = 0;
                } else {
                    frameIndex++;
                }
            }

            // Rows are redrawn before the listener runs, so the new selection is already visible
            // when the host reacts.
            notifyDataSetChanged();
            listener.onGiftSelected(gift, listType,frameIndex,selectedPosition);
            //执行点击动画
            ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleX", 0.9f, 1.1f);
            animatorX1.setDuration(30);
            ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleY", 0.9f, 1.1f);
            animatorY1.setDuration(30);

            ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleX", 1.1f, 0.95f);
            animatorX2.setDuration(30);
            ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleY", 1.1f, 0.95f);
            animatorY2.setDuration(30);

            ObjectAnimator animatorX3 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleX", 0.95f, 1f);
            animatorX3.setDuration(30);
            ObjectAnimator animatorY3 = ObjectAnimator.ofFloat(holder.getAnimationLayout(), "scaleY", 0.95f, 1f);
            animatorY3.setDuration(30);

            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animatorX1).with(animatorY1);
            // Each after call chains a phase to the end of the previous Y animator, so the three
            // phases run in strict sequence.
            animSet.play(animatorX2).with(animatorY2).after(animatorY1);
            animSet.play(animatorX3).with(animatorY3).after(animatorY2);
            animSet.setDuration(90);
            animSet.start();
        }

    }


    /**
     * Holds the row's child views, found once at inflation and returned through the getters that
     * getView and bindGiftState use.
     */
    public static class GiftViewHolder {
        public RelativeLayout parentView;
        public LinearLayoutCompat contentLayout;
        public RelativeLayout animationLayout;
        public AppCompatImageView giftIcon;
        public AppCompatImageView giftNumImage;
        public AppCompatTextView giftNumX;
        public AppCompatTextView giftNumText;
        public AppCompatImageView comboImage;
        public AppCompatTextView tagText;
        public AppCompatTextView vipTagText;
        public AppCompatTextView nameText;
        public AppCompatTextView priceText;
        public LinearLayout waitLayout;
        public AppCompatTextView startTagText;
        public AppCompatImageView startTagImage;


        public GiftViewHolder(View itemView) {
            this.parentView = itemView.findViewById(R.id.rl_parent);
            this.contentLayout = itemView.findViewById(R.id.ll_gift_content);
            this.animationLayout = itemView.findViewById(R.id.rl_animation);
            this.giftIcon = itemView.findViewById(R.id.iv_gift);
            this.giftNumImage = itemView.findViewById(R.id.iv_gift_num);
            this.giftNumX = itemView.findViewById(R.id.tv_gift_num_x);
            this.giftNumText = itemView.findViewById(R.id.tv_gift_num);
            this.comboImage = itemView.findViewById(R.id.iv_lian);
            this.tagText = itemView.findViewById(R.id.tv_gift_tag);
            this.vipTagText = itemView.findViewById(R.id.tv_gift_tag_vip);
            this.nameText = itemView.findViewById(R.id.tv_gift_name);
            this.priceText = itemView.findViewById(R.id.tv_gift_price);
            this.waitLayout = itemView.findViewById(R.id.ll_wait);
            this.startTagText = itemView.findViewById(R.id.tv_gift_tag_start);
            this.startTagImage = itemView.findViewById(R.id.iv_gift_tag_start);
        }

        public RelativeLayout getRootLayout() {
            return parentView;
        }

        public LinearLayoutCompat getContentLayout() {
            return contentLayout;
        }

        public RelativeLayout getAnimationLayout() {
            return animationLayout;
        }

        public AppCompatImageView getGiftIcon() {
            return giftIcon;
        }

        public AppCompatImageView getGiftNumImage() {
            return giftNumImage;
        }

        public AppCompatTextView getGiftNumXText() {
            return giftNumX;
        }

        public AppCompatTextView getTagText() {
            return tagText;
        }

        public AppCompatTextView getVipTagText() {
            return vipTagText;
        }

        public AppCompatTextView getNameText() {
            return nameText;
        }

        public AppCompatTextView getPriceText() {
            return priceText;
        }

        public LinearLayout getWaitLayout() {
            return waitLayout;
        }

        public AppCompatImageView getStartTagImage() {
            return startTagImage;
        }
    }

    public interface OnGiftClickListener {
        void onGiftSelected(Gift gift, int listType, int comboIndex, int selectedPosition);
    }
}
