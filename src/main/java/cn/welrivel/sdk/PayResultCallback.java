/*
 * Passes a pay result to the channel pay listener and then reports the payment. Code 0 maps to
 * onPaySuc and any other code to onPayFail, both with an empty string. The original message goes
 * to the log and to sdk.reportPay along with the activity and pay params. With no listener, only a
 * debug line is written and nothing is reported.
 */
package cn.welrivel.sdk;

import android.app.Activity;
import android.util.Log;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.util.LogUtil;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.innercallbacks.IpayListener;
import naf.sdk.shell.proxy.NafPayParams;

class PayResultCallback implements PayCallbackApi {

    final WelrivelChannelSdk sdk;
    final IpayListener listener;
    final Activity activity;
    final NafPayParams payParams;

    PayResultCallback(WelrivelChannelSdk sdk, IpayListener listener, Activity activity, NafPayParams payParams) {
        this.sdk = sdk;
        this.listener = listener;
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public void onPayResult(int code, String message) {
        Log.e("", message);
        LogUtil.debug(AbsChannelSdk.TAG, "code:" + code + " msg:" + message);
        if (listener != null) {
            if (code == 0) {
                listener.onPaySuc("");
            } else {
                listener.onPayFail("");
            }
            // Reporting runs for failures as well as successes.
            sdk.reportPay(activity, payParams, message);
        } else {
            LogUtil.debug(AbsChannelSdk.TAG, "listener is null");
        }
    }
}
