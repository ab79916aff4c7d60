package cn.welrivel.sdk.http;

/**
 * Answer of a request.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
