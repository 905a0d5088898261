/*
 * Response bean for a user-status check: an int code and message, plus a nested DataBean that
 * holds a single int userStatus.
 */
package com.soltalix.bean;

public class CheckUserIs5GBean {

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

    public static class DataBean {

        /**
         * This is a primitive int, so if it is never set it reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int userStatus;

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }
    }
}
