/*
 * Carries the full description of one title as String fields with getters and setters, plus a list
 * of its parts. Two constructors fill the same thirty-two String fields in the same order and
 * differ only in the list they take. One stores an ArrayList of VideoObject entries and leaves
 * videos null; the other stores a List of Strings as videos and leaves the VideoObject field null.
 * Code reading a built instance therefore has to check which of the two lists was set.
 */
package com.elreto.tvbapp.object;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {
	
	/**
	 * All fields are package-private, so other classes in this package can change them directly,
	 * bypassing the setters. Values such as totalnumber, duration, playnum, free and price are
	 * kept as text, and no parsing happens here.
	 */
	String summary;
	String media_type;
	String script_en;
	String summary_hk;
	String totalnumber;
	String director_en;
	String actor;
	String id;
	String title;
	String free;
	String content_hk;
	String summary_en;
	String published;
	String actor_en;
	String title_hk;
	String title_en;
	String keywords;
	String genre_name_en;
	String actor_hk;
	String genre_name;
	String director_hk;
	String director;
	String script;
	String script_hk;
	String content;
	String duration;
	String content_en;
	String playnum;
	String genre_name_hk;
	String image_path;
	/**
	 * The field has the same name as the VideoObject type. Java keeps type names and variable
	 * names apart, so the declaration compiles. The constructor parameter is spelled videoObject,
	 * so the unqualified VideoObject in the assignments refers to this field without needing this.
	 */
	ArrayList<VideoObject> VideoObject;
	
	String divx_video_id;
	String price;
	
	/**
	 * Only the second constructor or setVideos fills this list. After the first constructor it is
	 * null.
	 */
	List<String> videos;
	
	

	public String getDivx_video_id() {
		return divx_video_id;
	}

	public void setDivx_video_id(String divx_video_id) {
		this.divx_video_id = divx_video_id;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getMedia_type() {
		return media_type;
	}

	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}

	public String getScript_en() {
		return script_en;
	}

	public void setScript_en(String script_en) {
		this.script_en = script_en;
	}

	public String getSummary_hk() {
		return summary_hk;
	}

	public void setSummary_hk(String summary_hk) {
		this.summary_hk = summary_hk;
	}

	public String getTotalnumber() {
		return totalnumber;
	}

	public void setTotalnumber(String totalnumber) {
		this.totalnumber = totalnumber;
	}

	public String getDirector_en() {
		return director_en;
	}

	public void setDirector_en(String director_en) {
		this.director_en = director_en;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public String getContent_hk() {
		return content_hk;
	}

	public void setContent_hk(String content_hk) {
		this.content_hk = content_hk;
	}

	public String getSummary_en() {
		return summary_en;
	}

	public void setSummary_en(String summary_en) {
		this.summary_en = summary_en;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getActor_en() {
		return actor_en;
	}

	public void setActor_en(String actor_en) {
		this.actor_en = actor_en;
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

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getGenre_name_en() {
		return genre_name_en;
	}

	public void setGenre_name_en(String genre_name_en) {
		this.genre_name_en = genre_name_en;
	}

	public String getActor_hk() {
		return actor_hk;
	}

	public void setActor_hk(String actor_hk) {
		this.actor_hk = actor_hk;
	}

	public String getGenre_name() {
		return genre_name;
	}

	public void setGenre_name(String genre_name) {
		this.genre_name = genre_name;
	}

	public String getDirector_hk() {
		return director_hk;
	}

	public void setDirector_hk(String director_hk) {
		this.director_hk = director_hk;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getScript_hk() {
		return script_hk;
	}

	public void setScript_hk(String script_hk) {
		this.script_hk = script_hk;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getContent_en() {
		return content_en;
	}

	public void setContent_en(String content_en) {
		this.content_en = content_en;
	}

	public String getPlaynum() {
		return playnum;
	}

	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}

	public String getGenre_name_hk() {
		return genre_name_hk;
	}

	public void setGenre_name_hk(String genre_name_hk) {
		this.genre_name_hk = genre_name_hk;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	/**
	 * Every parameter except videoObject is a String, so the compiler cannot catch two values
	 * passed in swapped positions. The order must follow the field declarations, with the list,
	 * divx_video_id and price last. Passing a bare null as the list argument does not compile,
	 * because neither this overload nor the List<String> one is more specific and the call is
	 * ambiguous. A cast to one of the two list types picks the overload.
	 */
	public VideoDetail(String summary, String media_type, String script_en,
			String summary_hk, String totalnumber, String director_en,
			String actor, String id, String title, String free,
			String content_hk, String summary_en, String published,
			String actor_en, String title_hk, String title_en, String keywords,
			String genre_name_en, String actor_hk, String genre_name,
			String director_hk, String director, String script,
			String script_hk, String content, String duration,
			String content_en, String playnum, String genre_name_hk,
			String image_path, ArrayList<VideoObject> videoObject,
			String divx_video_id,String price) {
		// super() only runs Object's constructor, which Java would insert anyway, and it does not
		// touch any field.
		super();
		this.summary = summary;
		this.media_type = media_type;
		this.script_en = script_en;
		this.summary_hk = summary_hk;
		this.totalnumber = totalnumber;
		this.director_en = director_en;
		this.actor = actor;
		this.id = id;
		this.title = title;
		this.free = free;
		this.content_hk = content_hk;
		this.summary_en = summary_en;
		this.published = published;
		this.actor_en = actor_en;
		this.title_hk = title_hk;
		this.title_en = title_en;
		this.keywords = keywords;
		this.genre_name_en = genre_name_en;
		this.actor_hk = actor_hk;
		this.genre_name = genre_name;
		this.director_hk = director_hk;
		this.director = director;
		this.script = script;
		this.script_hk = script_hk;
		this.content = content;
		this.duration = duration;
		this.content_en = content_en;
		this.playnum = playnum;
		this.genre_name_hk = genre_name_hk;
		this.image_path = image_path;
		// The list is stored by reference, not copied, so later changes the caller makes to it
		// show through getVideoObject.
		VideoObject = videoObject;
		this.divx_video_id = divx_video_id;
		this.price = price;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object. It is null when built with the List<String> constructor, unless setVideoObject was
	 * called.
	 */
	public ArrayList<VideoObject> getVideoObject() {
		return VideoObject;
	}

	public void setVideoObject(ArrayList<VideoObject> videoObject) {
		VideoObject = videoObject;
	}
	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the same list instance that was stored. It is null after the ArrayList<VideoObject>
	 * constructor, unless setVideos was called.
	 */
	public List<String> getVideos() {
		return videos;
	}

	public void setVideos(List<String> videos) {
		this.videos = videos;
	}

	
	
	/**
	 * Same as the constructor above, except that the thirty-first argument is a plain List of
	 * Strings, stored in videos. The VideoObject field keeps its default of null, so
	 * getVideoObject returns null for instances built here.
	 */
	public VideoDetail(String summary, String media_type, String script_en,
			String summary_hk, String totalnumber, String director_en,
			String actor, String id, String title, String free,
			String content_hk, String summary_en, String published,
			String actor_en, String title_hk, String title_en, String keywords,
			String genre_name_en, String actor_hk, String genre_name,
			String director_hk, String director, String script,
			String script_hk, String content, String duration,
			String content_en, String playnum, String genre_name_hk,
			String image_path, List<String> videos,String divx_video_id,String price) {
		super();
		this.summary = summary;
		this.media_type = media_type;
		this.script_en = script_en;
		this.summary_hk = summary_hk;
		this.totalnumber = totalnumber;
		this.director_en = director_en;
		this.actor = actor;
		this.id = id;
		this.title = title;
		this.free = free;
		this.content_hk = content_hk;
		this.summary_en = summary_en;
		this.published = published;
		this.actor_en = actor_en;
		this.title_hk = title_hk;
		this.title_en = title_en;
		this.keywords = keywords;
		this.genre_name_en = genre_name_en;
		this.actor_hk = actor_hk;
		this.genre_name = genre_name;
		this.director_hk = director_hk;
		this.director = director;
		this.script = script;
		this.script_hk = script_hk;
		this.content = content;
		this.duration = duration;
		this.content_en = content_en;
		this.playnum = playnum;
		this.genre_name_hk = genre_name_hk;
		this.image_path = image_path;
		// Stored by reference, so the caller and this object share one list.
		this.videos = videos;
		this.divx_video_id = divx_video_id;
		this.price = price;
	}
	
}
