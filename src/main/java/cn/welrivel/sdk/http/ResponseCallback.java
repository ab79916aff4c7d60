package cn.welrivel.sdk.http;

/**
 * Answer of a request. The one response callback of the tree; the net. and callback. imports point
 * here.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
