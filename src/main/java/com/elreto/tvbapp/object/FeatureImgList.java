/*
 * Mutable record of seven strings, each with a getter and setter; the package-private fields can
 * also be read directly within this package.
 */
package com.elreto.tvbapp.object;

public class FeatureImgList {

	String fea_id;
	/**
	 * Kept as a string rather than a boolean, as is lock; the values are not checked here.
	 */
	String islive;
	String resource_num;
	String fea_url;
	String lc_num;
	String lock;
	String divx_video_id;

	public String getFea_id() {
		return fea_id;
	}

	public void setFea_id(String fea_id) {
		this.fea_id = fea_id;
	}

	public String getIslive() {
		return islive;
	}

	public void setIslive(String islive) {
		this.islive = islive;
	}

	public String getResource_num() {
		return resource_num;
	}

	public void setResource_num(String resource_num) {
		this.resource_num = resource_num;
	}

	public String getFea_url() {
		return fea_url;
	}

	public void setFea_url(String fea_url) {
		this.fea_url = fea_url;
	}

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	/**
	 * Parameter order differs from field order: divx_video_id comes fifth and lc_num last, so
	 * callers must follow this signature, not the field list.
	 */
	public FeatureImgList(String fea_id, String islive, String resource_num, String fea_url, String divx_video_id,
			String lock, String lc_num) {
		super();
		this.fea_id = fea_id;
		this.islive = islive;
		this.resource_num = resource_num;
		this.fea_url = fea_url;
		this.divx_video_id = divx_video_id;
		this.lock = lock;
		this.lc_num = lc_num;
	}

	public String getDivx_video_id() {
		return divx_video_id;
	}

	public void setDivx_video_id(String divx_video_id) {
		this.divx_video_id = divx_video_id;
	}

}
