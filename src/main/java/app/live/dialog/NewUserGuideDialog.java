/*
 * Runs a full-screen, multi-step onboarding overlay that neither the back key nor an outside touch
 * can close. An up/down hint panel steps through two images and then reveals the first step, which
 * is positioned from the anchorPosition passed to the constructor. Tapping the first step or the
 * background moves to the second step. Tapping the second step or the background closes the dialog
 * and notifies the OnGuideDismissListener. The stage field and the step views' visibility carry
 * the progress between clicks.
 */
package app.live.dialog;

import app.util.DensityUtils;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.widget.dialog.BaseDialogFragment2;
import ssb.utv.livePlayer.R;

public class NewUserGuideDialog extends BaseDialogFragment2 implements View.OnClickListener {

    public FrameLayout firstStep, secondStep;
    public AppCompatImageView img1, img2, upDownImage, knowButton1, knowButton2;
    public AppCompatTextView tipsText;
    public RelativeLayout upDownLayout, rootLayout;


    /**
     * 0 while the hint panel shows its first image, 1 after the first tap on it.
     */
    public int stage;
    /**
     * Screen x and y used to place the first step. The no-arg constructor leaves both at 0, so the
     * step sits at the parent's left edge, 24dp down.
     */
    public int[] anchorPosition = new int[2];
    public FragmentActivity activity;

    public NewUserGuideDialog() {
    }

    public NewUserGuideDialog(int[] anchorPosition, boolean isAnchor) {
        this.anchorPosition = anchorPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.include_live_new_user_guide, null);
        bindViews(view);
        // Not cancelable, and the key listener below consumes the back key, so the guide ends only
        // through its own taps.
        Dialog dialog = new Dialog(activity, R.style.Dialog_full);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Full screen, zero decor padding and a transparent background let the overlay cover
            // the whole window with only the layout's own content.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // From API 28 the layout may extend into a display cutout on the short edges, and it
            // is laid out behind the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            window.setAttributes(lp);
        }
        // Returning true for the back key swallows it; other keys fall through.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public interface OnGuideDismissListener {
        void onDismiss();
    }

    public OnGuideDismissListener dismissListener;

    public void setListener(OnGuideDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.content_rl);
        firstStep = view.findViewById(R.id.guide_fl1);
        secondStep = view.findViewById(R.id.guide_fl2);
        img1 = view.findViewById(R.id.guide_img_1);
        img2 = view.findViewById(R.id.guide_img_2);
        upDownLayout = view.findViewById(R.id.right_up_down_rl);
        upDownImage = view.findViewById(R.id.up_down_img);
        knowButton1 = view.findViewById(R.id.know_btn_1);
        knowButton2 = view.findViewById(R.id.know_btn_2);
        tipsText = view.findViewById(R.id.tv_right_up_down_tips);

        firstStep.setOnClickListener(this);
        secondStep.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        upDownLayout.setOnClickListener(this);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstStep.getLayoutParams();
        // The left margin is anchor x, and the top margin is anchor y plus 24dp. For example,
        // anchor (100, 300) with 24dp = 72px gives margins 100 and 372. The cast needs the step's
        // layout params to be RelativeLayout.LayoutParams.
        layoutParams.setMargins(anchorPosition[0], anchorPosition[1] + DensityUtils.dpToPx(24.0F), 0, 0);
        firstStep.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guide_fl1) {
            firstStep.setVisibility(View.GONE);
            secondStep.setVisibility(View.VISIBLE);

        } else if (id == R.id.guide_fl2) {
            // Dismisses with state loss allowed, so a click arriving after state is saved does not
            // throw. The listener runs after the dismissal is requested.
            secondStep.setVisibility(View.GONE);
            dismissAllowingStateLoss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }

        } else if (id == R.id.content_rl) {
            // A background tap advances whichever step is showing. When neither is visible, as
            // while the hint panel is up, it does nothing.
            if (firstStep.getVisibility() == View.VISIBLE) {
                firstStep.setVisibility(View.GONE);
                secondStep.setVisibility(View.VISIBLE);
            } else if (secondStep.getVisibility() == View.VISIBLE) {
                secondStep.setVisibility(View.GONE);
                dismissAllowingStateLoss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

        } else if (id == R.id.right_up_down_rl) {
            // The first tap swaps the panel to its second image and text; any later tap hides the
            // panel and shows the first step.
            if (stage == 0) {
                stage = 1;
                upDownImage.setImageResource(R.mipmap.guide_second_bg);
                tipsText.setText(getText(R.string.live_guide_tips2));
            } else {
                upDownLayout.setVisibility(View.GONE);
                firstStep.setVisibility(View.VISIBLE);
            }

        }
    }

}
