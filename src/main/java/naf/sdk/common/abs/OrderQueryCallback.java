package naf.sdk.common.abs;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.DefaultResultInfo;
import cn.welrivel.sdk.http.ResponseCallback;

/**
 * Success path for queryOrderStatus. It passes the data content to the listener, or "" when the
 * reply or its data is null.
 */
class OrderQueryCallback implements ResponseCallback<DefaultResultInfo> {

    final AbsChannelAdapter adapter;
    final BaseListener listener;

    OrderQueryCallback(AbsChannelAdapter absChannelAdapter, BaseListener baseListener) {
        adapter = absChannelAdapter;
        listener = baseListener;
    }

    @Override
    public void onResponse(DefaultResultInfo vDefaultResultInfo) {
        if (listener == null) {
            return;
        }
        if (vDefaultResultInfo != null && vDefaultResultInfo.getData() != null) {
            String json = vDefaultResultInfo.getData().getContent();
            // Any non-null content, even empty, is passed as it is; only null falls through to "".
            if (json != null) {
                listener.onResult(json);
                return;
            }
        }
        listener.onResult("");
    }
}
