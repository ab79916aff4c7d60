package cn.welrivel.sdk;

import android.app.Activity;
import android.content.Context;

import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.dialog.ChoiceDialog;

class ShowChargeCallback implements ChoiceDialog.ChargeSuccessListener {

    final PayFlowController chargeHelper;
    final Activity activity;
    final DialogCallbackApi callback;

    ShowChargeCallback(PayFlowController chargeHelper, Activity activity, DialogCallbackApi callback) {
        this.chargeHelper = chargeHelper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        this.chargeHelper.closeFloatView((Context) activity);
        callback.onDialogResult("", 0);
    }
}
