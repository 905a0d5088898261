package com.zs.sdkpay.http.callback;

/**
 * Answer of HttpUtils.doPost, called on the main thread.
 */
public interface HttpCallbackStringListener {

    /**
     * @param response the body of the reply
     */
    void onFinish(String response);

    void onError(Exception e);
}
