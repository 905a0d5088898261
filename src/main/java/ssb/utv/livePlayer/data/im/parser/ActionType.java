/*
 * Declares three constants, LIVE, CHAT and SYS, with no fields or methods.
 */
package ssb.utv.livePlayer.data.im.parser;

public enum ActionType {

    LIVE,
    CHAT,
    SYS,
}
