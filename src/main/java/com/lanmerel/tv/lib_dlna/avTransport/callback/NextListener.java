/*
 * Callback for a next-track request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface NextListener {

    void onNextSuccess(Map<String, Object> outputs);

    void onNextFailure(String msg);

}
