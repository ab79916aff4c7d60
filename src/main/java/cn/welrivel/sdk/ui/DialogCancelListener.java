/*
 * When the dialog it is attached to is cancelled, the activity's pending file callbacks are
 * cleared.
 */
package cn.welrivel.sdk.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ActicitySide activity;

    DialogCancelListener(ActicitySide activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.clearFileCallbacks();
    }
}
