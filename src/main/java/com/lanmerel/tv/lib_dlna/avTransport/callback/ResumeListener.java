/*
 * Callback for a resume request: the action's output map, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import java.util.Map;

public interface ResumeListener {

    void onResumeSuccess(Map<String, Object> outputs);

    void onResumeFailure(String msg);

}
