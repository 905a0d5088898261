/*
 * Keeps video playback state in a LitePal database, keyed by the asset string or, when the asset
 * is a URL with an assetId query parameter, by that assetId. saveVideoCache writes the
 * series-level ItemBean row and passes the episode list to saveJi, which stores the ItemListBean
 * rows and marks one episode as watched. The progress and collection methods then read or
 * overwrite fields on those same ItemBean rows. Viewing history stays in a local table, or is
 * posted to the server when a userToken preference is set. addBatch uploads the local collections
 * and history, and its shared listener clears each table once that upload succeeds.
 */
package com.soltalix.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltalix.bean.AssetPlayProgressBean;
import com.soltalix.bean.CollectionBean;
import com.soltalix.bean.HistoryBean;
import com.soltalix.bean.ItemBean;
import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.comp.SampleCoverVideo;
import com.soltalix.http.RequestListener;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

public class VideoCacheUtil {

    /**
     * 保存视频的信息
     *
     * @param asset
     * @param videoBean
     */
    public static ItemBean saveVideoCache(String asset, VideoBean videoBean, List<ItemBean> cache,String videoType) {
        // When the caller passes a non-empty cache list, its first ItemBean is updated; otherwise
        // a new one is built. Either way the row gets watch state "1" and the current time, is
        // saved and is returned.
        ItemBean item = null;
        // Only cache.get(0) is changed; any later rows in cache are left as they are. If videoBean
        // is null, only the watch state and time change.
        if (cache != null && cache.size() > 0) {
            item = cache.get(0);

            if (videoBean != null) {
                if (videoBean.getItem() != null) {
                    item.setTotal(videoBean.getItem().getTotal());
                    item.setPages(videoBean.getItem().getPages());
                    item.setJsonUrl(videoBean.getItem().getJsonUrl());

                    // Index 0 is marked as watched and broadcast is false, so saveJi does not
                    // touch the ItemBean time here; the time is set a few lines below instead.
                    List<ItemListBean> ji = saveJi(asset, videoBean.getItem().getList(), 0, false);

                    item.setList(ji);
                }
                if (videoBean.getDetail() != null) {
                    item.setAssetId(videoBean.getDetail().getAssetId());
                    item.setAssetImg(videoBean.getDetail().getAssetImg());
                    item.setBgImg(videoBean.getDetail().getBgImg());
                    item.setAssetName(videoBean.getDetail().getAssetName());
                    item.setDescription(videoBean.getDetail().getDescription());
                }
            }

            item.setWatchState("1");
            item.setmTime(System.currentTimeMillis());
            item.save();
        } else {
            // Only a new row gets mAsset, index 0 and videoType. The update branch keeps whatever
            // those fields already held, so videoType is written only on the first save.
            item = new ItemBean();
            if (videoBean != null && videoBean.getItem() != null) {
                item.setTotal(videoBean.getItem().getTotal());
                item.setPages(videoBean.getItem().getPages());
                item.setJsonUrl(videoBean.getItem().getJsonUrl());

                List<ItemListBean> ji = saveJi(asset, videoBean.getItem().getList(), 0, false);

                item.setList(ji);
            }
            if (videoBean != null && videoBean.getDetail() != null) {
                item.setAssetId(videoBean.getDetail().getAssetId());
                item.setAssetImg(videoBean.getDetail().getAssetImg());
                item.setBgImg(videoBean.getDetail().getBgImg());
                item.setAssetName(videoBean.getDetail().getAssetName());
                item.setDescription(videoBean.getDetail().getDescription());
            }

            item.setmTime(System.currentTimeMillis());
            item.setmAsset(asset);
            item.setWatchState("1");
            item.setmIndex(0);
            item.setVideoType(videoType);
            item.save();
        }

        return item;
    }

    /**
     * 保存集数，index 对应的集标记为看过；updateTime 为 true 时同时刷新 ItemBean 的时间
     *
     * @param asset
     * @param itemList
     */
    public static List<ItemListBean> saveJi(String asset, List<ItemListBean> itemList, int index, boolean broadcast) {
        // The asset's existing episode rows are read first so their states can be copied onto the
        // incoming list before the old rows are replaced.
        List<ItemListBean> all = LitePal.where("mAsset=?", asset).find(ItemListBean.class);

        if (all != null && all.size() > 0) {
            if (itemList != null && itemList.size() > 0) {
                // Matching is by position: new entry i takes the cached state only if the cached
                // row at position i has the same itemId. Example: cached [A:watch, B:""] and new
                // [A, C] give A the state watch, and C keeps its own state.
                for (int i = 0; i < itemList.size(); i++) {
                    if (all.size() > i) {
                        // itemId 相同时沿用之前缓存的状态
                        if (TextUtils.equals(all.get(i).getItemId(), itemList.get(i).getItemId())) {
                            itemList.get(i).setState(all.get(i).getState());
                        }
                    }
                }

                // The old rows are removed and the new list is saved in their place, so afterwards
                // the table holds the new list for this asset.
                LitePal.deleteAll(ItemListBean.class, "mAsset=?", asset);

                for (int i = 0; i < itemList.size(); i++) {
                    ItemListBean itemListBean = itemList.get(i);
                    // Only the entry at index is set to watch; the others keep their carried-over
                    // or incoming state. An index outside the list marks nothing.
                    if (i == index) {
                        itemListBean.setState("watch");
                    }
                    itemListBean.setmAsset(asset);
                    itemListBean.save();
                }

            } else {
                // With no new list, the cached rows are kept and only the one at index is marked.
                // The returned list holds the same cached objects, so it already includes that
                // change.
                if (all.size() > index) {
                    ItemListBean itemListBean = all.get(index);
                    itemListBean.setState("watch");
                    itemListBean.save();
                }
                itemList = new ArrayList<>();
                itemList.addAll(all);
            }
        } else {
            // With nothing cached, the incoming list is saved unchanged apart from the watch mark.
            // A null or empty list saves nothing and is returned as it was, which may be null.
            if (itemList != null && itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    ItemListBean itemListBean = itemList.get(i);
                    if (i == index) {
                        itemListBean.setState("watch");
                    }
                    itemListBean.setmAsset(asset);
                    itemListBean.save();
                }
            }
        }

        // When broadcast is true, the parent ItemBean's time is refreshed. The parent is found in
        // the same way as in resetWatchState.
        if (broadcast) {
            // 获取到assetId
            Uri uri = Uri.parse(asset);
            String assetId = "";
            if (uri != null) {
                assetId = uri.getQueryParameter("assetId");
            }
            Log.e("VideoCacheUtil", "saveJi::assetId--->>>" + assetId);

            List<ItemBean> itemBeans = null;
            // 有 assetId 时按 assetId 查找，否则按 mAsset 查找
            if (TextUtils.isEmpty(assetId)) {
                itemBeans = LitePal.where("mAsset=?", asset).find(ItemBean.class);
            } else {
                itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
            }

            if (itemBeans != null && itemBeans.size() > 0) {
                ItemBean itemBean = itemBeans.get(0);
                itemBean.setmTime(System.currentTimeMillis());
                itemBean.save();
            }
        }

        // Returns the list that was saved, or the cached rows when no list was given.
        return itemList;
    }

    // 重置看过标识
    public static void resetWatchState(String asset) {
        // Sets index, progress, duration and position back to 0 on the parent ItemBean, then
        // clears every episode state for the asset.
        Uri uri = Uri.parse(asset);
        String assetId = "";
        if (uri != null) {
            assetId = uri.getQueryParameter("assetId");
        }
        Log.e("VideoCacheUtil", "resetWatchState::assetId--->>>" + assetId);

        List<ItemBean> all = null;
        // 有 assetId 时按 assetId 查找，否则按 mAsset 查找
        if (TextUtils.isEmpty(assetId)) {
            all = LitePal.where("mAsset=?", asset).find(ItemBean.class);
        } else {
            all = LitePal.where("assetId=?", assetId).find(ItemBean.class);
        }
        if (all != null && all.size() > 0) {
            ItemBean itemBean = all.get(0);
            itemBean.setmIndex(0);
            itemBean.setmProgress(0);
            itemBean.setmDuration(0);
            itemBean.setmPosition(0);
            itemBean.save();
        }

        // Episode rows are looked up by the full asset string, even when the parent was found by
        // assetId.
        List<ItemListBean> list = LitePal.where("mAsset=?", asset).find(ItemListBean.class);

        // 清除之前缓存的标志位
        if (list != null && list.size() > 0) {
            for (ItemListBean itemListBean : list) {
                itemListBean.setState("");
                itemListBean.save();
            }
        }
    }

    // 获取收藏状态
    public static String getCollectionState(String asset) {
        // This lookup uses only mAsset, never assetId. An asset with no row gives an empty string.
        List<ItemBean> itemBeans = LitePal.where("mAsset=?", asset).find(ItemBean.class);
        if (itemBeans != null && itemBeans.size() > 0) {
            ItemBean itemBean = itemBeans.get(0);
            return itemBean.getCollectionState();
        }
        return "";
    }

    // 获取 播放进度
    public static float getHistoryState(String asset) {
        // Returns the position stored by upDataProgress, or 0 when the asset has no cached row.
        List<ItemBean> itemBeans = LitePal.where("mAsset=?", asset).find(ItemBean.class);
        if (itemBeans != null && itemBeans.size() > 0) {
            ItemBean itemBean = itemBeans.get(0);
            return itemBean.getmPosition();
        }
        return 0;
    }

    // 更新历史播放数据
    public static void upDataProgress(String mAsset, int index, int progress, int duration, float position) {
        Log.e("VideoCacheUtil", "mAsset--->>>" + mAsset);
        // A null or empty asset returns without writing anything.
        if (TextUtils.isEmpty(mAsset)) {
            return;
        }

        List<ItemBean> itemBeans = null;
        // 这些地址直接按 mAsset 查找
        if (mAsset.contains("anyplex.com/api") || !mAsset.contains("http") || mAsset.contains("fengshows")) {
            itemBeans = LitePal.where("mAsset=?", mAsset).find(ItemBean.class);
        } else {
            // 普通使用网络链接逻辑
            // 获取到assetId
            Uri uri = Uri.parse(mAsset);
            String assetId = "";
            if (uri != null) {
                assetId = uri.getQueryParameter("assetId");
            }
            Log.e("VideoCacheUtil", "upDataProgress::assetId--->>>" + assetId);

            if (TextUtils.isEmpty(assetId)) {
                itemBeans = LitePal.where("mAsset=?", mAsset).find(ItemBean.class);
            } else {
                itemBeans = LitePal.where("assetId=?", assetId).find(ItemBean.class);
            }
        }

        // Only the first matching row is updated; the four values overwrite the stored ones
        // without checks.
        if (itemBeans != null && itemBeans.size() > 0) {
            ItemBean itemBean = itemBeans.get(0);
            itemBean.setmIndex(index);
            itemBean.setmProgress(progress);
            itemBean.setmDuration(duration);
            itemBean.setmPosition(position);
            itemBean.save();
        }
    }

    /**
     * Stores progress for one episode in AssetPlayProgressBean. The key is the itemId of the
     * episode at position index in the asset's cached list.
     */
    public static void saveItemProgress(String asset, int index, int progress, int duration) {
        List<ItemListBean> list = LitePal.where("mAsset=?", asset).find(ItemListBean.class);
        if (list != null && list.size() > 0) {
            // index picks the episode row by position, so it is expected to lie between 0 and
            // size-1.
            String itemId = list.get(index).getItemId();
            Log.e("VideoCacheUtil", "saveItemProgress::itemId--->>>" + itemId);

            List<AssetPlayProgressBean> progressBeans = LitePal.where("itemId=?", itemId).find(AssetPlayProgressBean.class);
            AssetPlayProgressBean item = null;
            if (progressBeans != null && progressBeans.size() > 0) {
                item = progressBeans.get(0);
            } else {
                item = new AssetPlayProgressBean();
            }
            item.setItemId(itemId);
            item.setPlayDuration(duration);
            // The progress argument is stored as the play position.
            item.setPlayPosition(progress);

            // saveOrUpdate with the itemId condition updates matching rows or inserts a new one,
            // so repeated calls for one episode update its row rather than add more.
            boolean result = item.saveOrUpdate("itemId=?", itemId);
            Log.e("VideoCacheUtil", "saveItemProgress::saveOrUpdate--->>>" + result);
        }
    }

    // 标记收藏状态
    public static String upDataCollectionState(String mAsset, String collectionState) {
        List<ItemBean> itemBeans = LitePal.where("mAsset=?", mAsset).find(ItemBean.class);
        String newState = "";
        if (itemBeans != null && itemBeans.size() > 0) {
            ItemBean itemBean = itemBeans.get(0);
            // The state passed in is the caller's current value, not one read from the row. An
            // empty state or "2" becomes "1", and any other value becomes "2".
            if (TextUtils.isEmpty(collectionState) || TextUtils.equals("2", collectionState)) {
                itemBean.setCollectionState("1");
                newState = "1";
            } else {
                itemBean.setCollectionState("2");
                newState = "2";
            }
            itemBean.save();
        }
        // Returns the new state, or "" when the asset has no row, in which case nothing is saved.
        return newState;
    }

    // 保存观看历史
    public static void addHistory(final SampleCoverVideo videoPlayer) {
        // Returns early when the player has no detail, so upDataProgress below is skipped as well.
        if (videoPlayer.getVideoBean() == null || videoPlayer.getVideoBean().getDetail() == null) {
            return;
        }

        // Progress on the cached ItemBean is written first, whether the history is then stored
        // locally or posted.
        upDataProgress(videoPlayer);

        HistoryBean history = new HistoryBean();
        history.setAssetFrom(videoPlayer.getVideoBean().getDetail().getAssetFrom());
        history.setAssetKeywords("");
        history.setAssetType(videoPlayer.getVideoBean().getDetail().getAssetType());
        history.setCategoryId("");
        history.setCategoryName("");
        history.setHistoryId(videoPlayer.getVideoBean().getDetail().getAssetId());
        // An empty asset image is stored as "1" rather than left empty.
        history.setHistoryImg(TextUtils.isEmpty(videoPlayer.getVideoBean().getDetail().getAssetImg()) ? "1" : videoPlayer.getVideoBean().getDetail().getAssetImg());
        history.setHistoryName(videoPlayer.getVideoBean().getDetail().getAssetName());
        history.setHistoryType("0");
        history.setCoverImg(videoPlayer.getVideoBean().getDetail().getBgImg());
        history.setLayout2(videoPlayer.getAssetType());
        history.setLayoutUrl(videoPlayer.getAsset());

        // Item fields come from the first episode, and itemNum is the list length. With no
        // episodes these fields keep the bean's defaults.
        if (videoPlayer.getVideoBean().getItem() != null && videoPlayer.getVideoBean().getItem().getList() != null && videoPlayer.getVideoBean().getItem().getList().size() > 0) {
            history.setItemId(videoPlayer.getVideoBean().getItem().getList().get(0).getItemId());
            history.setItemName(videoPlayer.getVideoBean().getItem().getList().get(0).getItemName());
            history.setItemNum(videoPlayer.getVideoBean().getItem().getList().size());
        }
        history.setEpisode(0);
        // A position equal to the duration is stored as watch time 0. Example: 90000 of 90000
        // gives 0, while 45000 of 90000 gives 45000.
        if (videoPlayer.getGSYVideoManager().getCurrentPosition() == videoPlayer.getGSYVideoManager().getDuration()) {
            history.setWatchTime(0);
        } else {
            history.setWatchTime((int) videoPlayer.getGSYVideoManager().getCurrentPosition());
        }
        history.setItemLength((int) videoPlayer.getGSYVideoManager().getDuration());
        history.setHistoryTime(System.currentTimeMillis() + "");

        // Without a user token the history stays local. The first row with the same historyId is
        // deleted before the new one is saved, so repeated plays replace the earlier entry.
        if (TextUtils.isEmpty(PreferencesUtil.getString("userToken"))) {
            List<HistoryBean> all = LitePal.where("historyId=?", history.getHistoryId()).find(HistoryBean.class);
            if (all != null && all.size() > 0) {
                HistoryBean historyBean = all.get(0);
                historyBean.delete();
            }
            history.save();
        } else {
            // With a token the history is posted to the server and nothing is saved locally.
            Map<String, String> params = new HashMap<>();
            params.put("historyImg", history.getHistoryImg());
            params.put("historyName", history.getHistoryName());
            params.put("assetKeywords", history.getAssetKeywords());
            params.put("episode", history.getEpisode() + "");
            params.put("tagText", history.getTagText());
            params.put("categoryName", history.getCategoryName());
            params.put("itemNum", history.getItemNum() + "");
            params.put("score", history.getScore());
            params.put("itemName", history.getItemName());
            params.put("itemImg", history.getItemImg());
            params.put("historyType", history.getHistoryType());
            params.put("historyId", history.getHistoryId());
            params.put("tagImage", history.getTagImage());
            params.put("assetFrom", history.getAssetFrom());
            params.put("tagBackgroundColor", history.getTagBackgroundColor());
            params.put("itemLength", history.getItemLength() + "");
            params.put("assetType", history.getAssetType());
            params.put("playurl", history.getPlayurl());
            params.put("layout", history.getLayout());
            params.put("itemId", history.getItemId());
            params.put("layoutUrl", history.getLayoutUrl());
            params.put("watchTime", history.getWatchTime() + "");
            params.put("historyTime", history.getHistoryTime());
            params.put("tagTextColor", history.getTagTextColor());
            params.put("categoryId", history.getCategoryId());
            params.put("coverImg", history.getCoverImg());
            params.put("userId", PreferencesUtil.getString("userId"));
            params.put("actualSiteId", Constant.actualSiteId);

            // No listener is passed, so nothing reacts to the response.
            RequestManager.postUDS(new StringReqEntity("history/add", params), null);
        }
    }

    // 保存播放历史
    public static void upDataProgress(SampleCoverVideo videoPlayer) {
        // Only assets that carry an assetId query parameter are updated; all others return early.
        if (videoPlayer == null) {
            return;
        }
        // 获取到assetId
        Uri uri = Uri.parse(videoPlayer.getAsset());
        String assetId = "";
        if (uri != null) {
            assetId = uri.getQueryParameter("assetId");
        }
        Log.e("VideoCacheUtil", "upDataProgress::assetId--->>>" + assetId);
        if (TextUtils.isEmpty(assetId)) {
            return;
        }

        List<ItemBean> all = LitePal.where("assetId=?", assetId).find(ItemBean.class);
        if (all != null && all.size() > 0) {
            ItemBean itemBean = all.get(0);
            // Index and position are reset to 0, while progress and duration take the player's
            // current values.
            itemBean.setmIndex(0);
            itemBean.setmProgress((int) videoPlayer.getGSYVideoManager().getCurrentPosition());
            itemBean.setmDuration((int) videoPlayer.getGSYVideoManager().getDuration());
            itemBean.setmPosition(0);
            itemBean.save();
        }
    }

    /**
     * Moves all local collections and history to the server for the current userId. The local
     * rows of each kind are deleted only once the server has answered its request with success.
     */
    public static void addBatch() {
        // 收藏
        List<CollectionBean> all = LitePal.findAll(CollectionBean.class);
        // Before the upload, each collection takes the current LANG preference as localz, and an
        // empty score, categoryId or itemNum is filled with "8". These changes are made only in
        // memory and are not saved locally.
        for (CollectionBean collectionBean : all) {
            collectionBean.setLocalz(PreferencesUtil.getString("LANG"));
            collectionBean.setScore(TextUtils.isEmpty(collectionBean.getScore()) ? "8" : collectionBean.getScore());
            collectionBean.setCategoryId(TextUtils.isEmpty(collectionBean.getCategoryId()) ? "8" : collectionBean.getCategoryId());
            collectionBean.setItemNum(TextUtils.isEmpty(collectionBean.getItemNum()) ? "8" : collectionBean.getItemNum());
        }
        Map<String, String> collectionParams = new HashMap<>();
        collectionParams.put("userId", PreferencesUtil.getString("userId"));
        // Every double quote in the JSON list is turned into a single quote, and the whole list is
        // sent as one form field. With no local rows, an empty list is still posted.
        collectionParams.put("collections", new Gson().toJson(all).replaceAll("\"", "'"));
        collectionParams.put("actualSiteId", Constant.actualSiteId);
        // Both uploads are started one after the other without waiting; BATCH_LISTENER tells their
        // responses apart by tag.
        RequestManager.postUDS(new StringReqEntity("collection/addBatch", collectionParams), BATCH_LISTENER);

        // 历史
        List<HistoryBean> histories = LitePal.findAll(HistoryBean.class);
        for (HistoryBean historyBean : histories) {
            historyBean.setLocalz(PreferencesUtil.getString("LANG"));
            historyBean.setScore(TextUtils.isEmpty(historyBean.getScore()) ? "8" : historyBean.getScore());
            historyBean.setCategoryId(TextUtils.isEmpty(historyBean.getCategoryId()) ? "8" : historyBean.getCategoryId());
            historyBean.setItemNum(historyBean.getItemNum() == 0 ? 0 : historyBean.getItemNum());
        }
        Map<String, String> historyParams = new HashMap<>();
        historyParams.put("userId", PreferencesUtil.getString("userId"));
        // Same quote replacement as for collections, sent under the "historys" key.
        historyParams.put("historys", new Gson().toJson(histories).replaceAll("\"", "'"));
        historyParams.put("actualSiteId", Constant.actualSiteId);
        RequestManager.postUDS(new StringReqEntity("history/addBatch", historyParams), BATCH_LISTENER);
    }

    /**
     * The tags compared here are the same strings addBatch uses as request paths. On success the
     * whole table is cleared, not only the rows that were uploaded. On error nothing is deleted.
     */
    private static final RequestListener BATCH_LISTENER = new RequestListener() {
        @Override
        public void requestStart(String tag) {
        }

        @Override
        public void requestError(String tag, int errorCode, String errorMessage, String result) {
        }

        @Override
        public void requestXmlSuccess(String tag, String result) {
        }

        @Override
        public void requestSuccess(String tag, JSONObject Jobj) {
            if (TextUtils.equals("collection/addBatch", tag)) {
                LitePal.deleteAll(CollectionBean.class);
            } else if (TextUtils.equals("history/addBatch", tag)) {
                LitePal.deleteAll(HistoryBean.class);
            }
        }

        @Override
        public void requestFinish(String tag) {
        }
    };

    // 清除缓存
    public static void clearCache() {
        // Empties the item, episode, history and collection tables. AssetPlayProgressBean rows are
        // left in place.
        LitePal.deleteAll(ItemBean.class);
        LitePal.deleteAll(ItemListBean.class);
        LitePal.deleteAll(HistoryBean.class);
        LitePal.deleteAll(CollectionBean.class);
    }
}
