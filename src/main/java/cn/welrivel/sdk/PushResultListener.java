/*
 * Listener for a push check: a non-empty extra string is handed to the SDK's pushCollect through
 * the task that created it, and a null or empty one is ignored.
 */
package cn.welrivel.sdk;

import android.text.TextUtils;

import naf.sdk.common.abs.innercallbacks.BaseListener;

class PushResultListener implements BaseListener {

    final PushCheckTask task;

    PushResultListener(PushCheckTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            task.sdk.pushCollect(extra);
        }
    }
}
