package ssb.utv.livePlayer.data.model.bean;

/**
 * An item of /gift/list/receive/summary; no caller reads its fields.
 */
public class GiftReceive {
}
