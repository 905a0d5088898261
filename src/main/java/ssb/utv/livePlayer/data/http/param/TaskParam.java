/*
 * Gson request body holding one assignmentId; LiveRequest.getTaskReward sends it wrapped in a
 * BaseParam.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class TaskParam {
    @SerializedName("assignmentId")
    public long assignmentId;

    public TaskParam(long assignmentId){
        this.assignmentId = assignmentId;
    }
}
