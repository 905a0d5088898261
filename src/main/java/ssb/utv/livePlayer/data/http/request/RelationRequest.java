/*
 * Declares follow, block and relation-count calls, plus the follow, fan and block lists, as
 * Retrofit POSTs returning LiveData-wrapped BaseResponse replies.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.ContactPageParam;
import ssb.utv.livePlayer.data.http.param.LiveFollowOnoffParam;
import ssb.utv.livePlayer.data.http.param.LiveFollowParam;
import ssb.utv.livePlayer.data.http.param.MultiFollowParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.param.UserInfoParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveUser;
import ssb.utv.livePlayer.data.model.bean.RelationCount;
import ssb.utv.livePlayer.data.model.bean.UserChatInfo;

public interface RelationRequest {

    /**
     * follow and followForLive post to the same path with different body types, so the caller
     * picks the method by the param it holds.
     */
    @POST("/relation/follow")
    LiveData<BaseResponse> follow(@Body BaseParam<LiveFollowOnoffParam> param);

    @POST("/relation/follow")
    LiveData<BaseResponse> followForLive(@Body BaseParam<LiveFollowParam> param);

    @POST("/relation/follow/multi")
    LiveData<BaseResponse> multiFollow(@Body BaseParam<MultiFollowParam> param);

    @POST("/relation/black")
    LiveData<BaseResponse> black(@Body BaseParam<LiveFollowOnoffParam> param);

    @POST("/relation/count")
    LiveData<BaseResponse<RelationCount>> count(@Body BaseParam param);

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path,
     * while the slash-prefixed paths above replace that path. The two forms give the same URL only
     * when the base URL has no path.
     */
    @POST("relation/list/follow")
    LiveData<BaseResponse<List<LiveUser>>> fetchFollows(@Body BaseParam<ContactPageParam> param);

    @POST("relation/list/fans")
    LiveData<BaseResponse<List<LiveUser>>> fetchFans(@Body BaseParam<ContactPageParam> param);

    @POST("relation/list/black")
    LiveData<BaseResponse<List<LiveUser>>> fetchBlacklist(@Body BaseParam<PageParam> param);

    @POST("relation/get/user/in/chat")
    LiveData<BaseResponse<UserChatInfo>> fetchUserInChat(@Body BaseParam<UserInfoParam> param);

}
