package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.view.View;

/**
 * ConfirmDialog whose buttons close it and report to a success listener (the right-hand button)
 * or a cancel listener (the left-hand one). DialogBuilder makes and shows it.
 */
public class ChoiceDialog extends ConfirmDialog {
    private SuccessListener successListener;
    private CancelListener cancelListener;

    public interface SuccessListener {
        void onSuccess();
    }

    public interface CancelListener {
        void onCancel();
    }

    ChoiceDialog(Activity activity) {
        super(activity);
    }

    public void setSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == actionView && successListener != null) {
            successListener.onSuccess();
        } else if (v == cancelView && cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
