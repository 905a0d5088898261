/*
 * Callback for a mute query: the current mute flag on success, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

public interface GetMuteListener {

    void onGetMuteSuccess(boolean CurrentMute);

    void onGetMuteFailure(String msg);

}
