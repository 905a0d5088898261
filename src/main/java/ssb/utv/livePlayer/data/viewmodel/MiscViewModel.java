/*
 * Wraps miscellaneous server calls: version info, a list of WebP resource strings, share-link
 * info, server-side logout and reporting. Each method builds a param or an empty BaseParam, gets a
 * MiscRequest from RequestFactory and returns that request's LiveData untouched.
 */
package ssb.utv.livePlayer.data.viewmodel;

import android.icu.util.VersionInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GetShareInfoParam;
import ssb.utv.livePlayer.data.http.param.ReportParam;
import ssb.utv.livePlayer.data.http.request.MiscRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;

public class MiscViewModel extends ViewModel {

    public LiveData<BaseResponse<VersionInfo>> fetchVersionInfo() {
        BaseParam baseParam = new BaseParam();
        MiscRequest request = RequestFactory.create(MiscRequest.class);
        return request.fetchVersionInfo(baseParam);
    }

    public LiveData<BaseResponse<List<String>>> fetchWebpRes() {
        BaseParam baseParam = new BaseParam();
        MiscRequest request = RequestFactory.create(MiscRequest.class);
        return request.fetchWebpRes(baseParam);
    }

    /**
     * GetShareInfoParam takes the page user id first and shareType second, the reverse of this
     * method's parameter order.
     */
    public LiveData<BaseResponse<InviteShareLinkInfo>> getShareInfo(String shareType,long page_user_id){
        GetShareInfoParam param = new GetShareInfoParam(page_user_id,shareType);
        BaseParam<GetShareInfoParam> baseParam = new BaseParam<>(param);
        MiscRequest request = RequestFactory.create(MiscRequest.class);
        return request.getShareInfo(baseParam);
    }

    /**
     * Only notifies the server. Local session data is cleared separately by LoginViewModel.logout.
     */
    public LiveData<BaseResponse> logout() {
        BaseParam baseParam = new BaseParam();
        MiscRequest request = RequestFactory.create(MiscRequest.class);
        return request.logout(baseParam);
    }

    /**
     * images is a single String, and all four values are passed to ReportParam unchanged in this
     * order.
     */
    public LiveData<BaseResponse> report(long roomId, int reason_tag_id, String addition, String images) {
        ReportParam param = new ReportParam(roomId, reason_tag_id, addition, images);
        BaseParam<ReportParam> baseParam = new BaseParam<>(param);
        MiscRequest request = RequestFactory.create(MiscRequest.class);
        return request.report(baseParam);
    }
}
