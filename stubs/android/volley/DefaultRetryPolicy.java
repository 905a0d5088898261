// Stand-in for Volley's DefaultRetryPolicy (modified fork, package android.volley): a timeout per
// try in milliseconds (0 or less keeps the client's own timeouts), the number of retries after a
// timed-out try, and the factor by which the timeout grows for each retry.
package android.volley;

public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /** Counts one more try; false when no retry is left. */
    boolean retry() {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return currentRetryCount <= maxNumRetries;
    }
}
