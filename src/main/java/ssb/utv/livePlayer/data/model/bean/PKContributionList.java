/*
 * Holds both sides of a PK contribution ranking: each side's list of PKContribution entries, each
 * side's score, and the MVP's uid. The fields have no @SerializedName, so Gson reads keys equal to
 * the field names under its default naming.
 */
package ssb.utv.livePlayer.data.model.bean;

import java.util.List;

public class PKContributionList {

    /**
     * The MVP uid is 0 when the key is absent.
     */
    public long mvpUid;
    // 匹配方
    public List<PKContribution> match;
    /**
     * The scores are stored separately from the lists. Nothing here sums the entries' counts to
     * check them.
     */
    public long matchScore;
    // 自己这一方
    public List<PKContribution> self;
    public long selfScore;

    public List<PKContribution> getMatch() {
        return match;
    }

    public long getMatchScore() {
        return matchScore;
    }

    public long getMvpUid() {
        return mvpUid;
    }

    public List<PKContribution> getSelf() {
        return self;
    }

    public long getSelfScore() {
        return selfScore;
    }

    public void setMatch(List<PKContribution> match) {
        this.match = match;
    }

    public void setMatchScore(long matchScore) {
        this.matchScore = matchScore;
    }

    public void setMvpUid(long mvpUid) {
        this.mvpUid = mvpUid;
    }

    public void setSelf(List<PKContribution> self) {
        this.self = self;
    }

    public void setSelfScore(long selfScore) {
        this.selfScore = selfScore;
    }
}
