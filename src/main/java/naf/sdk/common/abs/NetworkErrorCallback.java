/*
 * Logs the real error message under the f_sdk tag but reports only code -1 and a fixed user-facing
 * network message to the ApiCallback, so the exception text never reaches the caller.
 */
package naf.sdk.common.abs;

import android.util.Log;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.abs.innercallbacks.ApiCallback;

class NetworkErrorCallback implements ErrorCallback {
    final ApiCallback callback;

    NetworkErrorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(Exception error) {
        Log.e("f_sdk", "onErrorResponse: " + error.getMessage());
        callback.onFailed(-1, "网络正在开小差，请稍后再试");
    }
}
