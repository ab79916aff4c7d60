package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

/**
 * Error callback for uploadMonitorLog that drops every error without logging it.
 */
class NoOpErrorCallback implements ErrorCallback {

    final AbsChannelAdapter adapter;

    NoOpErrorCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onErrorResponse(Exception error) {

    }
}
