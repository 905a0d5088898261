/*
 * Aggregate user record that Gson fills from five nested objects under the keys user, detail,
 * privacy, relation and live. It travels as a Parcel by nesting those same objects, so each nested
 * type must itself be Parcelable. The five writes and the five reads in the Parcel constructor
 * follow the same order, which is what keeps the positional Parcel format aligned.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFull  implements Parcelable {
    @SerializedName("user")
    public UserBase mUser;
    @SerializedName("detail")
    public UserDetail mUserDetail;
    @SerializedName("privacy")
    public UserPrivacy mUserPrivacy;
    @SerializedName("relation")
    public Relation mRelation;
    @SerializedName("live")
    public Live live;

    public static Parcelable.Creator<UserFull> getCREATOR() {
        return CREATOR;
    }

    public Live getLive() {
        return live;
    }

    public Relation getmRelation() {
        return mRelation;
    }

    public UserBase getmUser() {
        return mUser;
    }

    public UserDetail getmUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getmUserPrivacy() {
        return mUserPrivacy;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setmRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setmUser(UserBase mUser) {
        this.mUser = mUser;
    }

    public void setmUserDetail(UserDetail mUserDetail) {
        this.mUserDetail = mUserDetail;
    }

    public void setmUserPrivacy(UserPrivacy mUserPrivacy) {
        this.mUserPrivacy = mUserPrivacy;
    }

    @Override
    public String toString() {
        return "UserFull{" +
                "mUser=" + mUser +
                ", mUserDetail=" + mUserDetail +
                ", mUserPrivacy=" + mUserPrivacy +
                ", mRelation=" + mRelation +
                ", live=" + live +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the concrete class name ahead of the contents. A null member
        // is written as a null marker and read back as null, so any of the five may be absent
        // after a round trip.
        dest.writeParcelable(this.mUser, flags);
        dest.writeParcelable(this.mUserDetail, flags);
        dest.writeParcelable(this.mUserPrivacy, flags);
        dest.writeParcelable(this.mRelation, flags);
        dest.writeParcelable(this.live, flags);
    }

    public UserFull(Parcel in) {
        // Each readParcelable is given the class loader of the declared type, so Android can
        // resolve the class name that writeParcelable stored.
        this.mUser = in.readParcelable(UserBase.class.getClassLoader());
        this.mUserDetail = in.readParcelable(UserDetail.class.getClassLoader());
        this.mUserPrivacy = in.readParcelable(UserPrivacy.class.getClassLoader());
        this.mRelation = in.readParcelable(Relation.class.getClassLoader());
        this.live = in.readParcelable(Live.class.getClassLoader());
    }

    public static final Creator<UserFull> CREATOR = new Creator<UserFull>() {
        @Override
        public UserFull createFromParcel(Parcel source) {
            return new UserFull(source);
        }

        @Override
        public UserFull[] newArray(int size) {
            return new UserFull[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
