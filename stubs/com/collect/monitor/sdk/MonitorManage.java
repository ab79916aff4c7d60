/*
 * Stand-in for the ad-attribution monitor SDK (com.collect.monitor.sdk.MonitorManage), which is not
 * part of this project. It has only the members the app calls: each collect or lifecycle call
 * becomes one log entry that is handed to the registered upload listeners, so the app's own
 * upload path runs. Entries made before a listener registers are kept and handed on when it does.
 */
package com.collect.monitor.sdk;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorManage {

    public interface uploadMonitorLogListener {
        void uploadData(Map<String, String> data);
    }

    private static final MonitorManage instance = new MonitorManage();
    private final List<uploadMonitorLogListener> listeners = new ArrayList<>();
    private final List<Map<String, String>> pending = new ArrayList<>();

    public static MonitorManage getInstance() {
        return instance;
    }

    public synchronized void addMonitorListener(uploadMonitorLogListener listener) {
        listeners.add(listener);
        for (Map<String, String> data : pending) {
            listener.uploadData(data);
        }
        pending.clear();
    }

    /**
     * Builds one entry from the event name and key/value pairs and hands it on.
     */
    private synchronized void log(String event, Object... keyValues) {
        Map<String, String> data = new HashMap<>();
        data.put("event", event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        if (listeners.isEmpty()) {
            pending.add(data);
        }
        for (uploadMonitorLogListener listener : listeners) {
            listener.uploadData(data);
        }
    }

    public void collectInit(Application application, String channelName, String channelVersion, String planId, String collectId) {
        log("init", "package", application.getPackageName(), "channel", channelName, "version", channelVersion,
                "plan_id", planId, "collect_id", collectId);
    }

    public void collectRegister(String type, String userId) {
        log("register", "type", type, "user_id", userId);
    }

    public void collectLogin(String type, String userId) {
        log("login", "type", type, "user_id", userId);
    }

    public void collectLeval(Activity activity, int type, String roleId, String roleName, String serverId,
                             String serverName, int roleLevel, long roleCreateTime) {
        log("level", "type", type, "role_id", roleId, "role_name", roleName, "server_id", serverId,
                "server_name", serverName, "role_level", roleLevel, "role_create_time", roleCreateTime);
    }

    public void collectOrderId(Activity activity, String orderId, String payment, String currency, int amount) {
        log("order", "order_id", orderId, "payment", payment, "currency", currency, "amount", amount);
    }

    public void collectPay(Activity activity, String productDesc, String productName, String productId, int count,
                           String orderId, String payment, String currency, float amount, boolean success) {
        log("pay", "product_desc", productDesc, "product_name", productName, "product_id", productId,
                "count", count, "order_id", orderId, "payment", payment, "currency", currency,
                "amount", amount, "success", success);
    }

    public void onLaunchApp(Activity activity) {
        log("launch");
    }

    public void onResume(Activity activity) {
        log("resume");
    }

    public void onPause(Activity activity) {
        log("pause");
    }

    public void onExit(Activity activity) {
        log("exit");
    }
}
