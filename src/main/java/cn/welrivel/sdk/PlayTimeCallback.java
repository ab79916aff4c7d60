/*
 * Handles the reply to a play-time report: a non-empty body is parsed into DialogInfo and handed,
 * together with its code, to the report callback.
 */
package cn.welrivel.sdk;

import android.text.TextUtils;

import cn.welrivel.sdk.bean.DialogInfo;
import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.http.ResponseCallback;

class PlayTimeCallback implements ResponseCallback<String> {

    final PayFlowController chargeHelper;
    final ReportCallbackApi callback;

    PlayTimeCallback(PayFlowController chargeHelper, ReportCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // An empty body is dropped without telling the callback, and so are a null parse result or
        // a missing callback.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        DialogInfo info = new DialogInfo().parse(response);
        if (info != null && this.callback != null) {
            this.callback.onReportResult(info.getCode(), info);
        }
    }
}
