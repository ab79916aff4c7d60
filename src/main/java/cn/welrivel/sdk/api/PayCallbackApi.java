package cn.welrivel.sdk.api;

/**
 * Result of a channel payment: code 0 paid, 1 failed or cancelled.
 */
public interface PayCallbackApi {
    void onPayResult(int code, String msg);
}
