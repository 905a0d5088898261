/*
 * Retrofit interface for gift traffic: ranks, gift and bag lists, sending gifts, and gift records.
 * Each method POSTs a BaseParam whose type argument fixes the payload, and returns LiveData of a
 * BaseResponse. The six methods that take GiftRankParam all return GiftRankInfo and differ only in
 * path. Some paths are declared twice with different payload and result types.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GiftListParam;
import ssb.utv.livePlayer.data.http.param.GiftNewUserParam;
import ssb.utv.livePlayer.data.http.param.GiftParam;
import ssb.utv.livePlayer.data.http.param.GiftRankParam;
import ssb.utv.livePlayer.data.http.param.GiftReceiveRankParam;
import ssb.utv.livePlayer.data.http.param.GiftRecordListParam;
import ssb.utv.livePlayer.data.http.param.LidParam;
import ssb.utv.livePlayer.data.http.param.RegisterParam;
import ssb.utv.livePlayer.data.http.param.SendBagGiftParam;
import ssb.utv.livePlayer.data.http.param.SendGiftParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.GiftList;
import ssb.utv.livePlayer.data.model.bean.GiftLists;
import ssb.utv.livePlayer.data.model.bean.GiftNewUserList;
import ssb.utv.livePlayer.data.model.bean.GiftRankInfo;
import ssb.utv.livePlayer.data.model.bean.GiftReceive;
import ssb.utv.livePlayer.data.model.bean.GiftRecordInfo;
import ssb.utv.livePlayer.data.model.bean.GiftRecordListBean;
import ssb.utv.livePlayer.data.model.bean.GiftSend;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;

public interface GiftRequest {

    /**
     * The payload is the GiftReceivedParam class nested in RegisterParam, and the reply is a list
     * of GiftReceive summaries.
     */
    @POST("/gift/list/receive/summary")
    LiveData<BaseResponse<List<GiftReceive>>> fetchReceivedGifts(
            @Body BaseParam<RegisterParam.GiftReceivedParam> param);

    @POST("/gift/list/receive/rank/jewel")
    LiveData<BaseResponse<GiftRankInfo>> fetchCloseRanks(
            @Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/luck/rank")
    LiveData<BaseResponse<GiftRankInfo>> fetchLuckRanks(
            @Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/turnover/rank")
    LiveData<BaseResponse<GiftRankInfo>> fetchFamilyRanks(
            @Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/send/rank")
    LiveData<BaseResponse<GiftRankInfo>> fetchSentGiftRanks(
            @Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/receive/rank")
    LiveData<BaseResponse<GiftRankInfo>> fetchReceivedGiftRanks(
            @Body BaseParam<GiftRankParam> param);

    /**
     * The reply is parsed as GiftSend. sendGiftBag uses the same result type but its own path and
     * a SendBagGiftParam payload.
     */
    @POST("/gift/send")
    LiveData<BaseResponse<GiftSend>> sendGift(
            @Body BaseParam<SendGiftParam> param);

    /**
     * This shares /gift/list with fetchGiftList. This method sends GiftParam and parses GiftList,
     * while fetchGiftList sends GiftListParam and parses GiftLists.
     */
    @POST("/gift/list")
    LiveData<BaseResponse<GiftList>> fetchGifts(
            @Body BaseParam<GiftParam> param);

    /**
     * Both bag and fetchBagList parse a GiftNewUserList, but they post to different paths with
     * different payload types.
     */
    @POST("/g/list/bag")
    LiveData<BaseResponse<GiftNewUserList>> bag(
            @Body BaseParam<GiftNewUserParam> param);

    @POST("/gift/list/bag")
    LiveData<BaseResponse<GiftNewUserList>> fetchBagList(
            @Body BaseParam<GiftListParam> param);

    /**
     * This is the sixth GiftRankParam-to-GiftRankInfo call; only its path sets it apart from the
     * rank methods above.
     */
    @POST("/gift/list/bag/rank")
    LiveData<BaseResponse<GiftRankInfo>> rank(
            @Body BaseParam<GiftRankParam> param);

    @POST("/gift/send/bag")
    LiveData<BaseResponse<GiftSend>> sendGiftBag(
            @Body BaseParam<SendBagGiftParam> param);


    @POST("/gift/list")
    LiveData<BaseResponse<GiftLists>> fetchGiftList(@Body BaseParam<GiftListParam> param);

    /**
     * Takes a LidParam and returns one GiftRecordInfo, while fetchGiftRecordList returns a list of
     * GiftRecordListBean items for a GiftRecordListParam.
     */
    @POST("/gift/gift/record/info")
    LiveData<BaseResponse<GiftRecordInfo>> fetchGiftRecordInfo(@Body BaseParam<LidParam> param);

    @POST("/gift/gift/record/list")
    LiveData<BaseResponse<List<GiftRecordListBean>>> fetchGiftRecordList(@Body BaseParam<GiftRecordListParam> param);

    /**
     * Unlike the other rank calls, this one takes GiftReceiveRankParam and parses a UserRankBean.
     */
    @POST("/gift/list/receive/userRank")
    LiveData<BaseResponse<UserRankBean>> fetchReceiveUserRank(@Body BaseParam<GiftReceiveRankParam> param);
}
