package cn.welrivel.sdk;

import android.app.Activity;
import android.view.View;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.OrderInfo;

import org.json.JSONObject;

class ConfirmPayClickListener implements View.OnClickListener {
    final PayFlowController sdk;
    final Activity activity;
    final JSONObject payInfo;
    final OrderInfo orderInfo;
    final PayCallbackApi callback;

    ConfirmPayClickListener(PayFlowController sdk, Activity activity, JSONObject payInfo, OrderInfo orderInfo,
            PayCallbackApi callback) {
        this.sdk = sdk;
        this.activity = activity;
        this.payInfo = payInfo;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Same dismissal as the pay option button. This one goes to routeCharge instead of
        // checkChargeLimit, with the same captured arguments.
        if (sdk.chargeDialog != null) {
            sdk.chargeDialog.dismiss();
        }
        sdk.routeCharge(activity, payInfo, orderInfo, callback);
    }
}
