/*
 * Inflates the dx_dialog_tips layout, finds its four text views by resource name and routes both
 * buttons to onClick, which only dismisses. Callers then set the texts and may swap a button's
 * listener. A swapped listener replaces that dismissal, so it must close the dialog itself, as
 * ConfirmClickListener does. ChoiceDialog overrides onClick to report which button was pressed.
 */
package cn.welrivel.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.welrivel.sdk.util.ResourceUtils;

/**
 * Prompt with a title, a message and one button ("确定"), or two ("取消" on the left) after
 * enableTwoButtons. A button with no listener of its own just closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so ChoiceDialog can tell its buttons apart by comparing the clicked view
     * with cancelView and actionView.
     */
    final TextView titleView;
    final TextView messageView;
    final TextView cancelView;
    final TextView actionView;

    public interface OnConfirmListener {
        void onDialogConfirm(Dialog dialog);
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResId(activity, "layout", "dx_dialog_tips"));
        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = findViewById(ResourceUtils.getViewId(activity, "tv_dialog_title"));
        messageView = findViewById(ResourceUtils.getViewId(activity, "tv_dialog_content"));
        cancelView = findViewById(ResourceUtils.getViewId(activity, "tv_dialog_cancel"));
        actionView = findViewById(ResourceUtils.getViewId(activity, "tv_dialog_action"));
        cancelView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    /**
     * Shows a one-button prompt; the button closes it and then tells the listener.
     */
    public static void show(Activity activity, String title, String content, String button, OnConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(title);
        dialog.setMessageText(content);
        dialog.setSingleButtonText(button);
        // The button's dismissal now comes from ConfirmClickListener, and the listener may be
        // null.
        dialog.setSingleButtonListener(new ConfirmClickListener(dialog, listener));
        dialog.show();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Shows the title view whatever visibility the layout gives it.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void enableTwoButtons() {
        cancelView.setVisibility(View.VISIBLE);
    }

    public void setButtonTexts(String cancelText, String actionText) {
        cancelView.setText(cancelText);
        actionView.setText(actionText);
    }

    public void setButtonListeners(View.OnClickListener cancelListener, View.OnClickListener actionListener) {
        cancelView.setOnClickListener(cancelListener);
        actionView.setOnClickListener(actionListener);
    }

    public void setSingleButtonText(String text) {
        actionView.setText(text);
    }

    /**
     * Replaces the default dismissal on the action button with the given listener.
     */
    public void setSingleButtonListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
