/*
 * An empty marker event: its type alone carries the meaning, and no data is attached.
 */
package ssb.utv.livePlayer.data.model.event;

public class BackSingleEvent {
}
