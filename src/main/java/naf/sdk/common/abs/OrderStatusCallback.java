/*
 * Logs an OrderStatus reply and passes its buildJson() text to a BaseListener.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.OrderStatus;
import naf.sdk.common.utils.misc.FLogger;

class OrderStatusCallback implements ResponseCallback<OrderStatus> {
    final BaseListener listener;

    OrderStatusCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(OrderStatus orderStatus) {
        FLogger.d(orderStatus != null ? orderStatus.toString() : "无法获取信息");

        // A null reply or a null listener means no call at all; there is no empty-string fallback
        // here.
        if (orderStatus != null && listener != null) {
            listener.onResult(orderStatus.buildJson().toString());
        }

    }
}
