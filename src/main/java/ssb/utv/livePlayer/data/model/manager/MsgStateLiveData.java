/*
 * A shared LiveData of the latest chat message. setMsgState posts it, so observers may skip
 * messages when several are set before the main thread runs.
 */
package ssb.utv.livePlayer.data.model.manager;

import androidx.lifecycle.LiveData;

import ssb.utv.livePlayer.data.model.bean.ChatMsg;

public class MsgStateLiveData extends LiveData<ChatMsg> {

    private MsgStateLiveData() {
    }

    public static class SingletonFactory {
        public static MsgStateLiveData sInstance = new MsgStateLiveData();
    }

    public static MsgStateLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setMsgState(ChatMsg chatMsg) {
        postValue(chatMsg);
    }
}
