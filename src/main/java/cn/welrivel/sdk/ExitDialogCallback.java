/*
 * Bridges the exit dialog's result to the channel dialog listener. Code 0 counts as confirm. In
 * that case, if the manifest value read under the channel-name key is not the empty string, the
 * monitor is told of the exit before clickConfirm runs. Any other code calls clickCancel.
 */
package cn.welrivel.sdk;

import android.app.Activity;

import cn.welrivel.sdk.api.DialogCallbackApi;
import cn.welrivel.sdk.util.LogUtil;

import com.collect.monitor.sdk.MonitorManage;

import fusion.communal.utils.various.ManifestUtil;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.innercallbacks.IDialogListener;
import naf.sdk.shell.proxy.NafCommonSdk;

class ExitDialogCallback implements DialogCallbackApi {

    final WelrivelChannelSdk sdk;
    final Activity activity;
    final IDialogListener dialogListener;

    ExitDialogCallback(WelrivelChannelSdk sdk, Activity activity, IDialogListener dialogListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onDialogResult(String msg, int code) {
        LogUtil.debug(AbsChannelSdk.TAG, "code:" + code + " msg:" + msg);
        if (code == 0) {
            // The meta-data key is the common SDK key followed by "_channel_name".
            String channelName = ManifestUtil.getMetaString(activity, NafCommonSdk.getKey() + "_channel_name");
            if (!"".equals(channelName)) {
                MonitorManage.getInstance().onExit(activity);
                LogUtil.error(AbsChannelSdk.TAG, "");
            }
            // Confirm is passed on whether or not the monitor was notified.
            dialogListener.clickConfirm();
        } else {
            dialogListener.clickCancel();
        }
    }
}
