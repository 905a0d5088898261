/*
 * Wires up the bottom comment bar: a placeholder edit field, a comment counter, a collect button
 * and a share button, all found by id under the root view. Every click goes through onClick, which
 * forwards it to the single OnBottomInputViewClickListener and then reports it to the
 * ClickStatistics aspect. Tapping the placeholder field first checks the token through BMSUtils.
 * If the token is valid, it reveals a separate real input view, tags that view's EditText as an
 * asset comment and opens the soft keyboard. The setters only update the bar's texts, icon and
 * visibility.
 */
package com.soltalix.comp.helper.bottomInputHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.util.BMSUtils;
import com.lanmerel.tv.framework.MainLooper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomInputHelper implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; each onClick wraps it into
     * a new per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private Context mContext;
    private View mView;
    /**
     * A view separate from mView that holds the EditText where text is actually typed; only the
     * edit-field click path makes it visible.
     */
    private View mRealInputView;
    private TextView commentNum;
    private LinearLayout collectContainer;
    private ImageView collectImg;
    private TextView collectNumTxt;
    private boolean isCollect;
    private LinearLayout shareContainer;
    private TextView shareNum;

    static {
        initJoinPoints();
    }

    // Describes the onClick execution join point reported to the click statistics aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BottomInputHelper.java", BottomInputHelper.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.comp.helper.bottomInputHelper.BottomInputHelper",
                        "android.view.View", "v", "", "void"), 59);
    }

    /**
     * rootView must contain every id looked up in initView, because the found views are used
     * without null checks; realInputView must contain its own R.id.editText.
     */
    public BottomInputHelper(Context context, View rootView, View realInputView) {
        this.mContext = context;
        mView = rootView;
        mRealInputView = realInputView;
        initView();
    }

    private void initView() {
        EditText editText = (EditText) mView.findViewById(R.id.editText);
        editText.setOnClickListener(this);
        LinearLayout commentNumContainer = (LinearLayout) mView.findViewById(R.id.comment_num_container);
        commentNum = (TextView) mView.findViewById(R.id.comment_num_txt);
        commentNumContainer.setOnClickListener(this);
        collectContainer = (LinearLayout) mView.findViewById(R.id.collect_container);
        collectImg = (ImageView) mView.findViewById(R.id.collect_icon_img);
        collectNumTxt = (TextView) mView.findViewById(R.id.collect_num_txt);
        collectContainer.setOnClickListener(this);

        shareContainer = (LinearLayout) mView.findViewById(R.id.share_container);
        shareNum = (TextView) mView.findViewById(R.id.share_num_txt);
        shareContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The finally block hands this join point to ClickStatistics whichever branch ran, even if
        // a listener throws, so each click reaches it exactly once.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.editText:
                    // The placeholder field never takes input itself. A valid token is required
                    // before the real input is shown, and an invalid token leaves everything
                    // unchanged.
                    BMSUtils.checkTokenIsExpired(mContext, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                        @Override
                        public void onTokenIsValid() {
                            if (onBottomInputViewClickListener != null) {
                                onBottomInputViewClickListener.onEditViewClick();
                            }
                            // The reveal runs 50 ms after onEditViewClick, and only when the real
                            // input is GONE; if it is VISIBLE or INVISIBLE, the tag, focus and
                            // keyboard are left untouched.
                            MainLooper.postDelayed_(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRealInputView.getVisibility() == View.GONE) {
                                        mRealInputView.setVisibility(View.VISIBLE);
                                        EditText et = (EditText) mRealInputView.findViewById(R.id.editText);
                                        // A fresh tag with COMMENT_TYPE_TO_ASSET replaces whatever
                                        // tag an earlier use of this EditText left behind.
                                        EditTextTagBean tag = new EditTextTagBean();
                                        tag.setType(RealInputCommentHelper.COMMENT_TYPE.COMMENT_TYPE_TO_ASSET);
                                        et.setTag(tag);
                                        // Focus is requested before showSoftInput because the
                                        // keyboard attaches to the focused view.
                                        et.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                }
                            }, 50);
                        }

                        @Override
                        public void onTokenIsInvalid() {

                        }
                    });
                    break;
                // The remaining buttons only forward the click to the listener; with no listener
                // set, a click does nothing beyond the statistics report.
                case R.id.comment_num_container:
                    if (onBottomInputViewClickListener != null) {
                        onBottomInputViewClickListener.onCommentViewClick();
                    }
                    break;
                case R.id.collect_container:
                    if (onBottomInputViewClickListener != null) {
                        onBottomInputViewClickListener.onCollectViewClick();
                    }
                    break;
                case R.id.share_container:
                    if (onBottomInputViewClickListener != null) {
                        onBottomInputViewClickListener.onShareViewClick();
                    }
                    break;
            }
        } finally {
            ClickStatistics.aspectOf().click(joinPoint);
        }
    }

    /**
     * The counter setters take text the caller has already formatted and show it unchanged.
     */
    public void setCommentNum(String num) {
        commentNum.setText(num);
    }

    public void setShareNum(String num) {
        shareNum.setText(num);
    }

    /**
     * Shows or hides the share and collect buttons together; visible is a View visibility constant
     * such as View.GONE.
     */
    public void setViewVisible(int visible) {
        shareContainer.setVisibility(visible);
        collectContainer.setVisibility(visible);
    }

    public void setShareViewVisibility(int visible) {
        shareContainer.setVisibility(visible);
    }

    /**
     * The icon always follows isCollect, but the count text changes only for a non-empty
     * collectNum, so passing null or "" keeps the previous count on screen.
     */
    public void setCollectData(boolean isCollect, String collectNum) {
        if (isCollect) {
            collectImg.setImageResource(R.mipmap.ic_collect_gray_edge);
            this.isCollect = true;
        } else {
            collectImg.setImageResource(R.mipmap.ic_uncollect_gray_edge);
            this.isCollect = false;
        }
        if (!TextUtils.isEmpty(collectNum)) {
            collectNumTxt.setText(collectNum);
        }
    }

    public interface OnBottomInputViewClickListener {
        void onEditViewClick();

        void onCommentViewClick();

        void onCollectViewClick();

        void onShareViewClick();
    }

    /**
     * Single listener slot: a later setter call replaces the previous listener, and null is
     * allowed.
     */
    private OnBottomInputViewClickListener onBottomInputViewClickListener;

    public void setOnBottomInputViewClickListener(OnBottomInputViewClickListener onBottomInputViewClickListener) {
        this.onBottomInputViewClickListener = onBottomInputViewClickListener;
    }
}
