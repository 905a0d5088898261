/*
 * Wraps one long, set in the constructor, that Gson serializes under the JSON key taskId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class TaskIdParam {

    @SerializedName("taskId")
    public long taskId;

    public TaskIdParam(long taskId) {
        this.taskId = taskId;
    }

}
