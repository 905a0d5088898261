package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The ack published for a received chat message: its id and type.
 */
public class MsgNotifyData {
    @SerializedName("msgId")
    public long msgId;
    @SerializedName("msgType")
    public String msgType;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
