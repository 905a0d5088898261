/*
 * Raw Comparator over ArrayList<ChannelProgramList> that orders lists by their first element's
 * showdate, read as an int with dashes removed, ascending.
 */
package com.elreto.tvbapp.object;

import java.util.ArrayList;
import java.util.Comparator;

public class SortChannelTime implements Comparator {

	@Override
	public int compare(Object seq1, Object seq2) {
		@SuppressWarnings("unchecked")
		ArrayList<ChannelProgramList> dd1 = (ArrayList<ChannelProgramList>) seq1;
		@SuppressWarnings("unchecked")
		ArrayList<ChannelProgramList> dd2 = (ArrayList<ChannelProgramList>) seq2;
		String date1 = "";
		String date2 = "";
		// Each list must hold at least one entry; an empty showdate on either side makes the lists
		// compare equal.
		ChannelProgramList channelProgramList1 = dd1.get(0);
		date1 = channelProgramList1.getShowdate().replace("-", "");
		ChannelProgramList channelProgramList2 = dd2.get(0);
		date2 = channelProgramList2.getShowdate().replace("-", "");
		return ((!"".equals(date1) && !"".equals(date2) ? (Integer.parseInt(date1) - Integer.parseInt(date2)) : 0));
	}

}
