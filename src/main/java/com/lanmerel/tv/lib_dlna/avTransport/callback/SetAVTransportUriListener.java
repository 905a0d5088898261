/*
 * Callback for a set-transport-URI request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface SetAVTransportUriListener {

    void onSetAVTransportSuccess(Map<String, Object> outputs);

    void onSetAVTransportFailure(String msg);

}
