/*
 * Runnable that asks the server for an order's status. It posts order_id and cp_order_id to the
 * "order/check_h5" endpoint under the activity's channel id and name. The reply goes to
 * OrderCheckListener and a failure to OrderCheckErrorListener, and both read cpOrderId from this
 * task.
 */
package naf.sdk.common.components;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;

class OrderCheckTask implements Runnable {
    final NafChaActivity activity;
    final String orderId;
    final String cpOrderId;

    OrderCheckTask(NafChaActivity activity, String orderId, String cpOrderId) {
        this.activity = activity;
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", this.orderId);
        params.put("cp_order_id", this.cpOrderId);
        String url = UrlConfig.getInstance().buildUrlWithParams(3, "order", "check_h5");
        // channelId is turned into text with String.valueOf because the call takes the channel id
        // as a String.
        ApiClient.postAsync(String.valueOf(this.activity.channelId), this.activity.channelName, url, params, new OrderCheckListener(this), new OrderCheckErrorListener(this));
    }
}
