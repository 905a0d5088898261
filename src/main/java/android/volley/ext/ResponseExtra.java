/*
 * Holds the HTTP status code and response headers passed to HttpCallback.onSuccess; both are fixed
 * when the object is constructed.
 */
package android.volley.ext;

import java.util.Map;

public class ResponseExtra {
    private int code;
    private Map<String, String> headers;

    public int getCode() {
        return code;
    }

    public Map<String, String> getHeader() {
        return headers;
    }

    public ResponseExtra(int code, Map<String, String> headers) {
        this.code = code;
        this.headers = headers;
    }
}
