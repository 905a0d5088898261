/*
 * Mutable record of eight channel strings, matching LiveChannelList minus islive, each with a
 * getter and setter.
 */
package com.elreto.tvbapp.object;

/**
 * The sort comparators in this package cast to LiveChannelList, so they do not apply to this
 * class.
 */
public class ReViewChannelList {

	String lc_desc;
	String isfree;
	String icon_url;
	String lc_num;
	String lc_name;
	String weight;
	String plan;
	/**
	 * lock, plan and isfree are kept as text; this class does not interpret them.
	 */
	String lock;

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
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

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}

	/**
	 * Arguments follow field order, which is LiveChannelList's constructor order with islive
	 * dropped, so values can be passed across in the same sequence.
	 */
	public ReViewChannelList(String lc_desc, String isfree, String icon_url, String lc_num, String lc_name, String weight, String plan,
			String lock) {
		super();
		this.lc_desc = lc_desc;
		this.isfree = isfree;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
		this.weight = weight;
		this.plan = plan;
		this.lock = lock;
	}

}
