/*
 * Profile detail record that Gson maps from JSON and that is passed between Android components as
 * a Parcel. The writer sends age, bio, location and the photo list in that order, and the Parcel
 * constructor reads them back in the same order. A new field must go in at the same position in
 * both methods, because the Parcel is read back by position.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetail implements Parcelable {
    @SerializedName("age")
    public int mAge;
    @SerializedName("bio")
    public String mBio;
    @SerializedName("location")
    public String location;
    /**
     * The JSON key is "photoList", while the Java field and its accessors use the name covers.
     */
    @SerializedName("photoList")
    public List<String> mCovers;

    public int getAge() {
        return mAge;
    }

    public String getBio() {
        return mBio;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getLocation() {
        return location;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public void setBio(String mBio) {
        this.mBio = mBio;
    }

    public void setCovers(List<String> mCovers) {
        this.mCovers = mCovers;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "UserDetail{" +
                "mAge=" + mAge +
                ", mBio='" + mBio + '\'' +
                ", location='" + location + '\'' +
                ", mCovers=" + mCovers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAge);
        dest.writeString(this.mBio);
        dest.writeString(this.location);
        // writeStringList writes a count first, or -1 for null. createStringArrayList therefore
        // returns null for a null list and an empty list for an empty one.
        dest.writeStringList(this.mCovers);
    }

    public UserDetail(Parcel in) {
        this.mAge = in.readInt();
        this.mBio = in.readString();
        this.location = in.readString();
        this.mCovers = in.createStringArrayList();
    }

    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
