/*
 * Holds a name and a long wordId, filled by Gson from JSON or rebuilt from a Parcel. writeToParcel
 * writes name and then wordId, and the Parcel constructor reads them in that order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotWord implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("wordId")
    public long wordId;

    /**
     * The order must match writeToParcel: a string, then a long. Swapping the two reads would take
     * the string's bytes as the id.
     */
    public HotWord(Parcel in) {
        name = in.readString();
        wordId = in.readLong();
    }

    public static final Creator<HotWord> CREATOR = new Creator<HotWord>() {
        @Override
        public HotWord createFromParcel(Parcel in) {
            return new HotWord(in);
        }

        @Override
        public HotWord[] newArray(int size) {
            return new HotWord[size];
        }
    };

    public static Creator<HotWord> getCREATOR() {
        return CREATOR;
    }

    public String getName() {
        return name;
    }

    public long getWordId() {
        return wordId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    @Override
    public String toString() {
        return "HotWord{" +
                "name='" + name + '\'' +
                ", wordId=" + wordId +
                '}';
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeLong(wordId);
    }
}
