/*
 * Error callback for the order status query that only logs the exception message. String.valueOf
 * turns a null message into "null", and no pay result is reported.
 */
package cn.welrivel.sdk;

import android.util.Log;

import cn.welrivel.sdk.http.ErrorCallback;

class ErrorLogListener implements ErrorCallback {
    final QueryOrderRunnable queryTask;

    ErrorLogListener(QueryOrderRunnable queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onErrorResponse(Exception e) {
        Log.e(ChargeActivity.TAG, String.valueOf(e.getMessage()));
    }
}
