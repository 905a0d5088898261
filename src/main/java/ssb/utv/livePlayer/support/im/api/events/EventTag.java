package ssb.utv.livePlayer.support.im.api.events;

/**
 * Event string tags
 */
public final class EventTag {

    /**
     * Instant messages
     */
    public static final String MSG_IM = "msg_instant_message";
    /**
     * This is the tag for messages built with a trace id, so they can be told apart from plain
     * MSG_IM events.
     */
    public static final String MSG_TRACEABLE_IM = "msg_traceable_instant_message";

    /**
     * Connection state change
     */
    public static final String STATE_SERVER_CONNECTION = "state_server_connection";

    /**
     * User info edit
     */
    public static final String USERINFO_EDIT = "user_info_edit_message";

    /**
     * MQTT related operation, result should be notified by BaseOpEvent
     */
    public static final String OP_CONNECT_SERVER = "op_connect_server";
    public static final String OP_DISCONNECT_SERVER = "op_disconnect_server";
    public static final String OP_PUBLISH = "op_publish";
    public static final String OP_SUBSCRIBE_TOPIC = "op_sub_topic";
    public static final String OP_UNSUBSCRIBE_TOPIC = "op_unsub_topic";

}
