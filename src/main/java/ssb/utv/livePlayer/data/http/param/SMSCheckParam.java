/*
 * Holds three strings that Gson writes as countryCode, phoneNumber and smsCode, from mCountryCode,
 * mPhone and mSMSCode.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SMSCheckParam {
    @SerializedName("countryCode")
    public String mCountryCode;
    @SerializedName("phoneNumber")
    public String mPhone;
    @SerializedName("smsCode")
    public String mSMSCode;

    /**
     * Arguments follow field order.
     */
    public SMSCheckParam(String CountryCode, String phone, String SMSCode ) {
        this.mCountryCode = CountryCode;
        this.mPhone = phone;
        this.mSMSCode = SMSCode;
    }
}
