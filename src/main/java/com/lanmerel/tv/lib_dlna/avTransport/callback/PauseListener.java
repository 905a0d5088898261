/*
 * Callback for a pause request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface PauseListener {

    void onPauseSuccess(Map<String, Object> outputs);

    void onPauseFailure(String msg);

}
