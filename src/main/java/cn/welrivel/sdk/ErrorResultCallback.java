/*
 * Reports any request error as a pay failure, code 1 with the exception message, through the
 * static WelrivelService.payCallback when that is set; the held controller is not used.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.http.ErrorCallback;

class ErrorResultCallback implements ErrorCallback {

    final PayFlowController chargeHelper;

    ErrorResultCallback(PayFlowController chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public void onErrorResponse(Exception e) {
        if (WelrivelService.payCallback != null) {
            WelrivelService.payCallback.onPayResult(1, e.getMessage());
        }
    }
}
