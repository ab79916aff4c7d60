package server;

import cn.welrivel.sdk.network.ApiClient;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import fusion.communal.utils.encode.EncryptUtil;
import fusion.communal.utils.encode.MD5Provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game platform's server, which is not part of this project: a plain HTTP server
 * on 127.0.0.1:18631, the address the manifest's naf_url meta-data gives CommonParams. A request is
 * answered by the endpoint its query names (the text after "?", or the path when there is none),
 * from the table in the constructor, one line per endpoint; anything else gets HTTP 404. Answers
 * come in the app's envelope {code, msg, data:{d, ts}}, d encrypted the way ApiClient.decryptData
 * reads it. Addresses in the answers point back at this server.
 */
public class PlatformServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18631;

    /**
     * One endpoint: the reply body for the request's form fields.
     */
    public interface Endpoint {
        String answer(Map<String, String> form);
    }

    private final HttpServer http;
    private final String url = "http://127.0.0.1:" + DEFAULT_PORT + "/";
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private PlatformServer() throws IOException {
        endpoints.put("api_url&get_setting", form -> envelope(pageConfig()));
        endpoints.put("api_url&get_before", form -> envelope(protocolInfo()));
        endpoints.put("/update.apk", form -> "smdms 更新包\n".repeat(20000)); // the spread link's update package, as bytes
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), DEFAULT_PORT), 0);
        http.createContext("/", this);
        http.start();
    }

    public static PlatformServer start() throws IOException {
        return new PlatformServer();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * PageConfig's fields. rha (the backup base of get_setting) and rh_order (the base of the fused
     * order) are this server itself; the pages are paths on it.
     */
    private Map<String, Object> pageConfig() {
        Map<String, Object> data = new LinkedHashMap<>();
        String[] pages = {"zf", "user", "hb", "pfa", "pfp", "pfl", "notice_x", "notice_y", "hot", "vip_kefu",
                "msg_list", "coupon", "forget_password", "tfp"};
        for (String page : pages) {
            data.put(page, url + page);
        }
        data.put("rha", url);
        data.put("rh_order", url);
        return data;
    }

    /**
     * ProtocolInfo: the agreement panel is shown (is_open 1), and refusing it asks again (is_login 0).
     */
    private Map<String, Object> protocolInfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("be_protocol", url + "be_protocol");
        data.put("be_privacy", url + "be_privacy");
        data.put("title", "用户协议和隐私政策");
        data.put("desc", "欢迎来到游戏！请您仔细阅读《用户协议》和《隐私政策》，同意后开始游戏。");
        data.put("is_open", 1);
        data.put("is_login", 0);
        return data;
    }

    /**
     * code 0 with data {d, ts}: d is the JSON of data under the key ApiClient.decryptData derives
     * from ts.
     */
    static String envelope(Object data) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String keycode = MD5Provider.md5string(ts);
        String key = ApiClient.buildKey(keycode + keycode, System.currentTimeMillis() + "");
        Map<String, Object> cipherText = new LinkedHashMap<>();
        cipherText.put("d", EncryptUtil.encrypt(new Gson().toJson(data), key.substring(0, key.length() - 13)));
        cipherText.put("ts", ts);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("data", cipherText);
        return new Gson().toJson(reply);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Endpoint endpoint = endpoints.get(query != null ? query : exchange.getRequestURI().getPath());
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = endpoint.answer(readForm(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int split = pair.indexOf('=');
            if (split >= 0) {
                form.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
