package cn.welrivel.sdk.dialog;

import android.view.View;

/**
 * Button of ConfirmDialog.show: closes the dialog, then hands it to the caller's listener.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ConfirmDialog.OnConfirmListener listener;

    ConfirmClickListener(ConfirmDialog dialog, ConfirmDialog.OnConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onDialogConfirm(dialog);
        }
    }
}
