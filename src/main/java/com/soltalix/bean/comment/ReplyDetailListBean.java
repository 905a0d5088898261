/*
 * Holds a page of replies as a code plus a DataBean with paging fields and a list of ReplyListBean
 * items. Each item keeps its own author, its par-prefixed details and its object-prefixed details
 * in flat String fields. Nothing here computes or checks anything: every getter returns the field
 * as stored, and unset references stay null.
 */
package com.soltalix.bean.comment;

import java.util.List;

public class ReplyDetailListBean {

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
     * Because it is static, it can be created without an outer ReplyDetailListBean.
     */
    public static class DataBean {

        /**
         * This is a String, while totalPage is an int, the same split as in CommentListDetailBean,
         * so the count must be parsed before any arithmetic.
         */
        private String totalCount;
        private int totalPage;
        /**
         * Stored separately from totalPage; nothing derives it from the page figures, so it
         * reports only the value that was set.
         */
        private boolean canLoadMoreFlag;
        /**
         * Null until set, and it may also be empty.
         */
        private List<ReplyListBean> replyList;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * The boolean getter puts the is prefix on the full field name, which gives
         * isCanLoadMoreFlag and setCanLoadMoreFlag.
         */
        public boolean isCanLoadMoreFlag() {
            return canLoadMoreFlag;
        }

        public void setCanLoadMoreFlag(boolean canLoadMoreFlag) {
            this.canLoadMoreFlag = canLoadMoreFlag;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * Has seventeen fields, a wider shape than CommentListDetailBean's reply type of the same
         * simple name; a reply from there cannot be passed where this type is expected without
         * copying its fields over.
         */
        public static class ReplyListBean {

            /**
             * An int with no meaning given here; it is 0 when unset.
             */
            private int type;
            /**
             * A long, with no unit fixed here.
             */
            private long createTime;
            private String userId;
            private String userName;
            private String userImage;
            private String content;
            /**
             * commentId, replyId and rootId are three separate Strings; nothing here requires any
             * of them or ties them together.
             */
            private String commentId;
            private String replyId;
            private String rootId;
            /**
             * The four par-prefixed fields repeat the user and content shape of the author fields
             * above, stored flat rather than as a nested object.
             */
            private String parUserId;
            private String parUserName;
            private String parUserImage;
            private String parContent;
            /**
             * The four object-prefixed fields are all Strings, including objectLayout and
             * objectType; any mapping of them to layouts or types is left to the caller.
             */
            private String objectId;
            private String objectName;
            private String objectLayout;
            private String objectType;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getRootId() {
                return rootId;
            }

            public void setRootId(String rootId) {
                this.rootId = rootId;
            }

            public String getParUserId() {
                return parUserId;
            }

            public void setParUserId(String parUserId) {
                this.parUserId = parUserId;
            }

            public String getParUserName() {
                return parUserName;
            }

            public void setParUserName(String parUserName) {
                this.parUserName = parUserName;
            }

            public String getParUserImage() {
                return parUserImage;
            }

            public void setParUserImage(String parUserImage) {
                this.parUserImage = parUserImage;
            }

            public String getParContent() {
                return parContent;
            }

            public void setParContent(String parContent) {
                this.parContent = parContent;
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

            public String getObjectType() {
                return objectType;
            }

            public void setObjectType(String objectType) {
                this.objectType = objectType;
            }
        }
    }
}
