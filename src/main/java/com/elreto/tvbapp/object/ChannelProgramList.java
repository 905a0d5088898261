/*
 * Mutable record of one program entry: six strings, all assigned by the constructor in declaration
 * order, each with a getter and setter.
 */
package com.elreto.tvbapp.object;

public class ChannelProgramList {

	String cp_num;
	/**
	 * SortTime removes ':' and parses the rest, so this may hold only digits and colons; for
	 * example, "09:30" reads as 930.
	 */
	String starttime;
	String cp_name;
	/**
	 * SortChannelTime removes '-' and parses the rest, so only digits and dashes may appear.
	 */
	String showdate;
	String lc_num;
	String duration;

	public String getCp_num() {
		return cp_num;
	}

	public void setCp_num(String cp_num) {
		this.cp_num = cp_num;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getCp_name() {
		return cp_name;
	}

	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}

	public String getShowdate() {
		return showdate;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	public ChannelProgramList(String cp_num, String starttime, String cp_name, String showdate, String lc_num,
			String duration) {
		super();
		this.cp_num = cp_num;
		this.starttime = starttime;
		this.cp_name = cp_name;
		this.showdate = showdate;
		this.lc_num = lc_num;
		this.duration = duration;

	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}
