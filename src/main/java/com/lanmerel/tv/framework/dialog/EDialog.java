/*
 * Builds and configures a themed Android dialog. A Builder collects the layout resource and window
 * settings: size, gravity with offsets, background color, per-corner radii and animation style.
 * build(Context) passes these settings to the private constructor. Click, create, show and dismiss
 * listeners are then attached to the EDialog itself through chainable setters. The content view,
 * window settings and click bindings are applied only in onCreate, which Dialog runs when the
 * dialog is first created, so click and create listeners must be set before the first show to take
 * effect.
 */
package com.lanmerel.tv.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanmerel.tv.framework.R;

/**
 * Dialog对象封装
 * 1、主要功能：将布局与代码进行一定的分离
 *
 * 2、生命周期：
 * 【Dialog创建】 >> 【onCreate】>> 【Dialog显示】 >> 【onShow】 >> 【onDismiss】
 *
 * 3、用法
 * //Dialog创建
 * EDialog dialog = EDialog
 *          .build(R.layout.xxx)//加载布局
 *          .setWidth(1000)//设置Dialog宽度
 *          .setHeight(500)//设置Dialog高度
 *          .setGravity(Gravity.BOTTOM,0, 0)//设置出现位置，默认居中
 *          .setBgColor(Color.BLACK)//设置Dialog背景色，默认白色
 *          .setBgRadius(8, 8, 8, 8)//设置Dialog圆角，默认0
 *          .setAnimationStyle(R.style.xxx)//设置Dialog出现动画
 *          .build(Context)
 *          .setCanceledWhenTouchOutside(true)//点击外部是否能关闭弹窗
 *          .setOnClickListener((view, dialog) -> {//点击事件处理
 *                如果需要改变UI
 *                view.findViewById(R.id.xxx).setOnClickListener((v) -> {
 *                     //处理点击事件
 *                });
 *          }, R.id.btn1, R.id.btn2……)
 *          .setOnCreateListener((view, savedInstanceState, dialog) -> {//创建回调
 *                //设置view的内容，即赋值，数据绑定等
 *          })
 *          .setOnShowListener((dialog) -> {//显示回调
 *                //dialog显示时的逻辑处理
 *          })
 *          .setOnDismissListener((dialog) -> {//关闭回调
 *                //dialog消失时的逻辑处理
 *          });
 *
 *
 */
public class EDialog extends Dialog {

    /**
     * Window settings copied from the Builder. Nothing changes them afterwards, and they are read
     * once in onCreate.
     */
    private int layoutId;
    private int width;
    private int height;
    private int gravity;
    private int offX;
    private int offY;
    private int bgColor;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int animationStyle;

    private DialogOnCreateListener onCreateListener;

    /**
     * The shared click handler and the view ids it is bound to. Both are read only in onCreate.
     */
    private DialogOnClickListener onClickListener;
    private int[] clickViewIds;

    /**
     * Entry point that starts a Builder for the given layout resource. The dialog itself exists
     * only after Builder.build(Context).
     */
    public static Builder build(int layoutId) {
        return new Builder(layoutId);
    }

    private EDialog(Context context,
                    int layoutId,
                    int width,
                    int height,
                    int gravity,
                    int offX,
                    int offY,
                    int bgColor,
                    int leftTopRadius,
                    int rightTopRadius,
                    int rightBottomRadius,
                    int leftBottomRadius,
                    int animationStyle) {
        // Every instance uses the library's EDialog theme, because the Builder offers no way to
        // pick another.
        super(context, R.style.EDialog);
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.offX = offX;
        this.offY = offY;
        this.bgColor = bgColor;
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.animationStyle = animationStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout first so that findViewById below, and the decor view handed to the
        // create listener, contain its views.
        setContentView(layoutId);

        Window window = getWindow();

        //设置window
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        // Values go straight into the layout params, so width and height may be pixel sizes or
        // LayoutParams constants such as MATCH_PARENT (-1) and WRAP_CONTENT (-2). x and y are
        // offsets applied relative to the chosen gravity.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        lp.x = offX;
        lp.y = offY;
        // setAttributes applies the edited params to the window.
        window.setAttributes(lp);
        // The rounded drawable replaces the theme's window background, so the chosen color and
        // corners form the dialog's backdrop.
        window.setBackgroundDrawable(getRoundRectDrawable(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius, bgColor));
        window.setWindowAnimations(animationStyle);

        //设置点击事件
        if(onClickListener != null) {
            // One listener instance serves every id. It forwards the clicked view together with
            // this dialog, so the handler can tell buttons apart by id and can dismiss the dialog.
            View.OnClickListener l = v -> onClickListener.onClick(v, this);
            for (int i = 0; i < clickViewIds.length; i++) {
                View v = findViewById(clickViewIds[i]);
                // Ids not found in the layout are skipped silently. When no ids are passed, the
                // varargs array is empty and nothing is bound.
                if (v != null) {
                    v.setOnClickListener(l);
                }
            }
        }

        //onCreate回调
        if(onCreateListener != null) {
            // Runs last, after window setup and click binding, so the callback can override them,
            // for example by replacing a view's click listener.
            onCreateListener.onCreate(window.getDecorView(), savedInstanceState, this);
        }
    }

    /**
     * Chainable wrapper around setCanceledOnTouchOutside, which returns void and so cannot be
     * chained.
     */
    public EDialog setCanceledWhenTouchOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * Stores the handler and ids for onCreate. A later call replaces both rather than adding more
     * ids.
     */
    public EDialog setOnClickListener(DialogOnClickListener listener, int... ids) {
        this.onClickListener = listener;
        this.clickViewIds = ids;
        return this;
    }

    public EDialog setOnCreateListener(DialogOnCreateListener onCreateListener){
        this.onCreateListener = onCreateListener;
        return this;
    }

    /**
     * Overloads Dialog.setOnShowListener with an EDialog-typed callback. A null argument leaves
     * any listener already set in place instead of clearing it.
     */
    public EDialog setOnShowListener(DialogOnShowListener listener) {
        if(listener == null) {
            return this;
        }
        // The adapter ignores the DialogInterface it receives and passes this EDialog instead.
        super.setOnShowListener(dialog -> listener.onShow(this));
        return this;
    }

    /**
     * Wrapped the same way as the show listener: null is ignored and the callback receives this
     * EDialog.
     */
    public EDialog setOnDismissListener(DialogOnDismissListener listener) {
        if(listener == null) {
            return this;
        }
        super.setOnDismissListener(dialog -> listener.onDismiss(this));
        return this;
    }

    private GradientDrawable getRoundRectDrawable(int leftTopRadius,
                                                  int rightTopRadius,
                                                  int rightBottomRadius,
                                                  int leftBottomRadius,
                                                  int bgColor) {
        // GradientDrawable takes eight radii, an x and y pair per corner, in the order top-left,
        // top-right, bottom-right, bottom-left. For example, setBgRadius(8, 8, 0, 0) gives
        // {8,8,8,8,0,0,0,0}, which rounds only the top corners.
        float[] r = new float[8];
        r[0]=r[1] = leftTopRadius;
        r[2]=r[3] = rightTopRadius;
        r[4]=r[5] = rightBottomRadius;
        r[6]=r[7] = leftBottomRadius;
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(r);
        // A color of 0 leaves the background fully transparent.
        if(bgColor == 0){
            bgColor = Color.TRANSPARENT;
        }
        gd.setColor(bgColor);
        return gd;
    }

    /**
     * Holds the settings with their defaults (centered, white, square corners, no offsets) until
     * build(Context). Each build call creates a new dialog, so one Builder can produce several
     * dialogs with the same settings.
     */
    public static class Builder {
        private int layoutId;
        private int width = 0;
        private int height = 0;
        private int gravity = Gravity.CENTER;
        private int offX = 0;
        private int offY = 0;
        private int bgColor = Color.WHITE;
        private int leftTopRadius = 0;
        private int rightTopRadius = 0;
        private int rightBottomRadius = 0;
        private int leftBottomRadius = 0;
        private int animationStyle;

        private Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public EDialog build(Context context) {
            return new EDialog(context,
                    layoutId,
                    width,
                    height,
                    gravity,
                    offX,
                    offY,
                    bgColor,
                    leftTopRadius,
                    rightTopRadius,
                    rightBottomRadius,
                    leftBottomRadius,
                    animationStyle);
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Changes only the gravity and keeps any offsets set earlier.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Sets the gravity together with the x and y offsets that are applied relative to it.
         */
        public Builder setGravity(int gravity, int offX, int offY) {
            this.gravity = gravity;
            this.offX = offX;
            this.offY = offY;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * Radii are in pixels, as GradientDrawable uses them, and are listed clockwise from the
         * top-left corner.
         */
        public Builder setBgRadius(int leftTopRadius,
                                   int rightTopRadius,
                                   int rightBottomRadius,
                                   int leftBottomRadius) {
            this.leftTopRadius = leftTopRadius;
            this.rightTopRadius = rightTopRadius;
            this.rightBottomRadius = rightBottomRadius;
            this.leftBottomRadius = leftBottomRadius;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle){
            this.animationStyle = animationStyle;
            return this;
        }

    }

    /**
     * Called at the end of onCreate with the window's decor view, where the layout's views can be
     * looked up for data binding.
     */
    public interface DialogOnCreateListener {
        void onCreate(View decorView, Bundle savedInstanceState, EDialog dialog);
    }

    public interface DialogOnShowListener {
        void onShow(EDialog dialog);
    }

    public interface DialogOnDismissListener {
        void onDismiss(EDialog dialog);
    }

    /**
     * Receives whichever bound view was clicked, plus the dialog.
     */
    public interface DialogOnClickListener {
        void onClick(View view, EDialog dialog);
    }

}
