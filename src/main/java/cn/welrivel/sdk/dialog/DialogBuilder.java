package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import cn.welrivel.sdk.util.ResourceUtils;

/**
 * Builds the SDK's loading dialog and its shown alerts.
 */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    /**
     * A spinner with the message; the caller shows it.
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtils.getResId(context, "layout", "dx_loading"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(ResourceUtils.getViewId(context, "tv_loading_message"))).setText(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Shows a one-button alert; its button reports to the success listener.
     */
    public static ChoiceDialog create(Activity activity, String title, String message, String button) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setSingleButtonText(button);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a two-button alert: confirm on the right, cancel on the left.
     */
    public static ChoiceDialog showDialog(Activity activity, String title, String message, String confirm, String cancel) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.enableTwoButtons();
        dialog.setButtonTexts(cancel, confirm);
        dialog.show();
        return dialog;
    }
}
