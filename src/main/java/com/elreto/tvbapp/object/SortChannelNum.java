/*
 * Raw Comparator ordering LiveChannelList items ascending by lc_num read as an int; an empty
 * lc_num on either side yields 0.
 */
package com.elreto.tvbapp.object;

import java.util.Comparator;

public class SortChannelNum implements Comparator {

	@Override
	public int compare(Object seq1, Object seq2) {
		LiveChannelList dd1 = (LiveChannelList) seq1;
		LiveChannelList dd2 = (LiveChannelList) seq2;
		return ((!"".equals(dd1.getLc_num()) && !"".equals(dd2.getLc_num()) ? (Integer.parseInt(dd1
				.getLc_num()) - Integer.parseInt(dd2.getLc_num())) : 0));
	}

}
