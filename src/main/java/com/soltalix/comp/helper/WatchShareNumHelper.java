/*
 * Fetches and reports watch and share counters for either a single asset (type 0) or a channel
 * (type 1) against the UGC service rooted at RequestManager.UGC_ROOT_URL. QueryWatchShareNum reads
 * both counters with a GET and hands them back through OnQueryWatchShareNumListener; on success it
 * parses on ExecutorPool and posts the results to the main looper. postWatchNum and postShareNum
 * each send one JSON POST carrying siteId plus the asset or channel id, and pass the response's
 * data value, formatted, to their listener. The class holds no state beyond its log tag, so every
 * call is independent and asynchronous.
 */
package com.soltalix.comp.helper;

import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;
import android.volley.toolbox.CommonRequest;

import com.soltalix.bean.PostResponseBean;
import com.soltalix.bean.WatchShareNumBean;
import com.soltalix.http.RequestManager;
import com.soltalix.util.CommentUtils;
import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.ExecutorPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanmerel.tv.json.JSON;

public class WatchShareNumHelper {
    private static final String TAG = "WatchShareNumHelper";

    /**
     * Receives one query result as two calls, onQueryWatchNum first and then onQueryShareNum, with
     * both values already passed through CommentUtils.formatTotalCount.
     */
    public interface OnQueryWatchShareNumListener {
        void onQueryShareNum(String shareNum);

        void onQueryWatchNum(String watchNum);
    }

    /**
     * Receives the count returned by a watch report; when the request fails it gets the literal
     * string "0" instead of a formatted value.
     */
    public interface OnPostWatchNumListener {
        void onPostWatchNum(String watchNum);
    }

    /**
     * Receives the count returned by a share report; when the request fails it gets the literal
     * string "0" instead of a formatted value.
     */
    public interface OnPostShareNumListener {
        void onPostShareNum(String shareNum);
    }

    /**
     * 查询分享和观看统计数量
     * @param type 0:单集点播直播   1:频道收看数量
     */
    public static void QueryWatchShareNum(int type, final String idsStr, final OnQueryWatchShareNumListener listener) {
        // Only types 0 and 1 pick an endpoint; any other value leaves the URL empty and the GET is
        // still issued with it. idsStr is substituted verbatim as the assetIdList or channelIdList
        // query value.
        String url = "";
        if (type == 0) {
            url = String.format(RequestManager.UGC_ROOT_URL + "query/mams?assetIdList=%s", idsStr);
        } else if (type == 1) {
            url = String.format(RequestManager.UGC_ROOT_URL + "query/channel?channelIdList=%s", idsStr);
        }
        HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
            @Override
            public void onSuccess(final String response, ResponseExtra responseExtra) {
                super.onSuccess(response, responseExtra);
                // JSON parsing is moved off the HTTP callback onto ExecutorPool, so every listener
                // call on this success path is posted back through MainLooper.post_.
                ExecutorPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final WatchShareNumBean bean = JSON.fromJson(response, WatchShareNumBean.class);
                        // When parsing yields null, this returns without calling the listener, so
                        // the caller receives neither count.
                        if (bean == null) {
                            return;
                        }
                        final List<WatchShareNumBean.DataBean> data = bean.getData();
                        // A response with no data entries is reported the same way as a failed
                        // request, by formatting an empty string for both counts.
                        if (data == null || data.size() == 0) {
                            if (listener != null) {
                                MainLooper.post_(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryWatchNum(CommentUtils.formatTotalCount(""));
                                        listener.onQueryShareNum(CommentUtils.formatTotalCount(""));
                                    }
                                });
                            }
                            return;
                        }
                        // Only the first data entry is read, so when idsStr names several ids, the
                        // counters of the other ids are not delivered.
                        if (listener != null) {
                            MainLooper.post_(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onQueryWatchNum(CommentUtils.formatTotalCount(String.valueOf(data.get(0).getWatchTimes())));
                                    listener.onQueryShareNum(CommentUtils.formatTotalCount(String.valueOf(data.get(0).getShareTimes())));
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                // Unlike the success path, a failure calls the listener directly from the HTTP
                // callback instead of posting through MainLooper, and it passes formatted empty
                // strings.
                if (listener != null) {
                    listener.onQueryWatchNum(CommentUtils.formatTotalCount(""));
                    listener.onQueryShareNum(CommentUtils.formatTotalCount(""));
                }
            }
        });
    }

    /**
     * 上报观看数据
     * @param type 0:单集点播直播   1:频道收看数量
     */
    public static void postWatchNum(int type, String id, final OnPostWatchNumListener listener) {
        // The body always carries siteId; type 0 adds assetId and type 1 adds channelId. For any
        // other type the URL stays empty and the body holds only siteId.
        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("siteId", RequestManager.EPG_siteId);
        if (type == 0) {
            url = RequestManager.UGC_ROOT_URL + "statistics/mams/watch";
            map.put("assetId", id);
        } else if (type == 1) {
            url = RequestManager.UGC_ROOT_URL + "statistics/channel/watch";
            map.put("channelId", id);
        }
        Log.e(TAG, "post watch url is--->>>" + url);
        Log.e(TAG, "post watch param is--->>>" + JSON.toJson(map));
        // 1: POST
        HttpRequest.proxy().method(1)
                .url(url)
                .body(JSON.toJson(map))
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra responseExtra) {
                        super.onSuccess(response, responseExtra);
                        Log.e(TAG, "post watch times success, response is--->>>" + response);
                        // A null parse result ends the callback without notifying the listener.
                        // Otherwise the data value is turned into a string and formatted; for
                        // example, a data value of 42 is passed on as formatTotalCount("42").
                        PostResponseBean bean = JSON.fromJson(response, PostResponseBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onPostWatchNum(CommentUtils.formatTotalCount(String.valueOf(bean.getData())));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                        Log.e(TAG, "post watch times fail, code is--->>>" + errCode);
                        // Failure reports a plain "0", which does not go through formatTotalCount.
                        if (listener != null) {
                            listener.onPostWatchNum("0");
                        }
                    }
                })
                .perform();
    }

    /**
     * 上报分享数据
     * @param type 0:单集点播直播   1:频道收看数量
     */
    public static void postShareNum(int type, String id, final OnPostShareNumListener listener) {
        // Mirrors postWatchNum with the share endpoints; the body keys and the handling of type
        // are the same.
        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("siteId", RequestManager.EPG_siteId);
        if (type == 0) {
            url = RequestManager.UGC_ROOT_URL + "statistics/mams/share";
            map.put("assetId", id);
        } else if (type == 1) {
            url = RequestManager.UGC_ROOT_URL + "statistics/channel/share";
            map.put("channelId", id);
        }
        Log.e(TAG, "post share url is--->>>" + url);
        Log.e(TAG, "post share param is--->>>" + JSON.toJson(map));
        // 1: POST
        HttpRequest.proxy().method(1)
                .url(url)
                .body(JSON.toJson(map))
                .bodyContentType(CommonRequest.BodyContentType.JSON)
                .callback(new HttpRequest.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response, ResponseExtra responseExtra) {
                        super.onSuccess(response, responseExtra);
                        Log.e(TAG, "post share times success, response is--->>>" + response);
                        // As with the watch report, a null parse result means the listener is
                        // never called for this request.
                        PostResponseBean bean = JSON.fromJson(response, PostResponseBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onPostShareNum(CommentUtils.formatTotalCount(String.valueOf(bean.getData())));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                        Log.e(TAG, "post share times fail, code is--->>>" + errCode);
                        if (listener != null) {
                            listener.onPostShareNum("0");
                        }
                    }
                })
                .perform();
    }
}
