package com.elreto.tvbapp.object;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders program lists by the showdate of each list's first entry, so every list must be
 * non-empty.
 */
public class SortChannelTime implements Comparator {

	@Override
	public int compare(Object seq1, Object seq2) {
		@SuppressWarnings("unchecked")
		ArrayList<ChannelProgramList> dd1 = (ArrayList<ChannelProgramList>) seq1;
		@SuppressWarnings("unchecked")
		ArrayList<ChannelProgramList> dd2 = (ArrayList<ChannelProgramList>) seq2;
		String str1 = "";
		String str2 = "";
		ChannelProgramList channelProgramList1 = dd1.get(0);
		// Removing the dashes turns a year-month-day string into one integer that sorts in date
		// order, provided all dates share that format.
		str1 = channelProgramList1.getShowdate().replace("-", "");
		ChannelProgramList channelProgramList2 = dd2.get(0);
		str2 = channelProgramList2.getShowdate().replace("-", "");
		return ((!"".equals(str1) && !"".equals(str2) ? (Integer.parseInt(str1) - Integer.parseInt(str2)) : 0));
	}

}
