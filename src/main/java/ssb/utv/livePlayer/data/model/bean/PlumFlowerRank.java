/*
 * Holds one row of a ranking list: ranked user ids and names, a beauty's uid and name, ranking
 * position, counts, turnover, live status and duration, and a week value. It has plain getters and
 * setters and a toString that prints all sixteen fields.
 */
package ssb.utv.livePlayer.data.model.bean;

public class PlumFlowerRank {

    public int awarded;

    public long beautyId; //美人的uid

    public String beautyName; //美人名字

    public int count;

    public String head; //头像

    /**
     * isLive is an int, not a boolean, and this class gives no meaning to its values.
     */
    public int isLive;

    public long liveDuration;

    public String name;

    /**
     * nextLevel and nextRanking are longs while ranking is an int, and no method here relates
     * them.
     */
    public long nextLevel;

    public long nextRanking;

    public int ranking;

    /**
     * shortId, uid and uuid are three separate long ids next to beautyId, and none is derived from
     * another in this class.
     */
    public long shortId;

    public long turnover;

    public long uid;

    public long uuid;

    /**
     * week is a plain long with no unit or range checked here.
     */
    public long week;

    public int getAwarded() {
        return awarded;
    }

    public long getBeautyId() {
        return beautyId;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public int getCount() {
        return count;
    }

    public String getHead() {
        return head;
    }

    public int getIsLive() {
        return isLive;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public String getName() {
        return name;
    }

    public long getNextLevel() {
        return nextLevel;
    }

    public long getNextRanking() {
        return nextRanking;
    }

    public int getRanking() {
        return ranking;
    }

    public long getShortId() {
        return shortId;
    }

    public long getTurnover() {
        return turnover;
    }

    public long getUid() {
        return uid;
    }

    public long getUuid() {
        return uuid;
    }

    public long getWeek() {
        return week;
    }

    public void setAwarded(int awarded) {
        this.awarded = awarded;
    }

    public void setBeautyId(long beautyId) {
        this.beautyId = beautyId;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextLevel(long nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setNextRanking(long nextRanking) {
        this.nextRanking = nextRanking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public void setTurnover(long turnover) {
        this.turnover = turnover;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setWeek(long week) {
        this.week = week;
    }

    @Override
    public String toString() {
        // Prints the ints and longs bare and quotes the three Strings beautyName, head and name,
        // so null text shows as 'null'.
        return "PlumFlowerRank{" +
                "awarded=" + awarded +
                ", beautyId=" + beautyId +
                ", beautyName='" + beautyName + '\'' +
                ", count=" + count +
                ", head='" + head + '\'' +
                ", isLive=" + isLive +
                ", liveDuration=" + liveDuration +
                ", name='" + name + '\'' +
                ", nextLevel=" + nextLevel +
                ", nextRanking=" + nextRanking +
                ", ranking=" + ranking +
                ", shortId=" + shortId +
                ", turnover=" + turnover +
                ", uid=" + uid +
                ", uuid=" + uuid +
                ", week=" + week +
                '}';
    }
}
