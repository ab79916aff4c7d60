package cn.welrivel.sdk.http;

/**
 * Passes a finished request's body to its response callback, or its failure to its error callback,
 * on the main thread.
 */
class DeliverTask implements Runnable {
    final RequestTask request;
    String body;
    Exception error;

    DeliverTask(RequestTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (error != null) {
            request.errorCallback.onErrorResponse(error);
        } else {
            request.callback.onResponse(body);
        }
    }
}
