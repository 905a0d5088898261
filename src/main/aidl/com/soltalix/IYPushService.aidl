package com.soltalix;

import com.soltalix.IYPushMessageListener;

/** The app's push service: one session per connect, messages go to every added listener. */
interface IYPushService {
    void connect(String userId, String spCode, String account, String userToken, String loginType,
            String deviceId, String terminalType, String platformCode, String siteId);
    void addMessageListener(IYPushMessageListener listener);
    void removeMessageListener(IYPushMessageListener listener);
}
