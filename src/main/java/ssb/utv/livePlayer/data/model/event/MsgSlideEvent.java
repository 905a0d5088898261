/*
 * An event carrying an integer type and a list position for a message slide.
 */
package ssb.utv.livePlayer.data.model.event;

public class MsgSlideEvent {

    public int type;
    public int position;

    public MsgSlideEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
