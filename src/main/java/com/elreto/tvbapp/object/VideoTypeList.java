/*
 * Holds one type entry as five Strings with getters and setters, all set together by the
 * constructor in declaration order. weight is stored as text, and nothing here parses or checks
 * it.
 */
package com.elreto.tvbapp.object;

public class VideoTypeList {
	
	String id;
	String name;
	String link_pic;
	String hover_pic;
	String weight;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink_pic() {
		return link_pic;
	}

	public void setLink_pic(String link_pic) {
		this.link_pic = link_pic;
	}

	public String getHover_pic() {
		return hover_pic;
	}

	public void setHover_pic(String hover_pic) {
		this.hover_pic = hover_pic;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * There is no no-argument constructor, so all five values must be given, in the order id,
	 * name, link_pic, hover_pic, weight.
	 */
	public VideoTypeList(String id, String name, String link_pic,
			String hover_pic, String weight) {
		super();
		this.id = id;
		this.name = name;
		this.link_pic = link_pic;
		this.hover_pic = hover_pic;
		this.weight = weight;
	}
	
}
