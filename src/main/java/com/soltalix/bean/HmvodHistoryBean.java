/*
 * Carries one viewing-history entry as a plain Serializable record: private fields with getters
 * and setters and no logic between them. Every field is non-transient, so default Java
 * serialization writes all of them. No serialVersionUID is declared, so the runtime derives one
 * from the class structure, and adding, removing or retyping a field can make previously
 * serialized instances unreadable.
 */
package com.soltalix.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: HmvodHistoryBean
 * @Description: 历史浏览对象bean
 * 
 */
public class HmvodHistoryBean implements Serializable {

	/**
	 * equals and hashCode are not overridden, so two beans with the same historyId count as
	 * different objects in sets and maps.
	 */
	private String historyId;

	// 用户ID
	private String userId;

	// 封面图
	private String coverImg;

	/**
	 * An int that defaults to 0 when never set, so 0 cannot be told apart from a missing value.
	 * The same holds for assetFrom, itemNum, episode, itemLength, siteId, watchTime and
	 * actualSiteId.
	 */
	private int historyType;

	private String historyImg;

	// 片名
	private String historyName;

	private int assetFrom;

	// 关键字
	private String assetKeywords;

	// 分类
	private String assetType;

	// 集数
	private int itemNum;

	/**
	 * The tag text, image and colours are stored as given, and nothing here parses or checks the
	 * colour strings.
	 */
	private String tagText;

	private String tagBackgroundColor;

	// 历史看完的节目子id
	private String itemId;

	// 历史看完的节目子名称
	private String itemName;

	// 历史看完的节目子图片
	private String itemImg;

	// 历史看完的节目子集数
	private int episode;

	// 历史看完的节目子时长
	private int itemLength;

	/**
	 * Kept as text rather than a number, so any numeric use needs parsing by the caller.
	 */
	private String score;

	// 业务id
	private int siteId;

	private String localz;

	private int watchTime;

	private String tagImage;

	/**
	 * Independent of siteId, since neither setter reads or updates the other.
	 */
	private int actualSiteId;

	private String tagTextColor;

	// 历史记录更新时间
	private String historyTime;

	private String layoutUrl;

	private String layout;

	/**
	 * Stored apart from layoutUrl and layout, and the bean never derives one from another.
	 */
	private String playurl;

	/**
	 * categoryId and categoryName are set separately, so nothing keeps them matching each other.
	 */
	private String categoryId;

	private String categoryName;

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getHistoryImg() {
		return historyImg;
	}

	public void setHistoryImg(String historyImg) {
		this.historyImg = historyImg;
	}

	public String getHistoryName() {
		return historyName;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public String getAssetKeywords() {
		return assetKeywords;
	}

	public void setAssetKeywords(String assetKeywords) {
		this.assetKeywords = assetKeywords;
	}

	public String getTagText() {
		return tagText;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * getScore and setScore sit apart in the class but read and write the same field.
	 */
	public String getScore() {
		return score;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getLocalz() {
		return localz;
	}

	public void setLocalz(String localz) {
		this.localz = localz;
	}

	public int getEpisode() {
		return episode;
	}

	/**
	 * Accepts any int, including negatives, because no range is enforced.
	 */
	public void setEpisode(int episode) {
		this.episode = episode;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public int getActualSiteId() {
		return actualSiteId;
	}

	public void setActualSiteId(int actualSiteId) {
		this.actualSiteId = actualSiteId;
	}

	public int getHistoryType() {
		return historyType;
	}

	public void setHistoryType(int historyType) {
		this.historyType = historyType;
	}

	public int getAssetFrom() {
		return assetFrom;
	}

	public void setAssetFrom(int assetFrom) {
		this.assetFrom = assetFrom;
	}

	public int getItemLength() {
		return itemLength;
	}

	public void setItemLength(int itemLength) {
		this.itemLength = itemLength;
	}

	public int getWatchTime() {
		return watchTime;
	}

	public void setWatchTime(int watchTime) {
		this.watchTime = watchTime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemImg() {
		return itemImg;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public String getHistoryId() {
		return historyId;
	}

	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}

	public String getTagImage() {
		return tagImage;
	}

	public void setTagImage(String tagImage) {
		this.tagImage = tagImage;
	}

	public String getTagBackgroundColor() {
		return tagBackgroundColor;
	}

	public void setTagBackgroundColor(String tagBackgroundColor) {
		this.tagBackgroundColor = tagBackgroundColor;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getPlayurl() {
		return playurl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getLayoutUrl() {
		return layoutUrl;
	}

	public void setLayoutUrl(String layoutUrl) {
		this.layoutUrl = layoutUrl;
	}

	public String getHistoryTime() {
		return historyTime;
	}

	public void setHistoryTime(String historyTime) {
		this.historyTime = historyTime;
	}

	public String getTagTextColor() {
		return tagTextColor;
	}

	public void setTagTextColor(String tagTextColor) {
		this.tagTextColor = tagTextColor;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

}
