/*
 * On any request error, reports an empty string to the BaseListener, the same value the string
 * callbacks send when a reply has no content; a null listener is skipped.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;

class FailureEmptyListener implements ErrorCallback {
    final BaseListener listener;

    FailureEmptyListener(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(Exception error) {
        if (listener != null) {
            listener.onResult("");
        }
    }
}
