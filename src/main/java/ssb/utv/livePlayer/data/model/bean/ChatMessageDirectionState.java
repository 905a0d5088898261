/*
 * Groups integer and string constants for chat messages: which side a message is on, its delivery
 * state, and sort indexes. ChatMsg.parseComm uses DIRECTION_FROM for every message it builds from
 * a received payload.
 */
package ssb.utv.livePlayer.data.model.bean;

public class ChatMessageDirectionState {
    public final static int DIRECTION_FROM = 0;
    public final static int DIRECTION_TO = 1;


    public static final int MESSAGE_STATE_ING = 0;
    public static final int MESSAGE_STATE_SUCCESS = 1;
    public static final int MESSAGE_STATE_FAIL = 2;


    public final static int SORT_INDEX_NORMAL = 0;
    public final static int SORT_INDEX_UNFOLLOW = 1;
    public final static int SORT_INDEX_SECRETARY = 2;
    public final static int SORT_INDEX_SYSTEM = 3;
    public final static int SORT_INDEX_INVITE = 4;


    public final static String MESSAGE_UN_FOLLOW="MESSAGE_UN_FOLLOW";
    public final static String MESSAGE_LOCAL_INVITE="MESSAGE_LOCAL_INVITE";
}
