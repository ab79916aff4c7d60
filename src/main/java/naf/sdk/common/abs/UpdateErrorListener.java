/*
 * On a failed update request, prints the stack trace and reports the update as finished, so the
 * flow goes on as when no update is offered.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

class UpdateErrorListener implements ErrorCallback {

    final UpdateApkManager manager;

    UpdateErrorListener(UpdateApkManager updateApkManager) {
        this.manager = updateApkManager;
    }

    @Override
    public void onErrorResponse(Exception error) {
        error.printStackTrace();
        manager.listener.onUpdateFinished();
    }
}
