/*
 * Holds one saved search as an id, a uid and the search words. It has no serialization
 * annotations, plain getters and setters, and a toString that prints all three fields.
 */
package ssb.utv.livePlayer.data.model.bean;

public class SearchHistory {

    public long mId;
    public long mUid;
    public String mSearchWords;

    public long getId() {
        return mId;
    }

    public String getSearchWords() {
        return mSearchWords;
    }

    public long getUid() {
        return mUid;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setSearchWords(String searchWords) {
        mSearchWords = searchWords;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public String toString() {
        return "SearchHistory{" +
                "mId=" + mId +
                ", mUid=" + mUid +
                ", mSearchWords='" + mSearchWords + '\'' +
                '}';
    }
}
