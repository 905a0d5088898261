/*
 * Anchor data mapped by Gson from JSON (live, relation, user, tag color, bio, distance and city)
 * and made Parcelable so it can pass between Android components. The nested Live, Relation and
 * UserBase objects are written with writeParcelable and read back with their own class loaders.
 * Field order in writeToParcel and in the Parcel constructor defines the format and must stay
 * identical.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Anchor implements Parcelable {

    @SerializedName("live")
    public Live live;
    @SerializedName("relation")
    public Relation relation;
    @SerializedName("user")
    public UserBase user;
    @SerializedName("randomTagColor")
    public int randomTagColor;
    @SerializedName("bio")
    public String bio;
    @SerializedName("distance")
    public long distance;
    @SerializedName("city")
    public String city;

    /**
     * No-argument constructor for plain construction, kept separate from the Parcel constructor
     * below.
     */
    public Anchor() {
    }

    public String getBio() {
        return bio;
    }

    public String getCity() {
        return city;
    }

    public long getDistance() {
        return distance;
    }

    public Live getLive() {
        return live;
    }

    public int getRandomTagColor() {
        return randomTagColor;
    }

    public Relation getRelation() {
        return relation;
    }

    public UserBase getUser() {
        return user;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Takes an int although the field is a long; the value widens without loss, so distances
     * beyond int range cannot be set through this method.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setRandomTagColor(int randomTagColor) {
        this.randomTagColor = randomTagColor;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "live=" + live +
                ", relation=" + relation +
                ", user=" + user +
                ", randomTagColor=" + randomTagColor +
                ", bio='" + bio + '\'' +
                ", distance=" + distance +
                ", city='" + city + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable accepts null, and the matching readParcelable returns null, so a missing
     * live, relation or user survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(live, i);
        parcel.writeParcelable(relation, i);
        parcel.writeParcelable(user, i);
        // The order of the primitives and strings (int, string, long, string) must match the reads
        // in Anchor(Parcel) one for one.
        parcel.writeInt(randomTagColor);
        parcel.writeString(bio);
        parcel.writeLong(distance);
        parcel.writeString(city);
    }

    /**
     * Each nested read passes its own class's loader so that its CREATOR can be found when the
     * Parcel is unpacked.
     */
    public Anchor(Parcel parcel) {
        live = parcel.readParcelable(Live.class.getClassLoader());
        relation = parcel.readParcelable(Relation.class.getClassLoader());
        user = parcel.readParcelable(UserBase.class.getClassLoader());
        randomTagColor = parcel.readInt();
        bio = parcel.readString();
        distance = parcel.readLong();
        city = parcel.readString();
    }

    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel parcel) {
            return new Anchor(parcel);
        }

        @Override
        public Anchor[] newArray(int i) {
            return new Anchor[i];
        }
    };

    /**
     * Report categories with lowercase constants, so name() yields "user", "chat" or "live"
     * exactly as written.
     */
    public enum ReportType {
        user, chat, live
    }
}
