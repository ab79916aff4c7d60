/*
 * Error callback whose handler is empty, so request failures are dropped silently.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class IgnoredErrorListener implements ErrorCallback {
    @Override
    public void onErrorResponse(Exception error) {

    }
}
