package ssb.utv.livePlayer.data.model.bean;

/**
 * An item of /headwearRecord/list; no caller reads its fields.
 */
public class PropsListInfo {
}
