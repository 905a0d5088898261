/*
 * Wraps one boolean, and Gson writes the field mMonthly under the JSON key monthly.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveTimeIncomeParam {

    @SerializedName("monthly")
    public boolean mMonthly;

    public LiveTimeIncomeParam(boolean mMonthly) {
        this.mMonthly = mMonthly;
    }
}
