/*
 * Holds one daily task as Gson reads it from JSON, with plain getters and setters and a toString
 * that prints every field. Two fields take names that differ from their JSON keys: taskIcon is
 * filled from "iconUrl" and gold from "rewardNum".
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class DayTaskInfo {
    @SerializedName("assignmentId")
    public long assignmentId;//任务id
    @SerializedName("description")
    public String description;//目标描述
    @SerializedName("name")
    public String name;//任务名称
    /**
     * progress and target are separate ints with no check between them, so progress may exceed
     * target and both may be zero.
     */
    @SerializedName("progress")
    public int progress;//任务进度
    @SerializedName("target")
    public int target;//任务目标
    @SerializedName("state")
    public int state;//任务状态
    @SerializedName("url")
    public String url;
    @SerializedName("iconUrl")
    public String taskIcon;
    /**
     * Kept as a String, so the reward amount is not parsed into a number here.
     */
    @SerializedName("rewardNum")
    public String gold;

    public long getAssignmentId() {
        return assignmentId;
    }

    public String getDescription() {
        return description;
    }

    public String getGold() {
        return gold;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public int getTarget() {
        return target;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setAssignmentId(long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes string fields and leaves numeric ones bare. A null string prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "DayTaskInfo{" +
                "assignmentId=" + assignmentId +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", progress=" + progress +
                ", target=" + target +
                ", state=" + state +
                ", url='" + url + '\'' +
                ", taskIcon='" + taskIcon + '\'' +
                ", gold='" + gold + '\'' +
                '}';
    }
}
