/*
 * Lists the five share destinations that ShareModel carries in its shareType field.
 */
package ssb.utv.livePlayer.data.model.bean;

/**
 * 第三方分享
 */
public enum ShareType {
    UTV, WEIXINFRIEND, WEIXINCIRCLE, FACEBOOK, WHATSAPP;

}
