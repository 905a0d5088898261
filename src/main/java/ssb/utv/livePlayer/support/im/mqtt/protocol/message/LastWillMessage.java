/*
 * Builds the last-will payload for a user. The status is fixed at 0, and the message is wrapped
 * with type 1 and sub-type 1.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.message;

public final class LastWillMessage {

    public final int status;
    public final long userId;

    public LastWillMessage(long userId) {
        this.status = 0;
        this.userId = userId;
    }

    public static Payload<InternalBizData<LastWillMessage>> toMessagePayload(long userId) {

        LastWillMessage message = new LastWillMessage(userId);
        InternalBizData<LastWillMessage> internalBizData = new InternalBizData<>(1,1, message);

        // The one-argument Payload constructor stamps the current time and a new random trace id.
        return new Payload<>(internalBizData);

    }
}
