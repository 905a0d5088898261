/*
 * Orders ChannelProgramList entries by starttime with ':' removed: "09:30" becomes 930 and sorts
 * before "10:05" (1005); an empty time compares equal.
 */
package com.elreto.tvbapp.object;

import java.util.Comparator;

public class SortTime implements Comparator {

	@Override
	public int compare(Object seq1, Object seq2) {
		ChannelProgramList dd1 = (ChannelProgramList) seq1;
		ChannelProgramList dd2 = (ChannelProgramList) seq2;
		String time1 = dd1.getStarttime().replace(":", "");
		String time2 = dd2.getStarttime().replace(":", "");
		return ((!"".equals(time1) && !"".equals(time2) ? (Integer.parseInt(time1) - Integer.parseInt(time2)) : 0));
	}

}
