package cn.welrivel.sdk.api;

/**
 * Result of the channel init: code 0 success, 1 failure.
 */
public interface InitCallbackApi {
    void onInitResult(int code, String msg);
}
