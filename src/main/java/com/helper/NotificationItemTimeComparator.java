/*
 * Orders notification maps by their Long "relasetime" entry, newest first, with a missing entry
 * counted as zero.
 */
package com.helper;

import java.util.Comparator;
import java.util.Map;

//建立comparator
public class NotificationItemTimeComparator implements Comparator<Map<String, Object>> {
	public int compare(Map<String, Object> notify1, Map<String, Object> notify2) {

		Long relaseTime1 = 0l;
		Long relaseTime2 = 0l;
		relaseTime1 = (Long) notify1.get("relasetime");// 从map集合中取出相应键的值
		relaseTime2 = (Long) notify2.get("relasetime");// 从map集合中取出相应键的值
		if (relaseTime1 == null)
			relaseTime1 = 0l;
		if (relaseTime2 == null)
			relaseTime2 = 0l;
		// The order is reversed: comparing 5 with 3 returns -1, so 5 sorts first.
		if (relaseTime1 > relaseTime2) {
			return -1;
		} else if (relaseTime1 < relaseTime2) {
			return 1;
		} else {
			return 0;
		}
	}
}
