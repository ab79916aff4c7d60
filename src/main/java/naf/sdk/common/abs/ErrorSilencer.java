/*
 * Error callback that swallows every request error without logging or reporting it.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class ErrorSilencer implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {

    }
}
