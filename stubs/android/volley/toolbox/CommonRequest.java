// Stand-in for CommonRequest of the modified Volley fork (package android.volley.toolbox): a
// request whose answer is handed over as a String, with optional headers, form parameters or a raw
// body of a given content type. Sent by android.volley.RequestQueue through OkHttpStack.
package android.volley.toolbox;

import android.volley.DefaultRetryPolicy;
import android.volley.Response;
import android.volley.VolleyError;

import java.util.Map;

public class CommonRequest {

    /** Request methods, numbered as in Volley (HttpRequest.Proxy.method(1) is a POST). */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * Content type of a raw body. name() gives the media type, as RequestStack hands it to
     * okhttp3.MediaType.parse.
     */
    public static final class BodyContentType {
        public static final BodyContentType JSON = new BodyContentType("application/json; charset=utf-8");
        public static final BodyContentType FORM = new BodyContentType("application/x-www-form-urlencoded; charset=utf-8");
        public static final BodyContentType TEXT = new BodyContentType("text/plain; charset=utf-8");

        private final String mediaType;

        private BodyContentType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String name() {
            return mediaType;
        }
    }

    private final int method;
    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;
    private Map<String, String> headers;
    private Map<String, String> params;
    private BodyContentType bodyContentType;
    private String body;
    private Object tag;
    private boolean shouldCache = true;
    private int cacheTime;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private volatile boolean canceled;

    public CommonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public CommonRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public BodyContentType getBodyContentType() {
        return bodyContentType;
    }

    public void setBodyContentType(BodyContentType bodyContentType) {
        this.bodyContentType = bodyContentType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Kept for the callers; the stand-in keeps no response cache. */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** Kept for the callers; the stand-in keeps no response cache. */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void deliverResponse(String response, int statusCode, Map<String, String> headers) {
        if (listener != null && !canceled) {
            listener.onResponse(response, statusCode, headers);
        }
    }

    public void deliverError(VolleyError error, int statusCode, Map<String, String> headers) {
        if (errorListener != null && !canceled) {
            errorListener.onErrorResponse(error, statusCode, headers);
        }
    }
}
