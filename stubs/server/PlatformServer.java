/*
 * Stand-in for the game platform's server, which is not part of this project: a plain HTTP server
 * on 127.0.0.1:18631, the address the manifest's naf_url meta-data gives CommonParams. A request is
 * answered by the endpoint its query names (the text after "?", or the path when there is none),
 * from the table in the constructor, one line per endpoint; anything else gets HTTP 404. Answers
 * come in the app's envelope {code, msg, data:{d, ts}}, d encrypted the way ApiClient.decryptData
 * reads it. Addresses in the answers point back at this server.
 */
package server;

import cn.welrivel.sdk.network.ApiClient;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import fusion.communal.utils.encode.EncryptUtil;
import fusion.communal.utils.encode.MD5Provider;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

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
    private final Map<String, byte[]> files = new HashMap<>();
    private Map<String, Object> playTime = Map.of("remain_time", 0);
    private int playTimeCode;
    private Map<String, Object> realName = Map.of("real_name_status", "0", "age", 0);
    private Map<String, Object> spread;
    private Map<String, Object> slides = Map.of();
    private int forbidCode;
    private Map<String, Object> restriction = Map.of("res_status", 0, "message", "");
    private Map<String, Object> pushOrder;
    private boolean mediaReport = true;
    private Map<String, Object> tfMatch = Map.of();
    private int monitorLogs;
    private final Map<String, Boolean> orders = new HashMap<>();
    private String lastOrder;
    private boolean cashier;
    private Map<String, Object> chargeCheck;
    // The channel's account pages: who registered, the codes sent, who the channel signed in.
    private final Map<String, String> typed = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private Map<String, Object> signedIn;
    private Map<String, Object> initNotice;
    private boolean forceRealName;

    private PlatformServer() throws IOException {
        endpoints.put("api_url&get_setting", form -> envelope(pageConfig()));
        endpoints.put("api_url&get_before", form -> envelope(protocolInfo()));
        endpoints.put("/update.apk", form -> "smdms 更新包\n".repeat(20000)); // the spread link's update package, as bytes
        // The background checks: their requests carry no readable data (blank keys), so these answer
        // from the state a test sets through the methods below.
        endpoints.put("user&play_time", form -> playTimeCode == 0 ? envelope(playTime) : new Gson().toJson(Map.of("code",
                playTimeCode, "msg", "游戏时间已用完", "data", Map.of("d", new Gson().toJson(playTime), "ts", ""))));
        endpoints.put("user&real_name", form -> envelope(realName));
        endpoints.put("spread&index", form -> envelope(spread == null ? Map.of() : Map.of("spread", spread)));
        endpoints.put("user&after_login", form -> envelope(slides));
        endpoints.put("user&forbids", form -> envelope(Map.of("code", forbidCode)));
        endpoints.put("init&restrict_package", form -> envelope(Map.of("restrict_package", new Gson().toJson(restriction))));
        endpoints.put("ct=order&ac=get_push_order", form -> envelope(pushOrder));
        endpoints.put("ct=tf_monitor&ac=media_report", form -> envelope(Map.of("is_report", mediaReport)));
        endpoints.put("tf_match&push_data", form -> envelope(tfMatch));
        endpoints.put("tf_log&loading_tf_log", form -> envelope(Map.of("count", ++monitorLogs)));
        // Billing. make_order reaches this server (rh_order); the others are on the main API
        // address. No request names an order readably, so each answers for the newest order.
        endpoints.put("pay&make_order", form -> envelope(makeOrder()));
        endpoints.put("order&check_h5", form -> envelope(Map.of("stauts", paid(lastOrder))));
        endpoints.put("order&charge_check", form -> envelope(chargeCheck));
        endpoints.put("/test_charge", form -> paid(lastOrder) ? "success" : "fail");
        // The bind-phone page's SMS code and binding, checked like the login pages' (typed()).
        endpoints.put("user&bind_phone_code", form -> sendCode());
        endpoints.put("user&bind_phone", form -> {
            String wrong = wrongCode();
            return wrong != null ? wrong : envelope(Map.of("phone", typed.get("phone")));
        });
        // The channel's init and account pages, and the fusion layer's init and login check. The
        // pages' requests carry their fields under blank keys: the test hands over what the player
        // typed through typed().
        endpoints.put("sdk&init", form -> envelope(channelInit()));
        endpoints.put("init&", form -> envelope(initNotice == null ? Map.of() : Map.of("init_notice", initNotice)));
        endpoints.put("/notice", form -> "<html><body><h3>开服公告</h3><p>欢迎来到游戏</p></body></html>");
        endpoints.put("user&send_code", form -> sendCode());
        endpoints.put("user&account_login", form -> accountLogin());
        endpoints.put("user&phone_login", form -> phoneLogin());
        endpoints.put("user&register", form -> register("account", null));
        endpoints.put("user&account_real_name_register", form -> register("account", null));
        endpoints.put("user&phone_register", form -> register("phone", wrongCode()));
        endpoints.put("user&real_name_register", form -> register("phone", wrongCode()));
        endpoints.put("user&login", form -> signedIn == null ? refusal("验证失败") : envelope(serverLogin()));
        chargeGates(0, 0, 0, 0, 0, false);
        files.put("/slide.png", slideImage());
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
     * The play-time report's answer: code 0, or not 0 when play must stop (then d is plain JSON:
     * ApiClient decrypts only code 0's data); the minutes left and the anti-addiction dialog (type 0
     * shows the play-time text, others the content; close_type -1 or a real-named user only closes it).
     */
    public void antiAddiction(int code, int remainTime, int type, int closeType, String content, String playtimeText) {
        playTimeCode = code;
        playTime = Map.of("remain_time", remainTime, "type", type, "close_type", closeType, "content", content,
                "playtime_info", Map.of("text", playtimeText));
    }

    public void realName(int status, int age) {
        realName = Map.of("real_name_status", String.valueOf(status), "age", age);
    }

    /**
     * Offers this server's update.apk as the next game version; type "1" sends the player to a
     * browser.
     */
    public void offerUpdate(String type, String gameVersion, String content) {
        spread = Map.of("link", url + "update.apk", "type", type, "game_version", gameVersion, "content", content);
    }

    /**
     * After login one slide of this server's slide.png, shown after timeSlice seconds; open type 0
     * opens the link in the user centre, others in a browser.
     */
    public void slides(int timeSlice, String link, int openType) {
        slides = Map.of("slideshow", Map.of("img_url", url + "slide.png", "url", link, "open_type", openType),
                "time_slice", String.valueOf(timeSlice));
    }

    /**
     * The account ban: the forbids poll answers code 1001 while the account is forbidden.
     */
    public void forbid(boolean forbidden) {
        forbidCode = forbidden ? 1001 : 0;
    }

    /**
     * The package check's verdict: 1 restricts the account, 2 ends the game.
     */
    public void restrictPackage(int status, String message) {
        restriction = Map.of("res_status", status, "message", message);
    }

    public void pushOrder(String orderId, String type, int amount) {
        pushOrder = Map.of("order_id", orderId, "type", type, "amount", amount, "currency_type", "CNY",
                "product_name", "元宝", "product_id", "1", "product_count", 1);
    }

    public void mediaReport(boolean report) {
        mediaReport = report;
    }

    public void tfMatch(String planId, String pfname, String packageId, String match) {
        tfMatch = Map.of("tf_planid", planId, "tf_pfname", pfname, "package_id", packageId, "tf_match", match);
    }

    /**
     * How many monitor logs were uploaded.
     */
    public int monitorLogs() {
        return monitorLogs;
    }

    /**
     * make_order: a new order of this server's, unpaid; chmethod sends it to the fusion H5 cashier
     * after cashier(true), else to the channel's pay.
     */
    private Map<String, Object> makeOrder() {
        lastOrder = "NAF" + System.currentTimeMillis() + orders.size();
        orders.put(lastOrder, false);
        return Map.of("order_id", lastOrder, "order_sign", MD5Provider.md5string(lastOrder), "chmethod", cashier);
    }

    private boolean paid(String orderId) {
        return Boolean.TRUE.equals(orders.get(orderId));
    }

    public void cashier(boolean h5) {
        cashier = h5;
    }

    public String lastOrder() {
        return lastOrder;
    }

    /**
     * The payment's notice, as the pay provider would send it: the order counts as paid from now on.
     */
    public void markPaid(String orderId) {
        orders.replace(orderId, true);
    }

    /**
     * The channel's charge check: bind phone (mode 0 none, 1 required, 2 optional; type 0 asks once
     * a day), real name (1 blocks, 2 lets the player go on), charge limit (same), minors' limit
     * (nonage 1) and the test charge, whose url is this server's test_charge.
     */
    public void chargeGates(int bindMode, int bindType, int realNameCfg, int limitMode, int nonage, boolean test) {
        chargeCheck = Map.of("charge_limit_cfg", Map.of("mode", limitMode, "bind_phone_mode", Map.of("mode", bindMode, "type", bindType)),
                "charge_real_name_cfg", realNameCfg, "charge_nonage_cfg", Map.of("type", nonage),
                "is_test", test ? 1 : 0, "url", url + "test_charge");
    }

    /**
     * What the player typed on the channel's page, as field, value, ... (account, password, phone,
     * code, real_name, id_number). The page's request carries these under blank keys.
     */
    public void typed(String... fieldsAndValues) {
        typed.clear();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            typed.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
    }

    /**
     * The SMS code last sent to the phone, as the player reads it.
     */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * The fusion init shows this notice (a page on this server) before it succeeds; null for none.
     */
    public void initNotice(String title) {
        initNotice = title == null ? null : Map.of("title", title, "content", title, "type_id", "1", "notice_cfg", url + "notice");
    }

    /**
     * Logins tell the channel that a user without a real name must give one.
     */
    public void forceRealName(boolean force) {
        forceRealName = force;
    }

    /**
     * The channel's InitResult: every login and register page on, the agreement pages here.
     */
    private Map<String, Object> channelInit() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String on : new String[]{"account_login_switch", "quick_register_switch", "register_switch",
                "phone_register_switch", "account_register_switch", "phone_login_mode"}) {
            data.put(on, 1);
        }
        data.put("float_status", "1");
        data.put("user_agreement_url", url + "pfa");
        data.put("privacy_policy_url", url + "pfp");
        return data;
    }

    private String sendCode() {
        String phone = typed.get("phone");
        if (phone == null) {
            return refusal("请输入手机号");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(phone, code);
        return envelope(Map.of("code_sign", MD5Provider.md5string(phone + code), "timeout", "60"));
    }

    /**
     * Null when the typed code is the one sent to the typed phone, else the refusal.
     */
    private String wrongCode() {
        String sent = smsCodes.get(typed.get("phone"));
        return sent != null && sent.equals(typed.get("code")) ? null : refusal("验证码错误");
    }

    private String accountLogin() {
        Map<String, Object> user = users.get(typed.get("account"));
        if (user == null || !user.get("password").equals(typed.get("password"))) {
            return refusal("账号或密码错误");
        }
        return signIn(user);
    }

    /**
     * The right code signs in the phone's user, registering a new phone first.
     */
    private String phoneLogin() {
        Map<String, Object> user = users.get(typed.get("phone"));
        return user == null ? register("phone", wrongCode()) : wrongCode() != null ? wrongCode() : signIn(user);
    }

    /**
     * A new user named by the typed account (or phone), with the typed password and, when an ID
     * number was typed, a real name and the age it gives; the channel signs the user in.
     */
    private String register(String nameField, String wrongCode) {
        String name = typed.get(nameField);
        if (wrongCode != null || name == null || users.containsKey(name)) {
            return wrongCode != null ? wrongCode : refusal("账号已存在");
        }
        String idNumber = typed.get("id_number");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(10001 + users.size()));
        user.put("user_name", name);
        user.put("password", typed.getOrDefault("password", ""));
        user.put("real_name_status", idNumber == null ? 0 : 1);
        user.put("age", idNumber == null ? 0 : Year.now().getValue() - Integer.parseInt(idNumber.substring(6, 10)));
        users.put(name, user);
        return signIn(user);
    }

    /**
     * The channel's login reply: the user, with a signed time; the fusion layer's check verifies it.
     */
    private String signIn(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", MD5Provider.md5string(user.get("user_id") + "" + data.get("time")));
        data.put("force_real_name", forceRealName ? 1 : 0);
        signedIn = data;
        return envelope(data);
    }

    private Map<String, Object> serverLogin() {
        return Map.of("user_id", signedIn.get("user_id"), "new_sign", signedIn.get("sign"),
                "timestamp", signedIn.get("time"), "guid", "g" + signedIn.get("user_id"), "cp_ext", "");
    }

    /**
     * A plain orange picture (PNG) for the slide.
     */
    private static byte[] slideImage() {
        BufferedImage image = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFD9027));
        graphics.fillRect(0, 0, 600, 360);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /**
     * A refused request: code 1 with the reason and no data.
     */
    static String refusal(String msg) {
        return new Gson().toJson(Map.of("code", 1, "msg", msg));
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
        cipherText.put("d", data == null ? "" : EncryptUtil.encrypt(new Gson().toJson(data), key.substring(0, key.length() - 13)));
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
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (endpoint == null && file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = file != null ? file : endpoint.answer(readForm(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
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
