/*
 * Handles the identity-verification message dialog. If the close type is -1 or the user already
 * has a non-zero real-name status, it acts only once the remaining time has run out. It then
 * either kills the process for one game id or broadcasts the cn.game.change.user action. Otherwise
 * it opens LoginActivity on the identify page and stops play-time reporting.
 */
package cn.welrivel.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import cn.welrivel.sdk.bean.DialogInfo;
import cn.welrivel.sdk.dialog.MessageDialog;

import naf.sdk.common.abs.CommonParams;

class IdentifyDialogCallback implements MessageDialog.IdentifyDialogListener {

    final WelrivelChannelSdk sdk;
    final DialogInfo dialogInfo;

    IdentifyDialogCallback(WelrivelChannelSdk sdk, DialogInfo dialogInfo) {
        this.sdk = sdk;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onIdentifyDialog(Dialog dialog) {
        // Either condition means no verification screen is opened from this dialog.
        if (dialogInfo.getCloseType() == -1 || WelrivelService.sdkInfo.realNameStatus != 0) {
            // Remaining time below 1, so 0 or negative, means the allowed time is used up; with
            // time left, the method just returns.
            if (dialogInfo.getRemainTime() < 1) {
                if ("193".equals(CommonParams.getInstance().getGameId())) {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("cn.game.change.user");
                    sdk.mActivity.sendBroadcast(intent);
                }
            }
            return;
        }

        Intent intent = new Intent(sdk.mActivity, LoginActivity.class);
        intent.putExtra("from_page", "ask_identify");
        intent.putExtra("type", 2);
        intent.putExtra("from_type", 2);
        intent.putExtra("close_type", dialogInfo.getCloseType());
        sdk.mActivity.startActivity(intent);

        // The flag is set before stopReportPlaytime runs, so that call sees the value for this
        // close type: true only for type 0.
        if (dialogInfo.getCloseType() == 0) {
            sdk.canStopReportPlayTime = true;
        } else {
            sdk.canStopReportPlayTime = false;
        }
        sdk.stopReportPlaytime();
    }
}
