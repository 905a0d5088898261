/*
 * Wraps PK-related server calls: matching, inviting, accepting, rejecting, quitting, and fetching
 * contribution, history and connection info. Each method builds a param, wraps it in BaseParam,
 * gets a PKRequest from RequestFactory and returns that request's LiveData for the caller to
 * observe. No state is kept between calls. The few param classes are reused across endpoints, so
 * the same constructor slot carries different ids depending on the method.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.PKContributionListParam;
import ssb.utv.livePlayer.data.http.param.PKHistroyListParam;
import ssb.utv.livePlayer.data.http.param.PKInviteInfoParam;
import ssb.utv.livePlayer.data.http.param.PKInviteListParam;
import ssb.utv.livePlayer.data.http.param.PKInviteParam;
import ssb.utv.livePlayer.data.http.param.PKLidParam;
import ssb.utv.livePlayer.data.http.request.PKRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.PKAgoraInfo;
import ssb.utv.livePlayer.data.model.bean.PKAnchorsInfo;
import ssb.utv.livePlayer.data.model.bean.PKContributionList;
import ssb.utv.livePlayer.data.model.bean.PKHistroyList;
import ssb.utv.livePlayer.data.model.bean.PKInvite;
import ssb.utv.livePlayer.data.model.bean.PKInviteInfo;
import ssb.utv.livePlayer.data.model.bean.PKInviteList;
import ssb.utv.livePlayer.data.model.bean.PKSystemMatchInfo;

public class PKViewModel extends ViewModel {
    /**
     * randNum fills the single slot of PKInviteInfoParam, the same slot that getPKUserInfo fills
     * with a pk id.
     */
    public LiveData<BaseResponse<PKAgoraInfo>> fetchAgoraInfo(long randNum) {
        PKInviteInfoParam param = new PKInviteInfoParam(randNum);
        BaseParam<PKInviteInfoParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchAgoraInfo(baseParam);
    }

    /**
     * Here PKInviteParam's first slot is uid and its second is lid. pkAccept, pkInvite and
     * pkReject put a pk id first instead.
     */
    public LiveData<BaseResponse<PKAnchorsInfo>> fetchPKAnchorsInfo(long uid, long lid) {
        PKInviteParam param = new PKInviteParam(uid, lid);
        BaseParam<PKInviteParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchPKAnchorsInfo(baseParam);
    }

    /**
     * Pagination values go through unchanged, ahead of the lid and uid.
     */
    public LiveData<BaseResponse<PKContributionList>> fetchPKContributionList(int current_page, int per_page, long lid, long uid) {
        PKContributionListParam param = new PKContributionListParam(current_page, per_page, lid, uid);
        BaseParam<PKContributionListParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchPKContributionList(baseParam);
    }

    public LiveData<BaseResponse<PKHistroyList>> fetchPKHistroyList(int current_page, int per_page, long pkId, long userId) {
        PKHistroyListParam param = new PKHistroyListParam(current_page, per_page, pkId, userId);
        BaseParam<PKHistroyListParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchPKHistroyList(baseParam);
    }

    /**
     * usernameOrId is one String, so a username or a numeric id both travel as text.
     */
    public LiveData<BaseResponse<List<PKInviteList>>> fetchPKInviteList(int current_page, int per_page, String usernameOrId) {
        PKInviteListParam param = new PKInviteListParam(current_page, per_page, usernameOrId);
        BaseParam<PKInviteListParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchPKInviteList(baseParam);
    }

    /**
     * Builds the same param as fetchAgoraInfo and expects the same PKAgoraInfo type, but calls
     * fetchThirdInfo on the request.
     */
    public LiveData<BaseResponse<PKAgoraInfo>> fetchThirdInfo(long randNum) {
        PKInviteInfoParam param = new PKInviteInfoParam(randNum);
        BaseParam<PKInviteInfoParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.fetchThirdInfo(baseParam);
    }

    public LiveData<BaseResponse<PKInviteInfo>> getPKUserInfo(long pkId) {
        PKInviteInfoParam param = new PKInviteInfoParam(pkId);
        BaseParam<PKInviteInfoParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.getPKUserInfo(baseParam);
    }

    /**
     * Accepting returns PKAgoraInfo, the same type fetchAgoraInfo returns, so callers can handle
     * both results the same way.
     */
    public LiveData<BaseResponse<PKAgoraInfo>> pkAccept(long pkId, long uid) {
        PKInviteParam param = new PKInviteParam(pkId, uid);
        BaseParam<PKInviteParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkAccept(baseParam);
    }

    /**
     * pkGiveup, pkQuit and pkTouchCheck all send the pk id in a PKLidParam and get a String
     * payload back. They differ only in the request method.
     */
    public LiveData<BaseResponse<String>> pkGiveup(long pkId) {
        PKLidParam param = new PKLidParam(pkId);
        BaseParam<PKLidParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkGiveup(baseParam);
    }

    /**
     * inviteId takes the second slot of PKInviteParam, which pkAccept and pkReject fill with uid.
     */
    public LiveData<BaseResponse<PKInvite>> pkInvite(long pkId, long inviteId) {
        PKInviteParam param = new PKInviteParam(pkId, inviteId);
        BaseParam<PKInviteParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkInvite(baseParam);
    }

    /**
     * Matching and cancelling send an empty BaseParam<String>, so no id travels with these calls.
     */
    public LiveData<BaseResponse<PKSystemMatchInfo>> pkMatch() {
        BaseParam<String> baseParam = new BaseParam<>();
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkMatch(baseParam);
    }

    public LiveData<BaseResponse<String>> pkMatchCancel() {
        BaseParam<String> baseParam = new BaseParam<>();
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkMatchCancel(baseParam);
    }

    public LiveData<BaseResponse<String>> pkQuit(long pkId) {
        PKLidParam param = new PKLidParam(pkId);
        BaseParam<PKLidParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkQuit(baseParam);
    }

    /**
     * The response is an untyped BaseResponse, unlike the typed result of pkAccept with the same
     * arguments.
     */
    public LiveData<BaseResponse> pkReject(long pkId, long uid) {
        PKInviteParam param = new PKInviteParam(pkId, uid);
        BaseParam<PKInviteParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkReject(baseParam);
    }

    public LiveData<BaseResponse<String>> pkTouchCheck(long pkId) {
        PKLidParam param = new PKLidParam(pkId);
        BaseParam<PKLidParam> baseParam = new BaseParam<>(param);
        PKRequest request = RequestFactory.create(PKRequest.class);
        return request.pkTouchCheck(baseParam);
    }
}
