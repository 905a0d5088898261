/*
 * Pairs an integer type code with a long time value given to its constructor.
 */
package ssb.utv.livePlayer.data.model.bean;

public class CountDownTimerType {
    public int type;
    public long time;

    public CountDownTimerType(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
