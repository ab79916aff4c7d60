/*
 * Abstract base that each channel integration extends: subclasses supply init, the login listener,
 * pay2, exitGame, switchAccount, submitUserExtraData and initApplication, while the
 * ActivityCallback and ICommonInterface hooks get empty defaults. It also offers request helpers
 * that post a parameter map to the SDK server through ApiClient.postAsync. Each helper pairs a
 * success callback with an error callback from this package, and both hold the adapter so they can
 * log through logObject. Results reach the caller's BaseListener as strings, and server URLs come
 * from UrlConfig slot 3 or CommonParams. postRequest is the one synchronous helper.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.common.abs.innercallbacks.IinitListener;
import naf.sdk.common.abs.innercallbacks.IloginStateListener;
import naf.sdk.common.abs.innercallbacks.IpayListener;
import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.BaseOrderId;
import naf.sdk.common.bean.CheckRealNameInfo;
import naf.sdk.common.bean.IOrder;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.common.utils.misc.GsonUtil;
import naf.sdk.shell.callback.ActivityCallback;
import naf.sdk.shell.module.ICommonInterface;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

/**
 * 适配器类
 */
public abstract class AbsChannelAdapter implements ActivityCallback, ICommonInterface {
    /**
     * Static and not final, so an assignment anywhere changes the tag for every adapter;
     * logLoginSuccess logs under it.
     */
    protected static String LOG_TAG = "f_sdk";

    /**
     * Stays null until setModuleName is called.
     */
    private String moduleName;

    protected void onActivityAttached(Activity activity) {}

    protected abstract void switchAccount(Activity activity, boolean shouldLogout);

    /**
     * onEvent and the three hooks below are final and empty, so calling them has no effect and
     * subclasses cannot override them.
     */
    protected final void onEvent(String event) {}

    protected final void onStartHook() {}

    protected final void onStopHook() {}

    protected final void onRestartHook() {}

    protected abstract void init(Activity activity, IinitListener listener);

    protected abstract void setLoginListener(Activity activity, IloginStateListener listener);

    protected abstract void pay2(Activity activity, NafPayParams params, IpayListener listener);

    /**
     * Returns null by default, meaning no extra parameters.
     */
    @Deprecated
    protected Map<String, String> getExtraParams() {
        return null;
    }

    /**
     * Subclasses may return another IOrder implementation; the default is BaseOrderId.
     */
    protected Class<? extends IOrder> getOrderClass() {
        return BaseOrderId.class;
    }

    protected abstract boolean exitGame(Activity activity, IDialogListener listener);

    protected void onMessage(String message) {}

    protected abstract void submitUserExtraData(Activity activity, NafUserExtraData userExtraData);

    /**
     * Default null means the channel adds no pay extras.
     */
    protected Map<String, String> getPayExtras(NafPayParams params) {
        return null;
    }

    protected abstract void initApplication(Application app);

    /**
     * Final and empty, so reported events go nowhere.
     */
    protected final void reportEvent(Map<String, String> map) {}

    /**
     * Logs at debug level under the channel name as tag, and writes "null object" instead of
     * calling toString on a null argument.
     */
    protected final void logObject(Object o) {
        if (null == o) {
            Log.d(this.getChannelName(), "null object");
        } else {
            Log.d(this.getChannelName(), o.toString());
        }
    }

    /**
     * The args map is not read; only a fixed message is logged.
     */
    protected final void logLoginSuccess(Map<String, String> args) {
        FLogger.i(LOG_TAG, "渠道登录成功,开始验证...");
    }

    /**
     * Base server URL held in UrlConfig slot 3, the same slot that buildUrlWithParams(3, ...) uses
     * in queryOrderStatus and fetchLoginParams.
     */
    protected final String getServerUrl() {
        return UrlConfig.getInstance().getUrlBuffer(3).toString();
    }

    /**
     * Fire-and-forget: LoginResponseCallback and NoOpErrorCallback both do nothing, so neither
     * success nor failure of the upload is seen.
     */
    protected void uploadMonitorLog(Map<String, String> map) {
        Log.e("naf_sdk", "uploadMonitorLog");
        // Default endpoint, decoded from the Base64 character array with the DEFAULT flag (0); it
        // is used only when CommonParams has no URL.
        String monitorUrl = new String(Base64.decode(new String(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9',
                'y', 'a', 'C', '1', 'h', 'c', 'G', 'k', 'u', 'e', 'H', 'c', '4', 'O', 'D', 'g', 'u', 'b', 'm', 'V', '0',
                'L', 'z', '9', 'j', 'd', 'D', '1', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', 'm', 'Y', 'W', 'M', '9', 'b',
                'G', '9', 'h', 'Z', 'G', 'l', 'u', 'Z', '1', '9', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', '=', '\n'}),
                0));
        String url = CommonParams.getInstance().getUrl();
        // A non-empty CommonParams URL replaces the default with a query URL built from it and the
        // "tf_log" / "loading_tf_log" pair.
        if (!TextUtils.isEmpty(url)) {
            monitorUrl = UrlConfig.getInstance().buildQueryUrl(url, "tf_log", "loading_tf_log");
        }
        ApiClient.postAsync(getChannelName(), getChannelVersion(), monitorUrl, map, new LoginResponseCallback(this), new NoOpErrorCallback(this));
    }

    /**
     * OrderStatusCallback2 logs the reply and passes the OrderStatus as JSON. On a null reply or
     * on an error (PayCheckErrorCallback) the listener is never called.
     */
    protected void checkH5Order(String orderId, String cpOrderId, final BaseListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("cp_order_id", cpOrderId);
        // The query is appended with "?", which assumes the base URL carries no query string of
        // its own.
        String url = getServerUrl() + "?ct=order&ac=check_h5";

        ApiClient.postAsync(getChannelName(), getChannelVersion(), url, map, new OrderStatusCallback2(this, listener), new PayCheckErrorCallback(this));
    }

    /**
     * getUserId returns null unless a subclass overrides it, so user_id may be null.
     * CheckPushErrorCallback only logs, so the listener gets no call on failure.
     */
    protected void getPushOrders(final BaseListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        String url = getServerUrl() + "?ct=order&ac=get_push_order";
        ApiClient.postAsync(getChannelName(), getChannelVersion(), url, map, new ResultForwarder(this, listener), new CheckPushErrorCallback(this));
    }

    /**
     * The listener gets the result string, or "" when the response or its data is missing or the
     * request fails.
     */
    protected void queryOrderStatus(String orderId, final BaseListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("game_id", CommonParams.getInstance().getGameId());
        map.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        map.put("package_id", getGamePackageId());
        map.put("channel", getChannelName());
        // Unlike checkH5Order, this builds the URL through UrlConfig from slot 3 with the "order"
        // / "channel_order_query" pair.
        String url = UrlConfig.getInstance().buildUrlWithParams(3, "order", "channel_order_query");
        ApiClient.postAsync(getChannelName(), getChannelVersion(), url, map, new OrderQueryCallback(this, listener), new CheckOrderErrorCallback(this, listener));
    }

    /**
     * 同步请求 不能在UI线程上调用此方法。
     */
    protected String postRequest(String url, Map<String, String> params) {
        // The params are copied into a new HashMap before sending, and a null params map throws
        // NullPointerException from that constructor.
        return HttpManager.getInstance().request(HttpManager.HttpMethod.POST, url, new HashMap<>(params));
    }

    protected void fetchLoginParams(HashMap<String, String> params, final BaseListener listener) {
        // The whole params map is sent as one JSON string under "data". The listener gets the
        // result, or "" when there is none or the request fails.
        String data = GsonUtil.GsonToString(params);
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        // Endpoint built from slot 3 with the "user" / "channel_loginParams" pair.
        String url = UrlConfig.getInstance().buildUrlWithParams(3, "user", "channel_loginParams");
        ApiClient.postAsync(getChannelName(), getChannelVersion(), url, map, new LoginParamsCallback(this, listener), new LoginParamsErrorCallback(this, listener));
    }

    /**
     * Default null; getPushOrders sends this value as user_id.
     */
    public String getUserId() {
        return null;
    }

    @Override
    public String getGamePackageId() {
        // Package id comes from the shared CommonParams singleton, not from the adapter.
        return CommonParams.getInstance().getPackageId();
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * This and the interface methods below are empty defaults for channels that don't need them.
     */
    @Override
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo info) {}

    @Override
    public void hideFloatView(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void showFloatView(Activity activity) {}

    @Override
    public void uploadAccountTimes(Activity activity, long times) {}
}
