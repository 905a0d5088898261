/*
 * Models a paged list of "like" notifications as three nested types: an outer envelope with an int
 * code, a DataBean with paging fields, and LikeMsgListBean items. Callers read
 * getData().getLikeMsgList() for the rows. They read isCanLoadMoreFlag() to decide whether to ask
 * for another page. Any level may be null when the matching part was never set, so each hop needs
 * a null check.
 */
package com.soltalix.bean;

import java.util.List;

public class MessageReceiveLikeBean {

    /**
     * Status code of the envelope; it defaults to 0 when never set, and this class gives the
     * number no meaning.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging block: totalCount is the overall number of likes, which can exceed the size of the
     * current likeMsgList page.
     */
    public static class DataBean {

        private int totalCount;
        /**
         * When false, there are no further pages to request after this one.
         */
        private boolean canLoadMoreFlag;
        /**
         * The rows of the current page; null when unset, so check it before iterating.
         */
        private List<LikeMsgListBean> likeMsgList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public boolean isCanLoadMoreFlag() {
            return canLoadMoreFlag;
        }

        public void setCanLoadMoreFlag(boolean canLoadMoreFlag) {
            this.canLoadMoreFlag = canLoadMoreFlag;
        }

        public List<LikeMsgListBean> getLikeMsgList() {
            return likeMsgList;
        }

        public void setLikeMsgList(List<LikeMsgListBean> likeMsgList) {
            this.likeMsgList = likeMsgList;
        }

        /**
         * One like notification: who liked (userName, userImage), the text (content) and the liked
         * object (objectId, objectName, objectLayout, objectType).
         */
        public static class LikeMsgListBean {

            /**
             * Kept as a long so that a millisecond timestamp fits without overflow.
             */
            private long createTime;
            private String userName;
            private String userImage;
            private String content;
            private String objectId;
            private String objectName;
            private String objectLayout;
            /**
             * Numeric kind of the liked object; its values are not interpreted in this class.
             */
            private int objectType;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getObjectId() {
                return objectId;
            }

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public String getObjectName() {
                return objectName;
            }

            public void setObjectName(String objectName) {
                this.objectName = objectName;
            }

            public String getObjectLayout() {
                return objectLayout;
            }

            public void setObjectLayout(String objectLayout) {
                this.objectLayout = objectLayout;
            }

            public int getObjectType() {
                return objectType;
            }

            public void setObjectType(int objectType) {
                this.objectType = objectType;
            }
        }
    }
}
