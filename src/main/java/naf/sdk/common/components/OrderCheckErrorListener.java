/*
 * Reports a failed order-status request to the static pay listener on NafChaActivity. The report
 * is a JSON object holding the merchant-side order id and the error message; nothing is reported
 * when that listener is null.
 */
package naf.sdk.common.components;

import cn.welrivel.sdk.http.ErrorCallback;

import naf.sdk.common.utils.misc.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCheckErrorListener implements ErrorCallback {
    final OrderCheckTask task;

    OrderCheckErrorListener(OrderCheckTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(Exception error) {
        JSONObject result = new JSONObject();

        try {
            result.put("orderId", this.task.cpOrderId);
            // The "" + prefix turns a null message into the text "null", so the entry is still
            // written.
            result.put("", "" + error.getMessage());
            FLogger.d("f_http", "" + result.toString());
            if (NafChaActivity.listener != null) {
                NafChaActivity.listener.onPayFail(result.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
