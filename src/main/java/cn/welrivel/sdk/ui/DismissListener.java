/*
 * Cancel button of the switch-account dialog; it only dismisses the dialog, while logout lives in
 * LogoutConfirmListener.
 */
package cn.welrivel.sdk.ui;

import android.view.View;

import cn.welrivel.sdk.dialog.ConfirmDialog;

class DismissListener implements View.OnClickListener{
    final ActivityMessageHandler owner;
    final ConfirmDialog dialog;

    DismissListener(ActivityMessageHandler owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
