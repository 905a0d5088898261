// Stand-in for OkHttpStack of the modified Volley fork (package android.volley.toolbox): turns a
// CommonRequest into an OkHttp call on the client HttpRequest built.
package android.volley.toolbox;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpStack {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /** A call for the request; timeoutMs above 0 replaces the client's connect, read and write timeouts. */
    public Call newCall(CommonRequest request, int timeoutMs) {
        OkHttpClient c = client;
        if (timeoutMs > 0) {
            c = client.newBuilder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        int method = request.getMethod();
        String name = method >= 0 && method < METHODS.length ? METHODS[method] : "GET";
        builder.method(name, "GET".equals(name) ? null : body(request));
        return c.newCall(builder.build());
    }

    public Response performRequest(CommonRequest request, int timeoutMs) throws IOException {
        return newCall(request, timeoutMs).execute();
    }

    /** The raw body in its content type; else the parameters form-encoded; else an empty body. */
    private static RequestBody body(CommonRequest request) {
        if (request.getBody() != null) {
            CommonRequest.BodyContentType type = request.getBodyContentType();
            MediaType mediaType = MediaType.parse((type != null ? type : CommonRequest.BodyContentType.TEXT).name());
            return RequestBody.create(mediaType, request.getBody());
        }
        FormBody.Builder form = new FormBody.Builder();
        if (request.getParams() != null) {
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return form.build();
    }
}
