/*
 * Holds the result of a login attempt: a state taken from the five int constants below, optionally
 * with a message and third-party registration info. The state is fixed at construction, since only
 * the message and registration info have setters.
 */
package ssb.utv.livePlayer.data.http.response;

import ssb.utv.livePlayer.data.model.bean.ThirdPartRegisterInfo;

public class LoginResponse {

    /**
     * These are plain ints, not an enum, so any int can be stored; callers compare getState()
     * against these values.
     */
    public static final int SUCCEED = 1;
    public static final int FAILED = 2;
    public static final int AUTH_FAILED = 3;
    public static final int AUTH_CANCEL = 4;
    public static final int NEED_REGISTER = 5;

    public ThirdPartRegisterInfo mRegisterInfo;
    public int mState;
    public String mMsg;

    public LoginResponse(int state) {
        mState = state;
    }

    public LoginResponse(int state, String msg) {
        mState = state;
        mMsg = msg;
    }

    public LoginResponse(int state, ThirdPartRegisterInfo registerInfo, String msg) {
        mState = state;
        mMsg = msg;
        mRegisterInfo = registerInfo;
    }

    public String getMsg() {
        return mMsg;
    }

    public ThirdPartRegisterInfo getRegisterInfo() {
        return mRegisterInfo;
    }

    public int getState() {
        return mState;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setRegisterInfo(ThirdPartRegisterInfo registerInfo) {
        mRegisterInfo = registerInfo;
    }
}
