/*
 * Names two outcomes a connection attempt can report: success or failure.
 */
package ssb.utv.livePlayer.data.model.bean;

public enum IMState {
    CONNECT_SUCCESS,
    CONNECT_FAIL;

    IMState() {
    }
}
