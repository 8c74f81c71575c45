/*
 * Base for HTTP requests with type code 2 and priority 50; it holds an OkHttpClient set from
 * outside and builds OkHttp Requests from a base URL plus query parameters.
 */
package com.calmetra.companionapplib.request2;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.Map;

public abstract class UrlRequest<T> extends BaseRequest<T> {

    private OkHttpClient rawResponse;

    public UrlRequest(Class<T> clazz, Callback<T> callback) {
        super(clazz, 2, 50, callback);
    }

    public final void setResponse(OkHttpClient response) {
        rawResponse = response;
    }

    public final OkHttpClient getResponse() {
        return rawResponse;
    }

    protected static Request buildUrl(String url, Map<String, String> params) {
        Builder builder = new Builder();
        StringBuilder aux = new StringBuilder(url);
        if (!params.isEmpty()) {
            // A '?' is added only when the URL has none yet, so "/list" with a=1 and b=2 becomes
            // "/list?a=1&b=2", and "/list?x=0" becomes "/list?x=0&a=1&b=2"; parameter order
            // follows the map's iteration order.
            boolean questionMark = !url.contains("?");
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (questionMark) {
                    aux.append("?");
                    questionMark = false;
                } else {
                    aux.append("&");
                }
                // Keys and values are appended exactly as given, with no encoding.
                aux.append(param.getKey())
                        .append("=")
                        .append(param.getValue());
            }
        }

        builder.url(aux.toString());
        return builder.build();
    }
}
