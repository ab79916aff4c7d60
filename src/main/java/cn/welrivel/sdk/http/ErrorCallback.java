package cn.welrivel.sdk.http;

/**
 * Failure of a request (no connection, timeout, HTTP error status).
 */
public interface ErrorCallback {
    void onErrorResponse(Exception error);
}
