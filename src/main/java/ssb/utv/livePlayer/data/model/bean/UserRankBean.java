/*
 * Wraps a whole ranking: the ordered list of UserRank entries, the current user's own entry and
 * index, and several totals. Gson fills it from the JSON keys, and it can be sent through a
 * Parcel. writeToParcel writes distanceCount, the list, self, selfIndex, totalCount and
 * presentUserCount in that order, and the Parcel constructor must read them in that same order.
 * The list and self are nested Parcelables, so UserRank's own layout is part of this one.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRankBean implements Parcelable {

    public static final Parcelable.Creator<UserRankBean> CREATOR = new Parcelable.Creator<UserRankBean>() {
        public UserRankBean createFromParcel(Parcel parcel) {
            return new UserRankBean(parcel);
        }

        public UserRankBean[] newArray(int size) {
            return new UserRankBean[size];
        }
    };
    @SerializedName(value = "distanceCount")
    public long distanceCount;
    @SerializedName(value = "list")
    public List<UserRank> list;
    @SerializedName(value = "presentUserCount")
    public long presentUserCount;
    @SerializedName(value = "self")
    public UserRank self;
    @SerializedName(value = "selfIndex")
    public int selfIndex;
    @SerializedName(value = "totalCount")
    public long totalCount;

    /**
     * Each read mirrors one write in writeToParcel; inserting or moving a field on only one side
     * breaks every later value.
     */
    public UserRankBean(Parcel parcel) {
        this.distanceCount = parcel.readLong();
        // Rebuilds the list with UserRank.CREATOR, the counterpart of writeTypedList; a null list
        // written on the other side comes back as null, not as an empty list.
        this.list = parcel.createTypedArrayList(UserRank.CREATOR);
        // self is read with an explicit class loader because readParcelable needs one to find
        // UserRank's CREATOR.
        this.self = (UserRank) parcel.readParcelable(UserRank.class.getClassLoader());
        this.selfIndex = parcel.readInt();
        this.totalCount = parcel.readLong();
        this.presentUserCount = parcel.readLong();
    }

    public static Creator<UserRankBean> getCREATOR() {
        return CREATOR;
    }

    public long getDistanceCount() {
        return this.distanceCount;
    }

    public List<UserRank> getList() {
        return this.list;
    }

    public long getPresentUserCount() {
        return this.presentUserCount;
    }

    public UserRank getSelf() {
        return this.self;
    }

    public int getSelfIndex() {
        return this.selfIndex;
    }

    public long getTotalCount() {
        return this.totalCount;
    }

    public void setDistanceCount(long distanceCount) {
        this.distanceCount = distanceCount;
    }

    public void setList(List<UserRank> list) {
        this.list = list;
    }

    public void setPresentUserCount(long presentUserCount) {
        this.presentUserCount = presentUserCount;
    }

    public void setSelf(UserRank self) {
        this.self = self;
    }

    public void setSelfIndex(int selfIndex) {
        this.selfIndex = selfIndex;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the list as a typed list, so only the entries are stored, not their class names,
     * which is why the reader must know to use UserRank.CREATOR.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.distanceCount);
        parcel.writeTypedList(this.list);
        parcel.writeParcelable(this.self, i);
        parcel.writeInt(this.selfIndex);
        parcel.writeLong(this.totalCount);
        parcel.writeLong(this.presentUserCount);
    }
}
