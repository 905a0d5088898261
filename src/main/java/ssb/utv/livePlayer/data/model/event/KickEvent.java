/*
 * Carries one client id string for a kick event; the class does nothing else.
 */
package ssb.utv.livePlayer.data.model.event;

public class KickEvent {
    public String clientId;

    public KickEvent(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
