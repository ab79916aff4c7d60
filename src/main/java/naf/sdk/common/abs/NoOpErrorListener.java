/*
 * Error callback with an empty handler; every request error is ignored.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class NoOpErrorListener implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {
    }
}
