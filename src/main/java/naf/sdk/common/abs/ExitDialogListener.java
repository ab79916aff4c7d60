package naf.sdk.common.abs;

import android.app.Activity;

import fusion.communal.utils.various.UIUtil;

import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.common.utils.misc.FLogger;

/**
 * Handles the exit dialog. Confirm clears the login flag and posts an ExitAction to the UI thread,
 * which ends the process; cancel and dismiss only log.
 */
class ExitDialogListener implements IDialogListener {

    final AbsChannelSdk sdk;
    final Activity activity;

    ExitDialogListener(AbsChannelSdk absChannelSdk, Activity activity) {
        sdk = absChannelSdk;
        this.activity = activity;
    }

    @Override
    public void clickConfirm() {
        // The login flag is cleared before the exit work is posted.
        sdk.hasLogin = false;
        FLogger.d(AbsChannelSdk.TAG, "回调cp 点击了确认退出");
        UIUtil.runUI(activity, new ExitAction(this));
    }

    @Override
    public void clickCancel() {
        FLogger.d(AbsChannelSdk.TAG, "点击了取消退出");
    }

    @Override
    public void onDismiss() {
        FLogger.d(AbsChannelSdk.TAG, "退出对话框消失");
    }
}
