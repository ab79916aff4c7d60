/*
 * Queries the server for an order's payment status. It sends order_id and cp_order_id, with the
 * channel name and version from the module loader, to ChargeActivity.queryUrl. PayStatusCallback
 * takes a success and ErrorLogListener takes a failure.
 */
package cn.welrivel.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.network.ApiClient;

import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

class QueryOrderRunnable implements Runnable {
    final ChargeActivity chargeActivity;
    final String orderId;
    final String cpOrderId;

    QueryOrderRunnable(ChargeActivity chargeActivity, String orderId, String cpOrderId) {
        this.chargeActivity = chargeActivity;
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", this.orderId);
        params.put("cp_order_id", this.cpOrderId);
        Context context = NafCommonSdk.getInstance().getContext();
        // The post is asynchronous, so run returns at once. A network failure is only logged and
        // never reaches the pay callback.
        ApiClient.postAsync(
                ModuleLoader.getInstance().getCommonInterface(context).getChannelName(),
                ModuleLoader.getInstance().getCommonInterface(context).getChannelVersion(),
                ChargeActivity.queryUrl,
                params,
                new PayStatusCallback(this),
                new ErrorLogListener(this));
    }
}
