// Stand-in for UMeng share's com.umeng.socialize.media.UMImage (UMeng share is not served).
package com.umeng.socialize.media;

import android.content.Context;

/** An image of a share: a URL or a resource. */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
