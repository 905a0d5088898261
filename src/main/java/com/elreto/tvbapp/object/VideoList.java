/*
 * Holds one video of a channel's list as eleven strings, stored unparsed. Getters expose eight of
 * them; content, weight and status have none. It has a status field where the hot and new list
 * classes have licence_code, currency, lock and lc_num.
 */
package com.elreto.tvbapp.object;

/**
 * One video of a channel's video list (SOAP getVideoList); playoffdate is in seconds.
 */
public class VideoList {

	String id;
	String title;
	String summary;
	String content;
	String weight;
	String image;
	String video;
	String divx_video_id;
	String playoffdate;
	String status;
	String price;

	/**
	 * Here playoffdate comes before status and price, which is not the order of the other two list
	 * classes, so arguments cannot be copied across unchanged.
	 */
	public VideoList(String id, String title, String summary, String content, String weight, String image, String video, String divx_video_id, String playoffdate, String status, String price) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.weight = weight;
		this.image = image;
		this.video = video;
		this.divx_video_id = divx_video_id;
		this.playoffdate = playoffdate;
		this.status = status;
		this.price = price;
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

	public String getPlayoffdate() {
		return playoffdate;
	}

	public String getPrice() {
		return price;
	}
}
