/*
 * Pairs a UserBase with its Relation to the viewing user, as Gson reads them from the "user" and
 * "relation" JSON keys; it is not Parcelable.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserRelation {


    @SerializedName(value = "relation")
    public Relation relation;
    @SerializedName(value = "user")
    public UserBase user;

    public Relation getRelation() {
        return this.relation;
    }

    public UserBase getUser() {
        return this.user;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }
}
