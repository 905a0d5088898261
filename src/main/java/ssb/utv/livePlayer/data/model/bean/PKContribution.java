/*
 * Pairs a user with a count in a PK contribution ranking. Gson maps it from the keys "count" and
 * "user", and the user is null if that key is absent.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKContribution {
    @SerializedName("count")
    public long count;
    @SerializedName("user")
    public UserBase user;

    public long getCount() {
        return count;
    }

    public UserBase getUser() {
        return user;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }
}
