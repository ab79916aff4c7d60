package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.view.View;

/**
 * ConfirmDialog whose buttons close it and report to a success listener (the right-hand button)
 * or a cancel listener (the left-hand one). DialogBuilder makes and shows it.
 */
public class ChoiceDialog extends ConfirmDialog {
    private ChargeSuccessListener successListener;
    private ChargeCancelListener cancelListener;

    public interface ChargeSuccessListener {
        void onSuccess();
    }

    public interface ChargeCancelListener {
        void onCancel();
    }

    ChoiceDialog(Activity activity) {
        super(activity);
    }

    public void setChargeSuccessListener(ChargeSuccessListener listener) {
        successListener = listener;
    }

    public void setChargeCancelListener(ChargeCancelListener listener) {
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
