/*
 * Receives the channel SDK's init result. A failure is forwarded to the global listener on the UI
 * thread through InitFailedTask. A success resets the retry count, keeps the channel parameters
 * and starts the server connection.
 */
package naf.sdk.common.abs;

import fusion.communal.utils.various.UIUtil;

import java.util.Map;

import naf.sdk.common.abs.innercallbacks.IinitListener;
import naf.sdk.common.utils.misc.FLogger;

final class ChannelInitListener implements IinitListener {

    final AbsChannelSdk sdk;

    ChannelInitListener(AbsChannelSdk channelsdk)
    {
        this.sdk = channelsdk;
    }

    public void initFailed(String initResult) {
        FLogger.i(AbsChannelSdk.TAG,"回调cp 渠道sdk初始化失败:" + initResult);
        UIUtil.runUI(sdk.activity, new InitFailedTask(this, initResult));
    }

    @Override
    public void initSuc(Map<String, String> params) {
        FLogger.i(AbsChannelSdk.TAG, "渠道sdk初始化成功 :" + (params != null ? params.toString() : "null"));
        sdk.initTryTimes = 0;
        // Stored for later: ApkUpdateListener reports these as "ext" when init success is sent on.
        sdk.initOtherParam = params;
        sdk.connectServer();
    }
}
