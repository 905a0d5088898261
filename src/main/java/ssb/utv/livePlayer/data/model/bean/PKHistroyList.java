/*
 * Wraps PK history: a list of PKHistroy entries plus Grade summaries for today and for the week.
 * Gson maps them from the keys "list", "todayGrade" and "weekGrade".
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PKHistroyList {
    @SerializedName("todayGrade")
    public Grade todayGrade;
    @SerializedName("weekGrade")
    public Grade weekGrade;
    /**
     * An absent "list" key leaves this null, not an empty list, so callers must check before
     * iterating.
     */
    @SerializedName("list")
    public List<PKHistroy> list;

    public List<PKHistroy> getList() {
        return list;
    }

    public Grade getTodayGrade() {
        return todayGrade;
    }

    public Grade getWeekGrade() {
        return weekGrade;
    }

    public void setList(List<PKHistroy> list) {
        this.list = list;
    }

    public void setTodayGrade(Grade todayGrade) {
        this.todayGrade = todayGrade;
    }

    public void setWeekGrade(Grade weekGrade) {
        this.weekGrade = weekGrade;
    }
}
