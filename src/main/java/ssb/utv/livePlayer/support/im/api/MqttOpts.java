package ssb.utv.livePlayer.support.im.api;

import java.util.Arrays;

import ssb.utv.livePlayer.support.im.mqtt.QoS;
import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

/**
 * The type {@link MqttOpts} holds configurations about the MQTT client.
 */
public final class MqttOpts {
    /**
     * Default MQTT operation timeout, defaults to 60 seconds.
     */
    public static final long DEFAULT_OP_TIMEOUT_MS = 60 * 1000;

    /**
     * Milliseconds per second, used to convert timeouts given in seconds.
     */
    public static final long DEFAULT_TIME_UNIT = 1000;

    /**
     * Default MQTT keep-alive, defaults to 30000 milliseconds.
     */
    public static final long DEFAULT_KEEP_ALIVE = 30000;

    /**
     * The MQTT operation timeout configuration. Value unit is millisecond.
     */
    public long opTimeoutMs = DEFAULT_OP_TIMEOUT_MS;

    /**
     * The connect timeout configuration. Value unit is millisecond.
     */
    public long connectTimeout = DEFAULT_OP_TIMEOUT_MS;

    /**
     * The user credential for login.
     */
    public final String username;

    /**
     * The password credential for login.
     */
    public final String password;

    /**
     * The MQTT client identifier.
     */
    public final String clientId;

    /**
     * Last will message topic.
     */
    public Topic lastWillTopic;

    /**
     * Last will message content.
     */
    public byte[] lastWillPayload;

    /**
     * Last will QoS.
     */
    public QoS lastWillQoS = QoS.AT_MOST_ONCE;

    /**
     * Whether last will message should be maintained in server.
     */
    public boolean lastWillRetain = true;

    /**
     * If {@code true} the client will not maintain state across restarts of the client.
     */
    public boolean cleanSession = true;

    /**
     * 在短时间内无任何数据传递的情况下，客户端发一个PING保持心跳,允许的范围内进行PING操作
     */
    public long keepAlive = DEFAULT_KEEP_ALIVE;

    /**
     * Constructor.
     *
     * @param username The user name for authentication
     * @param password The password for authentication
     * @param clientId The client id
     */
    public MqttOpts(String username, String password, String clientId) {
        // Credentials and client id are final and fixed at construction. All other options can
        // still be changed afterwards.
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getKeepAlive() {
        return keepAlive;
    }

    public byte[] getLastWillPayload() {
        // Call this only after setLastWill has been given a non-null payload. It returns a copy,
        // so callers cannot change the stored bytes.
        return Arrays.copyOf(lastWillPayload, lastWillPayload.length);
    }

    public QoS getLastWillQoS() {
        return lastWillQoS;
    }

    public Topic getLastWillTopic() {
        return lastWillTopic;
    }

    public long getOpTimeoutMs() {
        return opTimeoutMs;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public boolean isLastWillRetain() {
        return lastWillRetain;
    }

    /**
     * This is the only setter here that returns void, so it cannot be chained.
     */
    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    /**
     * The value is in milliseconds, not seconds as in setMqttOpTimeout. It is independent of
     * opTimeoutMs.
     */
    public MqttOpts setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * The value is in milliseconds; the default of 30000 is 30 seconds.
     */
    public MqttOpts setKeepAlive(long keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * Config the MQTT Last Will.
     *
     * @param lastWillTopic   Last will target topic
     * @param lastWillPayload Last will message content.
     */
    public MqttOpts setLastWill(Topic lastWillTopic, byte[] lastWillPayload) {
        // The array is stored itself, not a copy, so later changes by the caller show through
        // until getLastWillPayload copies it.
        this.lastWillTopic = lastWillTopic;
        this.lastWillPayload = lastWillPayload;
        return this;
    }

    /**
     * Set QoS value for last will message content.
     *
     * @param lastWillQoS QoS of the last will message.
     */
    public MqttOpts setLastWillQoS(QoS lastWillQoS) {
        this.lastWillQoS = lastWillQoS;
        return this;
    }

    /**
     * Configuration of whether the MQTT last will message should be maintained in server.
     *
     * @param lastWillRetain {@code true} for requesting maintain.
     */
    public MqttOpts setLastWillRetain(boolean lastWillRetain) {
        this.lastWillRetain = lastWillRetain;
        return this;
    }

    /**
     * Configuration for MQTT operation(subscription/unsubscription/connection)
     * timeout in seconds.
     *
     * @param seconds MQTT operation timeout in seconds.
     */
    public MqttOpts setMqttOpTimeout(long seconds) {
        // This takes seconds while the field holds milliseconds, so 30 becomes 30000. Only
        // opTimeoutMs changes; connectTimeout keeps its own value.
        this.opTimeoutMs = seconds * DEFAULT_TIME_UNIT;
        return this;
    }
}
