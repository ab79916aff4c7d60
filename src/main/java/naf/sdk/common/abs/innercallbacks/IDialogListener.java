/*
 * Receives a dialog's confirm and cancel clicks and its dismissal.
 */
package naf.sdk.common.abs.innercallbacks;

/**
 * 对话框按钮与消失事件监听
 */
public interface IDialogListener {
    void clickConfirm();

    void clickCancel();

    void onDismiss();
}
