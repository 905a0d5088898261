/*
 * True for null or zero-length text; whitespace counts as content.
 */
package app.util;

/**
 * Null-safe string checks.
 */
public final class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
