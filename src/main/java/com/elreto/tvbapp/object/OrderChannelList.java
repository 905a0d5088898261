/*
 * Mutable record of seven channel strings, LiveChannelList's fields without islive and lock, each
 * with a getter and setter.
 */
package com.elreto.tvbapp.object;

/**
 * The comparators in this package cast to LiveChannelList or to lists of ChannelProgramList, so
 * they cannot sort instances of this class.
 */
public class OrderChannelList {

	String lc_desc;
	String weight;
	String plan;
	String isfree;
	String icon_url;
	String lc_num;
	String lc_name;

	/**
	 * Arguments follow this class's field order, with weight and plan second and third, not
	 * LiveChannelList's order, so copy values between them by name.
	 */
	public OrderChannelList(String lc_desc, String weight, String plan,
			String isfree, String icon_url, String lc_num, String lc_name) {
		super();
		this.lc_desc = lc_desc;
		this.weight = weight;
		this.plan = plan;
		this.isfree = isfree;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
	}

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	public String getLc_name() {
		return lc_name;
	}

	public void setLc_name(String lc_name) {
		this.lc_name = lc_name;
	}

}
