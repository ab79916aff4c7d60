package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;

/**
 * Error path for fetchLoginParams: it logs, then gives the listener "", as LoginParamsCallback does
 * for a response without data.
 */
class LoginParamsErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;
    final BaseListener listener;

    LoginParamsErrorCallback(AbsChannelAdapter absChannelAdapter, BaseListener baseListener) {
        adapter = absChannelAdapter;
        listener = baseListener;
    }

    @Override
    public void onErrorResponse(Exception error) {
        adapter.logObject("getLoginParams error:" + error.getMessage());
        if (listener != null) {
            listener.onResult("");
        }
    }
}
