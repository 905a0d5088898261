/*
 * Holds three strings, and Gson writes mCountryCode as countryCode, mPhone as phoneNumber and
 * mSMSCode as smsCode.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LoginSMSParam {
    @SerializedName("countryCode")
    public String mCountryCode;

    @SerializedName("phoneNumber")
    public String mPhone;

    @SerializedName("smsCode")
    public String mSMSCode;
    

    /**
     * Arguments map one to one onto the fields in declaration order.
     */
    public LoginSMSParam(String CountryCode, String phone, String SMSCode) {
        mCountryCode = CountryCode;
        mPhone = phone;
        mSMSCode = SMSCode;
    }
}
