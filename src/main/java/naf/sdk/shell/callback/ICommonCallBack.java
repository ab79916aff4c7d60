package naf.sdk.shell.callback;

/**
 * Reports a request's success or failure, keyed by requestCode, with text.
 */
public interface ICommonCallBack {
    void onSuccess(int requestCode, String message);

    void onFailed(int requestCode, String error);
}
