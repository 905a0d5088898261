/*
 * Base for application topics. It normalizes the app name once at construction and derives the
 * client and server root prefixes from it. Equality, hashing and toString all rest on getLiteral,
 * which subclasses supply. Because of this, topics behave as map keys or set members by their
 * string form alone.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.topic.base;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

/**
 * 应用主题。
 *
 */
public abstract class AppTopic implements Topic {
    /**
     * 应用名称，不同应用间的Topic不能存在交集。
     */
    public final String appName;

    /**
     * 创建主题实例。
     *
     * @param appName 应用名称。
     */
    public AppTopic(String appName) {
        this.appName = regulateAppName(appName);
    }

    private String regulateAppName(String appName) {
        // A null, empty or whitespace-only name is rejected before any trimming.
        if (StringUtils.isBlank(appName)) {
            throw new IllegalArgumentException("Invalid empty app name of forming topic:" + appName);
        }

        // Strips at most one slash from each end, so "/live/" becomes "live" while "//live"
        // becomes "/live".
        appName = appName.startsWith("/") ? appName.substring(1) : appName;
        appName = appName.endsWith("/") ? appName.substring(0, appName.length() - 1) : appName;

        return appName;
    }

    public final String clientRootTopic() {
        return appName + "/client";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppTopic)) {
            return false;
        }

        // Compares literals case-sensitively, so topics of different subclasses with the same
        // literal are equal.
        return getLiteral().equals(((AppTopic) obj).getLiteral());
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public int hashCode() {
        // Hashes the same literal that equals compares, which keeps the two consistent.
        return Objects.hashCode(getLiteral());
    }

    public boolean isClientTopic() {
        // This is a plain prefix check of the literal against "<app>/client", for example
        // "live/client".
        return getLiteral().startsWith(clientRootTopic());
    }

    public boolean isServerTopic() {
        return getLiteral().startsWith(serverRootTopic());
    }

    public final String serverRootTopic() {
        return appName + "/server";
    }

    @Override
    public String toString() {
        return getLiteral();
    }
}
