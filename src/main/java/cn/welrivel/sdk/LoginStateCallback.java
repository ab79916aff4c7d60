/*
 * Receives the login state from the account SDK. On code 0 it stores the user id on the SDK and
 * packs the login fields, channel and game id into a string map. It then reports the user to
 * NafApi and either runs the server login or, if a server result is already cached, finishes login
 * with that cache. Any other code goes to the listener as a failure.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.api.LoginStateCallbackApi;
import cn.welrivel.sdk.util.LogUtil;

import java.util.HashMap;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.abs.NafApi;
import naf.sdk.common.abs.innercallbacks.IloginStateListener;

class LoginStateCallback implements LoginStateCallbackApi {

    final WelrivelChannelSdk sdk;
    final IloginStateListener listener;

    LoginStateCallback(WelrivelChannelSdk sdk, IloginStateListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onLoginState(int code, String userId, String timer, String sign, String message,
                              int age, int realNameStatus, int isVisitors) {
        LogUtil.debug(AbsChannelSdk.TAG, "code:" + code + " userid:" + userId + " timer:" + timer);
        if (code == 0) {
            HashMap<String, String> paramsMap = new HashMap<>();
            // Stored before the server login so that later steps, such as the register event in
            // LoginResultCallback, can read sdk.userId.
            sdk.userId = userId;
            // Every value is a string: ints become decimal text, so a real-name status of 1
            // becomes "1".
            paramsMap.put("realNameStatus", String.valueOf(realNameStatus));
            paramsMap.put("age", String.valueOf(age));
            paramsMap.put("uid", userId);
            paramsMap.put("time", timer);
            paramsMap.put("sign", sign);
            paramsMap.put("channel", sdk.getChannelName());
            paramsMap.put("game_id", CommonParams.getInstance().getGameId());
            paramsMap.put("isVisitors", "" + isVisitors);

            NafApi.reportMedia(userId);

            // Once a server result has been cached, later calls reuse it instead of logging in to
            // the server again.
            if (sdk.cacheServerLoginResult == null) {
                sdk.loginFromPolymer(paramsMap);
            } else {
                sdk.loginSuc(sdk.cacheServerLoginResult);
            }
        } else {
            listener.onLoginFailed("code:" + code + " message:" + message);
        }
    }
}
