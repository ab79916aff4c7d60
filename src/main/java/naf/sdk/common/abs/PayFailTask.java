package naf.sdk.common.abs;

final class PayFailTask implements Runnable {

    final String s;
    final AbsChannelSdk.PayCallback callback;

    PayFailTask(AbsChannelSdk.PayCallback paycallback, String s1)
    {
        callback = paycallback;
        s = s1;
    }

    public void run()
    {
        // A null order id means this payment was already reported, so repeat callbacks send
        // nothing.
        if(callback.sdk.cacheCpOrderId != null)
        {
            callback.sdk.globalListener.onPayFail(callback.sdk.getRmsg(s, callback.sdk.cacheCpOrderId));
            callback.sdk.cacheCpOrderId = null;
        }
    }
}
