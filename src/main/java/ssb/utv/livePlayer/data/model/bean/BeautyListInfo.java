package ssb.utv.livePlayer.data.model.bean;

/**
 * An item of /charge/activity/listBeauty and of the LIVE_CHARGE_ACTIVITY payload; no caller reads
 * its fields.
 */
public class BeautyListInfo {
}
