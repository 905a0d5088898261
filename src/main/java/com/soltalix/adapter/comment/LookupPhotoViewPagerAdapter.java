/*
 * Pager adapter that shows a list of pictures, one SimpleDraweeView per page. Each page works out
 * a target width and height and stores them in the view's tag as an int array. setPrimaryItem
 * copies the current page's tag onto the pager container's layout params, so the pager resizes to
 * the picture on screen. Local GIF paths, fetched non-GIF paths, and entries that carry a URI each
 * load by a different route. The fetched route can finish after its page has become primary, so it
 * checks mPrimaryItem and applies the size itself.
 */
package com.soltalix.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soltalix.R;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.util.DensityUtil;
import com.lanmerel.tv.imageload.ImageFetchListener;
import com.lanmerel.tv.imageload.ImageLoader;

import java.util.List;

/**
*查看图片ViewPager适配器
*/
public class LookupPhotoViewPagerAdapter extends PagerAdapter {

    private List<SelectPicBean> mData;
    private Context context;
    /**
     * The last page passed to setPrimaryItem. The asynchronous fetch compares its own view against
     * this to learn whether its page is already showing.
     */
    private View mPrimaryItem;
    public LookupPhotoViewPagerAdapter(Context context, List<SelectPicBean> data){
        this.context=context;
        this.mData=data;
    }


    @Override
    public int getCount() {
        return mData!=null&&mData.size()!=0?mData.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view==o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final String path;
        final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        int itemPosition=getItemPosition(simpleDraweeView);
        Log.e("Tag","getItemPosition(simpleDraweeView)--->>>" +itemPosition);

        // An entry with an empty path yields a page view that is returned without being added to
        // the container and without a tag. applySize therefore leaves the pager size alone for
        // that page.
        if(!TextUtils.isEmpty(mData.get(position).getImgPath())){
            path=mData.get(position).getImgPath();
            final Uri uri_Server = mData.get(position).getUri();
            // With no URI, the path itself is parsed and displayed. With a URI, the path is read
            // as a local file only to get its bounds, and the URI is what gets displayed.
            if(uri_Server == null) {
                final Uri uri = Uri.parse(path);
                if(path.endsWith(".gif")) {
                    // The page's size is kept on the view and applied to the pager when the page
                    // becomes the primary item.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                    // screenWidth receives the context cast to Activity, so this adapter must be
                    // built with an Activity context.
                    layoutParams.width = DensityUtil.screenWidth((Activity) context);
                    // The stored height is the WRAP_CONTENT constant, not a pixel count, so
                    // applying this tag lets the pager wrap its height.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    simpleDraweeView.setTag(new int[]{layoutParams.width, layoutParams.height});
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                            .setAutoPlayAnimations(true).build();
                    simpleDraweeView.setController(controller);
                    container.addView(simpleDraweeView);
                } else {
                    // Non-GIF images are fetched first to learn their size. The view is added
                    // before the fetch and its image is set only on success.
                    container.addView(simpleDraweeView);
                    ImageLoader.load(context, path, new ImageFetchListener() {
                        @Override
                        public void onFetchSuccess(String path, Drawable drawable) {
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                            // Landscape or square images fill the screen width and scale the
                            // height; for example, 2000x1000 on a 1080 px wide screen gives
                            // 1080x540. Portrait images take the full screen height as the view
                            // height. Their width scales the image into the screen height minus
                            // the dp_97 and dp_106 dimensions; with a 2340 px screen and 200 px
                            // for those two, 1000x2000 gives a width of 1000*2140/2000 = 1070.
                            // Multiplying before dividing keeps integer precision.
                            if(width >= height) {
                                layoutParams.width = DensityUtil.screenWidth((Activity) context);
                                layoutParams.height = DensityUtil.screenWidth((Activity) context)  * height / width;
                            } else {
                                layoutParams.width = width * (DensityUtil.screenHeight((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dp_97) -
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_106)) / height;
                                layoutParams.height = DensityUtil.screenHeight((Activity) context);
                            }
                            simpleDraweeView.setTag(new int[]{layoutParams.width, layoutParams.height});
                            // The fetch may answer on a worker thread, so the view is changed on
                            // the main thread.
                            simpleDraweeView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If this page became primary before the fetch finished,
                                    // setPrimaryItem found no tag at that time, so the size is
                                    // applied here. If not, setPrimaryItem applies it when the
                                    // page becomes primary.
                                    if (simpleDraweeView == mPrimaryItem) {
                                        applySize(container, simpleDraweeView);
                                    }
                                    simpleDraweeView.setImageURI(uri);
                                }
                            });
                        }

                        @Override
                        public void onFetchFail(String path, Throwable throwable) {

                        }
                    });

                }
            } else {
                // inJustDecodeBounds makes decodeFile read only the image header. It fills
                // outWidth and outHeight without decoding any pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                // Uses the same sizing rule as the fetched branch, with the decoded file bounds in
                // place of the drawable's intrinsic size.
                if(width >= height) {
                    layoutParams.width = DensityUtil.screenWidth((Activity) context);
                    layoutParams.height = DensityUtil.screenWidth((Activity) context)  * height / width;
                } else {
                    layoutParams.width = width * (DensityUtil.screenHeight((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dp_97) -
                            context.getResources().getDimensionPixelSize(R.dimen.dp_106)) / height;
                    layoutParams.height = DensityUtil.screenHeight((Activity) context);
                }
                simpleDraweeView.setTag(new int[]{layoutParams.width, layoutParams.height});
                // The GIF check looks at the file path, but the URI is what gets loaded. GIFs get
                // a controller with auto-play so the animation starts; other images use
                // setImageURI.
                if(path.endsWith(".gif")) {
                    DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri_Server)
                            .setAutoPlayAnimations(true).build();
                    simpleDraweeView.setController(controller);
                } else {
                    simpleDraweeView.setImageURI(uri_Server);
                }
                container.addView(simpleDraweeView);
            }
        }
        return simpleDraweeView;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded before the size is applied, so a fetch that finishes later can tell whether its
        // page is the one showing.
        mPrimaryItem = (View) object;
        applySize(container, mPrimaryItem);
    }

    /**
     * A page without an int[] tag, such as one with an empty path or a fetch that has not
     * finished, leaves the pager size unchanged.
     */
    private void applySize(ViewGroup container, View page) {
        if (!(page.getTag() instanceof int[])) {
            return;
        }
        int[] size = (int[]) page.getTag();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // setLayoutParams is called only when the size actually differs. This avoids asking for a
        // new layout each time setPrimaryItem runs with the same page.
        if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            container.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }
}
