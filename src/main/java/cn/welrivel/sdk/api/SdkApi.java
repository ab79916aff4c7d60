/*
 * Declares the channel SDK's operations: monitoring setup, init, login and relogin, the float
 * view, orders, the exit dialog and reports. Each asynchronous call answers through its own
 * callback interface from this package, while setListener registers the receiver for messages that
 * arrive outside any request.
 */
package cn.welrivel.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

import cn.welrivel.sdk.bean.ChannelInitParams;
import cn.welrivel.sdk.bean.OrderInfo;

/**
 * The channel SDK's operations, called by WelrivelSdk and implemented by PayFlowController.
 */
public interface SdkApi {
    void initMonitorSdk(Application application);

    void initChannel(Activity activity, ChannelInitParams params, InitCallbackApi callback);

    void login(Activity activity, LoginStateCallbackApi callback);

    void logoutAndLogin(Activity activity, LoginStateCallbackApi callback);

    void closeFloatView(Context context);

    void createOrder(Activity activity, OrderInfo orderInfo, PayCallbackApi callback);

    void setFloatVisible(boolean visible);

    void showExitDialog(Activity activity, DialogCallbackApi callback);

    void updateFloatView(Activity activity, boolean isLogin, boolean show, boolean justPause);

    void updateFloatParams(Map<String, String> params);

    void setListener(GlobalCallbackApi listener);

    /**
     * Answers through ReportCallbackApi, not PayCallbackApi, so the reply arrives with a request
     * code and untyped data.
     */
    void requestCharge(Activity activity, String uid, String money, String channelOrderNo, ReportCallbackApi callback);

    void uploadPlayTime(Activity activity, String userId, String gameId, long seconds, boolean force,
                      ReportCallbackApi callback);
}
