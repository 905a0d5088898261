/*
 * Callback for a seek request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface SeekListener {

    void onSeekSuccess(Map<String, Object> outputs);

    void onSeekFailure(String msg);

}
