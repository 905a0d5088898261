/*
 * Turns a throwable and its cause chain into one text block that starts with the root cause.
 * buildCauseTrace collects the chain and gets each throwable's own frame lines from
 * extractStackLines. It strips, through removeCommonFrames, the trailing frames each one shares
 * with the throwable that wraps it, then joins all lines with the platform line separator.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Rich throwable information.
 * 错误信息相关的工具类
 *
 */
public class ThrowableUtils {

    /** Line separator string. */
    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Build a stacktrace text describing a throwable and its causes, starting with the root cause.
     *
     * @param throwable throwable exception
     * @return stacktrace with causes
     */
    public static String buildCauseTrace(final Throwable throwable) {

        java.util.List<Throwable> throwables = new ArrayList<Throwable>();
        Throwable current = throwable;
        // add all throwables in proper order
        while (current != null && !throwables.contains(current)) {
            throwables.add(current);
            current = current.getCause();
        }

        int index = throwables.size();
        List<String> result = new ArrayList<String>();
        int last = index - 1;
        // first get the root cause stack trace.
        List<String> stackTrace = extractStackLines(throwables.get(last));

        // append caused by messages and common line removed
        while (--index >= 0) {
            List<String> thisStack;
            if (index != 0) {
                thisStack = extractStackLines(throwables.get(index - 1));
                removeCommonFrames(stackTrace, thisStack);
            } else {
                thisStack = stackTrace;
            }

            if (index == last) {
                result.add(throwables.get(index).toString());
            } else {
                result.add(" Caused by: " + throwables.get(index).toString());
            }
            result.addAll(stackTrace);
            stackTrace = thisStack;
        }
        StringBuilder buffer = new StringBuilder();
        for (String line : result) {
            buffer.append(line);
            buffer.append(lineSeparator);
        }
        return buffer.toString();
    }


    public static List<String> extractStackLines(Throwable throwable) {

        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w, true);
        throwable.printStackTrace(p);
        String stackTraceText = w.toString();
        StringTokenizer tok = new StringTokenizer(stackTraceText, lineSeparator);
        List<String> lines = new ArrayList<String>();
        boolean inStack = false;

        while (tok.hasMoreTokens()) {
            String line = tok.nextToken();
            int at = line.indexOf("at");
            // Keeps frame lines, whose text before the first "at" is blank, and stops at the first
            // other line once frames have started, so printed causes and "... more" lines are
            // dropped.
            if (at != -1 && line.substring(0, at).trim().isEmpty()) {
                lines.add(line);
                inStack = true;
            } else if (inStack) {
                break;
            }
        }
        return lines;
    }


    /**
     * Compares both lists aligned from their ends and removes each equal entry from stack1 only,
     * without stopping at a mismatch; e.g. [a, b, c] against [x, b, c] leaves [a]. Removing
     * downward keeps lower indices valid.
     */
    public static void removeCommonFrames(List<String> stack1, List<String> stack2) {

        int i1 = stack1.size() - 1;
        int i2 = stack2.size() - 1;
        while (i1 >= 0 && i2 >= 0) {
            if (stack1.get(i1).equals(stack2.get(i2))) {
                stack1.remove(i1);
            }
            i1--;
            i2--;
        }
    }
}
