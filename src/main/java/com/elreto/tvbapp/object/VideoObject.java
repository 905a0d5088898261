/*
 * Holds one entry of the kind VideoDetail keeps in its ArrayList, as eight String fields set by
 * the one constructor, each with its own getter and setter. No value is checked or converted, so
 * su_status and the ids stay as given, null included.
 */
package com.elreto.tvbapp.object;

public class VideoObject {
	
	 /**
	  * The fields are package-private, so code in the same package can write them without going
	  * through the setters.
	  */
	 String sub_id;
	 String video_path;
	 String sub_title_en;
	 String sub_title_hk;
	 String sub_title;
	 String divx_sub_video_id;
	 String su_status;
	 String sub_image_path;
	
	 
	 /**
	  * All eight parameters are Strings, so positional mistakes compile silently. Argument order
	  * must match this list, with divx_sub_video_id sixth and su_status seventh. There is no
	  * no-argument constructor, so every instance is built with all eight values at once.
	  */
	 public VideoObject(String sub_id, String video_path, String sub_title_en,
				String sub_title_hk, String sub_title, String divx_sub_video_id,
				String su_status, String sub_image_path) {
			super();
			this.sub_id = sub_id;
			this.video_path = video_path;
			this.sub_title_en = sub_title_en;
			this.sub_title_hk = sub_title_hk;
			this.sub_title = sub_title;
			this.divx_sub_video_id = divx_sub_video_id;
			this.su_status = su_status;
			this.sub_image_path = sub_image_path;
		}

	public String getSub_id() {
		return sub_id;
	}

	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	public String getSub_title_en() {
		return sub_title_en;
	}

	public void setSub_title_en(String sub_title_en) {
		this.sub_title_en = sub_title_en;
	}

	public String getSub_title_hk() {
		return sub_title_hk;
	}

	public void setSub_title_hk(String sub_title_hk) {
		this.sub_title_hk = sub_title_hk;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getDivx_sub_video_id() {
		return divx_sub_video_id;
	}

	public void setDivx_sub_video_id(String divx_sub_video_id) {
		this.divx_sub_video_id = divx_sub_video_id;
	}

	public String getSu_status() {
		return su_status;
	}

	public void setSu_status(String su_status) {
		this.su_status = su_status;
	}

	public String getSub_image_path() {
		return sub_image_path;
	}

	public void setSub_image_path(String sub_image_path) {
		this.sub_image_path = sub_image_path;
	}
	
}
