/*
 * Holds one feature entry as thirteen String fields, each with a getter and a setter, and all of
 * them are filled at once by the single constructor. Nothing is parsed or checked. Flags such as
 * lock and isLive, and counts such as resource_num, stay as the text given, and null is stored
 * like any other value.
 */
package com.elreto.tvbapp.object;

public class VODFeatureImgList {
	
	/**
	 * The fields are package-private, so classes in the same package can read or overwrite them
	 * without going through the setters.
	 */
	String fea_id;
	String resource_num;
	String fea_url;
	String divx_video_id;
	String summary;
	String title;
	String lock;
    String lc_num;
    String summary_hk;
    String summary_en;
    String title_hk;
    String title_en;
    
    String isLive;
    
    public String getFea_id() {
		return fea_id;
	}

	public void setFea_id(String fea_id) {
		this.fea_id = fea_id;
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

	public void setIsLive(String isLive){
		this.isLive = isLive;
	}
	public String getSummary_hk() {
		return summary_hk;
	}
	
	public String getIsLive(){
		return isLive;
	}

	public void setSummary_hk(String summary_hk) {
		this.summary_hk = summary_hk;
	}

	public String getSummary_en() {
		return summary_en;
	}

	public void setSummary_en(String summary_en) {
		this.summary_en = summary_en;
	}

	public String getTitle_hk() {
		return title_hk;
	}

	public void setTitle_hk(String title_hk) {
		this.title_hk = title_hk;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Callers must pass arguments in this parameter order, which differs from the field order.
	 * Here isLive comes eighth, before lc_num, while the fields declare lc_num first. Every
	 * parameter is a String, so swapping the two still compiles and silently stores each value in
	 * the other field. There is no no-argument constructor, so every instance starts with all
	 * thirteen values supplied at once.
	 */
	public VODFeatureImgList(String fea_id, String resource_num, String fea_url, 
			String divx_video_id, String summary,String title, 
			String lock,String isLive,String lc_num,String summary_hk, 
			String summary_en,String title_hk,String title_en) {
	
		
		this.fea_id =fea_id;
		this.resource_num = resource_num;
		this.fea_url  = fea_url;
		this.divx_video_id = divx_video_id;
		this.summary=summary;
		this.title=title;
		this.lock = lock;
		this.lc_num = lc_num;
		this.summary_hk = summary_hk;
		this.summary_en = summary_en;
		this.title_hk = title_hk;
		this.title_en = title_en;
		this.isLive = isLive;
		
		
	}

	public String getDivx_video_id() {
		return divx_video_id;
	}

	public void setDivx_video_id(String divx_video_id) {
		this.divx_video_id = divx_video_id;
	}

	
}
