// Stand-in for the Response listeners of the modified Volley fork (package android.volley) that
// android.volley.ext.HttpRequest is written against: both listeners also get the HTTP status code
// and the response headers.
package android.volley;

import java.util.Map;

public final class Response {

    private Response() {
    }

    /** Called on the main thread with the body of a 2xx answer. */
    public interface Listener<T> {
        void onResponse(T response, int statusCode, Map<String, String> headers);
    }

    /** Called on the main thread when the request fails or the server answers with an error status. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error, int statusCode, Map<String, String> headers);
    }
}
