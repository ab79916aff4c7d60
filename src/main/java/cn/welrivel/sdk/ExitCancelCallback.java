/*
 * Cancel listener for the exit choice dialog: it reports result code 2 with an empty message to
 * the dialog callback and leaves the float view open.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.dialog.ChoiceDialog;

class ExitCancelCallback implements ChoiceDialog.CancelListener {

    final PayFlowController chargeHelper;
    final DialogCallbackApi callback;

    ExitCancelCallback(PayFlowController chargeHelper, DialogCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.onDialogResult("", 2);
    }
}
