/*
 * Confirm handler for the charge dialog: it always dismisses the dialog, then confirms the test
 * charge only when a success URL was given.
 */
package cn.welrivel.sdk;

import android.text.TextUtils;
import android.view.View;

final class DialogMessageClickListener implements View.OnClickListener {
    final PayFlowController payFlowController;
    final String successUrl;

    DialogMessageClickListener(PayFlowController payFlowController, String successUrl) {
        this.payFlowController = payFlowController;
        this.successUrl = successUrl;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the dialog closes even when the URL is empty.
        this.payFlowController.chargeDialog.dismiss();
        if (TextUtils.isEmpty(this.successUrl)) {
            return;
        }
        this.payFlowController.confirmTestCharge(this.successUrl);
    }
}
