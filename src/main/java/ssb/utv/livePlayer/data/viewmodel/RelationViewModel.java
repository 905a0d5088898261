/*
 * Thin request layer for follow, fan, blacklist and chat-user relations. Every method builds a
 * request parameter object and wraps it in a BaseParam. It then hands the BaseParam to a
 * RelationRequest obtained from RequestFactory.create and returns that call's LiveData unchanged.
 * The class holds no fields and keeps no state between calls, so the methods can be called in any
 * order. Observing and interpreting each BaseResponse is left to the caller.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.ContactPageParam;
import ssb.utv.livePlayer.data.http.param.LiveFollowOnoffParam;
import ssb.utv.livePlayer.data.http.param.LiveFollowParam;
import ssb.utv.livePlayer.data.http.param.MultiFollowParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.param.UserInfoParam;
import ssb.utv.livePlayer.data.http.request.RelationRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveUser;
import ssb.utv.livePlayer.data.model.bean.RelationCount;
import ssb.utv.livePlayer.data.model.bean.UserChatInfo;

public class RelationViewModel extends ViewModel {

    /**
     * Sends a BaseParam with no payload, so the request carries only what BaseParam itself adds.
     */
    public LiveData<BaseResponse<RelationCount>> count() {
        BaseParam param = new BaseParam();
        return RequestFactory.create(RelationRequest.class).count(param);
    }

    /**
     * Builds the same ContactPageParam shape as fetchFollows; the two differ only in which
     * RelationRequest method receives it.
     */
    public LiveData<BaseResponse<List<LiveUser>>> fetchFans(long userId, int page, int size) {
        ContactPageParam pageParam = new ContactPageParam(userId, page, size);
        BaseParam<ContactPageParam> param = new BaseParam<>(pageParam);
        return RequestFactory.create(RelationRequest.class).fetchFans(param);
    }

    public LiveData<BaseResponse<List<LiveUser>>> fetchFollows(long userId, int page, int size) {
        ContactPageParam pageParam = new ContactPageParam(userId, page, size);
        BaseParam<ContactPageParam> param = new BaseParam<>(pageParam);
        return RequestFactory.create(RelationRequest.class).fetchFollows(param);
    }

    /**
     * Blacklist paging takes no user id, so the PageParam holds just page and size.
     */
    public LiveData<BaseResponse<List<LiveUser>>> fetchBlacklist(int page, int size) {
        PageParam pageParam = new PageParam(page, size);
        BaseParam<PageParam> param = new BaseParam<>(pageParam);
        return RequestFactory.create(RelationRequest.class).fetchBlacklist(param);
    }

    /**
     * The target user id travels in a UserInfoParam, the same parameter type used for user-info
     * lookups.
     */
    public LiveData<BaseResponse<UserChatInfo>> fetchUserInChat(long toUserId) {
        UserInfoParam userInfoParam = new UserInfoParam(toUserId);
        BaseParam<UserInfoParam> param = new BaseParam<>(userInfoParam);
        return RequestFactory.create(RelationRequest.class).fetchUserInChat(param);
    }

    /**
     * The flag and user id are packed into a LiveFollowOnoffParam; black below reuses this
     * parameter type with its own flag but calls a different endpoint.
     */
    public LiveData<BaseResponse> follow(boolean isFollow, long userId) {
        LiveFollowOnoffParam onoffParam = new LiveFollowOnoffParam(isFollow, userId);
        BaseParam<LiveFollowOnoffParam> param = new BaseParam<>(onoffParam);
        return RequestFactory.create(RelationRequest.class).follow(param);
    }

    public LiveData<BaseResponse> black(boolean isBlack, long userId) {
        LiveFollowOnoffParam onoffParam = new LiveFollowOnoffParam(isBlack, userId);
        BaseParam<LiveFollowOnoffParam> param = new BaseParam<>(onoffParam);
        return RequestFactory.create(RelationRequest.class).black(param);
    }

    /**
     * The id list is passed to MultiFollowParam as given, with no check here for an empty or
     * duplicate list.
     */
    public LiveData<BaseResponse> followMulti(List<Long> userId) {
        MultiFollowParam multiFollowParam = new MultiFollowParam(userId);
        BaseParam<MultiFollowParam> param = new BaseParam<>(multiFollowParam);
        return RequestFactory.create(RelationRequest.class).multiFollow(param);
    }

    /**
     * This three-argument overload of follow takes a live room id and routes to followForLive with
     * a LiveFollowParam, not to the plain follow endpoint.
     */
    public LiveData<BaseResponse> follow(boolean isForbidden, long liveRoomId, long userId) {
        LiveFollowParam followParam = new LiveFollowParam(isForbidden,liveRoomId,userId);
        BaseParam<LiveFollowParam> param = new BaseParam<>(followParam);
        return RequestFactory.create(RelationRequest.class).followForLive(param);
    }




}
