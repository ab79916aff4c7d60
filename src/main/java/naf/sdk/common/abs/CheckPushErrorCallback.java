/*
 * Error path for getPushOrders: it logs the message through the adapter, and the caller's listener
 * is never told.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class CheckPushErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;

    CheckPushErrorCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onErrorResponse(Exception error) {
        adapter.logObject("checkPush error:" + error.getMessage());
    }
}
