/*
 * Cancel button of the simulated charge dialog: dismisses the controller's charge dialog and, when
 * a pay callback is registered, reports result code 1 with a cancel message.
 */
package cn.welrivel.sdk;

import android.view.View;

class CancelChargeClickListener implements View.OnClickListener {
    final PayFlowController controller;

    CancelChargeClickListener(PayFlowController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.chargeDialog.dismiss();
        if (WelrivelService.payCallback != null) {
            WelrivelService.payCallback.onPayResult(1, "取消充值");
        }
    }
}
