/*
 * Error callback for report requests that ignores the exception and sends code 0 with an empty
 * message to the report callback, if one was given, so the caller still gets an answer.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.http.ErrorCallback;

class ErrorFallbackListener implements ErrorCallback {

    final PayFlowController chargeHelper;
    final ReportCallbackApi callback;

    ErrorFallbackListener(PayFlowController chargeHelper, ReportCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(Exception e) {
        if (this.callback != null) {
            this.callback.onReportResult(0, "");
        }
    }
}
