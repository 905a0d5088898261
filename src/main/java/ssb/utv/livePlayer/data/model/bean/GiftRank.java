/*
 * Holds one ranking row: a long count and nested UserBase, Live and Relation objects, all read by
 * Gson from JSON. Live has a getter but no setter, so it changes only through Gson or the public
 * field.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftRank {
    @SerializedName("count")
    public long mCount;
    @SerializedName("user")
    public UserBase mUser;
    @SerializedName("live")
    public Live mLive;
    @SerializedName("relation")
    public Relation mRelation;

    public long getCount() {
        return mCount;
    }

    public Live getLive() {
        return mLive;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }
}
