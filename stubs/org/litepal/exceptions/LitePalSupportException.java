// Stand-in for LitePal's org.litepal.exceptions.LitePalSupportException (LitePal is not served).
package org.litepal.exceptions;

/**
 * Thrown when a database operation of a model fails (e.g. a condition names no column).
 */
public class LitePalSupportException extends RuntimeException {

    public LitePalSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
