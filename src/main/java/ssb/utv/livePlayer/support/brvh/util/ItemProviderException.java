package ssb.utv.livePlayer.support.brvh.util;

/**
 * Exception raised for item provider errors.
 */
public class ItemProviderException extends NullPointerException {
    /**
     * This extends NullPointerException, so NullPointerException handlers also catch it.
     */
    public ItemProviderException(String message) {
        super(message);
    }
}
