/*
 * Throttles taps app-wide: noDoubleClick returns true at most once per second, using one static
 * timestamp shared by every caller.
 */
package com.soltalix.util;

import java.util.Calendar;

public class PreventDoubleClickUtil {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean noDoubleClick() {
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must exceed 1000 ms, so 1001 ms passes and 1000 ms is refused; refused taps do
        // not move lastClickTime, and its starting value of 0 lets the first call pass.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = currentTime;
        }
        return flag;
    }

}
