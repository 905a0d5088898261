// Stand-in for UMeng share's com.umeng.socialize.media.UMWeb (UMeng share is not served).
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
