/*
 * Groups what the JSON returns about one user in a live context: a bio string and the nested Live,
 * Relation and UserBase objects, each mapped by Gson from its own key.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveUser {
    /**
     * 主播简介
     */
    @SerializedName("bio")
    public String bio;
    /**
     * Each nested object is null when its key is missing from the JSON, so callers must check each
     * one before use.
     */
    @SerializedName("live")
    public Live live;
    @SerializedName("relation")
    public Relation relation;
    @SerializedName("user")
    public UserBase user;

    public String getBio() {
        return bio;
    }

    public Live getLive() {
        return live;
    }

    public Relation getRelation() {
        return relation;
    }

    public UserBase getUser() {
        return user;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }
}
