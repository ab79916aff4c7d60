package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A message with one button. The dialog cannot be cancelled: its button closes it and reports
 * to the listener, which decides what happens next.
 */
public class MessageDialog extends ConfirmDialog {
    private IdentifyDialogListener listener;

    public interface IdentifyDialogListener {
        void onIdentifyDialog(Dialog dialog);
    }

    public MessageDialog(Activity activity, String message, String button) {
        super(activity);
        setMessageText(message);
        setSingleButtonText(button);
        setCancelable(false);
    }

    public void setOnConfirmListener(IdentifyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onIdentifyDialog(this);
        }
    }
}
