/*
 * Turns a failed network request from the charge view into a pay failure. The exception message is
 * logged and then passed to the supplied pay callback with code 1, if a callback was given.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.util.LogUtil;

class ChargeErrorCallback implements ErrorCallback {

    final PayFlowController chargeHelper;
    final PayCallbackApi callback;

    ChargeErrorCallback(PayFlowController chargeHelper, PayCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(Exception e) {
        LogUtil.debug("showChargeView error:" + e.getMessage());
        if (this.callback != null) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null" rather than passing null on.
            this.callback.onPayResult(1, ""+e.getMessage());
        }
    }
}
