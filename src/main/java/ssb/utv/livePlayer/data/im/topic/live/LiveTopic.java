/*
 * Places every subclass topic under the "live" module, as "utv/live/<sub-topic>".
 */
package ssb.utv.livePlayer.data.im.topic.live;

import ssb.utv.livePlayer.data.im.topic.BaseTopic;

public abstract class LiveTopic extends BaseTopic {
    @Override
    public String getModule() {
        return "live";
    }
}
