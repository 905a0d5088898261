// Stand-in for XBanner's SimpleBannerInfo (com.xhb:xbanner, not served): banner data without a title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
