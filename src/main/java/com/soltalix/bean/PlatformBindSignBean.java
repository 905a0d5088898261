package com.soltalix.bean;

/**
 * Tag of a third-party bind button: whether the platform is bound, and to which id.
 */
public class PlatformBindSignBean {

    private boolean bind;
    private String platformId;
    private String platformType;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
