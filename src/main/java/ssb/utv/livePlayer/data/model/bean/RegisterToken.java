/*
 * Holds a register token that Gson reads from JSON, plus one static token shared by all instances,
 * which Gson does not fill.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterToken {

    @SerializedName("registerToken")
    public String mRegisterToken;


    /**
     * Static, so one value is shared across every RegisterToken; getRegisterToken never reads it.
     */
    public static String sToken;

    public String getRegisterToken() {
        return mRegisterToken;
    }

}
