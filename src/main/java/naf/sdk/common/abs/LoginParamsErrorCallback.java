package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

/**
 * Error path for fetchLoginParams: it only logs, so the listener is never called.
 */
class LoginParamsErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;

    LoginParamsErrorCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onErrorResponse(Exception vError) {
        adapter.logObject("getLoginParams error:" + vError.getMessage());
    }
}
