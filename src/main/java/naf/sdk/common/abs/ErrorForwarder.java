/*
 * Adapts an HTTP error callback to an ApiCallback by printing the stack trace and reporting code
 * -1 with the exception message, which may be null.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;
import naf.sdk.common.abs.innercallbacks.ApiCallback;

class ErrorForwarder implements ErrorCallback {

    final ApiCallback callback;

    ErrorForwarder(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(Exception error) {
        error.printStackTrace();
        callback.onFailed(-1, error.getMessage());
    }
}
