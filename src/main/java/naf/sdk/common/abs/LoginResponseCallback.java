package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;
import naf.sdk.common.bean.IResponse;

/**
 * Success callback for uploadMonitorLog; the response is ignored, so the upload result is never
 * checked.
 */
class LoginResponseCallback implements ResponseCallback<IResponse> {

    final AbsChannelAdapter adapter;

    LoginResponseCallback(AbsChannelAdapter absChannelAdapter) {
        adapter = absChannelAdapter;
    }

    @Override
    public void onResponse(IResponse response) {

    }
}
