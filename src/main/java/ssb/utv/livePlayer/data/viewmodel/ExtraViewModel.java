/*
 * Thin wrappers over ExtraRequest for logout, reporting content, share info and a resource list.
 * Each method builds its parameter, or an empty BaseParam, and returns the service call's LiveData
 * without caching anything.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GetShareInfoParam;
import ssb.utv.livePlayer.data.http.param.ReportParam;
import ssb.utv.livePlayer.data.http.request.ExtraRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;

public class ExtraViewModel extends ViewModel {

    /**
     * 退出
     */
    public LiveData<BaseResponse> logout(){
        // No payload beyond an empty BaseParam; the response is untyped, so only its status fields
        // are meaningful.
        return RequestFactory.create(ExtraRequest.class)
                .logout(new BaseParam<>());
    }

    /**
     * 上报
     */
    public LiveData<BaseResponse> report(long dataId, int type, String title, String content){
        ReportParam param = new ReportParam(dataId, type, title, content);
        return RequestFactory.create(ExtraRequest.class)
                .report(new BaseParam<>(param));
    }

    /**
     * 获取分享信息
     */
    public LiveData<BaseResponse<InviteShareLinkInfo>> getShareInfo(String type, long linkType){
        // GetShareInfoParam takes linkType first and type second, the reverse of this method's
        // argument order.
        GetShareInfoParam param = new GetShareInfoParam(linkType, type);
        return RequestFactory.create(ExtraRequest.class)
                .getShareInfo(new BaseParam<>(param));
    }

    /**
     * Sends an empty BaseParam; the result is a list of strings.
     */
    public LiveData<BaseResponse<List<String>>> fetchWebpRes() {
        return RequestFactory.create(ExtraRequest.class)
                .fetchWebpRes(new BaseParam<>());
    }
}
