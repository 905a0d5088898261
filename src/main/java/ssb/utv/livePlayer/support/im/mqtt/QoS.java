/*
 * Maps MQTT quality-of-service levels to their protocol integers 0, 1 and 2.
 */
package ssb.utv.livePlayer.support.im.mqtt;

public enum QoS {

    AT_MOST_ONCE(0),
    AT_LEASE_ONCE(1),
    EXACTLY_ONCE(2);

    public final int value;

    QoS(int value) {
        this.value = value;
    }
}
