/*
 * Stores a code and a SendBackData body; the fields hold whatever was set, with 0 for unset ints
 * and null for unset references.
 */
package com.soltalix.bean.comment;

/**
 * What the comment server answers to /send.
 */
public class SendBackBean {

    private int code;
    /**
     * Null until set, so check it before reading commentId.
     */
    private SendBackData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SendBackData getData() {
        return data;
    }

    public void setData(SendBackData data) {
        this.data = data;
    }

    public static class SendBackData {

        /**
         * Stored next to commentId; nothing here compares either value with what was sent.
         */
        private String inputContent;
        private String commentId;
        /**
         * type and where are plain ints with no meaning given in this class.
         */
        private int type;
        private int where;

        public String getInputContent() {
            return inputContent;
        }

        public void setInputContent(String inputContent) {
            this.inputContent = inputContent;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWhere() {
            return where;
        }

        public void setWhere(int where) {
            this.where = where;
        }
    }
}
