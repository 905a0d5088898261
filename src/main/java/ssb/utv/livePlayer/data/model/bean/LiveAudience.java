/*
 * Carries one audience entry (head, name, gender and a count) that Gson fills from JSON by the
 * annotated keys and that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must list the four fields in the same order, because a Parcel is read
 * back by position. CREATOR is the hook the framework calls to rebuild instances.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveAudience implements Parcelable {
    @SerializedName("head")
    public String head;
    @SerializedName("name")
    public String name;
    @SerializedName("gender")
    public String gender;
    @SerializedName("count")
    public long count;

    /**
     * Builds an entry straight from its four values without any checks, so any of the strings may
     * be null.
     */
    public LiveAudience(String head, String name, String gender, long count) {
        this.head = head;
        this.name = name;
        this.gender = gender;
        this.count = count;
    }

    public long getCount() {
        return count;
    }

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes head, name, gender and count in that order, and the Parcel constructor reads them
     * back in exactly this sequence, so a new field must be added at the same position in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.head);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeLong(this.count);
    }

    /**
     * Reads the fields back in write order, and a string written as null comes back as null.
     */
    public LiveAudience(Parcel in) {
        this.head = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.count = in.readLong();
    }

    public static final Creator<LiveAudience> CREATOR = new Creator<LiveAudience>() {
        @Override
        public LiveAudience createFromParcel(Parcel source) {
            return new LiveAudience(source);
        }

        @Override
        public LiveAudience[] newArray(int size) {
            return new LiveAudience[size];
        }
    };
}
