/*
 * An event carrying one boolean for the PK status of live play.
 */
package ssb.utv.livePlayer.data.model.event;

public class LivePlayPKStatusEvent {
    public boolean pk;
    public LivePlayPKStatusEvent(boolean pk){
        this.pk = pk;
    }
}
