/*
 * Module-less topic, so its literal is "utv/live/bcast": the slash sits inside the sub-topic.
 */
package ssb.utv.livePlayer.data.im.topic;

public class LiveGlobalTopic extends BaseTopic {

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public String getSubTopic() {
        return "live/bcast";
    }
}
