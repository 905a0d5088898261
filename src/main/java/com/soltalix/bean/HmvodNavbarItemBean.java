/*
 * Describes one category entry of the navigation bar as a Parcelable with its own list of
 * HmvodBean. A HmvodNavbarBean written to a Parcel therefore carries these entries, and their
 * programs, nested inside it. The seven strings are written and read in the same fixed order,
 * followed by the list.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: HmvodNavbarItemBean
 * @Description: HMVOD导航条分类子项
 * 
 */
public class HmvodNavbarItemBean implements Parcelable {
	private String categoryId;
	private String sortBy;
	private String programClassify;
	private String detailURL;
	private String title;
	private String className;
	private String warning;
	/**
	 * Set only through setHmvodBeans and null until then, but it comes back from a Parcel as an
	 * empty list even if it was written as null.
	 */
	private List<HmvodBean> hmvodBeans;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getProgramClassify() {
		return programClassify;
	}

	public void setProgramClassify(String programClassify) {
		this.programClassify = programClassify;
	}

	public String getDetailURL() {
		return detailURL;
	}

	public void setDetailURL(String detailURL) {
		this.detailURL = detailURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getWarning() {
		return warning;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

	public List<HmvodBean> getHmvodBeans() {
		return hmvodBeans;
	}

	public void setHmvodBeans(List<HmvodBean> hmvodBeans) {
		this.hmvodBeans = hmvodBeans;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryId);
		dest.writeString(sortBy);
		dest.writeString(programClassify);
		dest.writeString(detailURL);
		dest.writeString(title);
		dest.writeString(className);
		dest.writeString(warning);
		// Each HmvodBean is written with Parcel.writeValue, which throws at write time if the
		// element type is not one a Parcel supports.
		dest.writeList(hmvodBeans);
	}

	public HmvodNavbarItemBean() {
	}

	protected HmvodNavbarItemBean(Parcel in) {
		categoryId = in.readString();
		sortBy = in.readString();
		programClassify = in.readString();
		detailURL = in.readString();
		title = in.readString();
		className = in.readString();
		warning = in.readString();
		// Created before readList because readList appends to a list rather than returning one.
		hmvodBeans = new ArrayList<HmvodBean>();
		in.readList(hmvodBeans, HmvodBean.class.getClassLoader());
	}

	/**
	 * Also used when HmvodNavbarBean's readList rebuilds each entry, which goes through this
	 * CREATOR.
	 */
	public static final Parcelable.Creator<HmvodNavbarItemBean> CREATOR = new Parcelable.Creator<HmvodNavbarItemBean>() {
		public HmvodNavbarItemBean createFromParcel(Parcel source) {
			return new HmvodNavbarItemBean(source);
		}

		public HmvodNavbarItemBean[] newArray(int size) {
			return new HmvodNavbarItemBean[size];
		}
	};
}
