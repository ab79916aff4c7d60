package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

/**
 * Error path for queryOrderStatus: it only logs, so the listener is never called.
 */
class CheckOrderErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;

    CheckOrderErrorCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onErrorResponse(Exception vError) {
        adapter.logObject("checkOrderStatus error:" + vError.getMessage());
    }
}
