/*
 * Listener for a message dialog. Whenever the dialog reports its identify event, it passes the
 * stored message to the pay callback with result code 1, and it does not dismiss the dialog
 * itself.
 */
package cn.welrivel.sdk;

import android.app.Dialog;

import cn.welrivel.sdk.api.PayCallbackApi;

class DialogResultListener implements cn.welrivel.sdk.dialog.MessageDialog.IdentifyDialogListener {
    final PayFlowController sdk;
    final PayCallbackApi callback;
    final String message;

    DialogResultListener(PayFlowController sdk, PayCallbackApi callback, String message) {
        this.sdk = sdk;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onIdentifyDialog(Dialog dialog) {
        callback.onPayResult(1, message);
    }
}
