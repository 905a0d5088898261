/*
 * Drives sign-in, registration and local sign-out. qqLogin, wxLogin, smsLogin and register each
 * send a request and observe the returned LiveData with the caller's LifecycleOwner. Every result
 * funnels through handleLoginResponse, which stores the user on success and posts a LoginResponse
 * to mLoginState, so screens watch mLoginState rather than each request. sms and checkLogin
 * instead hand their LiveData straight back. logout clears the session on the device only.
 */
package ssb.utv.livePlayer.data.viewmodel;

import app.core.AppSession;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.LoginQQParam;
import ssb.utv.livePlayer.data.http.param.LoginSMSParam;
import ssb.utv.livePlayer.data.http.param.LoginWXParam;
import ssb.utv.livePlayer.data.http.param.RegisterParam;
import ssb.utv.livePlayer.data.http.param.SMSParam;
import ssb.utv.livePlayer.data.http.request.LoginRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.LoginResponse;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.Gender;
import ssb.utv.livePlayer.data.model.bean.IMSettings;
import ssb.utv.livePlayer.data.model.bean.LoginInfo;
import ssb.utv.livePlayer.data.model.bean.RegisterToken;
import ssb.utv.livePlayer.data.model.bean.SMSCode;
import ssb.utv.livePlayer.data.model.bean.ThirdPartRegisterInfo;
import ssb.utv.livePlayer.data.model.bean.UserFull;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.repository.IMSettingsRepo;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.ui.base.BaseActivity;

public class LoginViewModel extends ViewModel {
    /**
     * Receives SUCCEED, NEED_REGISTER or FAILED from every login and register call. Since it is
     * shared, a late response from an earlier attempt still lands here.
     */
    public MutableLiveData<LoginResponse> mLoginState = new MutableLiveData<>();
    public BaseActivity mActivity;


    // Maps the server result code to a login state: 1 success, 5 needs registration, 2 failure
    private void handleLoginResponse(BaseResponse<LoginInfo> response) {
        LoginInfo loginInfo;
        String msg = response.getMsg();
        switch (response.getCode()) {
            // saveUser runs before the post, so by the time observers receive SUCCEED the token,
            // user and IM settings are already stored, as long as the response carried data.
            case S_OK:
                saveUser(response);
                mLoginState.postValue(new LoginResponse(LoginResponse.SUCCEED, msg));
                break;
            // No user is saved on this branch. The register token, username, avatar and gender
            // from the response are copied into ThirdPartRegisterInfo and delivered with
            // NEED_REGISTER.
            case F_NEED_REG:
                loginInfo = response.getData();
                ThirdPartRegisterInfo info = new ThirdPartRegisterInfo();
                info.setRegisterToken(loginInfo.getRegisterToken());
                info.setUsername(loginInfo.getUserName());
                info.setAvatar(loginInfo.getAvatar());
                info.setGender(loginInfo.getGender());
                mLoginState.postValue(new LoginResponse(LoginResponse.NEED_REGISTER, info, msg));
                break;
            // Every code other than the two above, including any unrecognised one, becomes FAILED
            // with the server's message.
            default:
                mLoginState.postValue(new LoginResponse(LoginResponse.FAILED, msg));

        }
    }

    /**
     * A new observer is created per request. Because it is registered with observe(owner, ...),
     * results arrive only while the owner is at least started, and the observer is removed when
     * the owner is destroyed.
     */
    private Observer<BaseResponse<LoginInfo>> getLoginObserver() {
        return response -> handleLoginResponse(response);
    }

    public MutableLiveData<LoginResponse> getLoginState() {
        return mLoginState;
    }

    /**
     * Login state here means only that UserRepo holds a stored user; the token is not checked with
     * the server.
     */
    public boolean isLogin() {
        return new UserRepo().load() != null;
    }

    public LiveData<BaseResponse> checkLogin() {
        BaseParam baseParam = new BaseParam();
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        return request.loginCheck(baseParam);
    }

    /**
     * Sends no request; MiscViewModel.logout is the call that reaches the server. This method
     * closes the database, clears saved user data, unsubscribes all three topics, quits IM, resets
     * UserManager, empties both repos and sets the LOGIN flag to false.
     */
    public void logout() {
        AppSession.getInstance().closeDatabase();
        UserInfoSharedPreferences.clear(AppSession.getApplication());
        TopicSubscriber.unsubAppTopic();
        TopicSubscriber.unsubChatTopic();
        TopicSubscriber.unsubLiveTopic();
        IMClient.quit();
        UserManager.getInstance().reset();
        new UserRepo().deleteAll();
        new IMSettingsRepo().deleteAll();
        AppConfigSharedPreferences.setAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.LOGIN, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void qqLogin(LifecycleOwner owner, String appId, String openId) {
        LoginQQParam param = new LoginQQParam(appId, openId);
        BaseParam<LoginQQParam> baseParam = new BaseParam<>(param);
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        request.loginQQ(baseParam).observe(owner, getLoginObserver());
    }

    public void register(LifecycleOwner owner, String username, Gender gender, long bir, String pmb, String pmc) {
        // The token sent is whatever RegisterToken.sToken holds at call time, not a parameter. A
        // successful register goes through the same handler, so the user is saved exactly as on
        // login.
        RegisterParam param = new RegisterParam(username, gender, bir, pmb, RegisterToken.sToken, pmc);
        BaseParam<RegisterParam> baseParam = new BaseParam<>(param);
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        request.register(baseParam).observe(owner, getLoginObserver());
    }

    /**
     * Unlike the login calls, the SMS code response is returned to the caller and never touches
     * mLoginState.
     */
    public LiveData<BaseResponse<SMSCode>> sms(String phone, String type, String slideToken, String captchaVerification) {
        SMSParam param = new SMSParam(phone, type, slideToken, captchaVerification);
        BaseParam<SMSParam> baseParam = new BaseParam<>(param);
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        return request.sms(baseParam);
    }

    public void smsLogin(LifecycleOwner owner, String appId, String phone, String sms) {
        LoginSMSParam param = new LoginSMSParam(appId, phone, sms);
        BaseParam<LoginSMSParam> baseParam = new BaseParam<>(param);
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        request.loginSMS(baseParam).observe(owner, getLoginObserver());
    }

    private void saveUser(BaseResponse<LoginInfo> response) {
        LoginInfo data = response.getData();
        // With no data, nothing is saved and the LOGIN flag stays unchanged, yet
        // handleLoginResponse still posts SUCCEED afterwards.
        if (data == null) return;
        String token = data.getToken();
        UserFull user = data.getFullUser();
        IMSettings settings = data.getIMSettings();
        new UserRepo().save(token, user);
        AppConfigSharedPreferences.setAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.LOGIN, true);
        // IM is stopped before its stored settings are replaced, and IMClient.init runs only after
        // the new settings are saved. Old and new settings therefore never coexist in the repo.
        IMClient.quit();
        new IMSettingsRepo().deleteAll();
        new IMSettingsRepo().save(settings);
        IMClient.init(AppSession.getApplication());
    }

    public void wxLogin(LifecycleOwner owner, String openId) {
        LoginWXParam param = new LoginWXParam(openId);
        BaseParam<LoginWXParam> baseParam = new BaseParam<>(param);
        LoginRequest request = RequestFactory.create(LoginRequest.class);
        request.loginWX(baseParam).observe(owner, getLoginObserver());
    }
}
