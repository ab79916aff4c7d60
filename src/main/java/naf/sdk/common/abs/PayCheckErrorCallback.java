package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

/**
 * Error path for checkH5Order: it only logs, so the listener given to checkH5Order is never called
 * on failure.
 */
class PayCheckErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;

    PayCheckErrorCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onErrorResponse(Exception vError) {
        adapter.logObject("checkAndCollectPay error:" + vError.getMessage());
    }
}
