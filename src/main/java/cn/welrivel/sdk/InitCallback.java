/*
 * Maps the init result onto the channel init listener after logging it. Code 0 calls initSuc with
 * null, and any other code calls initFailed with the message.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.util.LogUtil;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.innercallbacks.IinitListener;

class InitCallback implements InitCallbackApi {

    final WelrivelChannelSdk sdk;
    final IinitListener listener;

    InitCallback(WelrivelChannelSdk sdk, IinitListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onInitResult(int code, String msg) {
        LogUtil.debug(AbsChannelSdk.TAG, "code:" + code + " msg:" + msg);
        if (code == 0) {
            listener.initSuc(null);
        } else {
            // Prefixing an empty string makes a null msg arrive as the text "null".
            String errMessage = "" + msg;
            listener.initFailed(errMessage);
        }
    }
}
