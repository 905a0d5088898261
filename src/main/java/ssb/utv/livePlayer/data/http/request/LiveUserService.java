/*
 * Retrofit interface for acting on a user in a live room: fetching LiveUserInfo and posting to the
 * setadmin, forbid and kick paths. Each method is a POST that returns LiveData of a BaseResponse.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.KickParam;
import ssb.utv.livePlayer.data.http.param.LiveUserInfoParam;
import ssb.utv.livePlayer.data.http.param.SetAdminParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveUserInfo;

public interface LiveUserService {
    @POST("/live/user/get")
    LiveData<BaseResponse<LiveUserInfo>> fetchUserInfo(@Body BaseParam<LiveUserInfoParam> param);

    @POST("/live/user/setadmin")
    LiveData<BaseResponse> setAdmin(@Body BaseParam<SetAdminParam> param);

    /**
     * Reuses SetAdminParam as its payload, so it sends the same fields as setAdmin to a different
     * path.
     */
    @POST("/live/user/forbid")
    LiveData<BaseResponse> setForbid(@Body BaseParam<SetAdminParam> param);

    @POST("/live/user/kick")
    LiveData<BaseResponse> kick(@Body BaseParam<KickParam> param);
}
