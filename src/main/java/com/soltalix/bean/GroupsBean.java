/*
 * Parcelable bean for a group: an id, a name, a JSON url and a url. writeToParcel and the Parcel
 * constructor handle the four strings in the same order (groupId, groupName, jsonUrl, url), and
 * the two must keep matching. CREATOR lets Android rebuild a GroupsBean from a Parcel, and
 * newArray gives it typed arrays.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupsBean implements Parcelable {

    private String groupId;
    private String groupName;
    /**
     * jsonUrl and url are kept as two separate strings, and the bean does not relate them.
     */
    private String jsonUrl;
    private String url;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GroupsBean() {
    }

    protected GroupsBean(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.jsonUrl = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.jsonUrl);
        // Last write, matched by the last read in the Parcel constructor. A new field must be
        // added at the same place in both.
        dest.writeString(this.url);
    }

    public static final Creator<GroupsBean> CREATOR = new Creator<GroupsBean>() {
        @Override
        public GroupsBean createFromParcel(Parcel source) {
            return new GroupsBean(source);
        }

        @Override
        public GroupsBean[] newArray(int size) {
            return new GroupsBean[size];
        }
    };
}
