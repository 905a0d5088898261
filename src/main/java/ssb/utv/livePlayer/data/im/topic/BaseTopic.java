/*
 * Builds a topic string as the app name, an optional module and a sub-topic, joined by slashes;
 * subclasses supply the module and the sub-topic.
 */
package ssb.utv.livePlayer.data.im.topic;

import android.text.TextUtils;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

public abstract class BaseTopic implements Topic {
    public String mAppName = "utv";

    @Override
    public String getLiteral() {
        // A null or empty module drops that segment, so the result is "utv/bcast" and not
        // "utv//bcast".
        if (TextUtils.isEmpty(getModule())) {
            return mAppName + "/" + getSubTopic();
        } else {
            return mAppName + "/" + getModule() + "/" + getSubTopic();
        }
    }

    public abstract String getModule();

    public abstract String getSubTopic();
}
