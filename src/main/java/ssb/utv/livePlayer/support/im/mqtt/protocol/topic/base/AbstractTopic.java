/*
 * Builds a topic literal from a basic topic and an optional sub topic, leaving the app name to
 * AppTopic. Subclasses supply the module, the basic topic and the sub topic.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base;

/**
 * 由模块、基础主题和子主题组成的主题：字面值为 基础主题/子主题，子主题为空时只有基础主题。
 */
public abstract class AbstractTopic extends AppTopic {

    public AbstractTopic(String appName) {
        super(appName);
    }

    /**
     * 业务模块名称，例如 app、room。
     */
    public abstract String getModule();

    /**
     * 不含子主题的主题。
     */
    public abstract String getBasicTopic();

    /**
     * 子主题，空字符串表示没有子主题。
     */
    public abstract String getSubTopic();

    @Override
    public String getLiteral() {
        String sub = getSubTopic();
        // A null sub topic counts as empty, so basic topic "room" with sub "42" gives "room/42",
        // and with a null or empty sub gives "room".
        return sub == null || sub.isEmpty() ? getBasicTopic() : getBasicTopic() + "/" + sub;
    }
}
