/*
 * Maps the channel SDK's login events onto SDK state and the global listener. A failure or a
 * logout clears hasLogin and user_id and posts the callback to the UI thread. The map form of
 * onLoginSuc goes through server verification, while the ServerLoginResult form reports success
 * directly.
 */
package naf.sdk.common.abs;

import fusion.communal.utils.various.UIUtil;

import java.util.Map;

import naf.sdk.common.abs.innercallbacks.IloginStateListener;
import naf.sdk.common.abs.innercallbacks.IverifyListener;
import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.common.utils.misc.FLogger;

final class ChannelLoginStateListener implements IloginStateListener {

    final AbsChannelSdk sdk;

    ChannelLoginStateListener(AbsChannelSdk channelsdk)
    {
        this.sdk = channelsdk;
    }

    public void onLoginFailed(String result)
    {
        sdk.hasLogin = false;
        UIUtil.runUI(sdk.activity, new LoginFailedTask(this, result));
        // user_id is cleared right after posting, before the posted task runs on the UI thread.
        sdk.user_id = "";
    }

    public void onLoginSuc(Map map, IverifyListener iverifyListener)
    {
        FLogger.i(AbsChannelSdk.TAG, "渠道登录成功,开始验证...");
        sdk.loginVerify(map, iverifyListener);
    }

    public void onLoginSuc(ServerLoginResult loginResult)
    {
        sdk.notifyLoginSuc(loginResult, null);
    }

    public void onLogout(boolean result)
    {
        sdk.hasLogin = false;
        FLogger.d(AbsChannelSdk.TAG, "回调 cp登出:" + result);
        UIUtil.runUI(sdk.activity, new LogoutTask(this, result));
        // The account status poll is stopped and dropped on logout, so the next login has to
        // create a new one.
        if(sdk.forbidsCheck != null)
        {
            sdk.forbidsCheck.stop();
            sdk.forbidsCheck = null;
        }
        sdk.user_id = "";
    }
}
