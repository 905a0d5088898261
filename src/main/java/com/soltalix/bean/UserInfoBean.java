/*
 * Wraps a result code and message around a DataBean of user details; the outer class only stores
 * and returns these three values, and every field stays at its Java default (0 or null) until it
 * is set.
 */
package com.soltalix.bean;

import java.io.Serializable;

/**
 * This class does not implement Serializable, although the file imports it; only the nested
 * DataBean implements it, so a DataBean can be passed on its own wherever a Serializable is
 * required.
 */
public class UserInfoBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so a caller must check it before reading any user field.
     */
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
     * Because it is static, it holds no reference to an outer UserInfoBean and can be serialized
     * without one; all nine fields are Strings, stored with no parsing or checks.
     */
    public static class DataBean implements Serializable {

        private String userId;
        private String accountId;
        private String name;
        private String image;
        /**
         * Kept apart from image; nothing in this class joins the two into one value.
         */
        private String imgPrefix;
        private String email;
        private String tel;
        private String originalType;
        private String originalId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImgPrefix() {
            return imgPrefix;
        }

        public void setImgPrefix(String imgPrefix) {
            this.imgPrefix = imgPrefix;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getOriginalType() {
            return originalType;
        }

        public void setOriginalType(String originalType) {
            this.originalType = originalType;
        }

        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }
    }
}
