// Stand-in for XBanner's BaseBannerInfo (com.xhb:xbanner, not served): a banner page's data.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
