/*
 * Carries a recommended-anchor payload and an integer type for a system notice.
 */
package ssb.utv.livePlayer.data.model.event;

import ssb.utv.livePlayer.data.im.payload.chat.ChatRecommendAnchor;

public class SystemNotifyEvent {
    /**
     * Not final and never assigned here, so it holds 0 until some code sets it.
     */
    public static int SYSTEM_RECOMMEND_ANCHOR;

    public ChatRecommendAnchor data;
    public int type;

    public SystemNotifyEvent(ChatRecommendAnchor data, int type) {
        this.data = data;
        this.type = type;
    }

    public ChatRecommendAnchor getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
