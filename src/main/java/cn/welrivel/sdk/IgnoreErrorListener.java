/*
 * Error callback that drops every exception: nothing is logged and no callback is notified.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.http.ErrorCallback;

class IgnoreErrorListener implements ErrorCallback {

    final PayFlowController chargeHelper;

    IgnoreErrorListener(PayFlowController chargeHelper) {
        this.chargeHelper = chargeHelper;
    }

    @Override
    public void onErrorResponse(Exception e) {
    }
}
