/*
 * Response bean for changing a third-party binding: an int code, a message and a nested DataBean
 * that names the account by originalId and originalType. Fields start as 0 or null, so check data
 * for null before reading from it.
 */
package com.soltalix.bean;

public class ChangeThirdPartyBindStatusBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response. Both values are strings, kept exactly as set.
     */
    public static class DataBean {

        private String originalId;
        private String originalType;

        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public String getOriginalType() {
            return originalType;
        }

        public void setOriginalType(String originalType) {
            this.originalType = originalType;
        }
    }
}
