package com.soltalix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体: the path (relative to a server root, or a whole URL) and the parameters of one request.
 */
public class StringReqEntity {

    private final String url;
    private final Map<String, String> params;

    public StringReqEntity(String url, Map<String, String> params) {
        this.url = url == null ? "" : url;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
