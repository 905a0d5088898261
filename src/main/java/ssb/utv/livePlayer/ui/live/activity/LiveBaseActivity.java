package ssb.utv.livePlayer.ui.live.activity;

import app.util.ImageLoader2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.ui.base.BaseActivity;

/**
 * Plays PK-match effect animations using animated WebP assets in Fresco views: a start banner,
 * victory, defeat and tie marks for two sides, and an MVP badge. Each play method loads its asset
 * and posts a delayed message to ActivityHandler, which runs the next step: hiding the banner,
 * swapping the MVP intro for its loop and later hiding it, or replacing a defeat animation with a
 * static icon. hideAllEffects cancels the pending steps and hides every effect view. initView must
 * find the views, and initData create the handler, before any play method runs.
 */
public class LiveBaseActivity extends BaseActivity {

    public SimpleDraweeView pkStartView, pkTieView, victoryView1, defeatView1, victoryView2, defeatView2, mvpView;
    public AppCompatImageView mvpIcon;
    public AppCompatTextView mvpName;
    public FrameLayout mvpLayout;
    /**
     * Created in initData; every timed step goes through it.
     */
    public ActivityHandler handler;
    //--------结果特效动画-------Start
    public class ActivityHandler extends Handler {

        /**
         * Used only to drop messages once the activity is gone or finishing; the cases read views
         * straight from the enclosing activity.
         */
        public WeakReference<LiveBaseActivity> activityRef;

        public ActivityHandler(LiveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            LiveBaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // Codes with no case here, such as 102, 103 and 106 posted for the victory and tie
            // loops, are ignored, so those animations stay until hideAllEffects.
            switch (msg.what) {
                case 100:
                    pkStartView.setVisibility(View.GONE);
                    break;
                case 101:
                    startMvpLoop();
                    break;
                // The defeat motion has run: hide it, then 500 ms later (108 or 109) show the
                // static defeat icon in the same view.
                case 104:
                    defeatView1.clearAnimation();
                    defeatView1.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(108, 500);
                    break;
                case 105:
                    defeatView2.clearAnimation();
                    defeatView2.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(109, 500);
                    break;
                case 107:
                    mvpLayout.setVisibility(View.GONE);
                    break;
                case 108:
                    defeatView1.setImageResource(R.mipmap.icon_defeat);
                    defeatView1.setVisibility(View.VISIBLE);
                    break;
                case 109:
                    defeatView2.setImageResource(R.mipmap.icon_defeat);
                    defeatView2.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public void initView() {
        pkStartView = findViewById(R.id.fbv_pk_start_ing);
        pkTieView = findViewById(R.id.fbv_pk_tie);
        victoryView1 = findViewById(R.id.fbv_pk_victory_1);
        defeatView1 = findViewById(R.id.fbv_pk_defeat_1);
        victoryView2 = findViewById(R.id.fbv_pk_victory_2);
        defeatView2 = findViewById(R.id.fbv_pk_defeat_2);
        mvpView = findViewById(R.id.fbv_pk_mvp);
        mvpIcon = findViewById(R.id.iv_mvp_icon);
        mvpName = findViewById(R.id.tv_mvp_name);
        mvpLayout = findViewById(R.id.fl_mvp);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Handler() binds to the looper of the thread that constructs it, so this must run on the
        // UI thread for the cases to touch views.
        handler = new ActivityHandler(this);
    }

    public void hideAllEffects() {
        // Removing pending messages first stops a queued step, e.g. 108, from showing a defeat
        // icon again after this reset. Message 100 is not removed, so the start banner still hides
        // on schedule.
        handler.removeMessages(101);
        handler.removeMessages(104);
        handler.removeMessages(105);
        handler.removeMessages(107);
        handler.removeMessages(108);
        handler.removeMessages(109);
        pkTieView.clearAnimation();
        pkTieView.setVisibility(View.GONE);

        mvpView.clearAnimation();
        mvpLayout.setVisibility(View.GONE);

        victoryView1.clearAnimation();
        victoryView1.setVisibility(View.GONE);
        victoryView2.clearAnimation();
        victoryView2.setVisibility(View.GONE);
        defeatView1.clearAnimation();
        defeatView1.setVisibility(View.GONE);
        defeatView2.clearAnimation();
        defeatView2.setVisibility(View.GONE);
    }

    public void showPkResult(long left, long right) {
        // left is the winner's uid and right this room's anchor uid (ties go to playPkTie). Equal
        // uids show victory on side 1 and defeat on side 2; others defeat on side 1, victory on 2.
        if (left == right) {//平局
            //双方各一个胜利和战败
            victoryView1.setVisibility(View.VISIBLE);
            // The victory loop stays on screen. The defeat motion gives way to the static icon via
            // 105, after 1350 ms plus 500 ms.
            playEffect(victoryView1, "asset:///shengli_loop.webp", 102, true);
            defeatView2.setVisibility(View.VISIBLE);
            playEffect(defeatView2, "asset:///shibai_motion.webp", 105, true);
        } else {
            //显示胜利和战败
            defeatView1.setVisibility(View.VISIBLE);
            playEffect(defeatView1, "asset:///shibai_motion.webp", 104, true);
            victoryView2.setVisibility(View.VISIBLE);
            playEffect(victoryView2, "asset:///shengli_loop.webp", 103, true);
        }
    }

    /**
     * A null user shows nothing; the avatar falls back to comm_head_round.
     */
    public void showMvp(UserBase user) {
        if (user != null) {
            mvpLayout.setVisibility(View.VISIBLE);
            playMvpMotion();
            mvpName.setText(user.getName());
            ImageLoader2.loadWithRes(this, user.getAvatar(), mvpIcon, R.mipmap.comm_head_round);
        }
    }

    public void playPkStart() {
        pkStartView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("asset:///pk_start.webp");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        pkStartView.setController(controller);
        // The start banner hides 1400 ms after it appears.
        handler.sendEmptyMessageDelayed(100, 1400);
    }

    public void playPkTie() {
        pkTieView.setVisibility(View.VISIBLE);
        playEffect(pkTieView, "asset:///pingju_loop.webp", 106, true);
    }

    public void playMvpMotion() {
        Uri uri = Uri.parse("asset:///mvp_motion.webp");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mvpView.setController(controller);
        // Runs the motion for 1350 ms, then message 101 starts the loop, and 6750 ms later 107
        // hides mvpLayout: about 8.1 s in total.
        handler.sendEmptyMessageDelayed(101, 1350);
    }

    public final void startMvpLoop() {
        mvpView.clearAnimation();
        Uri uri = Uri.parse("asset:///mvp_loop.webp");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mvpView.setController(controller);
        handler.sendEmptyMessageDelayed(107, 6750);
    }

    /**
     * releaseAnim only sets auto-play. Each step is posted 1350 ms after the asset is set,
     * whatever the animation's length.
     */
    public final void playEffect(SimpleDraweeView frescoView, String
            uriResourceName, int what, boolean releaseAnim) {
        Uri uri = Uri.parse(uriResourceName);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(releaseAnim)
                .build();
        frescoView.setController(controller);
        handler.sendEmptyMessageDelayed(what, 1350);
    }

    //--------结果特效动画-------End


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {

    }


}
