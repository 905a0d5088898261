/*
 * Shows a list of photos full screen in a dialog fragment, one ViewFlipper child per
 * SelectPicBean, opening on selectPosition with an "n/total" indicator. Horizontal flings page to
 * the next or previous photo and wrap round at the ends. A single tap, the back image or the back
 * key closes it. setData must be called before the view is built; the list and position are
 * written to the saved state and read back in onCreate, so a re-created viewer rebuilds the same
 * pages. show and dismiss notify an optional listener first.
 */
package com.soltalix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soltalix.R;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.util.DensityUtil;
import com.lanmerel.tv.imageload.ImageFetchListener;
import com.lanmerel.tv.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LookupPhotoDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener, View.OnTouchListener {

    private TextView indicatorTxt;
    private ViewFlipper viewFlipper;
    private Context mContext;
    /**
     * Index of the shown photo; setDisplayedChild uses it when the view is built, and flings keep
     * it in step with the flipper.
     */
    private int selectPosition;
    private List<SelectPicBean> mData;
    private OnPhotoDialogFragmentVisibleChangeListener onPhotoDialogFragmentVisibleChangeListener;
    private GestureDetector gestureDetector;

    /**
     * The context is later cast to Activity to read the screen size, so it must be an Activity.
     */
    public LookupPhotoDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Used when the system re-creates a shown viewer; its photos and position come back from the
     * saved state.
     */
    public LookupPhotoDialogFragment() {
    }

    /**
     * Keeps the caller's list itself, not a copy, and onViewCreated reads it only once, so later
     * changes to the list do not add pages.
     */
    public void setData(List<SelectPicBean> mData, int selectPosition) {
        this.mData = mData;
        this.selectPosition = selectPosition;
    }

    public void setOnPhotoDialogFragmentVisibleChangeListener(OnPhotoDialogFragmentVisibleChangeListener onPhotoDialogFragmentVisibleChangeListener) {
        this.onPhotoDialogFragmentVisibleChangeListener = onPhotoDialogFragmentVisibleChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommentInputDialog);
        if (savedInstanceState != null) {
            // The no-argument constructor leaves mContext null, so a restored viewer takes its
            // activity instead.
            mContext = getActivity();
            mData = savedInstanceState.getParcelableArrayList("data");
            selectPosition = savedInstanceState.getInt("selectPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, so the list is copied into one; a null list
        // is stored as null.
        outState.putParcelableArrayList("data", mData == null ? null : new ArrayList<>(mData));
        outState.putInt("selectPosition", selectPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_lookup_photo_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView backImg = (ImageView) view.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        indicatorTxt = (TextView) view.findViewById(R.id.indicator_txt);
        // For position 2 of five photos this shows "3/5"; with a null or empty list the total is
        // 0.
        indicatorTxt.setText(selectPosition + 1 + "/" + (mData == null || mData.size() == 0 ? 0 : mData.size()));
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        viewFlipper.setOnTouchListener(this);
        gestureDetector = new GestureDetector(mContext, new MySimpleGestureListener());
        initData();
    }

    private void initData() {
        // Every bean adds one child in list order, so child i is image i. A bean with an empty
        // path adds an empty child, and a network image gets its size and image when its fetch
        // succeeds; a failed fetch leaves its child empty.
        if (mData != null && mData.size() != 0) {
            for (SelectPicBean bean : mData) {
                SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                String path = bean.getImgPath();
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = bean.getUri();
                    if (uri == null) {
                        final Uri finalUri = Uri.parse(path);
                        if (path.endsWith(".gif")) {
                            // Network GIFs span the screen width with their own height, centered,
                            // and Fresco plays them.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.screenWidth((Activity) mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER;
                            imageView.setController(
                                    Fresco.newDraweeControllerBuilder().setUri(finalUri)
                                            .setAutoPlayAnimations(true)
                                            .build());
                            viewFlipper.addView(imageView, params);
                        } else {
                            // The child is added right away with default parameters so its index
                            // still matches the list order; its size is set once the fetch
                            // answers.
                            viewFlipper.addView(imageView);
                            ImageLoader.load(mContext, path, new ImageFetchListener() {
                                @Override
                                public void onFetchSuccess(String imageUrl, Drawable drawable) {

                                    FrameLayout.LayoutParams params;
                                    // Landscape photos fill the screen width: 800x400 on a
                                    // 1080-wide screen gives 1080x540. Portrait photos get the
                                    // full screen height as height, and a width scaled to that
                                    // height less the dp_97 and dp_106 sizes. Multiplying before
                                    // dividing keeps integer results from rounding down to 0.
                                    int width = drawable.getIntrinsicWidth();
                                    int height = drawable.getIntrinsicHeight();
                                    if (width >= height) {
                                        params = new FrameLayout.LayoutParams(DensityUtil.screenWidth((Activity) mContext), height * DensityUtil.screenWidth((Activity) mContext) / width);
                                    } else {
                                        params = new FrameLayout.LayoutParams(width * (DensityUtil.screenHeight((Activity) mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_97) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_106)) / height, DensityUtil.screenHeight((Activity) mContext));
                                    }
                                    params.gravity = Gravity.CENTER;
                                    // The fetch may answer on a worker thread, so the view is
                                    // changed on the main thread.
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fetched drawable only supplies the size; the
                                            // view loads the picture itself from the same URI.
                                            imageView.setImageURI(finalUri);
                                            imageView.setLayoutParams(params);
                                        }
                                    });
                                }

                                @Override
                                public void onFetchFail(String imageUrl, Throwable t) {
                                }
                            });
                        }
                    } else {
                        try {
                            FrameLayout.LayoutParams params;
                            // With inJustDecodeBounds set, decodeFile only reads the image size
                            // into options and builds no bitmap.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            if (width >= height) {
                                // A zero size is swapped for the screen size so the division below
                                // never divides by zero.
                                if (width == 0) {
                                    width = DensityUtil.screenWidth((Activity) mContext);
                                }
                                params = new FrameLayout.LayoutParams(DensityUtil.screenWidth((Activity) mContext), height * DensityUtil.screenWidth((Activity) mContext) / width);
                            } else {
                                if (height == 0) {
                                    height = DensityUtil.screenHeight((Activity) mContext);
                                }
                                params = new FrameLayout.LayoutParams(width * (DensityUtil.screenHeight((Activity) mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_97) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_106)) / height, DensityUtil.screenHeight((Activity) mContext));
                            }

                            // GIF files need a controller with auto-play to animate; other files
                            // are set straight from the Uri.
                            if (path.endsWith(".gif")) {
                                imageView.setController(
                                        Fresco.newDraweeControllerBuilder().setUri(uri)
                                                .setAutoPlayAnimations(true)
                                                .build());
                            } else {
                                imageView.setImageURI(uri);
                            }

                            params.gravity = Gravity.CENTER;
                            viewFlipper.addView(imageView, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    viewFlipper.addView(imageView);
                }
            }

            viewFlipper.setDisplayedChild(selectPosition);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so it is set up here: transparent background, open
        // and close animation, keyboard hidden and full-screen size.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        window.getAttributes().windowAnimations = R.style.LookupFragmentDialogAnimation;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Routes key presses to onKey so the back key goes through dismiss.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The listener hears of the show before the fragment is added.
        if (onPhotoDialogFragmentVisibleChangeListener != null) {
            onPhotoDialogFragmentVisibleChangeListener.onPhotoDialogFragmentShow();
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // The listener is told before the fragment is removed.
        if (onPhotoDialogFragmentVisibleChangeListener != null) {
            onPhotoDialogFragmentVisibleChangeListener.onPhotoDialogFragmentDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down of back is handled, so one press closes once; returning true consumes
        // it so the dialog's own cancel does not run and the listener is always told.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the flipper feed the gesture detector, which reports taps and flings.
        return gestureDetector.onTouchEvent(event);
    }

    private class MySimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector following the gesture; otherwise no tap or
            // fling would be reported.
            return true;
        }

        /**
         * A tap anywhere on the photo closes the viewer.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            dismiss();
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A leftward drag of over 100 pixels at more than 200 pixels per second pages forward.
            // With five photos at index 4, showNext wraps the flipper to child 0 and
            // selectPosition resets to 0, showing "1/5"; a rightward fling mirrors this.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
                viewFlipper.setInAnimation(mContext, R.anim.right_in);
                viewFlipper.setOutAnimation(mContext, R.anim.left_out);
                viewFlipper.showNext();
                if (selectPosition == mData.size() - 1) {
                    selectPosition = 0;
                } else {
                    selectPosition++;
                }
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
                viewFlipper.setInAnimation(mContext, R.anim.left_in);
                viewFlipper.setOutAnimation(mContext, R.anim.right_out);
                viewFlipper.showPrevious();
                if (selectPosition == 0) {
                    selectPosition = mData.size() - 1;
                } else {
                    selectPosition--;
                }
            }
            // Runs after every fling, even one too short to page, in which case the text stays the
            // same.
            indicatorTxt.setText(selectPosition + 1 + "/" + (mData == null || mData.size() == 0 ? 0 : mData.size()));
            return true;
        }
    }

    /**
     * Called by show and dismiss, each time before the fragment is added or removed.
     */
    public interface OnPhotoDialogFragmentVisibleChangeListener {
        void onPhotoDialogFragmentShow();

        void onPhotoDialogFragmentDismiss();
    }
}
