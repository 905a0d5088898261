/*
 * Wraps the list key of a JSON payload as LiveChat entries, exposed through history-named
 * accessors; the list is null when the key is absent.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHistoryChat {

    @SerializedName("list")
    public List<LiveChat> list;


    public List<LiveChat> getHistoryList() {
        return list;
    }

    public void setHistoryList(List<LiveChat> list) {
        this.list = list;
    }
}
