/*
 * Gives screens LiveData handles for anchor-related server calls and keeps no state of its own.
 * Each method builds its parameter object, wraps it in BaseParam, asks RequestFactory for
 * AnchorService and returns the LiveData that service call produces. The paged lists (followed,
 * hot, nearby, recommended) all use PageParam(page, size); fetchAnchor and getLiveIntro take a
 * single id instead.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.AnchorParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.LiveIntroParam;
import ssb.utv.livePlayer.data.http.param.PageParam;
import ssb.utv.livePlayer.data.http.request.AnchorService;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.LiveHotData;

public class AnchorViewModel extends ViewModel {

    /**
     * The anchor arrives asynchronously, so the caller must observe the returned LiveData to get
     * it.
     */
    public LiveData<BaseResponse<Anchor>> fetchAnchor(long uid){
        AnchorParam param = new AnchorParam(uid);
        return RequestFactory.create(AnchorService.class).fetchAnchor(new BaseParam<>(param));
    }

    /**
     * 获取关注主播
     */
    public LiveData<BaseResponse<List<Anchor>>> fetchFollowAnchors(int page, int size) {
        PageParam param = new PageParam(page, size);
        return RequestFactory.create(AnchorService.class).fetchFollowAnchors(new BaseParam<>(param));
    }

    /**
     * 获取热门主播
     */
    public LiveData<BaseResponse<LiveHotData>> fetchHotAnchors(int page, int size) {
        // Unlike the other paged lists, the hot list comes back wrapped in LiveHotData rather than
        // as a plain List of Anchor.
        PageParam param = new PageParam(page, size);
        return RequestFactory.create(AnchorService.class).fetchHotAnchors(new BaseParam<>(param));
    }



    /**
     * 获取附近主播
     */
    public LiveData<BaseResponse<List<Anchor>>> fetchNearbyAnchors(int page, int size) {
        PageParam param = new PageParam(page, size);
        // Routed to the service's getNearbyAnchors with the same paging parameters as the other
        // lists.
        return RequestFactory.create(AnchorService.class).getNearbyAnchors(new BaseParam<>(param));
    }

    /**
     * 获取直播间介绍
     */
    public LiveData<BaseResponse<List<Anchor>>> getLiveIntro(int liveId) {
        // The intro is requested by live room id, and the response is typed as a list of Anchor.
        LiveIntroParam param = new LiveIntroParam(liveId);
        return RequestFactory.create(AnchorService.class).getLiveIntro(new BaseParam<>(param));
    }


    /**
     * 推荐主播-未开播
     */
    public LiveData<BaseResponse<List<Anchor>>> fetchRecommendAnchors(int page, int size) {
        // Uses the live-off recommendation endpoint, so the result is recommended anchors who are
        // not broadcasting.
        PageParam param = new PageParam(page, size);
        return RequestFactory.create(AnchorService.class)
                .fetchLiveOffRecommendAnchors(new BaseParam<>(param));
    }
}
