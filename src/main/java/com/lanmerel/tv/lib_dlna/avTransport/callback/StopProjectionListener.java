/*
 * Callback for a stop-projection request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface StopProjectionListener {

    void onStopProjectionSuccess(Map<String, Object> outputs);

    void onStopProjectionFailure(String msg);

}
