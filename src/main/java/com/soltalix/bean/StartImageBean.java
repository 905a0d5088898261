/*
 * Holds start-image settings as a DataBean with an image address and a stayTime string. Callers
 * read getData().getStartImage() and getData().getStayTime(), checking data for null first.
 */
package com.soltalix.bean;

public class StartImageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String startImage;
        /**
         * Display duration stored as text; convert it before use and allow for null or non-numeric
         * values.
         */
        private String stayTime;

        public String getStartImage() {
            return startImage;
        }

        public void setStartImage(String startImage) {
            this.startImage = startImage;
        }

        public String getStayTime() {
            return stayTime;
        }

        public void setStayTime(String stayTime) {
            this.stayTime = stayTime;
        }
    }
}
