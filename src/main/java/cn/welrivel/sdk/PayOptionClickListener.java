/*
 * Click handler for a pay option. It dismisses the controller's charge dialog when present, then
 * runs the charge limit check with the activity, payment info, order and callback captured at
 * construction.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.view.View;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.OrderInfo;

import org.json.JSONObject;

class PayOptionClickListener implements View.OnClickListener {
    final PayFlowController sdk;
    final Activity activity;
    final JSONObject payInfo;
    final OrderInfo orderInfo;
    final PayCallbackApi callback;

    PayOptionClickListener(PayFlowController sdk, Activity activity, JSONObject payInfo, OrderInfo orderInfo,
            PayCallbackApi callback) {
        this.sdk = sdk;
        this.activity = activity;
        this.payInfo = payInfo;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is gone before the limit check runs.
        if (sdk.chargeDialog != null) {
            sdk.chargeDialog.dismiss();
        }
        sdk.checkChargeLimit(activity, payInfo, orderInfo, callback);
    }
}
