package com.soltalix;

import com.soltalix.ActualMsgBody;

/** Gets each message the push service receives. */
interface IYPushMessageListener {
    void onMessageReceived(in ActualMsgBody actualMsgBody);
}
