/*
 * Receives the stages of a request, each tagged with the caller's tag to tell replies apart.
 */
package com.soltalix.http;

import org.json.JSONObject;

public interface RequestListener {

    void requestStart(String tag);

    void requestError(String tag, int errorCode, String errorMessage, String result);

    void requestXmlSuccess(String tag, String result);

    void requestSuccess(String tag,JSONObject Jobj);

    void requestFinish(String tag);
}
