package cn.welrivel.sdk.http;

/**
 * Failure of a request (no connection, timeout, HTTP error status). The one error callback of the
 * tree; the net. and callback. imports point here.
 */
public interface ErrorCallback {
    void onErrorResponse(Exception error);
}
