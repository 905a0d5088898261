/*
 * Module-less topic whose literal is "utv/bcast", built from mAppName and the sub-topic.
 */
package ssb.utv.livePlayer.data.im.topic;

/**
 * 全局消息
 */
public class GlobalTopic extends BaseTopic {

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public String getSubTopic() {
        return "bcast";
    }
}
