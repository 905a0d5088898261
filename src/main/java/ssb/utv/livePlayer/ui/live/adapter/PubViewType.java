package ssb.utv.livePlayer.ui.live.adapter;

/**
 * 直播间 公聊 消息类型
 */
public enum PubViewType {
    /**
     * Reordering these constants changes each one's ordinal() value.
     */
    TEXT,//普通文本消息
    GIFT_TIP,  //送礼物
    FOLLOW, //关注主播消息
    TITLE,
    STYLE,
    CHAT,//聊天气泡
    PK_TIP,//与pk 相关的 UI
    PK_BEGIN_END,//与pk 相关的 UI
    PK_WIN_MVP,//与pk 相关的 UI
    RED_ROUND_BG
}
