/*
 * Every request goes through execute. It opens a connection with 15-second timeouts, writes a form
 * body for POST, rejects any status other than 200 with an IOException, and reads the whole body
 * as UTF-8. The blocking request turns that exception into null. The callback forms all end in
 * requestAsync, which wraps the call in a RequestTask for the network executor. The lazily created
 * singleton holds no per-request state.
 */
package cn.welrivel.sdk.http;

import cn.welrivel.sdk.util.LogUtil;

import fusion.communal.utils.various.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The HTTP client of the SDK, over HttpURLConnection. request(method, url, params) blocks and returns
 * the body, null on failure. The forms with callbacks run on the network executor of AppExecutors
 * and answer on the main thread. POST params go as a UTF-8 form body.
 */
public class HttpManager {

    public enum HttpMethod {
        GET, POST
    }

    private static final int TIMEOUT_MS = 15000;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
    }

    /**
     * Only IOException becomes null, and that includes MalformedURLException for a bad URL.
     * Runtime exceptions reach the caller.
     */
    public String request(HttpMethod method, String url, Map<String, ?> params) {
        try {
            return execute(method, url, params);
        } catch (IOException e) {
            LogUtil.error("请求失败: " + url, e);
            return null;
        }
    }

    public void requestAsync(HttpMethod method, String url, Map<String, ?> params,
                             ResponseCallback<String> callback, ErrorCallback errorCallback) {
        AppExecutors.getInstance().getNetworkExecutor()
                .execute(new RequestTask(this, method, url, params, callback, errorCallback));
    }

    /**
     * Same as requestAsync: it returns once the task is queued and never waits for the response.
     */
    public void request(HttpMethod method, String url, Map<String, ?> params,
                        ResponseCallback<String> callback, ErrorCallback errorCallback) {
        requestAsync(method, url, params, callback, errorCallback);
    }

    /**
     * With null params, a POST sent from here has an empty body.
     */
    public void sendRequest(HttpMethod method, String url, ResponseCallback<String> callback, ErrorCallback errorCallback) {
        requestAsync(method, url, null, callback, errorCallback);
    }

    public void sendRequestWithOptions(HttpMethod method, String url, Map<String, ?> params,
                                       ResponseCallback<String> callback, ErrorCallback errorCallback) {
        requestAsync(method, url, params, callback, errorCallback);
    }

    public void get(String url, ResponseCallback<String> callback, ErrorCallback errorCallback) {
        requestAsync(HttpMethod.GET, url, null, callback, errorCallback);
    }

    String execute(HttpMethod method, String url, Map<String, ?> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method.name());
            // For POST, the body must be written before getResponseCode, which sends the request.
            // GET ignores params entirely, so query values must already be in the URL.
            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody(params).getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // Any other status, including other 2xx codes such as 204 or 206, is reported as a
            // failure.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + ": " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                // Collecting all bytes first and decoding once keeps a multi-byte UTF-8 character
                // that is split across two reads intact.
                return body.toString("UTF-8");
            }
        } finally {
            // disconnect runs on every path, including after the exception for a bad status.
            connection.disconnect();
        }
    }

    private static String formBody(Map<String, ?> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value drops its key from the body. Other values become text through
                // String.valueOf.
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Example: {name: "a b", n: 3} becomes name=a+b&n=3. '&' goes only between pairs,
                // and the pair order follows the map's iteration order.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return body.toString();
    }
}
