// Stand-in for GSYVideoPlayer's GSYTextureView (not served): the surface the shared player draws on.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * Gives its surface to GSYVideoManager and sizes itself to the video by GSYVideoType's show type.
 */
public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private Surface surface;

    public GSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int videoWidth = GSYVideoManager.instance().getCurrentVideoWidth();
        int videoHeight = GSYVideoManager.instance().getCurrentVideoHeight();
        int type = GSYVideoType.getShowType();
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0 && type != GSYVideoType.SCREEN_MATCH_FULL) {
            boolean wider = (long) videoWidth * height > (long) width * videoHeight;
            // SCREEN_TYPE_FULL crops: the side that fits is stretched past the view.
            if (wider == (type != GSYVideoType.SCREEN_TYPE_FULL)) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        GSYVideoManager.instance().setDisplay(surface);
    }

    /**
     * A size change is ignored in this stub, unlike GSYVideoPlayer, whose GSYTextureView passes
     * the new size on to its surface listener.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        GSYVideoManager.instance().setDisplay(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
