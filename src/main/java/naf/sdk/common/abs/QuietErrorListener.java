/*
 * Error callback that ignores request errors entirely.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class QuietErrorListener implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {
    }
}
