/*
 * Click handler that only dismisses the given confirm dialog. The charge activity it holds is not
 * touched, so the page stays open.
 */
package cn.welrivel.sdk;

import android.view.View;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    final ChargeActivity chargeActivity;
    final ConfirmDialog dialog;

    DismissClickListener(ChargeActivity chargeActivity, ConfirmDialog dialog) {
        this.chargeActivity = chargeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
