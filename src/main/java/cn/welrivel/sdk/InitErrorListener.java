/*
 * Error callback for the init request. It reports code 1 with the exception message appended, but
 * only when a callback exists and the task asked for notification.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.http.ErrorCallback;

class InitErrorListener implements ErrorCallback {
    final InitRunnable initTask;

    InitErrorListener(InitRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onErrorResponse(Exception e) {
        if (this.initTask.initCallback != null && this.initTask.notifyCallback) {
            this.initTask.initCallback.onInitResult(1, "初始化失败" + e.getMessage());
        }

    }
}
