// Stand-in for GSYVideoPlayer's GSYRenderView (not served): the proxy of the view the video shows on.
package com.shuyu.gsyvideoplayer.render;

import android.view.View;

import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;

public class GSYRenderView {
    private final GSYTextureView showView;

    public GSYRenderView(GSYTextureView showView) {
        this.showView = showView;
    }

    public View getShowView() {
        return showView;
    }
}
