// Stand-in for HttpRequestInitConfig of the modified Volley fork (package android.volley.ext): the
// settings HttpRequest.init(Context, HttpRequestInitConfig) reads.
package android.volley.ext;

public class HttpRequestInitConfig {

    private final int timeoutSecs;
    private final boolean ignoreSSLCert;
    private final String proxyServer;
    private final String proxyPort;

    public HttpRequestInitConfig(int timeoutSecs, boolean ignoreSSLCert, String proxyServer, String proxyPort) {
        this.timeoutSecs = timeoutSecs;
        this.ignoreSSLCert = ignoreSSLCert;
        this.proxyServer = proxyServer;
        this.proxyPort = proxyPort;
    }

    public int getTimeoutSecs() {
        return timeoutSecs;
    }

    public boolean isIgnoreSSLCert() {
        return ignoreSSLCert;
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
