/*
 * Sends per-user info and moderation requests for a live room through LiveUserService. Each method
 * takes the live id and user id, wraps them in a typed BaseParam and returns the LiveData of the
 * response, keeping no state.
 */
package ssb.utv.livePlayer.data.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.KickParam;
import ssb.utv.livePlayer.data.http.param.LiveUserInfoParam;
import ssb.utv.livePlayer.data.http.param.SetAdminParam;
import ssb.utv.livePlayer.data.http.request.LiveUserService;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveUserInfo;

public class LiveUserViewModel extends ViewModel {

	public LiveData<BaseResponse<LiveUserInfo>> fetchUserInfo(long liveId, long userId) {
		return RequestFactory.create(LiveUserService.class).fetchUserInfo(new BaseParam<LiveUserInfoParam>(
				new LiveUserInfoParam(liveId, userId)));
	}

	public LiveData<BaseResponse> kick(long liveId, long userId) {
		return RequestFactory.create(LiveUserService.class).kick(new BaseParam<KickParam>(
				new KickParam(liveId, userId)));
	}

	public LiveData<BaseResponse> setAdmin(long liveId, long userId, boolean isAdmin) {
		return RequestFactory.create(LiveUserService.class).setAdmin(new BaseParam<SetAdminParam>(
				new SetAdminParam(liveId, userId, isAdmin)));
	}

	/**
	 * Reuses SetAdminParam with isForbid in the boolean slot, so setAdmin and setForbid send the
	 * same param shape and differ only in the service method called.
	 */
	public LiveData<BaseResponse> setForbid(long liveId, long userId, boolean isForbid) {
		return RequestFactory.create(LiveUserService.class).setForbid(new BaseParam<SetAdminParam>(
				new SetAdminParam(liveId, userId, isForbid)));
	}

}
