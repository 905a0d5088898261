/*
 * Declares the PK calls: invite, accept or reject, system match and cancel, give up or quit,
 * channel tokens, and the contribution, history and invite lists. Each is a Retrofit POST with a
 * BaseParam body. All return LiveData except pkTouch, which returns an RxJava Observable, so the
 * Retrofit instance needs both call adapters.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.PKContributionListParam;
import ssb.utv.livePlayer.data.http.param.PKHistroyListParam;
import ssb.utv.livePlayer.data.http.param.PKInviteInfoParam;
import ssb.utv.livePlayer.data.http.param.PKInviteListParam;
import ssb.utv.livePlayer.data.http.param.PKInviteParam;
import ssb.utv.livePlayer.data.http.param.PKLidParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.PKAgoraInfo;
import ssb.utv.livePlayer.data.model.bean.PKAnchorsInfo;
import ssb.utv.livePlayer.data.model.bean.PKContributionList;
import ssb.utv.livePlayer.data.model.bean.PKHistroyList;
import ssb.utv.livePlayer.data.model.bean.PKInvite;
import ssb.utv.livePlayer.data.model.bean.PKInviteInfo;
import ssb.utv.livePlayer.data.model.bean.PKInviteList;
import ssb.utv.livePlayer.data.model.bean.PKSystemMatchInfo;

public interface PKRequest {

    /**
     * Invite, reject, accept and fetchPKAnchorsInfo all take the same PKInviteParam body, and only
     * the path chooses the action.
     */
    @POST("/live/pk/invite")
    LiveData<BaseResponse<PKInvite>> pkInvite(@Body BaseParam<PKInviteParam> param);

    @POST("/live/pk/invite/reject")
    LiveData<BaseResponse> pkReject(@Body BaseParam<PKInviteParam> param);

    @POST("/live/pk/invite/accept")
    LiveData<BaseResponse<PKAgoraInfo>> pkAccept(@Body BaseParam<PKInviteParam> param);

    /**
     * Shares its path with pkTouch. This variant hands the result to LiveData observers, while
     * pkTouch yields an Observable that can be chained in RxJava.
     */
    @POST("/live/pk/touch")
    LiveData<BaseResponse<String>> pkTouchCheck(@Body BaseParam<PKLidParam> param);

    /**
     * With Retrofit's RxJava2 adapter the request is sent on each subscription, so subscribing
     * again sends the touch again.
     */
    @POST("/live/pk/touch")
    Observable<BaseResponse<String>> pkTouch(@Body BaseParam<PKLidParam> param);

    @POST("/live/pk/get")
    LiveData<BaseResponse<PKAnchorsInfo>> fetchPKAnchorsInfo(@Body BaseParam<PKInviteParam> param);

    /**
     * pkMatch and pkMatchCancel send a BaseParam of String, so the payload is a bare string rather
     * than a param object.
     */
    @POST("/live/pk/match")
    LiveData<BaseResponse<PKSystemMatchInfo>> pkMatch(@Body BaseParam<String> param);

    @POST("/live/pk/giveup")
    LiveData<BaseResponse<String>> pkGiveup(@Body BaseParam<PKLidParam> param);

    @POST("/live/pk/quit")
    LiveData<BaseResponse<String>> pkQuit(@Body BaseParam<PKLidParam> param);

    @POST("/live/pk/match/cancel")
    LiveData<BaseResponse<String>> pkMatchCancel(@Body BaseParam<String> param);

    @POST("/live/pk/invite/get")
    LiveData<BaseResponse<PKInviteInfo>> getPKUserInfo(@Body BaseParam<PKInviteInfoParam> param);

    /**
     * fetchAgoraInfo and fetchThirdInfo take the same PKInviteInfoParam and decode into
     * PKAgoraInfo, the same type as pkAccept's reply; only the path differs.
     */
    @POST("/live/pk/get/agoraChannelToken")
    LiveData<BaseResponse<PKAgoraInfo>> fetchAgoraInfo(@Body BaseParam<PKInviteInfoParam> param);

    @POST("/live/pk/get/thirdChannelToken")
    LiveData<BaseResponse<PKAgoraInfo>> fetchThirdInfo(@Body BaseParam<PKInviteInfoParam> param);

    @POST("/live/pk/list/contribution/rank")
    LiveData<BaseResponse<PKContributionList>> fetchPKContributionList(@Body BaseParam<PKContributionListParam> param);

    @POST("/live/pk/list/record")
    LiveData<BaseResponse<PKHistroyList>> fetchPKHistroyList(@Body BaseParam<PKHistroyListParam> param);

    /**
     * Unlike the two list calls above, which each decode one wrapper object, this one decodes the
     * payload as a List of PKInviteList.
     */
    @POST("/live/pk/invite/list")
    LiveData<BaseResponse<List<PKInviteList>>> fetchPKInviteList(@Body BaseParam<PKInviteListParam> param);
}
