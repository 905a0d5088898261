/*
 * Models an ad response with a status, a message, a dc value and a list of ResultsBean entries.
 * Each entry describes one creative through its image path, several URL fields, a free-form
 * user_define string and a hunt flag. All of these are plain fields with accessors and no checks.
 */
package com.soltalix.bean;

import java.util.List;

public class DSPAdBean {

    private String status;
    private String message;
    private String dc;
    /**
     * Null until set; callers must check it before use.
     */
    private List<ResultsBean> results;

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }


    /**
     * Static nested class, so entries can be made without an outer DSPAdBean instance.
     */
    public static class ResultsBean {

        /**
         * Fields use snake_case names, and each getter and setter follows the same spelling.
         */
        private String img_path;
        private String creative_type;
        private String creative_id;
        /**
         * All URL fields are stored as given; nothing here checks that they are well-formed.
         */
        private String click_monitor_url;
        private String download_url;
        private String monitor_url;
        private String dest_url;
        private String user_define;
        /**
         * Primitive boolean, so it reads false until set and is read through isHunt.
         */
        private boolean hunt;

        public String getClick_monitor_url() {
            return click_monitor_url;
        }

        public void setClick_monitor_url(String click_monitor_url) {
            this.click_monitor_url = click_monitor_url;
        }

        public String getCreative_id() {
            return creative_id;
        }

        public void setCreative_id(String creative_id) {
            this.creative_id = creative_id;
        }

        public String getCreative_type() {
            return creative_type;
        }

        public void setCreative_type(String creative_type) {
            this.creative_type = creative_type;
        }

        public String getDest_url() {
            return dest_url;
        }

        public void setDest_url(String dest_url) {
            this.dest_url = dest_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public boolean isHunt() {
            return hunt;
        }

        public void setHunt(boolean hunt) {
            this.hunt = hunt;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getMonitor_url() {
            return monitor_url;
        }

        public void setMonitor_url(String monitor_url) {
            this.monitor_url = monitor_url;
        }

        public String getUser_define() {
            return user_define;
        }

        public void setUser_define(String user_define) {
            this.user_define = user_define;
        }
    }
}
