/*
 * Wraps one RecyclerView row and caches its child views by ID, so each setter or loader finds a
 * view through getView and then acts on it. Every setter returns this, so a row can be bound with
 * one chained sequence of calls. Image methods either drive a Fresco SimpleDraweeView directly or
 * hand an ImageLoaderView to ImageLoader along with placeholder and error resources. Clicks go
 * through the nested OnViewClickListener. One GIF loader swaps in a delegating animation backend
 * so the animation loops Integer.MAX_VALUE times.
 */
package com.soltalix.adapter.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soltalix.util.DensityUtil;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    /**
     * Stored as the application context, so the holder keeps no reference to the Activity that
     * created it. It is used only for resources, the pixel conversion in the Uri GIF loader, and
     * ImageLoader calls.
     */
    private final Context mContext;

    /**
     * Views indexed with their IDs
     */
    private final SparseArray<View> mSparseArray;

    public BaseViewHolder(Context context,View view){
        super(view);
        mContext=context.getApplicationContext();
        mSparseArray=new SparseArray<View>();
    }


    /**
     * 根据ID获取View
     * @param viewID
     * @param <T>
     * @return
     */
    public final <T extends View> T getView(@IdRes int viewID){
        // A cache miss searches itemView. An ID that findViewById cannot resolve is stored as
        // null, so it is searched again on every later call.
        View view = mSparseArray.get(viewID);
        if(view==null){
            view = itemView.findViewById(viewID);
            mSparseArray.put(viewID,view);
        }
        // This is an unchecked cast. T is inferred from the caller's assignment target, so a wrong
        // view type fails with ClassCastException at the caller, not here.
        return (T) view;
    }


    //设置view的visibility属性
    public BaseViewHolder setVisibility(@IdRes int viewID, int visibility){
        getView(viewID).setVisibility(visibility);
        return this;
    }

    //设置view的padding属性
    public BaseViewHolder setPadding(@IdRes int viewID,int left,int top,int right,int bottom){
        getView(viewID).setPadding(left,top,right,bottom);
        return this;
    }

    public BaseViewHolder setSelected(@IdRes int viewID,boolean selected){
        getView(viewID).setSelected(selected);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewID,int color){
        getView(viewID).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewID, int resID){
        getView(viewID).setBackgroundResource(resID);
        return this;
    }

    public BaseViewHolder setBackgroundDrawable(@IdRes int viewID, Drawable drawable) {

        getView(viewID).setBackground(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundBitmap(@IdRes int viewID, Bitmap bitmap) {
        View view = getView(viewID);
        // Each call wraps the bitmap in a new BitmapDrawable built with the application resources,
        // which give it their display density.
        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        view.setBackground(drawable);
        return this;
    }

    //设置view的enabled属性
    public BaseViewHolder setEnabled(@IdRes int viewID,boolean enabled){
        getView(viewID).setEnabled(enabled);
        return this;
    }

    public boolean isEnabled(@IdRes int viewID){
        return getView(viewID).isEnabled();
    }

    public BaseViewHolder setText(@IdRes int viewID, CharSequence charSequence){
        ((TextView)getView(viewID)).setText(charSequence);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp), its default unit. For
     * example, 14 means 14 sp.
     */
    public BaseViewHolder setTextSize(@IdRes int viewID,int size){
        ((TextView)getView(viewID)).setTextSize(size);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewID,int color){
        ((TextView)getView(viewID)).setTextColor(color);
        return this;
    }

    /**
     * Takes a color resource ID and resolves it to its ARGB value through the application
     * resources. setTextColor above takes the color value itself.
     */
    public BaseViewHolder setTextColorRes(@IdRes int viewID,int textColorRes){
        ((TextView)getView(viewID)).setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Any of the four drawables may be null to leave that side empty. Each drawable is sized to
     * its intrinsic width and height.
     */
    public BaseViewHolder setTextDrawable(int viewID, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView view = getView(viewID);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /**
     * Replaces any click listener already on the view. A null listener still installs a handler,
     * so the view becomes clickable but a click does nothing.
     */
    public BaseViewHolder setOnViewClickListener(@IdRes int viewID, final OnViewClickListener listener){
        getView(viewID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onViewClick(v);
            }
        });
        return this;
    }

    /**
     * Builds a res: scheme URI from the given path, and Fresco starts the animation once it loads.
     * Unlike the Uri overload, this one does not pass the view's old controller or set rounding.
     */
    public BaseViewHolder loadLocalGif(@IdRes int viewID, String localResPath) {

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(localResPath)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        ((SimpleDraweeView) getView(viewID)).setController(controller);
        return this;
    }

    /**
     * Loads an animated image from any URI Fresco accepts and reuses the view's current
     * controller. It rounds the corners with the radius DensityUtil.dip2px returns for 5. When the
     * final image arrives, it makes the animation loop Integer.MAX_VALUE times.
     */
    public BaseViewHolder loadLocalGif(@IdRes int viewID,Uri uri){
        SimpleDraweeView simpleDraweeView = getView(viewID);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller =  Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>(){
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        // Only AnimatedDrawable2 exposes a replaceable backend. Any other
                        // Animatable, or null for a still image, keeps its own loop count.
                        if (anim instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) anim;
                            // Wraps the drawable's current backend, so all behaviour except the
                            // loop count still comes from the original.
                            LoopCountModifyingBackend loopCountModifyingBackend =
                                    new LoopCountModifyingBackend(
                                            animatedDrawable.getAnimationBackend(),
                                            Integer.MAX_VALUE);
                            animatedDrawable.setAnimationBackend(loopCountModifyingBackend);
                        }
                    }
                })
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
        // Rounding is set on the view's hierarchy, so it applies to whatever image the controller
        // above delivers.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DensityUtil.dip2px(mContext,5));
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        return this;
    }

    /**
     * Modifies loop count to the value set in constructor.
     */
    public class LoopCountModifyingBackend extends AnimationBackendDelegate {
        private int mLoopCount;

        public LoopCountModifyingBackend(AnimationBackend animationBackend, int loopCount) {
            super(animationBackend);
            mLoopCount = loopCount;
        }

        /**
         * The only override. Frame data, frame durations and drawing all pass through
         * AnimationBackendDelegate to the wrapped backend.
         */
        @Override
        public int getLoopCount() {
            return mLoopCount;
        }
    }

    /**
     * SimpleDraweeView.setImageURI builds a default Fresco controller for the URI. No placeholder
     * or rounding is set here.
     */
    public BaseViewHolder loadImage(@IdRes int viewID, Uri uri){
        ((SimpleDraweeView) getView(viewID)).setImageURI(uri);
        return this;
    }


    /**
     * This overload and the ones below treat the view as an ImageLoaderView. They pass their
     * arguments unchanged to the matching ImageLoader.load overload.
     */
    public BaseViewHolder loadImage(@IdRes int viewID,String path, int preImgRes, int errorImgRes){
        ImageLoaderView imageLoaderView = getView(viewID);
        ImageLoader.load(mContext,path,preImgRes,errorImgRes,imageLoaderView);
        return this;
    }

    public BaseViewHolder loadImage(@IdRes int viewID, Uri uri, int preImgRes, int errorImgRes, int isCircleTag){
        ImageLoaderView imageLoaderView = getView(viewID);
        // uri must be non-null, because toString is called on it before the load.
        ImageLoader.load(mContext,uri.toString(),preImgRes,errorImgRes,imageLoaderView,isCircleTag);
        return this;
    }

    public BaseViewHolder loadImage(@IdRes int viewID,String path, int preImgRes, int errorImgRes,
                                   int cornerRadius, int borderWidth, int borderColor){
        ImageLoaderView imageLoaderView = getView(viewID);
        ImageLoader.load(mContext,path,preImgRes,errorImgRes,imageLoaderView,cornerRadius,borderWidth,borderColor);
        return this;
    }

    public BaseViewHolder loadImage(@IdRes int viewID,String path, int preImgRes, int errorImgRes,int width,
                                   int height,int round,boolean isCenterCrop,boolean isCircle, boolean isRound,
                                   boolean autoRelease){
        ImageLoaderView imageLoaderView = getView(viewID);
        ImageLoader.load(mContext,path,preImgRes,errorImgRes,imageLoaderView,width,height,round,isCenterCrop,isCircle,
                isRound,autoRelease);
        return this;
    }

    /**
     * Callback used by setOnViewClickListener. It receives the clicked view itself.
     */
    public interface OnViewClickListener{
        void onViewClick(View v);

    }

}
