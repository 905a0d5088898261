/*
 * Holds four strings, written by Gson as countryCode, phoneNumber, authenticate and authToken.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SMSParam {
    @SerializedName("countryCode")
    public String mCountryCode;
    @SerializedName("phoneNumber")
    public String mPhone;
    @SerializedName("authenticate")
    public String mAuthenticate;
    @SerializedName("authToken")
    public String mAuthToken;

    /**
     * The third argument is authToken and the fourth is authenticate, the reverse of the field
     * order, so swapping them at a call site sends each value under the other key.
     */
    public SMSParam(String CountryCode, String phone, String authToken, String authenticate) {
        this.mCountryCode = CountryCode;
        this.mPhone = phone;
        this.mAuthenticate = authenticate;
        this.mAuthToken = authToken;
    }
}
