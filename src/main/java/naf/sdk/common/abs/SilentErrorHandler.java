/*
 * Error callback that drops each request error without any action.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class SilentErrorHandler implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {

    }
}
