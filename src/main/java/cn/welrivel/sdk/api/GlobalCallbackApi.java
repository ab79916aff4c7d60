package cn.welrivel.sdk.api;

/**
 * Messages the channel SDK hands to the game outside any request.
 */
public interface GlobalCallbackApi {
    void onGlobalResult(String content);
}
