/*
 * Describes one navigation tab as a Parcelable: its id, name and type plus three lists of
 * HmvodNavbarItemBean. writeToParcel writes the three strings and then the three lists. The Parcel
 * constructor reads them back in that order, so both must change together.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HmvodNavbarBean implements Parcelable {

	private String tabId;
	private String tabName;
	private String type;
	private List<HmvodNavbarItemBean> mainCategoryList;
	private List<HmvodNavbarItemBean> promoteCategoryList;
	private List<HmvodNavbarItemBean> rollingCategoryList;

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<HmvodNavbarItemBean> getMainCategoryList() {
		return mainCategoryList;
	}

	public void setMainCategoryList(List<HmvodNavbarItemBean> mainCategoryList) {
		this.mainCategoryList = mainCategoryList;
	}

	public List<HmvodNavbarItemBean> getPromoteCategoryList() {
		return promoteCategoryList;
	}

	public void setPromoteCategoryList(
			List<HmvodNavbarItemBean> promoteCategoryList) {
		this.promoteCategoryList = promoteCategoryList;
	}

	public List<HmvodNavbarItemBean> getRollingCategoryList() {
		return rollingCategoryList;
	}

	public void setRollingCategoryList(
			List<HmvodNavbarItemBean> rollingCategoryList) {
		this.rollingCategoryList = rollingCategoryList;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tabId);
		dest.writeString(tabName);
		dest.writeString(type);
		// writeList writes each element together with its type, so every element must be one a
		// Parcel can write, here the Parcelable HmvodNavbarItemBean.
		dest.writeList(mainCategoryList);
		dest.writeList(promoteCategoryList);
		dest.writeList(rollingCategoryList);
	}

	public HmvodNavbarBean() {
	}

	protected HmvodNavbarBean(Parcel in) {
		tabId = in.readString();
		tabName = in.readString();
		type = in.readString();
		// readList only appends to an existing list, so each list is created first. As a result, a
		// list written as null comes back empty instead of null.
		mainCategoryList = new ArrayList<HmvodNavbarItemBean>();
		// The item class loader lets the reader resolve the element class name stored with each
		// entry.
		in.readList(mainCategoryList, HmvodNavbarItemBean.class.getClassLoader());
		promoteCategoryList = new ArrayList<HmvodNavbarItemBean>();
		in.readList(promoteCategoryList, HmvodNavbarItemBean.class.getClassLoader());
		rollingCategoryList = new ArrayList<HmvodNavbarItemBean>();
		in.readList(rollingCategoryList, HmvodNavbarItemBean.class.getClassLoader());
	}

	/**
	 * Android finds this field by the name CREATOR when rebuilding a tab from a Parcel.
	 */
	public static final Parcelable.Creator<HmvodNavbarBean> CREATOR = new Parcelable.Creator<HmvodNavbarBean>() {
		public HmvodNavbarBean createFromParcel(Parcel source) {
			return new HmvodNavbarBean(source);
		}

		public HmvodNavbarBean[] newArray(int size) {
			return new HmvodNavbarBean[size];
		}
	};
}
