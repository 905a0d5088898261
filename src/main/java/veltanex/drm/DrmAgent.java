/*
 * Fetches and revokes a cookie-based session token from a DRM server over HTTPS. The constructor
 * prepares the socket factory, setDrmServer must then be called to create the HTTP client and
 * cookie store, and only after that do authen and revokeToken send requests; before that
 * isInitiatized makes them do nothing. authen fills the shared cookie store and turns it into a
 * header map, and revokeToken sends the same store so the server sees that session, then empties
 * it.
 */
package veltanex.drm;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class DrmAgent {

	// set default paths
	private String drmAuthPath = "/drm/authenticate.php";
	private String drmRevokePath = "/drm/revoke.php";

	private String drmIp;
	private int drmPort;

	private KeyStore trustStore;
	private SSLSocketFactory sf;
	private HttpClient httpClient;

	private CookieStore cookieStore;

	public DrmAgent() {
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			// If any step here throws, sf stays null and every later request is refused by
			// isInitiatized, even after setDrmServer.
			sf = SSLSocketFactory.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
			trustStore = null;
			sf = null;
			httpClient = null;
			cookieStore = null;
		}
	}

	public void setDrmServer(String hostname, int port) {

		// A previous client is closed before being replaced, so calling this again switches
		// servers without leaving the old client open.
		if (httpClient instanceof AndroidHttpClient)
			((AndroidHttpClient) httpClient).close();
		httpClient = AndroidHttpClient.newInstance("DRM Agent");
		SchemeRegistry shmReg = httpClient.getConnectionManager()
				.getSchemeRegistry();
		shmReg.unregister("https");
		// The https scheme is re-registered with the given port, so requests to the target go
		// through sf on that port.
		shmReg.register(new Scheme("https", sf, port));
		// A fresh store drops any cookies from an earlier session.
		cookieStore = new BasicCookieStore();

		drmIp = hostname;
		drmPort = port;

		Log.i("DRM Agent", "Agent initiated.");

	}

	/**
	 * Returns an empty map when not initialised or when the server answers other than 200;
	 * otherwise, if the store holds cookies, one "Cookie" entry joining them, e.g. cookies sid=ab
	 * and k=1 give "sid=ab;k=1;". IOExceptions other than ClientProtocolException reach the
	 * caller.
	 */
	public Map<String, String> authen(String username, String password)
			throws IOException {
		HttpResponse response;
		BasicHttpContext httpContext;
		HttpHost target;
		HttpGet request;
		TreeMap<String, String> token;
		String cookieStr, name, value;
		List<Cookie> cookies;
		Iterator<Cookie> itr;
		Cookie c;

		token = new TreeMap<String, String>();

		if (isInitiatized()) {

			target = new HttpHost(drmIp, drmPort, "https");
			request = new HttpGet(drmAuthPath);

			httpContext = new BasicHttpContext();
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

			try {
				response = httpClient.execute(target, request, httpContext);
				int statusResponse = response.getStatusLine().getStatusCode();

				// The body is consumed before the status check so the connection is released in
				// both branches.
				response.getEntity().consumeContent();
				if (statusResponse != HttpStatus.SC_OK) {
					Log.d("DRM Agent", "Server returned for authen: "
							+ response.getStatusLine().getStatusCode());
					return token;
				}
			} catch (ClientProtocolException e) {
				Log.e("DRM Agent",
						"ClientProtocolException throwed: "
								+ String.valueOf(e.getCause()));
				request.abort();
			}

			// This point is also reached after a ClientProtocolException, in which case the token
			// holds whatever cookies the store already had.
			cookies = cookieStore.getCookies();
			itr = cookies.iterator();
			cookieStr = "";
			while (itr.hasNext()) {
				c = itr.next();
				name = c.getName();
				value = c.getValue();
				cookieStr += name + "=" + value + ";";
			}
			Log.i("DRM Agent",
					"Server Authenticated, " + Integer.toString(cookies.size()));

			if (cookieStr.length() > 0)
				token.put("Cookie", cookieStr);

		}

		return token;

	}

	public void revokeToken() throws IOException {
		
		HttpResponse response_Revoke;
		BasicHttpContext httpContext_Revoke;
		HttpHost target_Revoke;
		HttpGet request_Revoke;
		
		if (isInitiatized()) {

			target_Revoke = new HttpHost(drmIp, drmPort, "https");
			request_Revoke = new HttpGet(drmRevokePath);

			httpContext_Revoke = new BasicHttpContext();
			httpContext_Revoke.setAttribute(ClientContext.COOKIE_STORE,
					cookieStore);

			Log.i("DRM Agent", "TR");
			try {
				response_Revoke = httpClient.execute(target_Revoke,
						request_Revoke, httpContext_Revoke);
				int statusResponse = response_Revoke.getStatusLine()
						.getStatusCode();

				response_Revoke.getEntity().consumeContent();
				// The cookie store is cleared whenever a response arrives, even a non-200 one;
				// only a ClientProtocolException leaves it intact.
				if (statusResponse != HttpStatus.SC_OK) {
					Log.d("DRM Agent", "Server returned for revoke: "
							+ response_Revoke.getStatusLine().getStatusCode());
				}
				cookieStore.clear();

			} catch (ClientProtocolException e) {
				Log.e("DRM Agent",
						"ClientProtocolException throwed: "
								+ String.valueOf(e.getCause()));
				request_Revoke.abort();
			}
		}
	}
	
	private boolean isInitiatized(){
		if(sf != null && httpClient != null && cookieStore != null )
			return true;
		Log.e("DRM Agent", "Not properly initiated.");
		return false;
	}

}
