package naf.sdk.common.abs;

final class PaySuccessTask implements Runnable {

    final String s;
    final AbsChannelSdk.PayCallback callback;

    PaySuccessTask(AbsChannelSdk.PayCallback paycallback, String s1)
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
            callback.sdk.globalListener.onPaySuc(callback.sdk.getRmsg(s, callback.sdk.cacheCpOrderId));
            callback.sdk.cacheCpOrderId = null;
        }
    }
}
