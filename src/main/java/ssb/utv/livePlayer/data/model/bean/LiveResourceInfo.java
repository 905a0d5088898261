/*
 * A node in a resource tree read from JSON. Each LiveResourceInfo can hold child nodes of the same
 * type in children, together with a parentId, display data (name, imgUrl, url), an ordering value,
 * int flash, flip and mirror states, a click flag and an unread count. Because it implements
 * Serializable, Java serialization writes the whole subtree reachable through children. toString
 * also walks into children and renders the full subtree as one string.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 主播直播游戏资源当中的信息实体类
 */
public class LiveResourceInfo implements Serializable {
    /**
     * 子集
     */
    @SerializedName("children")
    public List<LiveResourceInfo> children;
    /**
     * 点击状态
     */
    @SerializedName("click")
    public boolean click;
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    public String createTime;
    /**
     * 闪光灯状态
     */
    @SerializedName("flashStatus")
    public int flashStatus;
    /**
     * 翻转状态
     */
    @SerializedName("flipStatus")
    public int flipStatus;
    /**
     * id
     */
    @SerializedName("id")
    public long id;
    /**
     * 预览图
     */
    @SerializedName("imgUrl")
    public String imgUrl;
    /**
     * 镜像状态
     */
    @SerializedName("mirrorStatus")
    public int mirrorStatus;
    /**
     * 名称
     */
    @SerializedName("name")
    public String name;
    /**
     * 父id
     */
    @SerializedName("parentId")
    public long parentId;
    /**
     * 排序
     */
    @SerializedName("sequence")
    public int sequence;
    /**
     * 状态
     */
    @SerializedName("status")
    public int status;
    /**
     * 类型
     */
    @SerializedName("type")
    public int type;
    /**
     * 资源地址
     */
    @SerializedName("url")
    public String url;
    /**
     * 用户类型
     */
    @SerializedName("userType")
    public int userType;
    /**
     * 未读数量
     */
    @SerializedName("unreadCount")
    public int unreadCount;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this node's
     * subtree. It is null when the JSON had no "children" key.
     */
    public List<LiveResourceInfo> getChildren() {
        return children;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFlashStatus() {
        return flashStatus;
    }

    public int getFlipStatus() {
        return flipStatus;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMirrorStatus() {
        return mirrorStatus;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the count read from JSON for this node alone. It is not summed over the children.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUrl() {
        return url;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Reports the click flag as read from JSON, unless setClick has since replaced it.
     */
    public boolean isClick() {
        return click;
    }

    /**
     * Replaces the whole subtree below this node. The parentId values of the new children are left
     * as they are.
     */
    public void setChildren(List<LiveResourceInfo> children) {
        this.children = children;
    }

    /**
     * Overwrites whatever click value came from the JSON. Nothing else in the class reacts to the
     * change.
     */
    public void setClick(boolean click) {
        this.click = click;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlashStatus(int flashStatus) {
        this.flashStatus = flashStatus;
    }

    public void setFlipStatus(int flipStatus) {
        this.flipStatus = flipStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMirrorStatus(int mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Joins every scalar field and then children, whose list toString calls toString on each
        // child. The output therefore grows with the depth and width of the tree, and a children
        // list that contains this node would recurse without end.
        return "LiveResourceInfo{" +
                "createTime='" + createTime + '\'' +
                ", id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", sequence=" + sequence +
                ", status=" + status +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", userType=" + userType +
                ", click=" + click +
                ", mirrorStatus=" + mirrorStatus +
                ", flashStatus=" + flashStatus +
                ", flipStatus=" + flipStatus +
                ", unreadCount=" + unreadCount +
                ", children=" + children +
                '}';
    }
}
