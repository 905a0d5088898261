/*
 * Holds one charge record filled by Gson from JSON: a charge id, the referer, sign and url
 * strings, and a nested PayParam, all under keys named like the fields. It is Parcelable so it can
 * move between components. writeToParcel writes the id, the three strings and then PayParam, and
 * the Parcel constructor reads them back in that same order.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户充值信息
 */
public class UserCharge implements Parcelable {
    @SerializedName("chargeId")
    public long chargeId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("sign")
    public String sign;
    @SerializedName("url")
    public String url;
    @SerializedName("payParam")
    public PayParam payParam;

    public long getChargeId() {
        return chargeId;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public String getReferer() {
        return referer;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }

    public void setChargeId(long chargeId) {
        this.chargeId = chargeId;
    }

    public void setPayParam(PayParam payParam) {
        this.payParam = payParam;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UserCharge{" + "chargeId=" + chargeId + ", referer='" + referer + '\'' + ", sign='" + sign + '\'' + ", url='" + url + '\'' + ", payParam=" + payParam + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.chargeId);
        dest.writeString(this.referer);
        dest.writeString(this.sign);
        dest.writeString(this.url);
        // PayParam goes through writeParcelable, so it must implement Parcelable. A null payParam
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.payParam, flags);
    }

    public UserCharge(Parcel in) {
        this.chargeId = in.readLong();
        this.referer = in.readString();
        this.sign = in.readString();
        this.url = in.readString();
        // PayParam's class loader lets the class name stored by writeParcelable be resolved. It is
        // read last to match the write order, and reading it any earlier would misread the three
        // strings.
        this.payParam = in.readParcelable(PayParam.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserCharge> CREATOR = new Parcelable.Creator<UserCharge>() {
        @Override
        public UserCharge createFromParcel(Parcel source) {
            return new UserCharge(source);
        }

        @Override
        public UserCharge[] newArray(int size) {
            return new UserCharge[size];
        }
    };
}
