/*
 * Callback for a set-volume request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface SetVolumeListener {

    void onSetVolumeSuccess(Map<String, Object> outputs);

    void onSetVolumeFailure(String msg);

}
