/*
 * Request body pairing a catalogCode with a chargeType; both strings are sent as given, and a null
 * one is left out.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class DoChargeParam {
    @SerializedName("catalogCode")
    public String catalogCode;
    @SerializedName("chargeType")
    public String chargeType;

    public DoChargeParam(String catalogCode, String chargeType) {
        this.catalogCode = catalogCode;
        this.chargeType = chargeType;
    }
}
