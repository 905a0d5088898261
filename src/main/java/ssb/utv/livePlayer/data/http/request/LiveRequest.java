/*
 * Retrofit interface for most live-room traffic: starting, entering and leaving rooms, audiences
 * and admins, goods, charging, tasks and sign-in, home lists, catalogs, banners, live resources
 * and search. Each method POSTs a BaseParam and returns LiveData of a BaseResponse. A raw
 * BaseParam accepts any payload type, and a raw BaseResponse gives status only. Several paths are
 * declared twice with different payload types, so callers can reach the same endpoint with
 * whichever body shape they hold.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.AnchorParam;
import ssb.utv.livePlayer.data.http.param.BannerClickParam;
import ssb.utv.livePlayer.data.http.param.BannerIdParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.ChargeParam;
import ssb.utv.livePlayer.data.http.param.DoChargeParam;
import ssb.utv.livePlayer.data.http.param.FamilyMembersParam;
import ssb.utv.livePlayer.data.http.param.GiftCardExchangeParam;
import ssb.utv.livePlayer.data.http.param.GoodsDetailParam;
import ssb.utv.livePlayer.data.http.param.HotRecordClickParam;
import ssb.utv.livePlayer.data.http.param.HotWordClickParam;
import ssb.utv.livePlayer.data.http.param.LidParam;
import ssb.utv.livePlayer.data.http.param.LiveCataLogChildParam;
import ssb.utv.livePlayer.data.http.param.LiveCataLogParam;
import ssb.utv.livePlayer.data.http.param.LiveEntryBlackParam;
import ssb.utv.livePlayer.data.http.param.LiveEntryParam;
import ssb.utv.livePlayer.data.http.param.LiveExitParam;
import ssb.utv.livePlayer.data.http.param.LiveIntroParam;
import ssb.utv.livePlayer.data.http.param.LiveOffParam;
import ssb.utv.livePlayer.data.http.param.LiveOnParam;
import ssb.utv.livePlayer.data.http.param.LivePageParam;
import ssb.utv.livePlayer.data.http.param.LiveResourceParam;
import ssb.utv.livePlayer.data.http.param.LiveSearchParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.param.PlumFlowerRankParam;
import ssb.utv.livePlayer.data.http.param.SendBarrageParam;
import ssb.utv.livePlayer.data.http.param.ShareSuccessParam;
import ssb.utv.livePlayer.data.http.param.TaskIdParam;
import ssb.utv.livePlayer.data.http.param.TaskParam;
import ssb.utv.livePlayer.data.http.param.TidParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.BeautyListInfo;
import ssb.utv.livePlayer.data.model.bean.DayTaskInfo;
import ssb.utv.livePlayer.data.model.bean.FamilyMembers;
import ssb.utv.livePlayer.data.model.bean.GoodsDetail;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.data.model.bean.HotWord;
import ssb.utv.livePlayer.data.model.bean.LiveAdvertisementInfo;
import ssb.utv.livePlayer.data.model.bean.LiveAudienceUser;
import ssb.utv.livePlayer.data.model.bean.LiveBannerData;
import ssb.utv.livePlayer.data.model.bean.LiveCatalog;
import ssb.utv.livePlayer.data.model.bean.LiveEntry;
import ssb.utv.livePlayer.data.model.bean.LivePrepare;
import ssb.utv.livePlayer.data.model.bean.LiveResource;
import ssb.utv.livePlayer.data.model.bean.LiveResourceInfo;
import ssb.utv.livePlayer.data.model.bean.MainAdver;
import ssb.utv.livePlayer.data.model.bean.PlumFlowerRank;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.bean.UserChargeBean;
import ssb.utv.livePlayer.data.model.bean.UserRelation;
import ssb.utv.livePlayer.data.model.bean.UserSignBean;
import ssb.utv.livePlayer.data.model.bean.UserSignResult;

public interface LiveRequest {

    /**
     * Sends a raw BaseParam and parses the reply as LivePrepare.
     */
    @POST("/live/prepare")
    LiveData<BaseResponse<LivePrepare>> prepare(@Body BaseParam param);

    /**
     * liveOn, liveOff, entryLive and entryBlackLive all parse their reply as LiveEntry, whatever
     * payload each sends.
     */
    @POST("/live/on")
    LiveData<BaseResponse<LiveEntry>> liveOn(@Body BaseParam<LiveOnParam> param);

    @POST("/live/off")
    LiveData<BaseResponse<LiveEntry>> liveOff(@Body BaseParam<LiveOffParam> param);

    /**
     * entryBlackLive posts to this same /live/entry path but sends a LiveEntryBlackParam instead
     * of a LiveEntryParam.
     */
    @POST("/live/entry")
    LiveData<BaseResponse<LiveEntry>> entryLive(@Body BaseParam<LiveEntryParam> param);

    @POST("/live/entry")
    LiveData<BaseResponse<LiveEntry>> entryBlackLive(@Body BaseParam<LiveEntryBlackParam> param);

    /**
     * Returns a raw BaseResponse with no typed data. The like method further down reuses
     * LiveExitParam as its payload.
     */
    @POST("/live/exit")
    LiveData<BaseResponse> exitLive(@Body BaseParam<LiveExitParam> param);

    /**
     * fetchAudiences and fetchAdmins both page with LivePageParam. The audience call parses
     * LiveAudienceUser items and the admin call parses UserRelation items.
     */
    @POST("/live/audiences")
    LiveData<BaseResponse<List<LiveAudienceUser>>> fetchAudiences(@Body BaseParam<LivePageParam> param);

    @POST("/live/administers")
    LiveData<BaseResponse<List<UserRelation>>> fetchAdmins(@Body BaseParam<LivePageParam> param);

    @POST("/charge/activity/listBeauty")
    LiveData<BaseResponse<List<BeautyListInfo>>> listBeauty(@Body BaseParam param);

    /**
     * fetchGoodsInfo takes a LidParam on the explain path, and fetchGoodsDetail takes a
     * GoodsDetailParam. Both yield one GoodsDetail.
     */
    @POST("/goods/info/explain/detail")
    LiveData<BaseResponse<GoodsDetail>> fetchGoodsInfo(@Body BaseParam<LidParam> param);

    @POST("/goods/info/detail")
    LiveData<BaseResponse<GoodsDetail>> fetchGoodsDetail(@Body BaseParam<GoodsDetailParam> param);

    /**
     * getVIPChargeList sends the same ChargeParam and parses the same UserChargeBean, only on a
     * different path.
     */
    @POST("/user/charge/list")
    LiveData<BaseResponse<UserChargeBean>> getChargeList(@Body BaseParam<ChargeParam> data);

    /**
     * The charge reply is a UserCharge, a type separate from the UserChargeBean that the list
     * calls return.
     */
    @POST("/user/charge")
    LiveData<BaseResponse<UserCharge>> doCharge(@Body BaseParam<DoChargeParam> data);

    @POST("/live/share")
    LiveData<BaseResponse> shareSuccess(@Body BaseParam<ShareSuccessParam> data);

    @POST("/giftCard/exchange")
    LiveData<BaseResponse> giftCardExchange(@Body BaseParam<GiftCardExchangeParam> data);

    /**
     * Takes no typed payload and returns a list of LiveAdvertisementInfo.
     */
    @POST("/live/liveAdvertisement")
    LiveData<BaseResponse<List<LiveAdvertisementInfo>>> liveAdvertisement(@Body BaseParam data);

    @POST("/user/chargeScene/list")
    LiveData<BaseResponse<UserChargeBean>> getVIPChargeList(@Body BaseParam<ChargeParam> data);

    @POST("/live/chat/world")
    LiveData<BaseResponse> sendGlobalBarrage(@Body BaseParam<SendBarrageParam> data);

    /**
     * getSignList and signUp both take a raw BaseParam. signUp's reply is a list of UserSignResult
     * rather than one object.
     */
    @POST("/task/sign/list")
    LiveData<BaseResponse<UserSignBean>> getSignList(@Body BaseParam data);

    @POST("/task/sign/do")
    LiveData<BaseResponse<List<UserSignResult>>> signUp(@Body BaseParam data);

    @POST("/task/msgNotice")
    LiveData<BaseResponse> taskMsgNotice(@Body BaseParam data);

    /**
     * The task list comes back as DayTaskInfo items. getTaskReward then sends a TaskParam holding
     * an assignmentId and gets no typed data back.
     */
    @POST("/live/assignment")
    LiveData<BaseResponse<List<DayTaskInfo>>> fetchTaskList(@Body BaseParam data);

    @POST("/live/assignment/reward")
    LiveData<BaseResponse> getTaskReward(@Body BaseParam<TaskParam> data);

    /**
     * The payload is LiveExitParam, the same type that exitLive sends.
     */
    @POST("/live/like")
    LiveData<BaseResponse> like(@Body BaseParam<LiveExitParam> data);

    /**
     * The payload is AnchorParam, the type that AnchorService.fetchAnchor also wraps.
     */
    @POST("/live/liveGreet")
    LiveData<BaseResponse> liveGreet(@Body BaseParam<AnchorParam> data);

    @POST("/main/indexAdvertisement")
    LiveData<BaseResponse<List<MainAdver>>> getMainIndexAdver(@Body BaseParam data);

    /**
     * This has the same path, payload and result type as AnchorService.getLiveIntro.
     */
    @POST("/main/living/intro")
    LiveData<BaseResponse<List<Anchor>>> getLiveIntro(@Body BaseParam<LiveIntroParam> param);

    @POST("/main/living/hot")
    LiveData<BaseResponse<List<Anchor>>> getLiveHot(@Body BaseParam data);

    @POST("/main/living/follow")
    LiveData<BaseResponse<List<Anchor>>> getLiveFollow(@Body BaseParam data);

    /**
     * Returns anchors for a LiveCataLogParam. The catalog entries themselves come from
     * getTopLiveCatalogList, which needs no typed payload, and getChildLiveCatalogList, which
     * takes a LiveCataLogChildParam.
     */
    @POST("/main/living/catalog")
    LiveData<BaseResponse<List<Anchor>>> getLiveCatalogList(@Body BaseParam<LiveCataLogParam> param);

    @POST("/main/catalog/child")
    LiveData<BaseResponse<List<LiveCatalog>>> getChildLiveCatalogList(@Body BaseParam<LiveCataLogChildParam> param);

    @POST("/main/catalog/top")
    LiveData<BaseResponse<List<LiveCatalog>>> getTopLiveCatalogList(@Body BaseParam param);

    @POST("/banner/list")
    LiveData<BaseResponse<LiveBannerData>> getBannerData(@Body BaseParam param);

    /**
     * clickBanner and bannerClick both post to /banner/click, one with BannerClickParam and the
     * other with BannerIdParam. The body class decides which fields reach the server.
     */
    @POST("/banner/click")
    LiveData<BaseResponse> clickBanner(@Body BaseParam<BannerClickParam> data);

    @POST("/banner/click")
    LiveData<BaseResponse> bannerClick(@Body BaseParam<BannerIdParam> param);

    /**
     * The data is declared as ArrayList rather than List. This path differs from
     * getLiveResourceList, which sends a LiveResourceParam and parses LiveResourceInfo items.
     */
    @POST("/liveResource/list")
    LiveData<BaseResponse<ArrayList<LiveResource>>> getLiveResource(@Body BaseParam data);

    @POST("/live/liveresource/list")
    LiveData<BaseResponse<List<LiveResourceInfo>>> getLiveResourceList(@Body BaseParam<LiveResourceParam> param);

    /**
     * The data is a single Integer for the given tid.
     */
    @POST("/liveResource/cart/verify")
    LiveData<BaseResponse<Integer>> liveResourceCartVerify(@Body BaseParam<TidParam> param);

    /**
     * The payload is TaskIdParam, even though the path is the official-message click.
     */
    @POST("/officialMsg/click")
    LiveData<BaseResponse> officalMsgClick(@Body BaseParam<TaskIdParam> param);

    /**
     * hotRecordClick and hotWordClick report a click and return a raw BaseResponse with status
     * only.
     */
    @POST("/main/hotRecord/click")
    LiveData<BaseResponse> hotRecordClick(@Body BaseParam<HotRecordClickParam> param);

    @POST("/main/search/hotWord/click")
    LiveData<BaseResponse> hotWordClick(@Body BaseParam<HotWordClickParam> param);

    @POST("/main/search/hotWord")
    LiveData<BaseResponse<List<HotWord>>> getHotWord(@Body BaseParam<PageParam> param);

    @POST("/main/hotRecord/list")
    LiveData<BaseResponse<List<HotRecord>>> getHotRecordList(@Body BaseParam param);

    /**
     * This has the same path and payload as AnchorService.searchAnchors. getSearchLiveList sends
     * the same LiveSearchParam to the living search path.
     */
    @POST("/main/search/user")
    LiveData<BaseResponse<List<Anchor>>> getSearchUserList(@Body BaseParam<LiveSearchParam> param);

    @POST("/main/search/living")
    LiveData<BaseResponse<List<Anchor>>> getSearchLiveList(@Body BaseParam<LiveSearchParam> param);

    /**
     * Returns one PlumFlowerRank object rather than a list.
     */
    @POST("/beauty/getBeauty")
    LiveData<BaseResponse<PlumFlowerRank>> getPlumFlowerRank(@Body BaseParam<PlumFlowerRankParam> param);

    /**
     * Returns one FamilyMembers object for a FamilyMembersParam, not a list of anchors.
     */
    @POST("/live/guild/livingAnchors")
    LiveData<BaseResponse<FamilyMembers>> getFamilyMembers(@Body BaseParam<FamilyMembersParam> param);
}
