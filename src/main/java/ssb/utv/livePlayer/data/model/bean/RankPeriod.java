/*
 * Names six ranking periods; ordinal() follows this declaration order, starting with DAILY as 0.
 */
package ssb.utv.livePlayer.data.model.bean;

public enum RankPeriod {
    DAILY, WEEKLY, MONTHLY, LAST_WEEKLY, HOUR, ALL
}
