package app.util;

import java.net.URLDecoder;

/**
 * URL decoding in UTF-8; text that is not valid percent-encoding comes back unchanged.
 */
public final class UrlCodec {

    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
