/*
 * Turns the server's order-status reply into a pay callback. A JSON object carrying the merchant
 * order id goes to onPaySuc when isStauts() is true and to onPayFail otherwise. Both paths skip
 * the callback when NafChaActivity.listener is null, and any exception while building or sending
 * the result is only printed.
 */
package naf.sdk.common.components;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.bean.OrderStatus;
import naf.sdk.common.utils.misc.FLogger;

import org.json.JSONObject;

class OrderCheckListener implements ResponseCallback<OrderStatus> {
    final OrderCheckTask task;

    OrderCheckListener(OrderCheckTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(OrderStatus status) {
        FLogger.d("f_sdk", status.toString());

        try {
            JSONObject result = new JSONObject();
            // cpOrderId, not the platform orderId, is echoed back, so the caller can match the
            // result to its own order.
            result.put("orderId", this.task.cpOrderId);
            if (status.isStauts()) {
                result.put("", "");
                FLogger.d("f_http", "" + result.toString());
                if (NafChaActivity.listener != null) {
                    NafChaActivity.listener.onPaySuc(result.toString());
                }
            } else {
                result.put("", "");
                FLogger.d("f_http", "" + result.toString());
                if (NafChaActivity.listener != null) {
                    NafChaActivity.listener.onPayFail(result.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
