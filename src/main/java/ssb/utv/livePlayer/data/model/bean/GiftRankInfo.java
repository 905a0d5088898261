/*
 * An empty class with no fields or methods.
 */
package ssb.utv.livePlayer.data.model.bean;

public class GiftRankInfo {
}
