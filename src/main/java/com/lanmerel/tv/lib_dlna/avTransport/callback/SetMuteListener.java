/*
 * Callback for a set-mute request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface SetMuteListener {

    void onSetMuteSuccess(Map<String, Object> outputs);

    void onSetMuteFailure(String msg);

}
