/*
 * Carries a reply made of a numeric code, a message and a list of entries, each entry describing
 * one app version with a file location and checksum text. The outer bean only stores these values;
 * nothing here reads or checks them.
 */
package com.soltalix.bean;

import java.util.List;

/**
 * 更新信息bean, 用来抽取数据
 */

public class UpdateDataBean {

    /**
     * An int starts at 0 when never set, so a missing code can't be told apart from a real 0.
     */
    private int code;
    private String mes;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being static nested, it can be created without an outer instance. Its int fields read 0 and
     * its String fields read null until their setters run.
     */
    public static class DataBean {

        private String appVerDesc;
        /**
         * Held as int so versions compare numerically: 12 is greater than 10, while as strings
         * "12" would sort before "9".
         */
        private int appVer;
        private String fileUrl;
        private int appVerId;
        private String appPackage;
        /**
         * Stored as text only; no hash is computed or compared in this class.
         */
        private String fileMd5;
        private int type;
        private int appId;
        private int siteId;
        private int appVerBase;

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getAppVerDesc() {
            return appVerDesc;
        }

        public void setAppVerDesc(String appVerDesc) {
            this.appVerDesc = appVerDesc;
        }

        public int getAppVer() {
            return appVer;
        }

        public void setAppVer(int appVer) {
            this.appVer = appVer;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getAppVerId() {
            return appVerId;
        }

        public void setAppVerId(int appVerId) {
            this.appVerId = appVerId;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAppVerBase() {
            return appVerBase;
        }

        public void setAppVerBase(int appVerBase) {
            this.appVerBase = appVerBase;
        }
    }
}
