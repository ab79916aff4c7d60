package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;

/**
 * Error path for queryOrderStatus: it logs, then gives the listener "", as OrderQueryCallback does
 * for a response without data.
 */
class CheckOrderErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;
    final BaseListener listener;

    CheckOrderErrorCallback(AbsChannelAdapter absChannelAdapter, BaseListener baseListener) {
        adapter = absChannelAdapter;
        listener = baseListener;
    }

    @Override
    public void onErrorResponse(Exception vError) {
        adapter.logObject("checkOrderStatus error:" + vError.getMessage());
        if (listener != null) {
            listener.onResult("");
        }
    }
}
