/*
 * Holds one video of the hot list as fourteen strings, stored exactly as passed with no parsing or
 * checks. Getters expose ten of them; content, weight, licence_code and currency are stored with
 * no getter. Its fields and constructor order match NewVideoList.
 */
package com.elreto.tvbapp.object;

/**
 * One video of the hot list (SOAP getHotVideoList). lock "1": the video must be bought.
 */
public class HotVideoList {

	String id;
	String title;
	String summary;
	String content;
	String weight;
	String image;
	String video;
	String divx_video_id;
	String licence_code;
	String currency;
	String price;
	String playoffdate;
	String lock;
	String lc_num;

	/**
	 * Arguments bind by position and all are Strings, so two swapped arguments still compile;
	 * callers must keep to this exact order.
	 */
	public HotVideoList(String id, String title, String summary, String content, String weight, String image, String video, String divx_video_id, String licence_code, String currency, String price, String playoffdate, String lock, String lc_num) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.weight = weight;
		this.image = image;
		this.video = video;
		this.divx_video_id = divx_video_id;
		this.licence_code = licence_code;
		this.currency = currency;
		this.price = price;
		this.playoffdate = playoffdate;
		this.lock = lock;
		this.lc_num = lc_num;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public String getVideo() {
		return video;
	}

	public String getDivx_video_id() {
		return divx_video_id;
	}

	public String getPrice() {
		return price;
	}

	public String getPlayoffdate() {
		return playoffdate;
	}

	public String getLock() {
		return lock;
	}

	public String getLc_num() {
		return lc_num;
	}
}
