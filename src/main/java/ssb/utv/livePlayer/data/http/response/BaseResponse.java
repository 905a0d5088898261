/*
 * Gson-mapped envelope for business-server replies. The JSON keys code, message, info and data
 * fill the four public fields, and the caller's T sets the type of data. Callers use succeed() to
 * test a reply.
 */
package ssb.utv.livePlayer.data.http.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 业务服务器返回数据基类
 */
public class BaseResponse<T> {

    @SerializedName("code")
    public ResponseCode mCode;

    @SerializedName("message")
    public String mMsg;

    @SerializedName("info")
    public JsonObject info;

    @SerializedName("data")
    public T mData;

    public ResponseCode getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }

    public JsonObject getInfo() {
        return info;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setCode(ResponseCode code) {
        mCode = code;
    }

    public void setData(T data) {
        mData = data;
    }

    public void setInfo(JsonObject info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * A missing code leaves mCode null, so only an explicit S_OK returns true.
     */
    public boolean succeed() {
        return mCode == ResponseCode.S_OK;
    }
}
