/*
 * Wraps one long countdownSeconds value that Gson reads from the countdownSeconds key, with one
 * getter and one setter.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKSystemMatchInfo {

    @SerializedName("countdownSeconds")
    public long countdownSeconds;

    public long getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(long countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }
}
