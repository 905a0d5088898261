/*
 * Mirrors a nested structure, data and then detail, that leads down to an asset's image, name,
 * type, origin id and provider memo. Each level is its own static nested class, so reading a value
 * means going through getData() and then getDetail(). Either step returns null if that level was
 * never set. The inner DetailBean is a different class from com.soltalix.bean.DetailBean, even
 * though the simple name is the same.
 */
package com.soltalix.bean;

public class HMParseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Where both classes are used, refer to this one as HMParseBean.DataBean.DetailBean so it
         * does not clash with the top-level DetailBean.
         */
        public static class DetailBean {

            private String assetImg;
            private String assetName;
            private String assetType;
            private String originId;
            private String providerMemo;

            public String getAssetImg() {
                return assetImg;
            }

            public void setAssetImg(String assetImg) {
                this.assetImg = assetImg;
            }

            public String getAssetName() {
                return assetName;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public String getAssetType() {
                return assetType;
            }

            public void setAssetType(String assetType) {
                this.assetType = assetType;
            }

            public String getOriginId() {
                return originId;
            }

            public void setOriginId(String originId) {
                this.originId = originId;
            }

            public String getProviderMemo() {
                return providerMemo;
            }

            public void setProviderMemo(String providerMemo) {
                this.providerMemo = providerMemo;
            }
        }
    }
}
