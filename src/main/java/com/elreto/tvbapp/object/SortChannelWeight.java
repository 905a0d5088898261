/*
 * Raw Comparator ordering LiveChannelList items ascending by weight read as an int; an empty
 * weight on either side yields 0.
 */
package com.elreto.tvbapp.object;

import java.util.Comparator;

public class SortChannelWeight implements Comparator {

	@Override
	public int compare(Object seq1, Object seq2) {
		LiveChannelList dd1 = (LiveChannelList) seq1;
		LiveChannelList dd2 = (LiveChannelList) seq2;
		
		return ((!"".equals(dd1.getWeight()) && !"".equals(dd2.getWeight()) ? (Integer.parseInt(dd1.getWeight()) - Integer
				.parseInt(dd2.getWeight())) : 0));
	}

}
