/*
 * A generic mutable event with an index, an integer code and an untyped payload, filled through
 * setters rather than a constructor.
 */
package ssb.utv.livePlayer.data.model.event;

public class MessageEvent {
    public int index;
    public int messageEventCode;
    /**
     * Receivers must cast this to whatever type goes with messageEventCode; it stays null unless
     * set.
     */
    public Object messageEventObject;

    public int getIndex() {
        return index;
    }

    public int getMessageEventCode() {
        return messageEventCode;
    }

    public Object getMessageEventObject() {
        return messageEventObject;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMessageEventCode(int messageEventCode) {
        this.messageEventCode = messageEventCode;
    }

    public void setMessageEventObject(Object messageEventObject) {
        this.messageEventObject = messageEventObject;
    }
}
