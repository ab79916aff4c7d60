/*
 * Error callback that does nothing, for requests whose failures are ignored.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class EmptyErrorListener implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {

    }
}
