/*
 * Groups the smaller calls as Retrofit POST methods that return LiveData-wrapped BaseResponse
 * replies: a report, logout, version lookup, share info and a list of webp resource strings.
 */
package ssb.utv.livePlayer.data.http.request;

import android.icu.util.VersionInfo;

import androidx.lifecycle.LiveData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.GetShareInfoParam;
import ssb.utv.livePlayer.data.http.param.ReportParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.InviteShareLinkInfo;

public interface MiscRequest {

    @POST("/report")
    LiveData<BaseResponse> report(@Body BaseParam<ReportParam> param);

    @POST("/logout")
    LiveData<BaseResponse> logout(@Body BaseParam param);


    /**
     * The body is a raw BaseParam, so no typed payload is attached beyond what BaseParam itself
     * carries.
     */
    @POST("/version")
    LiveData<BaseResponse<VersionInfo>> fetchVersionInfo(@Body BaseParam param);

    @POST("/share/getInfo")
    LiveData<BaseResponse<InviteShareLinkInfo>> getShareInfo(@Body BaseParam<GetShareInfoParam> param);

    /**
     * The payload is decoded as a List of String rather than a wrapper object.
     */
    @POST("/res/webp")
    LiveData<BaseResponse<List<String>>> fetchWebpRes(@Body BaseParam param);

}
