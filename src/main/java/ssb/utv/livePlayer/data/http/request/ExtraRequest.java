/*
 * Retrofit interface for assorted POST calls: a resource list, logout, report and share info. Each
 * returns LiveData of a BaseResponse.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GetShareInfoParam;
import ssb.utv.livePlayer.data.http.param.ReportParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;

public interface ExtraRequest {
    /**
     * The raw BaseParam type lets any payload compile, and the data is read as a list of strings.
     */
    @POST("/res/webp")
    LiveData<BaseResponse<List<String>>> fetchWebpRes(@Body BaseParam param);

    /**
     * Logout and report return a raw BaseResponse, which carries status only and no typed data.
     */
    @POST("/logout")
    LiveData<BaseResponse> logout(@Body BaseParam param);

    @POST("/report")
    LiveData<BaseResponse> report(@Body BaseParam<ReportParam> param);

    @POST("/share/getInfo")
    LiveData<BaseResponse<InviteShareLinkInfo>> getShareInfo(@Body BaseParam<GetShareInfoParam> param);
}
