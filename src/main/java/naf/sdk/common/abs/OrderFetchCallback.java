/*
 * Parses a raw JSON order reply into the caller-supplied class, which must implement IOrder, and
 * reports to an ApiCallback: success for code 0, failure with the server code otherwise, and
 * failure -1 for any exception.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.IOrder;
import naf.sdk.common.utils.misc.FLogger;

class OrderFetchCallback implements ResponseCallback<String> {
    final Class type;
    final ApiCallback callback;

    OrderFetchCallback(Class type, ApiCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResponse(String resultJsonStr) {
        try {

            IOrder orderInfo = (IOrder) ApiClient.parseResponse(resultJsonStr, type);
            if (orderInfo.getCode() != 0) {
                String msg = TextUtils.isEmpty(orderInfo.getMsg()) ? "" : orderInfo.getMsg();
                // For example, code 1002 with an empty msg gives "订单获取失败 code：1002  msg:" as both
                // the log line and the failure message.
                String errorMsg = "订单获取失败 code：" + orderInfo.getCode() + "  msg:" + msg;
                FLogger.e(errorMsg);
                callback.onFailed(orderInfo.getCode(), errorMsg);
                return;
            }

            callback.onSuccess(orderInfo);
            return;
        } catch (Exception e) {
            // Parse errors, a null result, a type that does not implement IOrder, and exceptions
            // thrown from onSuccess itself all end here as failure -1 with the exception message.
            e.printStackTrace();
            callback.onFailed(-1, e.getMessage());
        }
    }
}
