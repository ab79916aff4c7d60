/*
 * Adapts a typed ResponseCallback to the String callback that HttpManager.requestAsync delivers,
 * choosing raw or parsed delivery by reflection.
 */
package cn.welrivel.sdk.network;

import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.ResponseCallback;

import java.lang.reflect.ParameterizedType;

// Passes the raw response on, or parses it into the wrapped callback's type argument
class ParsingResponseCallback implements ResponseCallback<String> {
    final ResponseCallback callback;
    final ErrorCallback errorCallback;

    ParsingResponseCallback(ResponseCallback callback, ErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reads the first type argument of the first interface declared by the callback's
            // class. A lambda or a class with no concrete type argument makes this cast throw, and
            // that failure, like any exception from the callback itself, goes to errorCallback.
            Class clazz = (Class) ((ParameterizedType) (callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
            if (clazz == String.class) {
                callback.onResponse(response);
            } else {
                callback.onResponse(ApiClient.parseResponse(response,clazz));
            }
        } catch (Exception e) {
            errorCallback.onErrorResponse(e);
        }
    }
}
