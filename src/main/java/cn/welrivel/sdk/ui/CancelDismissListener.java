/*
 * Cancel button of the dial-confirm dialog; it only dismisses the dialog and does nothing with
 * owner.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class CancelDismissListener implements View.OnClickListener{
    final ActivityMessageHandler owner;
    final ConfirmDialog dialog;

    CancelDismissListener(ActivityMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
