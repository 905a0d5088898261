/*
 * Wraps a single MLiveChannelDetailBean under the key detail, so callers reach the channel data
 * through getDetail, which returns null until setDetail has been called.
 */
package com.soltalix.bean;

public class MLiveChannelBean {

    private MLiveChannelDetailBean detail;

    public MLiveChannelDetailBean getDetail() {
        return detail;
    }

    public void setDetail(MLiveChannelDetailBean detail) {
        this.detail = detail;
    }
}
