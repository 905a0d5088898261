/*
 * Wraps the SMS code string that Gson reads from the smsCode key, or null when the key is absent.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class SMSCode {

    @SerializedName("smsCode")
    public String mSMSCode;

    public String getSMSCode() {
        return mSMSCode;
    }

    public void setSMSCode(String SMSCode) {
        mSMSCode = SMSCode;
    }
}
