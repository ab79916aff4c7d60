/*
 * Error callback with an empty handler, leaving request errors unreported.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class SilentErrorListener implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {

    }
}
