package app.config;

/**
 * Keys the live module reads from the app.
 */
public final class AppConstants {
    /**
     * Meta-data name of the distribution channel in the manifest's application element.
     */
    public static final String CHANNEL_KEY = "CHANNEL";
}
