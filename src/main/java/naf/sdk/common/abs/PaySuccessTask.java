/*
 * Runnable that reports a payment success once per cached order. It does nothing when
 * cacheCpOrderId is null; otherwise it builds the message with that id through getRmsg and clears
 * the id, so a repeat callback sends nothing.
 */
package naf.sdk.common.abs;

final class PaySuccessTask implements Runnable {

    final String message;
    final AbsChannelSdk.PayCallback callback;

    PaySuccessTask(AbsChannelSdk.PayCallback paycallback, String msg)
    {
        callback = paycallback;
        message = msg;
    }

    public void run()
    {
        if(callback.sdk.cacheCpOrderId != null)
        {
            callback.sdk.globalListener.onPaySuc(callback.sdk.getRmsg(message, callback.sdk.cacheCpOrderId));
            callback.sdk.cacheCpOrderId = null;
        }
    }
}
