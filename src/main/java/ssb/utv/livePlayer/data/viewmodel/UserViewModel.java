/*
 * Builds and sends user-account requests: profile lookups, follow lists, gift and income records,
 * rankings, props, currency exchange, SMS and phone changes, location and privacy updates. Each
 * method copies its arguments into a request parameter object and wraps it in a BaseParam. It
 * passes that to a UserRequest from RequestFactory.create and returns the resulting LiveData.
 * Several methods send an empty BaseParam when the endpoint needs no arguments. The class holds no
 * fields, so no call depends on an earlier one. The only method with logic of its own is
 * modifyUserInfo, which reads the stored user id and token before sending.
 */
package ssb.utv.livePlayer.data.viewmodel;

import app.core.AppSession;
import app.util.StringUtils2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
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
import ssb.utv.livePlayer.data.http.request.UserRequest;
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
import ssb.utv.livePlayer.data.model.bean.UserInfoEdit;
import ssb.utv.livePlayer.data.model.bean.UserLevel;
import ssb.utv.livePlayer.data.model.bean.UserLevelDetailInfo;
import ssb.utv.livePlayer.data.model.bean.UserProp;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.model.bean.Vip;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;

public class UserViewModel extends ViewModel {


    /**
     * The target user id travels in a UserInfoParam inside the BaseParam.
     */
    public LiveData<BaseResponse<UserInfo>> fetchUserInfo(long targetId) {
        UserInfoParam userInfoParam = new UserInfoParam(targetId);
        BaseParam<UserInfoParam> param = new BaseParam<>(userInfoParam);
        return RequestFactory.create(UserRequest.class).fetchUserInfo(param);
    }

    /**
     * getFollowList and getFansList build the same FollowListParam from page, size and anchor id;
     * they differ only in which UserRequest method receives it.
     */
    public LiveData<BaseResponse<List<UserInfo>>> getFollowList(int page, int size, long anchorId) {
        FollowListParam listParam = new FollowListParam(page, size, anchorId);
        BaseParam<FollowListParam> param = new BaseParam<>(listParam);
        return RequestFactory.create(UserRequest.class).getFollowList(param);
    }

    public LiveData<BaseResponse<List<UserInfo>>> getFansList(int page, int size, long anchorId) {
        FollowListParam listParam = new FollowListParam(page, size, anchorId);
        BaseParam<FollowListParam> param = new BaseParam<>(listParam);
        return RequestFactory.create(UserRequest.class).getFansList(param);
    }

    /**
     * The follow flag travels with both ids in a DoFollowParam, so the same call serves follow and
     * unfollow.
     */
    public LiveData<BaseResponse> doFollow(long anchorId, long userId, boolean isFow) {
        DoFollowParam doFollowParam = new DoFollowParam(anchorId, userId, isFow);
        BaseParam<DoFollowParam> param = new BaseParam<>(doFollowParam);
        return RequestFactory.create(UserRequest.class).doFollow(param);
    }

    /**
     * Uses a raw BaseParam with no payload; the result is typed by UserRequest.getUserLevel.
     */
    public LiveData<BaseResponse<UserLevel>> getUserLevelDetail() {
        return RequestFactory.create(UserRequest.class).getUserLevel(new BaseParam());
    }

    /**
     * Both ids and the paging values are passed to GiftRecordParam in the order they arrive.
     */
    public LiveData<BaseResponse<List<GiftRecord>>> getGiftRecord(long userId, long a_id, int page, int pageSize) {
        GiftRecordParam giftRecordParam = new GiftRecordParam(userId, a_id, page, pageSize);
        BaseParam<GiftRecordParam> baseParam = new BaseParam<>(giftRecordParam);
        return RequestFactory.create(UserRequest.class).getGiftRecord(baseParam);
    }

    /**
     * fetchLiveIncomeRecord and fetchLiveTimeRecord build the same LiveTimeIncomeParam from
     * isLive; only the endpoint and result type differ.
     */
    public LiveData<BaseResponse<LiveIncome>> fetchLiveIncomeRecord(boolean isLive) {
        LiveTimeIncomeParam liveTimeIncomeParam = new LiveTimeIncomeParam(isLive);
        BaseParam<LiveTimeIncomeParam> baseParam = new BaseParam<>(liveTimeIncomeParam);
        return RequestFactory.create(UserRequest.class).fetchLiveIncomeRecord(baseParam);
    }

    public LiveData<BaseResponse<LiveTime>> fetchLiveTimeRecord(boolean isLive) {
        LiveTimeIncomeParam liveTimeIncomeParam = new LiveTimeIncomeParam(isLive);
        BaseParam<LiveTimeIncomeParam> baseParam = new BaseParam<>(liveTimeIncomeParam);
        return RequestFactory.create(UserRequest.class).fetchLiveTimeRecord(baseParam);
    }

    /**
     * Sends an empty BaseParam; the account is chosen by whatever BaseParam carries, not by an
     * argument.
     */
    public LiveData<BaseResponse<Account>> fetchUserAccount() {
        return RequestFactory.create(UserRequest.class).getUserAccount(new BaseParam<>());
    }

    /**
     * The prop id and status are passed to UpdateMyPropsParam unchanged.
     */
    public LiveData<BaseResponse> UpdateHeadProps(long id, int status) {
        UpdateMyPropsParam propsParam = new UpdateMyPropsParam(id, status);
        BaseParam<UpdateMyPropsParam> param = new BaseParam<>(propsParam);
        return RequestFactory.create(UserRequest.class).UpdateHeadProps(param);
    }

    public LiveData<BaseResponse<List<LiveAdvertisementInfo>>> indexAdvertisement() {
        return RequestFactory.create(UserRequest.class).indexAdvertisement(new BaseParam<>());
    }

    public LiveData<BaseResponse<List<PropsListInfo>>> getPropsList() {
        return RequestFactory.create(UserRequest.class).getPropsList(new BaseParam<>());
    }

    /**
     * Copies the editable fields from UserInfoEdit into a new ModifyUserInfoParam, adds the stored
     * user id and token when present, and sends the result to modifyUserInfo.
     */
    public LiveData<BaseResponse<UserInfo>> modifyUserInfo(UserInfoEdit userInfoEdit) {
        ModifyUserInfoParam modifyUserInfoParam = new ModifyUserInfoParam();
        modifyUserInfoParam.setAvatar(userInfoEdit.getmAvatar());
        modifyUserInfoParam.setBio(userInfoEdit.getmBio());
        // The path is fixed to "head" no matter what was edited.
        modifyUserInfoParam.setPath("head");
        // Birthday is copied only when non-null, so a null birthday leaves the parameter's own
        // value in place rather than overwriting it.
        if (userInfoEdit.getmBirthday() != null) {
            modifyUserInfoParam.setBirthday(userInfoEdit.getmBirthday());
        }
        modifyUserInfoParam.setGender(userInfoEdit.getmGender());
        modifyUserInfoParam.setCovers(userInfoEdit.getmCovers());
        modifyUserInfoParam.setUsername(userInfoEdit.getmUsername());

        // Reads the saved user id and token from UserInfoSharedPreferences through the application
        // context, with an empty string as the fallback when a key is absent.
        String uId = UserInfoSharedPreferences.getAppInfoString(
                AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_ID, "");
        String uTK = UserInfoSharedPreferences.getAppInfoString(
                AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_TOKEN, "");
        // Id and token are set only as a pair: if either fails the non-empty check, neither is set
        // and the request is still sent without them.
        if (!StringUtils2.isEmpty((CharSequence) uId) && !StringUtils2.isEmpty((CharSequence) uTK)) {
            modifyUserInfoParam.setUserId(uId);
            modifyUserInfoParam.setUserToken(uTK);
        }
        BaseParam<ModifyUserInfoParam> param = new BaseParam<>(modifyUserInfoParam);
        return RequestFactory.create(UserRequest.class).modifyUserInfo(param);
    }

    /**
     * getCharmRanking and getValueRanking build the same PeriodParam from the period string and
     * differ only in endpoint.
     */
    public LiveData<BaseResponse<UserRankBean>> getCharmRanking(String period) {
        PeriodParam periodParam = new PeriodParam(period);
        BaseParam<PeriodParam> param = new BaseParam<>(periodParam);
        return RequestFactory.create(UserRequest.class).getCharmRanking(param);
    }
    /**
     * Sends the catalog code in an ExchangeParam; the response is typed as an Account.
     */
    public LiveData<BaseResponse<Account>> exchange(String catalogCode) {
        ExchangeParam exchangeParam = new ExchangeParam(catalogCode);
        BaseParam<ExchangeParam> param = new BaseParam<>(exchangeParam);
        return RequestFactory.create(UserRequest.class).exchange(param);
    }


    /**
     * The currency string goes into an ExchangeListParam unchanged.
     */
    public LiveData<BaseResponse<ExchangeInfo>> fetchExchangeList(String currency) {
        ExchangeListParam exchangeListParam = new ExchangeListParam(currency);
        BaseParam<ExchangeListParam> param = new BaseParam<>(exchangeListParam);
        return RequestFactory.create(UserRequest.class).fetchExchangeList(param);
    }



/**
 * The arguments are reordered for the constructor: ExchangeRecordParam receives pageSize first,
 * then page, then type. For page 2 and size 20 the call is new ExchangeRecordParam(20, 2, type).
 */
public LiveData<BaseResponse<ExchangeRecordInfo>> fetchExchangeRecordList(int page,int pageSize, String type) {
    ExchangeRecordParam exchangeListParam = new ExchangeRecordParam(pageSize,page,type);
    BaseParam<ExchangeRecordParam> param = new BaseParam<>(exchangeListParam);

    return RequestFactory.create(UserRequest.class).fetchExchangeRecordList(param);
}

    public LiveData<BaseResponse<UserRankBean>> getValueRanking(String period) {
        PeriodParam periodParam = new PeriodParam(period);
        BaseParam<PeriodParam> param = new BaseParam<>(periodParam);
        return RequestFactory.create(UserRequest.class).getValueRanking(param);
    }

    /**
     * Sends an empty BaseParam; no argument selects the user.
     */
    public LiveData<BaseResponse<Vip>> getVipInfo() {
        return RequestFactory.create(UserRequest.class).getVipInfo(new BaseParam<>());
    }
    /**
     * The arguments are reordered for GiftRankingParam as (source, size, period, anchor_id, page)
     * and sent to getUserRanking. For period "week", anchor 7, page 1, size 10 and source 2 the
     * call is new GiftRankingParam(2, 10, "week", 7, 1).
     */
    public LiveData<BaseResponse<UserRankBean>> getRankingList(String period,  long anchor_id, int page, int size, int source) {
        GiftRankingParam giftRankingParam = new GiftRankingParam(source, size, period, anchor_id, page);
        BaseParam<GiftRankingParam> param = new BaseParam<>(giftRankingParam);
        return RequestFactory.create(UserRequest.class).getUserRanking(param);
    }

    /**
     * Page, size and period are passed to UserPropParam in the order received.
     */
    public LiveData<BaseResponse<List<UserProp>>> getUserProps(int page, int size, String period) {
        UserPropParam userPropParam = new UserPropParam(page, size, period);
        BaseParam<UserPropParam> param = new BaseParam<>(userPropParam);
        return RequestFactory.create(UserRequest.class).getUserProps(param);
    }

    /**
     * The three arguments go to UserUpdatePropParam positionally, with the types declared here:
     * int, String, boolean.
     */
    public LiveData<BaseResponse> updateUserProps(int page, String size, boolean period) {
        UserUpdatePropParam userPropParam = new UserUpdatePropParam(page, size, period);
        BaseParam<UserUpdatePropParam> param = new BaseParam<>(userPropParam);
        return RequestFactory.create(UserRequest.class).updateUserProps(param);
    }

    /** 修改号码 */
    public LiveData<BaseResponse> updateNumber(String mobilePhone, String newMobilePhone, String code) {
        // The current number, the new number and the verification code are carried together in one
        // SMSCheckParam.
        SMSCheckParam smsCheckParam = new SMSCheckParam(mobilePhone, newMobilePhone, code);
        BaseParam<SMSCheckParam> param = new BaseParam<>(smsCheckParam);
        return RequestFactory.create(UserRequest.class).updateNumber(param);
    }

    /**
     * All four strings go into SMSParam in the order received, including newMobilePhone.
     */
    public LiveData<BaseResponse<SMSCode>> sms(String mobilePhone, String event, String recaptcha, String newMobilePhone) {
        SMSParam smsParam = new SMSParam(mobilePhone, event, recaptcha, newMobilePhone);
        BaseParam<SMSParam> param = new BaseParam<>(smsParam);
        return RequestFactory.create(UserRequest.class).sms(param);
    }

    /**
     * Latitude and longitude are boxed Doubles passed through as given; nothing here checks them
     * for null.
     */
    public LiveData<BaseResponse> updateLocation(String city, Double lat, Double lng) {
        UpdateLocationParam locationParam = new UpdateLocationParam(city, lat, lng);
        BaseParam<UpdateLocationParam> param = new BaseParam<>(locationParam);
        return RequestFactory.create(UserRequest.class).updateLocation(param);
    }

    /**
     * Sends a raw BaseParam with no payload.
     */
    public LiveData<BaseResponse<UserLevelDetailInfo>> fetchLevelInfo() {
        BaseParam param = new BaseParam();
        return RequestFactory.create(UserRequest.class).fetchLevelInfo(param);
    }
    public LiveData<BaseResponse> updatePrivacy(UpdatePrivacyParam privacyParam) {
        // The caller builds the UpdatePrivacyParam; it is only wrapped here, and the raw BaseParam
        // type skips generic checks on the call.
        BaseParam param = new BaseParam<>(privacyParam);
        return RequestFactory.create(UserRequest.class).updatePrivacy(param);
    }

}
