/*
 * Turns an order status response into a JSON string for the global pay callback. The JSON pairs
 * the cpOrderId from the query task with the amount, type, equal_date and money fields of the
 * status.
 */
package cn.welrivel.sdk;

import android.util.Log;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.bean.OrderStatus;

import org.json.JSONObject;

class PayStatusCallback implements ResponseCallback<OrderStatus> {
    final QueryOrderRunnable queryTask;

    PayStatusCallback(QueryOrderRunnable queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onResponse(OrderStatus status) {
        Log.d(ChargeActivity.TAG, status.toString());

        try {
            JSONObject result = new JSONObject();
            result.put("orderId", this.queryTask.cpOrderId);
            result.put("amount", status.getAmount());
            result.put("type", status.gettype());
            result.put("equal_date", status.getEqual_date());
            result.put("money", status.getMoney());
            // A paid status reports code 0 with the success text in ext. Anything else reports
            // code 1 with the failure text, so both outcomes share the same JSON shape.
            if (status.isStauts()) {
                result.put("ext", "支付成功");
                // When no pay callback is registered, the result is dropped.
                if (WelrivelService.payCallback != null) {
                    WelrivelService.payCallback.onPayResult(0, result.toString());
                }
            } else {
                result.put("ext", "支付失败");
                if (WelrivelService.payCallback != null) {
                    WelrivelService.payCallback.onPayResult(1, result.toString());
                }
            }
        } catch (Exception e) {
            // A JSON error skips the callback entirely, so the caller gets no result for this
            // query.
            e.printStackTrace();
        }

    }
}
