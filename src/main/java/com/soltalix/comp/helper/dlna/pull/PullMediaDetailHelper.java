/*
 * Finds a playable URL for an on-demand asset or a live channel and reports it through
 * OnFetchPlayUrlListener. On-demand assets take two chained GETs: the asset detail gives a
 * per-episode jsonUrl, and that URL's response lists streams by bitrate, from which a stored
 * preference picks one. Live channels take the channel detail and either call a further content
 * endpoint built from the play URL's query value, or pass on the first play URL with its
 * encryption type and ids. Missing data, short lists, JSON errors and HTTP failures end the chain
 * without calling the listener, so it fires at most once and possibly never.
 */
package com.soltalix.comp.helper.dlna.pull;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import com.soltalix.bean.ItemListBean;
import com.soltalix.bean.LivePlayurlsBean;
import com.soltalix.bean.MLiveChannelBean;
import com.soltalix.bean.VideoBean;
import com.soltalix.bean.VodList;
import com.soltalix.bean.VodListBean;
import com.soltalix.http.RequestManager;
import com.soltalix.util.NetUtil;
import com.soltalix.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lanmerel.tv.json.JSON;

public class PullMediaDetailHelper {
    private static final String TAG = "PullMediaDetail";

    /**
     * On-demand results and the provider-code live branch always pass encryptType 1 with empty
     * customerId and contentId; only the own-channel live branch passes values read from the
     * response.
     */
    public interface OnFetchPlayUrlListener{
        void onFetchPlayUrl(String playUrl,int encryptType,String customerId,String contentId);
    }


    /**
     * livePlayState 0 selects the on-demand path and any other value the live path. channelId is
     * sent as assetId on the first path and as channelId on the second. playIndex is used only on
     * the on-demand path.
     */
    public static void fetchPlayUrl(Context context, int livePlayState,int playIndex,String channelId,OnFetchPlayUrlListener listener) {

        if (livePlayState == 0){
            /**
             * 点播走mAsset详情接口
             */
            String url = RequestManager.EPGDS_ROOT_URL + "mAsset&assetId="+channelId;
            Log.e(TAG, "点播:::mAsset:::url--->>>" + url);
            // Nothing after this line runs synchronously; the method returns before either
            // callback fires.
            HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>(){
                @Override
                public void onSuccess(String response, ResponseExtra extra) {
                    super.onSuccess(response, extra);
                    Log.e(TAG, "点播:::mAsset:::response--->>>" + response);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null){
                            return;
                        }
                        VideoBean videoBean = JSON.fromJson(jsonData.toString(), VideoBean.class);
                        String assetName = videoBean.getDetail().getAssetName();
                        List<ItemListBean> list = videoBean.getItem().getList();
                        // playIndex must be non-negative and below the item count. For example,
                        // with 3 items a playIndex of 3 ends here with no callback.
                        if (list == null || list.size() == 0 || list.size()<=playIndex){
                            return;
                        }
                        // The second request depends on this value, so the two GETs cannot run in
                        // parallel.
                        String jsonUrl = list.get(playIndex).getJsonUrl();
                        Log.e(TAG, "点播:::jsonUrl--->>>" + jsonUrl);
                        /**
                         * 取出json_url请求接口，取出播放地址
                         */
                        HttpRequest.instance().get(jsonUrl, new HttpRequest.HttpCallback<String>(){
                            @Override
                            public void onSuccess(String response, ResponseExtra extra) {
                                super.onSuccess(response, extra);
                                Log.e(TAG, "点播:::jsonUrl:::response--->>>" + response);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    JSONObject jsonData = jsonObject.optJSONObject("data");
                                    if (jsonData == null){
                                        return;
                                    }
                                    // A response without a "data" object, or with an empty
                                    // vodList, ends the chain silently.
                                    VodList vodList = JSON.fromJson(jsonData.toString(), VodList.class);
                                    List<VodListBean> vodListBeans = vodList.getVodList();
                                    if (vodListBeans == null || vodListBeans.size() == 0) {
                                        return;
                                    }
                                    /**
                                     * 取出vodListBeans集合中bitrate为3000、1500、600的播放地址
                                     */
                                    int state = NetUtil.getNetworkState(context);
                                    List<String> playList = new ArrayList<>();
                                    // Only the bitrates "3000", "1500" and "600" are kept,
                                    // compared as exact strings, and in the order the server
                                    // returns them, not sorted. For example, entries [600, 3000,
                                    // 800, 1500] give playList [url600, url3000, url1500], so
                                    // preference "1" selects the 3000 stream.
                                    for (int i = 0; i < vodListBeans.size(); i++) {
                                        String bitrate = vodListBeans.get(i).getVideoBitrate();
                                        if (TextUtils.equals(bitrate,"3000")) {
                                            playList.add(vodListBeans.get(i).getPlayUrl());
                                        }else if (TextUtils.equals(bitrate,"1500")){
                                            playList.add(vodListBeans.get(i).getPlayUrl());
                                        }else if (TextUtils.equals(bitrate,"600")){
                                            playList.add(vodListBeans.get(i).getPlayUrl());
                                        }
                                    }
                                    // When no entry has one of the three bitrates there is nothing
                                    // to offer, and pickStream would fail on an empty list.
                                    if (playList.size() == 0){
                                        return;
                                    }
                                    // The stored preference is used as an index into playList: key
                                    // "0" for network state 1, key "1" otherwise, both defaulting
                                    // to "0". A non-numeric value, or an index past the end such
                                    // as "2" when only two bitrates matched, falls back to index 0.
                                    if (state == 1) {
                                        String key = "0";
                                        String streamType = PreferencesUtil.getStringWithDefValue(key,"0");
                                        if (listener != null){
                                            listener.onFetchPlayUrl(pickStream(playList, streamType),1,"","");
                                        }
                                    } else {
                                        if (listener != null){
                                            listener.onFetchPlayUrl(pickStream(playList, PreferencesUtil.getStringWithDefValue("1","0")),1,"","");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // An HTTP failure of the second request is swallowed; the listener
                            // never learns of it.
                            @Override
                            public void onFail(int code, String message) {
                                super.onFail(code, message);

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failure of the asset detail request is likewise not reported to the listener.
                @Override
                public void onFail(int code, String message) {
                    super.onFail(code, message);
                }
            });
        } else {
            /**
             * 直播走mLiveChannel详情接口
             */
            String url = RequestManager.EPGDS_ROOT_URL + "mLiveChannel&channelId="+channelId;
            Log.e(TAG, "直播:::mLiveChannel:::url--->>>" + url);
            // Live channels need only one request for own channels and two for channels that match
            // the provider code.
            HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
                @Override
                public void onSuccess(String response, ResponseExtra extra) {
                    super.onSuccess(response, extra);
                    Log.e(TAG, "直播:::mLiveChannel:::response--->>>" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null){
                            return;
                        }
                        MLiveChannelBean mLiveChannelBean = JSON.fromJson(jsonData.toString(), MLiveChannelBean.class);
                        String channelName = mLiveChannelBean.getDetail().getChannelName();
                        /**
                         * 自有or咪咕
                         * providerCode为MIGUMCN是咪咕频道，否则为自有频道
                         */
                        String provideCode = mLiveChannelBean.getDetail().getProviderCode();
                        // The comparison is exact and case-sensitive; any other provider code,
                        // including null, takes the own-channel branch.
                        if (TextUtils.equals(provideCode,"MIGUMCN")){//咪咕
                            Log.e(TAG, "直播:::mLiveChannel:::咪咕频道");
                            /**
                             * 取出playurl中"="之后的值作为contentId和nodeId，请求咪咕接口获取播放地址
                             */
                            List<LivePlayurlsBean> livePlayurlsBeans = mLiveChannelBean.getDetail().getLivePlayurls();
                            if (livePlayurlsBeans == null || livePlayurlsBeans.size() <= 0){
                                return;
                            }
                            String playUrl = livePlayurlsBeans.get(0).getPlayurl();
                            if (TextUtils.isEmpty(playUrl)){
                                return;
                            }
                            // Everything after the first "=" is kept: "x?id=abc" gives "abc", and
                            // "x?a=1&b=2" gives "1&b=2". With no "=", indexOf returns -1, so the
                            // substring starts at 0 and the whole play URL is used.
                            String liveUrl = playUrl.substring(playUrl.indexOf("=")+1);
                            // The same extracted value fills both contentId and nodeId in the
                            // query string.
                            String url = RequestManager.MCN_URL + "contentId=" + liveUrl +"&nodeId="+liveUrl;
                            Log.e(TAG, "直播:::mLiveChannel:::咪咕频道:::url--->>>"+url);
                            HttpRequest.instance().get(url, new HttpRequest.HttpCallback<String>() {
                                @Override
                                public void onSuccess(String response, ResponseExtra extra) {
                                    super.onSuccess(response, extra);
                                    Log.e(TAG, "直播:::mLiveChannel:::咪咕频道:::response--->>>" + response);
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response);
                                        JSONObject jsonData = jsonObject.optJSONObject("body");
                                        if (jsonData == null){
                                            return;
                                        }
                                        // body and urlInfo are read with optJSONObject and end
                                        // quietly when absent.
                                        JSONObject urlInfo = jsonData.optJSONObject("urlInfo");
                                        if (urlInfo == null){
                                            return;
                                        }
                                        // getString, unlike the opt reads above, throws
                                        // JSONException when "url" is missing; the catch below
                                        // then ends without a callback.
                                        String miguLiveUrl = urlInfo.getString("url");
                                        Log.e(TAG, "直播:::mLiveChannel:::咪咕频道:::miguLiveUrl--->>>" + miguLiveUrl);
                                        if (listener != null){
                                            listener.onFetchPlayUrl(miguLiveUrl,1,"","");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // This failure is not passed on either, so a caller waiting on
                                    // the listener gets no signal.
                                    super.onFail(code, message);

                                }
                            });

                        } else {//自有
                            Log.e(TAG, "直播:::mLiveChannel:::自有直播频道");
                            // The encryption type is read before the play URL list and is passed
                            // on only if that list has an entry.
                            int encryptType = mLiveChannelBean.getDetail().getEncryptType();
                            Log.e(TAG, "直播:::mLiveChannel:::自有直播频道:::encryptType--->>>" + encryptType);
                            List<LivePlayurlsBean> livePlayurlsBeans = mLiveChannelBean.getDetail().getLivePlayurls();
                            // Only the first play URL entry is used, along with its customerId and
                            // contentId; a null or empty list ends without a callback.
                            if (livePlayurlsBeans != null && livePlayurlsBeans.size()>0){
                                String playUrl = livePlayurlsBeans.get(0).getPlayurl();
                                Log.e(TAG, "直播:::mLiveChannel:::自有直播频道:::playurl--->>>"+playUrl);
                                String customerId = livePlayurlsBeans.get(0).getCustomerId();
                                Log.e(TAG, "直播:::mLiveChannel:::自有直播频道:::customerId--->>>"+customerId);
                                String contentId = livePlayurlsBeans.get(0).getContentId();
                                Log.e(TAG, "直播:::mLiveChannel:::自有直播频道:::contentId--->>>"+contentId);
                                if (listener != null){
                                    listener.onFetchPlayUrl(playUrl,encryptType,customerId,contentId);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int code, String message) {
                    super.onFail(code, message);
                }
            });
        }
    }

    /**
     * Turns the preference string into an index into playList, which must be non-empty; the caller
     * checks this at its size test. With three entries, "2" returns the third; "5", "-1" and "abc"
     * all return the first, the last after NumberFormatException is caught.
     */
    private static String pickStream(List<String> playList, String pref) {
        try {
            int index = Integer.parseInt(pref);
            if (index >= 0 && index < playList.size()) {
                return playList.get(index);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return playList.get(0);
    }
}
