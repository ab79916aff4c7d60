/*
 * Response callback that reports a payment success to WelrivelService.payCallback, as code 0 with
 * an empty JSON object. It does so only when the body is exactly "success" and a callback is set;
 * anything else is ignored.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.http.ResponseCallback;

import java.util.Objects;

class SuccessCallback implements ResponseCallback<String> {

    final PayFlowController chargeHelper;

    SuccessCallback(PayFlowController chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public void onResponse(String response) {
        // Objects.equals treats a null response as not equal instead of throwing.
        if (Objects.equals(response, "success") && WelrivelService.payCallback != null) {
            WelrivelService.payCallback.onPayResult(0, "{}");
        }
    }
}
