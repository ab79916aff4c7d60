package naf.sdk.shell.callback;

/**
 * 游戏方的sdk回调: init, login, logout, pay and exit results, each as the JSON or message text
 * that the sdk builds.
 */
public interface INafsdkListener {
    void initSuc(String result);

    void initFailed(String msg);

    void onLoginSuc(String result);

    void onLoginFailed(String msg);

    void onLogout(boolean emitByServer);

    void onPaySuc(String result);

    void onPayFail(String result);

    void onExit();

    void onResult(int code, String msg);
}
