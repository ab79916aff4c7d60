package cn.welrivel.sdk.api;

/**
 * Answer of a channel dialog (the exit dialog): code 0 confirmed, 2 cancelled.
 */
public interface DialogCallbackApi {
    void onDialogResult(String msg, int code);
}
