/*
 * Wraps one string, set in the constructor, that Gson serializes under the JSON key period.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PeriodParam {

    @SerializedName("period")
    public String period;

    public PeriodParam(String period) {
        this.period = period;

    }

}
