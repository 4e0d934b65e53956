// Stand-in for the transport's HTTP client: posts HTTP requests on a background thread.
package com.alipay.mobile.common.transport.http;

import android.content.Context;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpManager");
        t.setDaemon(true);
        return t;
    });

    public HttpManager(Context context) {
    }

    public Future<Response> execute(Request request) {
        final HttpUrlRequest http = (HttpUrlRequest) request;
        return EXECUTOR.submit(() -> post(http));
    }

    private static Response post(HttpUrlRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> h : request.header.headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body == null ? new byte[0] : request.body);
            }
            int code = conn.getResponseCode();
            HttpUrlHeader header = new HttpUrlHeader();
            for (Map.Entry<String, java.util.List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    header.headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return new Response(code, header, body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
