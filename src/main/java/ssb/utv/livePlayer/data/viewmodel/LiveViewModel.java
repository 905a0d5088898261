/*
 * Exposes live-room server calls and a handful of shared observable states for the live screens.
 * Each request method builds a typed param, or none, wraps it in a BaseParam, gets a fresh
 * LiveRequest from RequestFactory and returns that request's LiveData. Callers observe the results
 * themselves, and nothing from those responses is stored here. Separately, six public
 * MutableLiveData fields hold anchor, live-on, live-off, live-entry, black-live-entry and
 * rendering state. Five of them have setters that use postValue, so those setters can be called
 * off the main thread.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.AnchorParam;
import ssb.utv.livePlayer.data.http.param.BannerIdParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.FamilyMembersParam;
import ssb.utv.livePlayer.data.http.param.GoodsDetailParam;
import ssb.utv.livePlayer.data.http.param.LidParam;
import ssb.utv.livePlayer.data.http.param.LiveEntryBlackParam;
import ssb.utv.livePlayer.data.http.param.LiveEntryParam;
import ssb.utv.livePlayer.data.http.param.LiveExitParam;
import ssb.utv.livePlayer.data.http.param.LiveOffParam;
import ssb.utv.livePlayer.data.http.param.LiveOnParam;
import ssb.utv.livePlayer.data.http.param.LivePageParam;
import ssb.utv.livePlayer.data.http.param.LiveResourceParam;
import ssb.utv.livePlayer.data.http.param.PlumFlowerRankParam;
import ssb.utv.livePlayer.data.http.param.SendBarrageParam;
import ssb.utv.livePlayer.data.http.param.ShareSuccessParam;
import ssb.utv.livePlayer.data.http.param.TaskIdParam;
import ssb.utv.livePlayer.data.http.param.TaskParam;
import ssb.utv.livePlayer.data.http.param.TidParam;
import ssb.utv.livePlayer.data.http.request.LiveRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.BeautyListInfo;
import ssb.utv.livePlayer.data.model.bean.DayTaskInfo;
import ssb.utv.livePlayer.data.model.bean.FamilyMembers;
import ssb.utv.livePlayer.data.model.bean.GoodsDetail;
import ssb.utv.livePlayer.data.model.bean.LiveAdvertisementInfo;
import ssb.utv.livePlayer.data.model.bean.LiveAudienceUser;
import ssb.utv.livePlayer.data.model.bean.LiveEntry;
import ssb.utv.livePlayer.data.model.bean.LiveOn;
import ssb.utv.livePlayer.data.model.bean.LivePrepare;
import ssb.utv.livePlayer.data.model.bean.LiveResource;
import ssb.utv.livePlayer.data.model.bean.LiveResourceInfo;
import ssb.utv.livePlayer.data.model.bean.PlumFlowerRank;
import ssb.utv.livePlayer.data.model.bean.UserRelation;

public class LiveViewModel extends ViewModel {

    //直播开播
    public MutableLiveData<LiveOn> mLiveOnLiveData = new MutableLiveData<>();
    /**
     * No setter in this class writes this field. It changes only when a caller posts to the public
     * field or to the instance returned by getLiveOffLiveData.
     */
    public MutableLiveData<LiveEntry> mLiveOffLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveEntry> mLiveEntryLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveEntry> mBlackLiveEntryLiveData = new MutableLiveData<>();
    /**
     * Created with no initial value, so getValue returns null until the first setRendering post
     * has been dispatched.
     */
    public MutableLiveData<Boolean> mRenderingLiveData = new MutableLiveData<>();
    public MutableLiveData<Anchor> anchorLiveData = new MutableLiveData<>();

    /**
     * The response is an untyped BaseResponse, so callers can read only its status fields, not a
     * data payload.
     */
    public LiveData<BaseResponse> bannerClick(int bannerId) {
        BannerIdParam param = new BannerIdParam(bannerId);
        BaseParam<BannerIdParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.bannerClick(baseParam);
    }

    /**
     * Shares the LiveEntry result type with entryLive but sends a different param and request
     * method. The result is not copied into mBlackLiveEntryLiveData; the caller must pass it to
     * setBlackLiveEntryLiveData.
     */
    public LiveData<BaseResponse<LiveEntry>> entryBlackLive(long lid) {
        LiveEntryBlackParam param = new LiveEntryBlackParam(lid);
        BaseParam<LiveEntryBlackParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.entryBlackLive(baseParam);
    }

    public LiveData<BaseResponse<LiveEntry>> entryLive(long lid) {
        LiveEntryParam param = new LiveEntryParam(lid);
        BaseParam<LiveEntryParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.entryLive(baseParam);
    }

    public LiveData<BaseResponse> exitLive(long lid) {
        LiveExitParam param = new LiveExitParam(lid);
        BaseParam<LiveExitParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.exitLive(baseParam);
    }

    /**
     * The page p and count c go into LivePageParam unchanged. No range check happens here, so zero
     * or negative values reach the server as given. fetchAudiences builds the identical param.
     */
    public LiveData<BaseResponse<List<UserRelation>>> fetchAdmins(long lid, long uid, int p, int c) {
        LivePageParam param = new LivePageParam(lid, uid, p, c);
        BaseParam<LivePageParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.fetchAdmins(baseParam);
    }

    public LiveData<BaseResponse<List<LiveAudienceUser>>> fetchAudiences(long lid, long uid, int p, int c) {
        LivePageParam param = new LivePageParam(lid, uid, p, c);
        BaseParam<LivePageParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.fetchAudiences(baseParam);
    }

    /**
     * Goods detail is keyed by mediaFlag and skuCode. fetchGoodsInfo below instead looks goods up
     * by room id.
     */
    public LiveData<BaseResponse<GoodsDetail>> fetchGoodsDetail(int mediaFlag, String skuCode) {
        GoodsDetailParam param = new GoodsDetailParam(mediaFlag, skuCode);
        BaseParam<GoodsDetailParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.fetchGoodsDetail(baseParam);
    }

    public LiveData<BaseResponse<GoodsDetail>> fetchGoodsInfo(long lid) {
        LidParam param = new LidParam(lid);
        BaseParam<LidParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.fetchGoodsInfo(baseParam);
    }

    /**
     * Requests with no arguments send a BaseParam built with its no-argument constructor, so the
     * call carries no typed payload.
     */
    public LiveData<BaseResponse<List<DayTaskInfo>>> fetchTaskList() {
        BaseParam baseParam = new BaseParam();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.fetchTaskList(baseParam);
    }

    /**
     * Getters return the same mutable instance the public field holds, so anything that gets it
     * can also post values into it.
     */
    public MutableLiveData<Anchor> getAnchorLiveData() {
        return anchorLiveData;
    }

    public MutableLiveData<LiveEntry> getBlackLiveEntryLiveData() {
        return mBlackLiveEntryLiveData;
    }

    public LiveData<BaseResponse<FamilyMembers>> getFamilyMembersData(long uid) {
        FamilyMembersParam param = new FamilyMembersParam(uid);
        BaseParam<FamilyMembersParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.getFamilyMembers(baseParam);
    }

    public MutableLiveData<LiveEntry> getLiveEntryLiveData() {
        return mLiveEntryLiveData;
    }

    public MutableLiveData<LiveEntry> getLiveOffLiveData() {
        return mLiveOffLiveData;
    }

    public MutableLiveData<LiveOn> getLiveOnLiveData() {
        return mLiveOnLiveData;
    }

    /**
     * Returns a concrete ArrayList of LiveResource, while getLiveResourceList below returns a List
     * of LiveResourceInfo filtered by tid.
     */
    public LiveData<BaseResponse<ArrayList<LiveResource>>> getLiveResource() {
        BaseParam baseParam = new BaseParam();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.getLiveResource(baseParam);
    }

    public LiveData<BaseResponse<List<LiveResourceInfo>>> getLiveResourceList(int tid) {
        LiveResourceParam param = new LiveResourceParam(tid);
        BaseParam<LiveResourceParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.getLiveResourceList(baseParam);
    }

    public LiveData<BaseResponse<PlumFlowerRank>> getPlumFlowerRankData(long uid) {
        PlumFlowerRankParam param = new PlumFlowerRankParam(uid);
        BaseParam<PlumFlowerRankParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.getPlumFlowerRank(baseParam);
    }

    public MutableLiveData<Boolean> getRenderingLiveData() {
        return mRenderingLiveData;
    }

    /**
     * Takes a long task id wrapped in TaskParam. officalMsgClick instead takes an int wrapped in
     * TaskIdParam, so the two ids are not interchangeable types.
     */
    public LiveData<BaseResponse> getTaskReward(long taskid) {
        TaskParam param = new TaskParam(taskid);
        BaseParam<TaskParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.getTaskReward(baseParam);
    }

    /**
     * Wraps lid in the same LiveExitParam type that exitLive uses. The two calls differ only in
     * the request method invoked.
     */
    public LiveData<BaseResponse> likeOperation(long lid) {
        LiveExitParam param = new LiveExitParam(lid);
        BaseParam<LiveExitParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.like(baseParam);
    }

    public LiveData<BaseResponse<List<BeautyListInfo>>>  listBeauty() {
        BaseParam baseParam = new BaseParam();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.listBeauty(baseParam);
    }

    public LiveData<BaseResponse<List<LiveAdvertisementInfo>>> liveAdvertisement() {
        BaseParam baseParam = new BaseParam();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.liveAdvertisement(baseParam);
    }

    public LiveData<BaseResponse> liveGreet(long uid) {
        AnchorParam param = new AnchorParam(uid);
        BaseParam<AnchorParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.liveGreet(baseParam);
    }

    /**
     * The LiveEntry result is returned to the caller and is not written into mLiveOffLiveData.
     */
    public LiveData<BaseResponse<LiveEntry>> liveOff(long lid) {
        LiveOffParam param = new LiveOffParam(lid);
        BaseParam<LiveOffParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.liveOff(baseParam);
    }

    /**
     * The param is filled through setters instead of a constructor, so their order does not matter
     * and null arguments are passed through unchanged. The response is typed LiveEntry, while
     * mLiveOnLiveData holds LiveOn and is only filled through setLiveOnResponse.
     */
    public LiveData<BaseResponse<LiveEntry>> liveOn(String coverUrl, String streamName, String title) {
        LiveOnParam param = new LiveOnParam();
        param.setStreamName(streamName);
        param.setTitle(title);
        param.setCoverUrl(coverUrl);
        BaseParam<LiveOnParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.liveOn(baseParam);
    }

    /**
     * The cart id goes into a TidParam, and the response carries a single Integer.
     */
    public LiveData<BaseResponse<Integer>> liveResourceCartVerify(long cartId) {
        TidParam tidParam = new TidParam(cartId);
        BaseParam<TidParam> baseParam = new BaseParam<>(tidParam);
        return RequestFactory.create(LiveRequest.class).liveResourceCartVerify(baseParam);
    }

    public LiveData<BaseResponse> officalMsgClick(int taskId) {
        TaskIdParam param = new TaskIdParam(taskId);
        BaseParam<TaskIdParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.officalMsgClick(baseParam);
    }

    /**
     * Empty params are typed BaseParam<Object> here, while other no-argument calls use the raw
     * BaseParam.
     */
    public LiveData<BaseResponse<LivePrepare>> prepare() {
        BaseParam<Object> baseParam = new BaseParam<>();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.prepare(baseParam);
    }

    /**
     * SendBarrageParam takes msg before lid, the reverse of this method's parameter order. The
     * request goes to sendGlobalBarrage.
     */
    public LiveData<BaseResponse> sendBarrage(long lid, String msg) {
        SendBarrageParam param = new SendBarrageParam(msg, lid);
        BaseParam<SendBarrageParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.sendGlobalBarrage(baseParam);
    }

    /**
     * postValue hands the value to the main thread later. If setRendering(true) and then
     * setRendering(false) are posted before that runs, observers may only ever see false. getValue
     * called right after a post can still return the old value.
     */
    public void setAnchorLiveData(Anchor anchor) {
        anchorLiveData.postValue(anchor);
    }

    public void setBlackLiveEntryLiveData(LiveEntry entry) {
        mBlackLiveEntryLiveData.postValue(entry);
    }

    public void setLiveEntry(LiveEntry entry) {
        mLiveEntryLiveData.postValue(entry);
    }

    public void setLiveOnResponse(LiveOn lon) {
        mLiveOnLiveData.postValue(lon);
    }

    public void setRendering(boolean isRendering) {
        mRenderingLiveData.postValue(isRendering);
    }

    /**
     * ShareSuccessParam takes lid first and utid second, the reverse of this method's parameter
     * order.
     */
    public LiveData<BaseResponse> shareSuccess(int utid, long lid) {
        ShareSuccessParam param = new ShareSuccessParam(lid, utid);
        BaseParam<ShareSuccessParam> baseParam = new BaseParam<>(param);
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.shareSuccess(baseParam);
    }

    public LiveData<BaseResponse> taskMsgNotice() {
        BaseParam baseParam = new BaseParam();
        LiveRequest request = RequestFactory.create(LiveRequest.class);
        return request.taskMsgNotice(baseParam);
    }
}
