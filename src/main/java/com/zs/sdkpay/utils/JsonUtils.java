/*
 * Two JSON helpers: a pretty printer that works character by character, and a Gson parse into a
 * given class.
 */
package com.zs.sdkpay.utils;

import com.google.gson.Gson;

/**
 * JSON helpers of the cashier.
 */
public class JsonUtils {

    /**
     * 格式化json串: indents the JSON text, one member per line (strings are kept as they are).
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int indent = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Inside a string every character is copied. After a backslash the next character is
            // copied too, so an escaped quote, as in "a\"b", does not end the string.
            if (inString) {
                sb.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                case '{':
                case '[':
                    // An opening bracket ends its line and raises the indent by one tab.
                    sb.append(c).append('\n');
                    indent(sb, ++indent);
                    break;
                // Trace of {"a":1}: the { and a newline, then one tab, then "a":1 copied, then a
                // newline with zero tabs and the }. An empty {} leaves a line holding a single
                // tab.
                case '}':
                case ']':
                    sb.append('\n');
                    indent(sb, --indent);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    indent(sb, indent);
                    break;
                // Whitespace outside strings is dropped, so input that is already indented is
                // re-flowed rather than doubled. Colons get no added space.
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * For n of zero or less nothing is added, so extra closing brackets do not cause a failure.
     */
    private static void indent(StringBuilder sb, int n) {
        for (int i = 0; i < n; i++) {
            sb.append('\t');
        }
    }

    /**
     * A new Gson is made on each call; the caller must cast the result to clazz's type.
     */
    public static Object JSONToObject(String json, Class<?> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
