/*
 * Confirm listener for the exit choice dialog: it first closes the controller's float view on the
 * given activity and then reports code 0 with an empty message, so the callback runs after the
 * view is gone.
 */
package cn.welrivel.sdk;

import android.app.Activity;

import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.dialog.ChoiceDialog;

class ExitConfirmCallback implements ChoiceDialog.SuccessListener {

    final PayFlowController chargeHelper;
    final Activity activity;
    final DialogCallbackApi callback;

    ExitConfirmCallback(PayFlowController chargeHelper, Activity activity, DialogCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        this.chargeHelper.closeFloatView(activity);
        callback.onDialogResult("", 0);
    }
}
