/*
 * Holds one page of comments as a code plus a DataBean, which carries the paging figures, a flag
 * and the comment list; each comment in turn carries its images and a list of replies. The types
 * only store values, and nothing links the counts to the list sizes. Each list getter returns the
 * same reference that was set, so changes made through a getter show up in the bean.
 */
package com.soltalix.bean.comment;

import java.util.List;

public class CommentListDetailBean {

    /**
     * Defaults to 0 when never set.
     */
    private int code;
    /**
     * Null until set, so a reader must check it before walking down to commentList.
     */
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

    public static class DataBean {

        /**
         * This is an int, while totalCount below is a String, so the two cannot be compared until
         * the count is parsed.
         */
        private int totalPage;
        private String totalCount;
        /**
         * Held as an int; this class gives its values no meaning and leaves it at 0 when unset.
         */
        private int isBanned;
        /**
         * May be null as well as empty, so iterating it needs a null check.
         */
        private List<CommentListBean> commentList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public int getIsBanned() {
            return isBanned;
        }

        public void setIsBanned(int isBanned) {
            this.isBanned = isBanned;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One comment; because the class is static and nested, instances can exist without an
         * outer bean.
         */
        public static class CommentListBean {

            private String commentId;
            private String userId;
            private String userName;
            private String userImage;
            private String content;
            /**
             * The reply count is a String and is independent of replyList; nothing keeps it equal
             * to replyList.size().
             */
            private String replyNum;
            /**
             * Stored as a long, with no unit fixed here; it is 0 when unset.
             */
            private long createTime;
            /**
             * likenum and isLike are two separate ints; setting one never changes the other, so a
             * change to one is not reflected in the other.
             */
            private int likenum;
            private int isLike;
            /**
             * The list may hold any number of entries, including none, or it may be null.
             */
            private List<SelectPicBean> image;
            /**
             * Replies use the ReplyListBean nested just below, not ReplyDetailListBean's type of
             * the same simple name; the two have different fields and cannot be used in place of
             * each other.
             */
            private List<ReplyListBean> replyList;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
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

            public String getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getLikenum() {
                return likenum;
            }

            public void setLikenum(int likenum) {
                this.likenum = likenum;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public List<SelectPicBean> getImage() {
                return image;
            }

            public void setImage(List<SelectPicBean> image) {
                this.image = image;
            }

            /**
             * Returns the stored reference, which is null when the list was never set.
             */
            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            /**
             * A reply with eight fields: type, time, author and content, plus the par-prefixed id
             * and name pair.
             */
            public static class ReplyListBean {

                /**
                 * An int with no meaning given here; it is 0 when unset.
                 */
                private int type;
                private long createTime;
                private String userId;
                private String userName;
                private String userImage;
                private String content;
                /**
                 * Only the id and name are held for the par user, with no image or content.
                 */
                private String parUserId;
                private String parUserName;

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
            }
        }
    }
}
