/*
 * Declares the login and registration calls as Retrofit POST endpoints. Retrofit's converter
 * serializes each method's body object, and the reply is decoded into a BaseResponse wrapper
 * delivered through LiveData, which needs a LiveData call adapter on the Retrofit instance. Only
 * authLogin and visitorAuthLogin take a BaseAuthParam; the rest take a BaseParam.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseAuthParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.LoginAuthParam;
import ssb.utv.livePlayer.data.http.param.LoginQQParam;
import ssb.utv.livePlayer.data.http.param.LoginSMSParam;
import ssb.utv.livePlayer.data.http.param.LoginWXParam;
import ssb.utv.livePlayer.data.http.param.RegisterParam;
import ssb.utv.livePlayer.data.http.param.SMSParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LoginInfo;
import ssb.utv.livePlayer.data.model.bean.SMSCode;

public interface LoginRequest {

    @POST("/tour/login/utv")
    LiveData<BaseResponse<LoginInfo>> authLogin(@Body BaseAuthParam<LoginAuthParam> login);

    /**
     * Takes a raw BaseAuthParam, so the compiler does not check the body type and whatever payload
     * it holds is sent as is.
     */
    @POST("/tour/login/visitor")
    LiveData<BaseResponse<LoginInfo>> visitorAuthLogin(@Body BaseAuthParam visitor);

    @POST("/tour/utv/sms")
    LiveData<BaseResponse<SMSCode>> sms(@Body BaseParam<SMSParam> param);

    @POST("/tour/register")
    LiveData<BaseResponse<LoginInfo>> register(@Body BaseParam<RegisterParam> param);

    @POST("/tour/login/utv/smscode")
    LiveData<BaseResponse<LoginInfo>> loginSMS(@Body BaseParam<LoginSMSParam> param);

    /**
     * The raw BaseResponse leaves the reply's data untyped, so callers get no decoded payload from
     * this check.
     */
    @POST("/tour/check")
    LiveData<BaseResponse> loginCheck(@Body BaseParam param);

    @POST("/tour/login/wx")
    LiveData<BaseResponse<LoginInfo>> loginWX(@Body BaseParam<LoginWXParam> param);

    @POST("/tour/login/qq")
    LiveData<BaseResponse<LoginInfo>> loginQQ(@Body BaseParam<LoginQQParam> param);

}
