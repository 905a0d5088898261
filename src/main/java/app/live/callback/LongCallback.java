/*
 * Callback that delivers a single long value to its caller.
 */
package app.live.callback;

public interface LongCallback {
    void onValue(long value);
}
