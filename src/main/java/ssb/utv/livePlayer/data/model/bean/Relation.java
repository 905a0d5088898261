/*
 * Holds three relation flags, fan, follow and black, which Gson reads from JSON and Android
 * components pass as a Parcelable. Each flag travels as one byte, and the Parcel constructor reads
 * the bytes back in the order writeToParcel wrote them.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Relation implements Parcelable {
    @SerializedName("fan")
    public boolean mFan;
    @SerializedName("follow")
    public boolean mFollow;
    /**
     * 黑名单用这个
     */
    @SerializedName("black")
    public boolean mBlack;

    /**
     * The no-arg constructor leaves all three flags false.
     */
    public Relation() {
    }

    /**
     * These accessors drop the get and is prefixes and are named after the flag itself.
     */
    public boolean black() {
        return mBlack;
    }

    public boolean fan() {
        return mFan;
    }

    public boolean follow() {
        return mFollow;
    }

    public void setBlack(boolean black) {
        mBlack = black;
    }

    public void setFan(boolean fan) {
        mFan = fan;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }

    @Override
    public String toString() {
        return "Relation{" +
                "mFan=" + mFan +
                ", mFollow=" + mFollow +
                ", mBlack=" + mBlack +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, in the order fan, follow, black.
        dest.writeByte(this.mFan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBlack ? (byte) 1 : (byte) 0);
    }

    public Relation(Parcel in) {
        // Any non-zero byte counts as true, and the flags come back correctly only if both sides
        // keep the order fan, follow, black.
        this.mFan = in.readByte() != 0;
        this.mFollow = in.readByte() != 0;
        this.mBlack = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel source) {
            return new Relation(source);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
