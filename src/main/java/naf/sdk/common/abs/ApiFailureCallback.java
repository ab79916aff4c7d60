/*
 * Forwards every request error to the wrapped ApiCallback as a failure with code -1 and the
 * exception's own message, which can be null.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.abs.innercallbacks.ApiCallback;

class ApiFailureCallback implements ErrorCallback {
    final ApiCallback callback;

    ApiFailureCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(Exception error) {
        callback.onFailed(-1, error.getMessage());
    }
}
