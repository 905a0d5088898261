/*
 * Callback for a previous-track request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface PreviousListener {

    void onPreviousSuccess(Map<String, Object> outputs);

    void onPreviousFailure(String msg);

}
