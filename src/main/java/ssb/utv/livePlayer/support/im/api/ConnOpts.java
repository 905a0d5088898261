package ssb.utv.livePlayer.support.im.api;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link ConnOpts} is a type for configurations that related to IM server.
 */
public final class ConnOpts {
    /**
     * Default maximum retry times for fetching the IM server settings.
     */
    public static final int DEFAULT_MAX_RETRY = 127;

    /**
     * Server connection request address
     */
    public String imSettingRequestUrl;

    /**
     * Maximum retry times for fetching the IM server settings.
     */
    public int imSettingMaxFetchRetry = DEFAULT_MAX_RETRY;

    public ConnOpts(String imSettingRequestUrl) {
        this.imSettingRequestUrl = imSettingRequestUrl;
    }

    public int getImSettingMaxFetchRetry() {
        return imSettingMaxFetchRetry;
    }

    public String getImSettingRequestUrl() {
        return imSettingRequestUrl;
    }

    /**
     * There is no range check, so the value is stored exactly as given.
     */
    public ConnOpts setImSettingMaxFetchRetry(int imSettingMaxFetchRetry) {
        this.imSettingMaxFetchRetry = imSettingMaxFetchRetry;
        return this;
    }

    /**
     * Null or blank URLs are ignored and the previous value is kept. The constructor, unlike this
     * setter, stores any value.
     */
    public ConnOpts setImSettingRequestUrl(String imSettingRequestUrl) {
        if (StringUtils.isNotBlank(imSettingRequestUrl)) {
            this.imSettingRequestUrl = imSettingRequestUrl;
        }
        return this;
    }
}
