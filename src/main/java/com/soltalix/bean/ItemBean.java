/*
 * LitePal-persisted record for one title. It holds listing metadata, the asset's name, images and
 * description, and playback state such as index, duration, position and time. It also holds watch
 * and collection flags and its list of ItemListBean entries. Most members are plain accessors.
 * getmProgress(int) instead looks up the chosen entry's saved play position in the
 * AssetPlayProgressBean table by its itemId.
 */
package com.soltalix.bean;

import android.util.Log;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 电视剧，综艺，动漫，电影信息
 */

public class ItemBean extends LitePalSupport{
    /**
     * Every String field except assetId starts out non-null, so those getters never return null
     * unless a caller sets null.
     */
    private String total="";
    private String pages="";
    private String jsonUrl="";
    private List<ItemListBean> list;
    private String assetId;
    private String mAsset="";
    private String assetName="";
    private String assetImg="";
    private String bgImg="";
    private String description="";
    /**
     * LitePal maps a field named id to the table's id column, so setId changes which row the
     * record refers to.
     */
    private long id;
    private int mIndex;
    private int mProgress;
    private int mDuration;
    private float mPosition;
    private long mTime;
    private String watchState="";
    private String collectionState="";
    private String videoType = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public List<ItemListBean> getList() {
        return list;
    }


    public void setList(List<ItemListBean> list) {
        this.list = list;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getmAsset() {
        return mAsset;
    }

    public void setmAsset(String mAsset) {
        this.mAsset = mAsset;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetImg() {
        return assetImg;
    }

    public void setAssetImg(String assetImg) {
        this.assetImg = assetImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }


    /**
     * Returns only the mProgress field, which is independent of the database lookup in the
     * overload below.
     */
    public int getmProgress() {
        return mProgress;
    }

    /**
     * Reads the saved play position for the entry at index from LitePal rather than from the
     * mProgress field. It returns 0 when the list is null, when index is not below its size, or
     * when no AssetPlayProgressBean row has that itemId. For example, with 3 entries index 3 gives
     * 0 without any query. Each call that passes the size check runs a database query.
     */
    public int getmProgress(int index) {
         int progress = 0;
        List<ItemListBean> mlist = getList();
        if(mlist!=null&&mlist.size()>index){
            ItemListBean mItemListBean = mlist.get(index);
            String itemId = mItemListBean.getItemId();//当前Item ID
            Log.e("VideoCacheUtil","getmProgress()::itemId--->>>"+itemId);
            // The query matches itemId through a bound parameter. If several rows share the id,
            // only the first one returned is used.
            List<AssetPlayProgressBean> mProgressBeans = LitePal.
                    where("itemId=?", itemId)
                    .find(AssetPlayProgressBean.class);
            if(mProgressBeans!=null&&mProgressBeans.size()>0){
                AssetPlayProgressBean mPlayProgressBean = mProgressBeans.get(0);
                progress = mPlayProgressBean.getPlayPosition();
                Log.e("VideoCacheUtil","getmProgress()::progress--->>>"+progress);
            }
        }
        return progress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public float getmPosition() {
        return mPosition;
    }

    public void setmPosition(float mPosition) {
        this.mPosition = mPosition;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public String getWatchState() {
        return watchState;
    }

    public void setWatchState(String watchState) {
        this.watchState = watchState;
    }

    public String getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(String collectionState) {
        this.collectionState = collectionState;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
