/*
 * Builds one of three alert dialogs on an Activity and shows or dismisses it. The choices are a
 * dismissible dialog with a ConfirmDialogHelper view, a non-cancelable one with a
 * DismissDialogHelper view, or a message box with positive and neutral buttons. show builds the
 * dialog lazily on the first call and keeps it, and dismiss acts on that same instance. Button,
 * confirm and dismiss events go to listener classes that receive this NoticeDialog.
 */
package fusion.communal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.common.utils.misc.FLogger;

/**
 * <p>
 * 通用的弹窗
 */
public class NoticeDialog {

    /**
     * Values accepted by show's dialogType; any other value builds nothing.
     */
    public static final int TYPE_NOTICE_VIEW = 0x01;//自定义view，可消失
    public static final int TYPE_VIEW_NO_CANCEL = 0x02;//无取消，自定义view
    public static final int TYPE_BUTTONS = 0x03;//按钮

    /**
     * These defaults are replaced by the constructor, which assigns all three texts.
     */
    private String message = "你瞅啥?";
    private String positiveText = "瞅你咋的!";
    private String neutralText = "你再瞅试试?";
    private Activity activity;
    /**
     * Built once by show and then reused, so a later show with a different type still displays the
     * first dialog.
     */
    AlertDialog dialog;

    IDialogListener listener;

    public NoticeDialog(Activity activity, String message, String positiveText, String neutralText, IDialogListener listener) {
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.activity = activity;
        this.listener = listener;
    }

    public void show(int dialogType) {
        if (dialog == null) {
            if (dialogType == TYPE_NOTICE_VIEW) {
                dialog = buildDismissDialog();
            } else if (dialogType == TYPE_VIEW_NO_CANCEL) {
                dialog = buildNonCancelableDialog();
            } else if (dialogType == TYPE_BUTTONS) {
                dialog = buildButtonDialog();
            }
        }
        // If dialogType matched no type, dialog is still null here; the NullPointerException from
        // isShowing is caught and logged like any other show failure.
        try {
            // Showing an already visible dialog is skipped and only logged.
            if (!dialog.isShowing()) {
                dialog.show();
            } else {
                FLogger.d("f_sdk", "dialog is showing...");
            }
        } catch (Exception e) {
            FLogger.logException("f_sdk", e);
        }
    }

    /**
     * Does nothing before the first show or while the dialog is hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            FLogger.v("f_sdk", "disMiss");
            dialog.dismiss();
        }
    }


    /**
     * 构建带按钮的提示框
     */
    private AlertDialog buildButtonDialog() {
        AlertDialog.Builder builder;
        // Each builder uses the Material light alert theme from Lollipop on and the Holo light
        // theme before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage(message);
        // Cancelable, so back or an outside touch closes it, and that close still reaches the
        // dismiss listener.
        builder.setCancelable(true);
        //正向点击
        builder.setPositiveButton(positiveText, new CancelClickListener(this));
        //中性按钮事件
        builder.setNeutralButton(neutralText, new ConfirmClickListener(this));
        builder.setOnDismissListener(new NoticeDismissListener(this));
        return builder.create();
    }

    /**
     * 构建无取消的提示框
     */
    private AlertDialog buildNonCancelableDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }
        DismissDialogHelper dismissDialogHelper = new DismissDialogHelper(activity);
        dismissDialogHelper.setTexts(message, positiveText, new NoticeDismissCallback(this));
        // Not cancelable: back and outside touches are ignored, so closing depends on the helper
        // view or a dismiss call.
        builder.setCancelable(false);
        builder.setView(dismissDialogHelper.getRootLayout());
        return builder.create();
    }

    /**
     * 构建提示框
     */
    private AlertDialog buildDismissDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }
        ConfirmDialogHelper confirmDialog = new ConfirmDialogHelper(activity);
        confirmDialog.setTexts(message, positiveText, new NoticeConfirmCallback(this));
        // There is no setCancelable call, so the builder's default of cancelable applies and a
        // cancel ends in the dismiss watcher.
        builder.setOnDismissListener(new NoticeDismissWatcher(this));
        builder.setView(confirmDialog.getRootLayout());
        return builder.create();
    }
}
