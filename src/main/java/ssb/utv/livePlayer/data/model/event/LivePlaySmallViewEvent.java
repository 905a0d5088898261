/*
 * An event carrying one boolean that says whether the player is in small view.
 */
package ssb.utv.livePlayer.data.model.event;

public class LivePlaySmallViewEvent {
    public boolean isSmallView;

    public LivePlaySmallViewEvent(boolean isSmallView){
        this.isSmallView = isSmallView;
    }
}
