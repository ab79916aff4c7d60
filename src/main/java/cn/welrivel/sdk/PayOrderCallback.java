/*
 * Success callback for an order request. It hands the raw response string to
 * PayFlowController.handleOrderResponse, together with the activity, order and pay callback
 * captured when it was created, so the controller decides what the response means.
 */
package cn.welrivel.sdk;

import android.app.Activity;

import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.http.ResponseCallback;

class PayOrderCallback implements ResponseCallback<String> {

    final PayFlowController chargeHelper;
    final Activity activity;
    final OrderInfo orderInfo;
    final PayCallbackApi callback;

    PayOrderCallback(PayFlowController chargeHelper, Activity activity, OrderInfo orderInfo, PayCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        this.chargeHelper.handleOrderResponse(activity, orderInfo, callback, response);
    }
}
