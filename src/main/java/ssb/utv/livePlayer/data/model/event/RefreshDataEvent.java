/*
 * An event naming which data to reload; BAG is the only refresh type defined.
 */
package ssb.utv.livePlayer.data.model.event;

public class RefreshDataEvent {
    public enum RefreshType {BAG};

    public RefreshType mRefreshType;

    public RefreshDataEvent(RefreshType refreshType){
        this.mRefreshType = refreshType;
    }
}
