/*
 * Carries one request's arguments from requestAsync to the network executor. run calls
 * HttpManager.execute there and then posts a DeliverTask to the main executor, so the callbacks
 * run on the main thread, and only one of the two is called per request.
 */
package cn.welrivel.sdk.http;

import fusion.communal.utils.various.AppExecutors;

import java.util.Map;

/**
 * Runs one request on the network executor and hands the body or the failure to the main thread.
 */
class RequestTask implements Runnable {
    final HttpManager manager;
    final HttpManager.HttpMethod method;
    final String url;
    final Map<String, ?> params;
    final ResponseCallback<String> callback;
    final ErrorCallback errorCallback;

    RequestTask(HttpManager manager, HttpManager.HttpMethod method, String url, Map<String, ?> params,
                ResponseCallback<String> callback, ErrorCallback errorCallback) {
        this.manager = manager;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        DeliverTask deliver = new DeliverTask(this);
        try {
            deliver.body = manager.execute(method, url, params);
        } catch (Exception e) {
            deliver.error = e;
        }
        AppExecutors.getInstance().getMainExecutor().execute(deliver);
    }
}
