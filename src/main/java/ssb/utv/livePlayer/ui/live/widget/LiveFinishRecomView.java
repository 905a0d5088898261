/*
 * A card that recommends an anchor. setupLayout inflates the layout and makes the card square, and
 * it must run first because it binds the views. setContent then fills in the cover, name, city,
 * popularity and tag from the anchor. A click opens the anchor's live room when a live is present,
 * and otherwise the user's own page.
 */
package ssb.utv.livePlayer.ui.live.widget;

import app.core.AppSession;
import app.live.navigation.LiveRoomNavigator;
import app.util.DensityUtils;
import app.util.ImageLoader2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.image.RoundImageView;

public class LiveFinishRecomView extends LinearLayout {
    private RelativeLayout contentLayout;
    private AppCompatTextView popularityText;
    private AppCompatTextView nameText;
    private AppCompatTextView tagsText;
    private AppCompatTextView locationText;
    private RoundImageView avatarImage;
    private Activity activity;

    public LiveFinishRecomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFinishRecomView(Context context) {
        super(context);
    }

    public void setupLayout(Activity activity, int width) {
        this.activity = activity;
        // The side is half of the width left after 32 dp is taken off. For example, a width of
        // 1080 px at density 3 gives (1080 - 96) / 2 = 492 px for both width and height.
        int side = (width - DensityUtils.dpToPx(32)) / 2;
        bindViews(LayoutInflater.from(activity).inflate(R.layout.include_live_finish_recom_view, this));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = side;
        params.height = side;
        contentLayout.setLayoutParams(params); // 重要：重新设置参数
    }

    public void setContent(Anchor anchor) {
        UserBase user = anchor.getUser();
        Live live = anchor.getLive();
        // Only the user is required. live may be null, so its fields are read only when it is
        // present.
        if (user == null) return;
        //封面
        if (live != null) ImageLoader2.loadRoundedCorners(AppSession.getApplication(), live.getCoverUrl(), avatarImage, 10, R.mipmap.comm_head);
        //名称
        if (anchor.getUser() != null && anchor.getUser().getName() != null) {
            nameText.setText(anchor.getUser().getName());
        }
        //位置
        if (TextUtils.isEmpty(anchor.getCity())) {
            locationText.setText(getResources().getString(R.string.location_default));
        } else {
            locationText.setText(anchor.getCity());
        }
        //热度
        if (live != null) popularityText.setText(live.getAudienceCount() + getResources().getString(R.string.popularity));
        if (live != null && live.getLid() > 0) {
            live.isPk();
        }
        //标签
        if (live != null) tagsText.setText(live.getTag());
        //内容点击
        contentLayout.setOnClickListener(v -> onContentClicked(live, anchor, user, v));
    }

    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.rl_content);
        popularityText = view.findViewById(R.id.tv_populiarty);
        nameText = view.findViewById(R.id.tv_name);
        tagsText = view.findViewById(R.id.tv_tags);
        locationText = view.findViewById(R.id.tv_location);
        avatarImage = view.findViewById(R.id.iv_image);
    }

    /**
     * A non-null live opens the live room. Otherwise the user page opens with the uid passed under
     * the "id" extra.
     */
    private void onContentClicked(Live live, Anchor anchor, UserBase user, View v) {
        if (live != null) {
            LiveRoomNavigator.openLive(activity, anchor);
        } else {
            //跳转个人主页
            Intent intent = new Intent(activity, UserMainPageActivity.class);
            intent.putExtra("id", user.getUid());
            activity.startActivity(intent);
        }
    }
}
