/*
 * Turns each Retrofit outcome into a BaseResponse posted to its CallLiveData. Network failures and
 * non-2xx statuses get a new F_UNKNOWN response carrying the network error text. A body without a
 * code is marked F_UNKNOWN and posted as invalid. Account-state codes send the user to login
 * through AppSession and post nothing, and any other code is posted as success.
 */
package app.core;

import app.util.ActivityUtils2;
import app.util.AppContextProvider;
import app.util.LogUtils;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.LogoutInfo;

public class ResponseCallback implements Callback {
    public final CallLiveData callLiveData;

    public ResponseCallback(CallLiveData data) {
        callLiveData = data;
    }

    @Override
    public void onFailure(Call call, Throwable t) {//网络不可用
        // No HTTP response exists here, so a newly built one is posted as a failure.
        BaseResponse exception = new BaseResponse();
        exception.setCode(ResponseCode.F_UNKNOWN);
        exception.setMsg(AppContextProvider.getApplication().getString(R.string.network_error));
        callLiveData.postFailureResponse(exception);
    }

    @Override
    public void onResponse(Call call, Response response) {//执行成功
        if (response.isSuccessful()) {//查看http是否执行成功，非2**类似报错通过这里判断
            // The cast expects the converter to produce a BaseResponse.
            BaseResponse body = (BaseResponse) response.body();
            // an empty body is handled like a response without a code
            if (body == null) {
                body = new BaseResponse();
            }
            if (body.getCode() == null) {
                body.setCode(ResponseCode.F_UNKNOWN);
                callLiveData.postInvalidResponse(body);
            } else {//执行成功
                // Example: code F_EXPIRE logs, calls redirectToLogin with the top activity and
                // posts nothing, so observers see no new value.
                Activity activity = ActivityUtils2.getTopActivity();
                LogoutInfo logoutInfo = new LogoutInfo();
                switch (body.getCode()) {
                    case F_BAN_IMEI:
                    case F_BAN:
                        LogUtils.logDebugArgs(new Object[]{"InternalApp", "tokenExpire" + body.getCode()});
                        AppSession.getInstance().redirectToLogin(activity);
                        // return and break have the same effect here, since nothing follows the
                        // switch.
                        return;//返回code 表示封号
                     case F_EXPIRE:
                         LogUtils.logDebugArgs(new Object[]{"InternalApp", "tokenExpire" + body.getCode()});
                         AppSession.getInstance().redirectToLogin(activity);
                         break;
                     case F_AUTH:
                         LogUtils.logDebugArgs(new Object[]{"InternalApp", "tokenExpire" + body.getCode()});
                         AppSession.getInstance().redirectToLogin(activity);
                         break;
                     case F_LOGOUT:
                         LogUtils.logDebugArgs(new Object[]{"InternalApp", "tokenExpire" + body.getCode()});
                         AppSession.getInstance().redirectToLogin(activity);
                       break;
                     default:
                         callLiveData.postSuccessResponse(body);
                         break;
                }
            }
        } else {//http请求失败
            // The error body of a non-2xx status is not read; observers get a new F_UNKNOWN
            // response instead.
            BaseResponse exception = new BaseResponse();
            exception.setCode(ResponseCode.F_UNKNOWN);
            exception.setMsg(AppContextProvider.getApplication().getString(R.string.network_error));//代表http异常错误的时候
            callLiveData.postHttpError(exception);
         }
    }
}
