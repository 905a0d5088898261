/*
 * Holds a reply for the web page: a code, a message and optional user or photo info. WebJsBridge's
 * pack methods fill it through setters and turn it into JSON.
 */
package com.soltalix.web;

/**
 * 回调给h5的数据：{"code":"200","message":"...","info":{...}}
 */
public class WebCallbackBean {

    private String code;
    private String message;
    /**
     * Left unset when the pack method is given no map.
     */
    private InfoBean info;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String userId;
        private String userToken;
        private String userName;
        private String userHeadImg;
        private String userTel;
        /**
         * Only packPhotoCallbackJsonString sets photoPath; the other InfoBean fields are set only
         * by packCallbackJsonString.
         */
        private String photoPath;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }
    }
}
