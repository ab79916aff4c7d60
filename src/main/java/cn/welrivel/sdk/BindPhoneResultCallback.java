package cn.welrivel.sdk;

import android.app.Activity;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.OrderInfo;

/**
 * Told by the bind-phone page how it ended (0 bound, 1 not). A bound phone, or an optional
 * binding (mode other than 1), lets the payment go on; a required binding left undone fails it.
 */
public class BindPhoneResultCallback {
    final PayFlowController controller;
    final int mode;
    final Activity activity;
    final OrderInfo orderInfo;
    final String response;
    final PayCallbackApi callback;

    BindPhoneResultCallback(PayFlowController controller, int mode, Activity activity, OrderInfo orderInfo,
            String response, PayCallbackApi callback) {
        this.controller = controller;
        this.mode = mode;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.response = response;
        this.callback = callback;
    }

    public void onResult(int code) {
        // One answer per payment: a later bind page must not resume this order.
        WelrivelService.bindPhoneCallback = null;
        if (code == 0 || mode != 1) {
            controller.doPay(activity, orderInfo, response, callback);
        } else {
            callback.onPayResult(1, "未绑定手机，支付失败");
        }
    }
}
