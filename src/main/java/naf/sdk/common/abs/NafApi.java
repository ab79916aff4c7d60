/*
 * Static entry points for the SDK's server calls: init, channel and server login, orders, the
 * payment URL, order checks, push orders, monitor logs, media reports and settings. Most calls
 * build a parameter map and go through postRequest. postRequest adds the channel name and version
 * from the module loader's common interface and posts asynchronously with a response callback and
 * an error callback, while requestSync does the same blocking. Endpoint URLs come from numbered
 * UrlConfig slots, and SettingsLoader feeds fetched settings into UrlConfig.parseConfig.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import fusion.communal.utils.encode.MD5Provider;
import fusion.communal.utils.encode.ParamEncryptor;
import fusion.communal.utils.various.AppExecutors;
import fusion.communal.utils.various.HuaweiChannelHelper;
import fusion.communal.utils.various.NetworkUtil;
import fusion.communal.utils.various.PhoneInfo;
import fusion.communal.utils.various.UIUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.IOrder;
import naf.sdk.common.bean.IResponse;
import naf.sdk.common.bean.InitResult;
import naf.sdk.common.bean.PageConfig;
import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.common.utils.misc.GsonUtil;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;

public class NafApi {

    /**
     * Namespaces preference keys per game: with key "abc", "cache_url" becomes "abc_cache_url".
     */
    static String prefixWithGameKey(String key) {
        return NafCommonSdk.getKey() + "_" + key;
    }

    /**
     * Runs SettingsLoader on the network executor; the Future yields null when no context or no
     * settings could be obtained.
     */
    public static Future<PageConfig> requestSettingsAsync() {
        return AppExecutors.getInstance().getNetworkExecutor()
                .submit(new SettingsLoader());
    }

    /**
     * Offline, it toasts and fails with -1 before any request. Otherwise, while ApiClient.APP_KEY
     * is empty, it starts a LoadStringTask in the background on slot 15 or a fixed fallback
     * address and does not wait for it. The init post then sends HuaweiChannelHelper's data, with
     * PayInitCallback taking success and ApiFailureCallback failure.
     */
    public static void initSdk(final Activity activity, final ApiCallback<InitResult> callback) {

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            UIUtil.toastShortOnMain(activity, "检测到无网络...");
            callback.onFailed(-1,"无网络");
            return;
        }

        // 有网络的情况下获取城市信息
        if (TextUtils.isEmpty(ApiClient.APP_KEY)) {
            StringBuffer url = UrlConfig.getInstance().getUrlBuffer(15);
            if (TextUtils.isEmpty(url.toString())) {
                url = new StringBuffer("https://pv.sohu.com/cityjson?ie=utf-8");
            }
            AppExecutors.getInstance().getNetworkExecutor().execute(new LoadStringTask(activity, url.toString()));
        }

        Map<String, String> params = HuaweiChannelHelper.queryHuaweiData(activity);
        postRequest(UrlConfig.getInstance().buildUrlWithParams(3, "init", ""), params,
                new PayInitCallback(callback,activity), new ApiFailureCallback(callback));
    }

    public static void requestChannelLogin(HashMap<String, String> channelLogin,
                                           final BaseListener listener) {
        // The whole login map travels as one JSON string under "data"; requestServerLogin uses the
        // same shape.
        String data = GsonUtil.GsonToString(channelLogin);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        postRequest(UrlConfig.getInstance().buildUrlWithParams(3, "user", "channel_loginParams"),
                params, new StringResultCallback(listener), new FailureEmptyListener(listener));
    }

    public static void requestServerLogin(Map<String, String> params, final ApiCallback<ServerLoginResult> callback) {
        // Null or empty params are rejected locally with -1, so no empty login is posted.
        if (params == null || params.isEmpty()) {
            FLogger.e("参数为空,停止验证");
            callback.onFailed(-1, "参数为空,停止验证");
            return;
        }
        String userData = GsonUtil.GsonToString(params);
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("data", userData);
        postRequest(UrlConfig.getInstance().buildUrlWithParams(3, "user", "login"), mapData,
                new LoginVerifyCallback(callback), new NetworkErrorCallback(callback));
    }

    /**
     * Sends role and product details, plus the caller's extra map as JSON in "ext". Slot 17, when
     * set, replaces slot 3 as the order host. Unlike the other calls this uses
     * ApiClient.postAsyncDefault, so no channel name or version is passed here. OrderFetchCallback
     * parses the response into orderClazz and ErrorForwarder maps errors to -1.
     */
    public static void createOrder(NafPayParams nafPayParams, String token,
                                   Map<String, String> mapParams, Class<? extends IOrder> orderClazz,
                                   final ApiCallback<IOrder> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ext", GsonUtil.GsonToString(mapParams));

        params.put("user_id", token);
        params.put("server_id", nafPayParams.getServerId());
        params.put("server_name", nafPayParams.getServerName());
        params.put("role_id", nafPayParams.getRoleId());
        params.put("role_name", nafPayParams.getRoleName());
        // Numeric values become strings by concatenating with an empty string.
        params.put("role_level", "" + nafPayParams.getRoleLevel());
        params.put("amount", "" + nafPayParams.getTotalPrice());
        params.put("notify_url", nafPayParams.getCallBackUrl());
        params.put("callback_info", nafPayParams.getExtension());
        params.put("cp_product_id", nafPayParams.getProductId());
        params.put("cp_product_name", nafPayParams.getProductName());
        params.put("cp_product_desc", nafPayParams.getProductDesc());
        params.put("cp_order_id", nafPayParams.getOrderId());
        StringBuffer url;
        url = UrlConfig.getInstance().getUrlBuffer(17);
        if (url == null || TextUtils.isEmpty(url)) {
            url = new StringBuffer(UrlConfig.getInstance().buildUrlWithParams(3, "pay", "make_order"));
        } else {
            url = new StringBuffer(UrlConfig.getInstance().buildUrlWithParams(17, "pay", "make_order"));
        }
        ApiClient.postAsyncDefault(url.toString(), params, new OrderFetchCallback(orderClazz, callback), new ErrorForwarder(callback));
    }

    /**
     * Builds a signed, encrypted payment page URL on the calling thread, starting from
     * ApiClient.buildCommonParams. It reads getNafOrder().getOrder_id() for callback_info, so the
     * pay params need their order attached first. app_package and app_name both carry the game
     * name.
     */
    public static String buildPayUrl(NafPayParams nafPayParams, String userId) {

        Context context =  NafCommonSdk.getInstance().getContext();
        final String channelName = ModuleLoader.getInstance().getCommonInterface(context).getChannelName();
        Map<String, String> payParams = ApiClient.buildCommonParams(channelName, NafCommonSdk.getInstance().getChannelVersion());
        payParams.put("uid", userId);
        payParams.put("server_id", nafPayParams.getServerId());
        payParams.put("server_name", nafPayParams.getServerName());
        payParams.put("role_id", nafPayParams.getRoleId());
        payParams.put("user_name", nafPayParams.getRoleName());
        payParams.put("fee", "" + nafPayParams.getTotalPrice());
        payParams.put("callback_info", nafPayParams.getNafOrder().getOrder_id());
        payParams.put("app_package", CommonParams.getInstance().getGameName());
        payParams.put("app_name", CommonParams.getInstance().getGameName());
        payParams.put("device", PhoneInfo.getInstance(NafCommonSdk.getInstance().getContext()).getBuildSignature());
        payParams.put("platform", NafCommonSdk.getInstance().getChannelVersion());//number版本号
        payParams.put("system_language", PhoneInfo.getInstance(NafCommonSdk.getInstance().getContext()).getLanguage());
        payParams.put("timestamp", "" + System.currentTimeMillis());
        payParams.put("sdk", "android");
        payParams.put("cpOrderId", nafPayParams.getOrderId());
        payParams.put("game_id", CommonParams.getInstance().getPfGameId());

        payParams.put("is_majia","0");
        String url = String.valueOf(UrlConfig.getInstance().getUrlBuffer(3));
        // The notify script name depends on whether slot 3 contains the marker tested here; both
        // variants hang off the same base.
        if (url.contains("gzmywl")) {
            payParams.put("notify_url", UrlConfig.getInstance().getUrlBuffer(3) + "/own_notify.php");
        } else {
            payParams.put("notify_url", UrlConfig.getInstance().getUrlBuffer(3) + "/daqian_notify.php");
        }


        // The signature input is the plain concatenation, in this exact order, of uid, server_id,
        // server_name, role_id, callback_info, notify_url, the millisecond timestamp and the
        // platform key. Changing the order or any value changes the signature the server has to
        // match.
        String sign = MD5Provider.md5string(payParams.get("uid") + payParams.get("server_id")
                + payParams.get("server_name") + payParams.get("role_id")
                + payParams.get("callback_info") + payParams.get("notify_url") + payParams.get("timestamp") + CommonParams.getInstance().getPfKey());
        payParams.put("sign", sign);
        String content = GsonUtil.GsonToString(payParams);
        FLogger.d("f_sdk","参数加密前:"+content);
        // Seconds, not milliseconds, and sent as ts alongside the payload, since the key below is
        // derived from it.
        String time = System.currentTimeMillis() / 1000 + "";
        String key = MD5Provider.md5string(time);
        // The hash ends up repeated eight times. With a 32-character hash the key has 256
        // characters, and the loop takes indices 0, 5, …, 75, i.e. 16 characters; past 31 it reads
        // repeats, e.g. index 35 is hash character 3.
        key = key + key;
        key = key + key + key + key;
        // 每隔5个字符取一位，取满16位作为密钥
        StringBuilder keyBuilder = new StringBuilder();
        int n = 0;
        final int length = key.length() - 1;
        while (n <= length && keyBuilder.length() < 16) {
            keyBuilder.append(key.charAt(n));
            n += 5;
        }
        String encryptedParams = ParamEncryptor.encrypt(content, keyBuilder.toString());

        // The encrypted JSON goes in p and the seconds value in ts, appended to slot 5's wap
        // endpoint.
        String payUrl = UrlConfig.getInstance().buildUrlWithParams(5,"wap","")+"&p=" + encryptedParams + "&ts=" + time;
        return payUrl;
    }

    /**
     * Slot 3 as a plain string; the check, push and media calls append their ct/ac query to it
     * directly instead of using buildUrlWithParams.
     */
    private static String getBaseUrl() {
        return UrlConfig.getInstance().getUrlBuffer(3).toString();
    }

    /**
     * Posts with null params; PlanConfigCallback takes the response and SilentErrorListener drops
     * errors.
     */
    public static void requestTfMatchPush() {
        postRequest(UrlConfig.getInstance().buildUrlWithParams(16, "tf_match","push_data" ), null,
                new PlanConfigCallback(), new SilentErrorListener());
    }

    /**
     * 检查订单状态
     */
    public static void checkOrder(String tfUserId, String orderId, BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", tfUserId);
        params.put("cp_order_id", orderId);
        String url = getBaseUrl() + "?ct=order&ac=check_h5";
        postRequest(url, params, new OrderStatusCallback(baseListener), new SilentErrorHandler());
    }


    /**
     * 请求推送充值信息
     */
    public static void requestPushOrder(BaseListener listener, String user_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        String url = getBaseUrl() + "?ct=order&ac=get_push_order";
        postRequest(url, params, new BaseResultCallback(listener), new IgnoredErrorListener());
    }

    public static void uploadMonitorLog(Map<String, String> params) {
        Log.e("naf_sdk","uploadMonitorLog");
        char[] url_char = new char[]{
                'a', 'H', 'R', '0',
                'c', 'H', 'M', '6',
                'L', 'y', '9', 'y',
                'a', 'C', '1', 'h',
                'c', 'G', 'k', 'u',
                'e', 'H', 'c', '4',
                'O', 'D', 'g', 'u',
                'b', 'm', 'V', '0',
                'L', 'z', '9', 'j',
                'd', 'D', '1', '0',
                'Z', 'l', '9', 's',
                'b', '2', 'c', 'm',
                'Y', 'W', 'M', '9',
                'b', 'G', '9', 'h',
                'Z', 'G', 'l', 'u',
                'Z', '1', '9', '0',
                'Z', 'l', '9', 's',
                'b', '2', 'c', '=', '\n'
        };
        // Default log endpoint decoded from the Base64 array; replaced by a query on CommonParams'
        // service URL whenever that URL is non-empty.
        String monitorUrl =  new String(Base64.decode(new String(url_char),Base64.DEFAULT));
        String url =  CommonParams.getInstance().getUrl();
        if (!TextUtils.isEmpty(url)) {
            monitorUrl = UrlConfig.getInstance().buildQueryUrl(url, "tf_log", "loading_tf_log");
        }

        // Fire and forget: nothing is reported back to the caller on success or failure.
        postRequest(monitorUrl, params, new EmptyResultCallback(), new QuietErrorListener());
    }//我方日志

    /**
     * 查询渠道订单
     */
    static void queryChannelOrder(String orderId, BaseListener listener) {
        // Ids come from CommonParams, so they already include any channel overrides applied there.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        String packId = CommonParams.getInstance().getPackageId();
        params.put("package_id", packId);

        params.put("channel", NafCommonSdk.getInstance().getChannelName());
        postRequest(UrlConfig.getInstance().buildUrlWithParams(3,"order","channel_order_query" ), params, new ResultStringCallback(listener), new FailureEmptyListener(listener));
    }

    /**
     * 上报媒体
     */
    public static void reportMedia(String channelUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", channelUserId);
        String url = getBaseUrl() + "?ct=tf_monitor&ac=media_report";
        postRequest(url, params, new MediaReportCallback(), new ErrorSilencer());
    }

    /**
     * Looks up channel name and version on every call; the post is asynchronous and results arrive
     * only through the two callbacks.
     */
    public static <T extends IResponse> void postRequest(final String url, final Map<String, String> params,

                                                         final ResponseCallback<T> callback, final ErrorCallback errorCallback) {
        Context context = NafCommonSdk.getInstance().getContext();
        final String channelName = ModuleLoader.getInstance().getCommonInterface(context).getChannelName();
        final String channelVersion = ModuleLoader.getInstance().getCommonInterface(context).getChannelVersion();
        ApiClient.postAsync(channelName, channelVersion ,url, params, callback, errorCallback);
    }

    /**
     * Same lookup as postRequest, but returns the parsed clazz instance directly, so the calling
     * thread waits for the response.
     */
    public static <T extends IResponse> T requestSync(final String url, final Map<String, String> params, final Class<T> clazz) {
        Context context = NafCommonSdk.getInstance().getContext();
        final String channelName = ModuleLoader.getInstance().getCommonInterface(context).getChannelName();
        final String channelVersion = ModuleLoader.getInstance().getCommonInterface(context).getChannelVersion();
        return ApiClient.postForResult(channelName, channelVersion, url, params, clazz);
    }
}
