package cn.welrivel.sdk.api;

/**
 * Result of the channel login page: code 0 logged in, with what the server login check needs.
 */
public interface LoginStateCallbackApi {
    void onLoginState(int code, String userId, String timer, String sign, String message,
                      int age, int realNameStatus, int isVisitors);
}
