/*
 * Retrofit interface for anchor lookups and anchor lists. Each method POSTs a BaseParam whose type
 * argument fixes the payload, and returns LiveData of a BaseResponse that wraps one Anchor, a list
 * of Anchor, or LiveHotData. Every path starts with a slash, so Retrofit resolves it against the
 * host of the base URL and drops the base path. A LiveData return type only works if a matching
 * call adapter is registered on the Retrofit instance.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.AnchorParam;
import ssb.utv.livePlayer.data.http.param.AnchorShortParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.LiveIntroParam;
import ssb.utv.livePlayer.data.http.param.LiveSearchParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.LiveHotData;

public interface AnchorService {

    @POST("/main/get")
    LiveData<BaseResponse<Anchor>> fetchAnchor(@Body BaseParam<AnchorParam> param);

    /**
     * This uses the same path as fetchAnchor and differs only in sending an AnchorShortParam
     * payload, so the server gets the same endpoint with different fields.
     */
    @POST("/main/get")
    LiveData<BaseResponse<Anchor>> fetchAnchorShort(@Body BaseParam<AnchorShortParam> param);

    @POST("/main/list/follow")
    LiveData<BaseResponse<List<Anchor>>> fetchFollowAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/search/user")
    LiveData<BaseResponse<List<Anchor>>> searchAnchors(@Body BaseParam<LiveSearchParam> param);

    /**
     * Unlike the other list calls here, the reply is parsed as one LiveHotData object rather than
     * a list of Anchor.
     */
    @POST("/m/list/hot")
    LiveData<BaseResponse<LiveHotData>> fetchHotAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/liveoff")
    LiveData<BaseResponse<List<Anchor>>> fetchLiveOffRecommendAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/register")
    LiveData<BaseResponse<List<Anchor>>> fetchRegisterRecommendAnchors(@Body BaseParam<PageParam> param);

    /**
     * LiveRequest declares the same path, payload and result type, so either interface can make
     * this call.
     */
    @POST("/main/living/intro")
    LiveData<BaseResponse<List<Anchor>>> getLiveIntro(@Body BaseParam<LiveIntroParam> param);

    @POST("/main/distance")
    LiveData<BaseResponse<List<Anchor>>> getNearbyAnchors(@Body BaseParam<PageParam> param);
}
