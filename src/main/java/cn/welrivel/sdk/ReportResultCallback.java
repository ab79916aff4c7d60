/*
 * Turns report results that carry a DialogInfo into dialog messages for the SDK handler. Other
 * data types are ignored, as is a code of 0 with no time left. A non-zero request code also stops
 * play-time reporting.
 */
package cn.welrivel.sdk;

import android.os.Message;

import cn.welrivel.sdk.bean.DialogInfo;
import cn.welrivel.sdk.api.ReportCallbackApi;

class ReportResultCallback implements ReportCallbackApi {

    final WelrivelChannelSdk sdk;

    ReportResultCallback(WelrivelChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onReportResult(int requestCode, Object data) {
        if (!(data instanceof DialogInfo)) {
            return;
        }

        DialogInfo info = (DialogInfo) data;
        // For example, code 0 with remain time 0 shows nothing, while code 0 with 300 left, or any
        // non-zero code, posts the dialog.
        if (info.getCode() == 0 && info.getRemainTime() <= 0) {
            return;
        }

        Message msg = Message.obtain();
        msg.obj = info;
        msg.what = WelrivelChannelSdk.HANDLER_ACTION_DIALOG;
        sdk.mHandler.sendMessage(msg);
        
        // The flag is set first so stopReportPlaytime runs with stopping allowed.
        if (requestCode != 0) {
            sdk.canStopReportPlayTime = true;
            sdk.stopReportPlaytime();
        }
    }
}
