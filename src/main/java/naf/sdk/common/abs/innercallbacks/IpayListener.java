/*
 * Receives a channel payment's outcome as success or failure with a message.
 */
package naf.sdk.common.abs.innercallbacks;

/**
 * 渠道支付结果
 */
public interface IpayListener {
    void onPaySuc(String msg);

    void onPayFail(String msg);
}
