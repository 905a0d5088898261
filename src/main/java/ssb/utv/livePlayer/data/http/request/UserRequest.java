/*
 * Declares the user-account calls: income and live-time records, exchanges, levels and VIP,
 * profile edits, a phone change by SMS, gifts and rankings, follow lists, scene and headwear
 * props, location and privacy. Each is a Retrofit POST whose BaseParam body is serialized by the
 * configured converter. The reply is decoded into BaseResponse and delivered through LiveData.
 * Several methods share a path with each other or with other interfaces and differ only in the
 * types used to encode the body or decode the reply.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.DoFollowParam;
import ssb.utv.livePlayer.data.http.param.ExchangeListParam;
import ssb.utv.livePlayer.data.http.param.ExchangeParam;
import ssb.utv.livePlayer.data.http.param.ExchangeRecordParam;
import ssb.utv.livePlayer.data.http.param.FollowListParam;
import ssb.utv.livePlayer.data.http.param.GiftRankingParam;
import ssb.utv.livePlayer.data.http.param.GiftRecordParam;
import ssb.utv.livePlayer.data.http.param.LiveTimeIncomeParam;
import ssb.utv.livePlayer.data.http.param.ModifyUserInfoParam;
import ssb.utv.livePlayer.data.http.param.PeriodParam;
import ssb.utv.livePlayer.data.http.param.SMSCheckParam;
import ssb.utv.livePlayer.data.http.param.SMSParam;
import ssb.utv.livePlayer.data.http.param.UpdateLocationParam;
import ssb.utv.livePlayer.data.http.param.UpdateMyPropsParam;
import ssb.utv.livePlayer.data.http.param.UpdatePrivacyParam;
import ssb.utv.livePlayer.data.http.param.UserInfoParam;
import ssb.utv.livePlayer.data.http.param.UserPropParam;
import ssb.utv.livePlayer.data.http.param.UserUpdatePropParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.data.model.bean.ExchangeInfo;
import ssb.utv.livePlayer.data.model.bean.ExchangeRecordInfo;
import ssb.utv.livePlayer.data.model.bean.GiftRecord;
import ssb.utv.livePlayer.data.model.bean.LiveAdvertisementInfo;
import ssb.utv.livePlayer.data.model.bean.LiveIncome;
import ssb.utv.livePlayer.data.model.bean.LiveTime;
import ssb.utv.livePlayer.data.model.bean.PropsListInfo;
import ssb.utv.livePlayer.data.model.bean.SMSCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.bean.UserLevel;
import ssb.utv.livePlayer.data.model.bean.UserLevelDetailInfo;
import ssb.utv.livePlayer.data.model.bean.UserProp;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.model.bean.Vip;

public interface UserRequest {

    /**
     * fetchLiveIncomeRecord and fetchLiveTimeRecord take the same LiveTimeIncomeParam and differ
     * only in path and decoded type.
     */
    @POST("/user/live/income")
    LiveData<BaseResponse<LiveIncome>> fetchLiveIncomeRecord(
            @Body BaseParam<LiveTimeIncomeParam> params);

    @POST("/user/live/time")
    LiveData<BaseResponse<LiveTime>> fetchLiveTimeRecord(
            @Body BaseParam<LiveTimeIncomeParam> params);

    @POST("/user/exchange/list")
    LiveData<BaseResponse<ExchangeInfo>> fetchExchangeList(@Body BaseParam<ExchangeListParam> info);

    /**
     * Record listing takes its own ExchangeRecordParam, while the exchange call further down
     * decodes its reply as an Account.
     */
    @POST("/user/exchange/record/list")
    LiveData<BaseResponse<ExchangeRecordInfo>> fetchExchangeRecordList(@Body BaseParam<ExchangeRecordParam> param);

    /**
     * 获取自己的直播等级
     */
    @POST("/user/level/list")
    LiveData<BaseResponse<UserLevelDetailInfo>> fetchLevelInfo(@Body BaseParam params);

    /**
     * The level path above is also used by getUserLevel further down, which decodes the same reply
     * as UserLevel instead of UserLevelDetailInfo.
     */
    @POST("/user/set")
    LiveData<BaseResponse<UserInfo>> modifyUserInfo(@Body BaseParam<ModifyUserInfoParam> modifyUserInfoParam);

    /**
     * 获取用户信息
     */
    @POST("/user/get")
    LiveData<BaseResponse<UserInfo>> fetchUserInfo(@Body BaseParam<UserInfoParam> params);

    /**
     * 获取用户账户
     */
    @POST("/user/account")
    LiveData<BaseResponse<Account>> getUserAccount(@Body BaseParam params);

    /**
     * 用户兑换
     */
    @POST("/user/exchange")
    LiveData<BaseResponse<Account>> exchange(@Body BaseParam<ExchangeParam> params);

    /**
     * 获取用户等级
     */
    @POST("/user/level/list")
    LiveData<BaseResponse<UserLevel>> getUserLevel(@Body BaseParam params);

    /**
     * 获取VIP
     */
    @POST("/user/vip/info")
    LiveData<BaseResponse<Vip>> getVipInfo(@Body BaseParam params);

    /**
     * 修改手机号码
     */
    @POST("/user/updateNumber")
    LiveData<BaseResponse> updateNumber(@Body BaseParam<SMSCheckParam> params);

    /**
     * 获取短信验证码
     */
    @POST("/user/updateNumber/sendSms")
    LiveData<BaseResponse<SMSCode>> sms(@Body BaseParam<SMSParam> param);

    /**
     * Takes a raw BaseParam and decodes a List of LiveAdvertisementInfo from a path outside the
     * user prefix.
     */
    @POST("/pm/indexAdvertisement")
    LiveData<BaseResponse<List<LiveAdvertisementInfo>>> indexAdvertisement(@Body BaseParam param);

    /**
     * 用户礼物列表
     */
    @POST("/gift/receive/list")
    LiveData<BaseResponse<List<GiftRecord>>> getGiftRecord(@Body BaseParam<GiftRecordParam> params);

    /**
     * Same paths as RelationRequest's follow and fan lists, but here with a leading slash, a
     * FollowListParam body, and items decoded as UserInfo rather than LiveUser.
     */
    @POST("/relation/list/follow")
    LiveData<BaseResponse<List<UserInfo>>> getFollowList(@Body BaseParam<FollowListParam> params);

    @POST("/relation/list/fans")
    LiveData<BaseResponse<List<UserInfo>>> getFansList(@Body BaseParam<FollowListParam> params);

    /**
     * The scene list decodes UserProp items, and the scene update below posts a
     * UserUpdatePropParam and gets an untyped reply.
     */
    @POST("/scene/list")
    LiveData<BaseResponse<List<UserProp>>> getUserProps(@Body BaseParam<UserPropParam> params);

    @POST("/scene/using")
    LiveData<BaseResponse> updateUserProps(@Body BaseParam<UserUpdatePropParam> param);

    /**
     * getPropsList and UpdateHeadProps cover headwear records; this one takes a raw BaseParam with
     * no typed payload.
     */
    @POST("/headwearRecord/list")
    LiveData<BaseResponse<List<PropsListInfo>>> getPropsList(@Body BaseParam param);

    /**
     * Charm and value rankings share PeriodParam and UserRankBean and differ only in the receive
     * versus send path; getUserRanking decodes the same type from a GiftRankingParam body.
     */
    @POST("/gift/list/receive/rank")
    LiveData<BaseResponse<UserRankBean>> getCharmRanking(@Body BaseParam<PeriodParam> param);

    @POST("/gift/list/send/rank")
    LiveData<BaseResponse<UserRankBean>> getValueRanking(@Body BaseParam<PeriodParam> param);

    @POST("/gift/list/receive/userRank")
    LiveData<BaseResponse<UserRankBean>> getUserRanking(@Body BaseParam<GiftRankingParam> param);

    /**
     * updateLocation, updatePrivacy, doFollow and UpdateHeadProps return a raw BaseResponse, so
     * callers get no typed payload back.
     */
    @POST("/user/set/location")
    LiveData<BaseResponse> updateLocation(@Body BaseParam<UpdateLocationParam> param);

    /**
     * 修改隐私
     */
    @POST("/user/set/privacy")
    LiveData<BaseResponse> updatePrivacy(@Body BaseParam<UpdatePrivacyParam> params);

    /**
     * 关注/取消关注
     */
    @POST("/relation/follow")
    LiveData<BaseResponse> doFollow(@Body BaseParam<DoFollowParam> params);

    /**
     * Like doFollow above, which posts a DoFollowParam body to RelationRequest's follow path, this
     * returns an untyped BaseResponse.
     */
    @POST("/headwearRecord/update")
    LiveData<BaseResponse> UpdateHeadProps(@Body BaseParam<UpdateMyPropsParam> param);
}
