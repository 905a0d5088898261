/*
 * Carries a chat message together with an integer type that says which case the event reports.
 */
package ssb.utv.livePlayer.data.model.event;

import ssb.utv.livePlayer.data.model.bean.ChatMsg;

public class ChatMessageEvent {
    public static final int EVENT_TYPE_RECEIVE_MSG_IN_CHAT = 0x1;
    public static final int EVENT_TYPE_RECEIVE_MSG_OUT_CHAT = 0x2;
    public static final int EVENT_TYPE_LIST_LOCAL = 0x3;
    /**
     * Not final and never assigned here, so it holds 0, which differs from the three codes above.
     */
    public static int EVENT_TYPE_UNREAD_COUNT_LOCAL;

    public ChatMsg mChatMsg;
    public int type;

    public ChatMessageEvent(ChatMsg chatMsg, int type) {
        this.mChatMsg = chatMsg;
        this.type = type;
    }

    public ChatMsg getChatMsg() {
        return mChatMsg;
    }

    public int getType() {
        return type;
    }
}
