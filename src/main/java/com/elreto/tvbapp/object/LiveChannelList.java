/*
 * Mutable record of nine strings for one channel entry, built by the constructor in field order;
 * SortChannelNum and SortChannelWeight cast their arguments to this type.
 */
package com.elreto.tvbapp.object;

public class LiveChannelList {

	String lc_desc; // 頻道描述
	String isfree; // 是否免費
	/**
	 * Has a getter but no setter, so outside this package only the constructor assigns it.
	 */
	String islive;
	String icon_url; // 頻道icon地址
	/**
	 * SortChannelNum parses this as an int, so a non-empty value must be decimal digits.
	 */
	String lc_num; // 頻道ID
	String lc_name; // 頻道名字
	/**
	 * SortChannelWeight parses this as an int; an empty string makes the pair compare equal.
	 */
	String weight; // 排序
	String plan; // 定制包
	String lock; // 頻道鎖

	public LiveChannelList(String lc_desc, String isfree, String islive, String icon_url, String lc_num, String lc_name, String weight, String plan,
			String lock) {
		super();
		this.lc_desc = lc_desc;
		this.isfree = isfree;
		this.islive = islive;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
		this.weight = weight;
		this.plan = plan;
		this.lock = lock;
	}

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getIsfree() {
		return isfree;
	}

	public String getIslive() {
		return islive;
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

}
