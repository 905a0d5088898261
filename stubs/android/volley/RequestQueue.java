// Stand-in for the RequestQueue of the modified Volley fork (package android.volley): requests run
// on four network threads through OkHttpStack; answers and errors are handed to the request's
// listeners on the main thread, with the status code and the headers. A timed-out try is retried
// as the request's DefaultRetryPolicy allows. No response cache is kept.
package android.volley;

import android.os.Handler;
import android.os.Looper;
import android.volley.ext.HttpRequest;
import android.volley.toolbox.CommonRequest;
import android.volley.toolbox.OkHttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;

public class RequestQueue {

    private final OkHttpStack stack;
    private final ExecutorService networkThreads = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "volley-network");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<CommonRequest> current = Collections.synchronizedSet(new HashSet<CommonRequest>());

    public RequestQueue(OkHttpStack stack) {
        this.stack = stack;
    }

    public CommonRequest add(final CommonRequest request) {
        current.add(request);
        // In Volley, add only queues the request, and nothing is sent until start() runs; here the
        // request goes to a network thread at once.
        networkThreads.execute(() -> perform(request));
        return request;
    }

    /** Cancels every pending request whose tag equals the given one: none of their listeners is called. */
    public void cancelAll(Object tag) {
        List<CommonRequest> requests;
        synchronized (current) {
            requests = new ArrayList<>(current);
        }
        for (CommonRequest request : requests) {
            // Volley's RequestQueue.cancelAll throws IllegalArgumentException for a null tag; in
            // this stub a null tag cancels nothing.
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private void perform(final CommonRequest request) {
        DefaultRetryPolicy policy = request.getRetryPolicy() != null ? request.getRetryPolicy() : new DefaultRetryPolicy(0, 0, 0f);
        while (!request.isCanceled()) {
            try (okhttp3.Response response = stack.performRequest(request, policy.getCurrentTimeout())) {
                final int status = response.code();
                final Map<String, String> headers = toMap(response.headers());
                final String body = response.body() != null ? response.body().string() : null;
                if (status >= 200 && status < 300) {
                    post(request, () -> request.deliverResponse(body, status, headers));
                } else {
                    String message = body != null && body.length() > 0 ? body : "HTTP " + status;
                    final VolleyError error = new VolleyError(errorCode(status), message);
                    post(request, () -> request.deliverError(error, status, headers));
                }
                return;
            } catch (SocketTimeoutException e) {
                if (!policy.retry()) {
                    fail(request, HttpRequest.ERROR_TIMEOUT, e);
                    return;
                }
            } catch (UnknownHostException | ConnectException e) {
                fail(request, HttpRequest.ERROR_NO_CONNECTION, e);
                return;
            } catch (IOException e) {
                fail(request, HttpRequest.ERROR_NETWORK, e);
                return;
            } catch (RuntimeException e) {
                // e.g. a malformed URL
                fail(request, HttpRequest.ERROR_CLIENT, e);
                return;
            }
        }
        current.remove(request);
    }

    private static int errorCode(int status) {
        // Volley's BasicNetwork retries a 401 or 403 under the retry policy before it reports an
        // auth failure; this stub fails such a request at once.
        if (status == 401 || status == 403) {
            return HttpRequest.ERROR_AUTH_FAILURE;
        } else if (status >= 300 && status < 400) {
            return HttpRequest.ERROR_REDIRECT;
        } else if (status >= 400 && status < 500) {
            return HttpRequest.ERROR_CLIENT;
        } else if (status >= 500) {
            return HttpRequest.ERROR_SERVER;
        }
        return HttpRequest.ERROR_UNKNOWN;
    }

    private void fail(final CommonRequest request, int code, Exception e) {
        final VolleyError error = new VolleyError(code, String.valueOf(e.getMessage()), e);
        post(request, () -> request.deliverError(error, 0, new HashMap<String, String>()));
    }

    private void post(final CommonRequest request, final Runnable delivery) {
        current.remove(request);
        mainHandler.post(delivery);
    }

    /** Header names are matched without regard to case. */
    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }
}
