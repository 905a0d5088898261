// Stand-in for the VolleyError of the modified Volley fork: it carries one of the
// android.volley.ext.HttpRequest.ERROR_* codes, read with getCode().
package android.volley;

public class VolleyError extends Exception {

    private final int code;

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public VolleyError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
