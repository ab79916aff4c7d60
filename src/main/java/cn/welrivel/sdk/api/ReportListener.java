/*
 * Logs the outcome of a report request. A reply goes to the debug log and a failure to the error
 * log, each tagged with the report type so the lines of different reports can be told apart.
 */
package cn.welrivel.sdk.api;

import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.util.LogUtil;

/**
 * A report's answer is only logged.
 */
class ReportListener implements ResponseCallback<String>, ErrorCallback {
    final int type;

    ReportListener(int type) {
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.debug("f_sdk", "report " + type + ": " + response);
    }

    @Override
    public void onErrorResponse(Exception e) {
        LogUtil.error("f_sdk", "report " + type + ": " + e.getMessage());
    }
}
