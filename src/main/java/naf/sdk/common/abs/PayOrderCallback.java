package naf.sdk.common.abs;

import android.app.Activity;
import android.os.Message;

import fusion.communal.utils.various.UIUtil;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.IOrder;
import naf.sdk.common.utils.misc.FLogger;
import naf.sdk.shell.proxy.NafPayParams;

/**
 * ApiCallback that runs after the server creates a pay order. It attaches the order to the pay
 * params, builds and stores the H5 pay URL, then posts a message to the SDK handler. When
 * order.isChapy() is true the message is TYPE_CHA_PAY and carries a string array; otherwise it is
 * TYPE_PAY_CHANNEL and carries the pay params. Failure only shows the message as a toast.
 */
class PayOrderCallback implements ApiCallback {

    final AbsChannelSdk sdk;
    final Activity activity;
    final NafPayParams payParams;

    PayOrderCallback(AbsChannelSdk absChannelSdk, NafPayParams nafPayParams, Activity act) {
        sdk = absChannelSdk;
        payParams = nafPayParams;
        activity = act;
    }

    @Override
    public void onSuccess(Object object) {
        handleOrder((IOrder) object);
    }

    public void handleOrder(IOrder order) {
        FLogger.i(AbsChannelSdk.TAG, "order:" + order);
        // The order must be set before buildPayUrl, since the URL is built from these params.
        payParams.setNafOrder(order);
        String h5PayUrl = NafApi.buildPayUrl(payParams, sdk.getUser_id());
        payParams.setH5PayUrl(h5PayUrl);

        Message msg = new Message();
        if (order.isChapy()) {
            // Recomputed from the same payParams and user id.
            final String chapay_url = NafApi.buildPayUrl(payParams, sdk.getUser_id());
            FLogger.i(AbsChannelSdk.TAG, "Chapay_url:" + chapay_url);
            // Array order is [0] pay URL, [1] the server order's id, [2] the params' own order id;
            // the handler reads it by position.
            String[] payInfo = {chapay_url, payParams.getNafOrder().getOrder_id(), payParams.getOrderId()};
            msg.what = AbsChannelSdk.TYPE_CHA_PAY;
            msg.obj = payInfo;
        } else {
            msg.what = AbsChannelSdk.TYPE_PAY_CHANNEL;
            msg.obj = payParams;
        }
        // The handler takes the message on its own looper thread.
        sdk.handler.sendMessage(msg);
    }

    @Override
    public void onFailed(int code, String message) {
        UIUtil.toastShortOnMain(activity, message);
    }
}
