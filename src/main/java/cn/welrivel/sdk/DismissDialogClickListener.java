/*
 * Click handler that closes the payment controller's charge dialog, if one exists.
 */
package cn.welrivel.sdk;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final PayFlowController payFlowController;

    DismissDialogClickListener(PayFlowController payFlowController) {
        this.payFlowController = payFlowController;
    }

    @Override
    public void onClick(View view) {
        // The dialog may not have been created yet, so a null check guards the dismiss.
        if (this.payFlowController.chargeDialog != null) {
            this.payFlowController.chargeDialog.dismiss();
        }
    }
}
