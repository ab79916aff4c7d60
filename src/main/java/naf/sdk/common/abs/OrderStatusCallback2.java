package naf.sdk.common.abs;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.OrderStatus;
import cn.welrivel.sdk.http.ResponseCallback;

/**
 * Success path for checkH5Order. It logs the OrderStatus, or a fixed message when it is null, then
 * passes the status as JSON to the listener.
 */
class OrderStatusCallback2 implements ResponseCallback<OrderStatus> {

    final AbsChannelAdapter adapter;
    final BaseListener listener;

    OrderStatusCallback2(AbsChannelAdapter absChannelAdapter, BaseListener baseListener) {
        adapter = absChannelAdapter;
        listener = baseListener;
    }

    @Override
    public void onResponse(OrderStatus orderStatus) {
        String log;
        if (orderStatus != null) {
            log = orderStatus.toString();
        } else {
            log = "无法获取信息";
        }
        adapter.logObject(log);
        // A null status is only logged, and the listener gets no call at all.
        if (orderStatus != null && listener != null) {
            listener.onResult(orderStatus.buildJson().toString());
        }
    }
}
