/*
 * Finishes a server login. The result gets age, real-name status and visitor flag from the params
 * map, and a register event is sent when the server's ext map marks the login as registerAndLogin.
 * A copy is cached on the SDK so later login-state callbacks can reuse it. Login then completes at
 * once, unless real-name verification is forced and not yet done; in that case the SDK handler is
 * asked to show the real-name prompt.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.util.LogUtil;

import com.collect.monitor.sdk.MonitorManage;

import fusion.communal.utils.various.UIUtil;

import java.util.Map;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.ServerLoginResult;

class LoginResultCallback implements ApiCallback {

    final WelrivelChannelSdk sdk;
    final Map<String, String> params;

    LoginResultCallback(WelrivelChannelSdk sdk, Map<String, String> params) {
        this.sdk = sdk;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects a ServerLoginResult; any other type throws ClassCastException.
        handleLoginResult((ServerLoginResult) result);
    }

    public void handleLoginResult(ServerLoginResult loginResult) {
        String age = params.get("age");
        // Values are strings; a missing key gives null, which is set on the result as is.
        String realNameStatus = params.get("realNameStatus");
        String isVisitors = params.get("isVisitors");
        loginResult.setAge(age);
        loginResult.setAdultStatus(realNameStatus);
        loginResult.setIsVisitors(isVisitors);
        Map<String, String> ext = loginResult.getExt();
        if (ext != null && !ext.isEmpty() && "registerAndLogin".equals(ext.get("type"))) {
            LogUtil.debug(AbsChannelSdk.TAG, "register");
            MonitorManage.getInstance().collectRegister("zhanghao", sdk.userId);
        }

        // The copy is cached before either branch, so it is held even when the real-name prompt is
        // shown instead of finishing login.
        sdk.cacheServerLoginResult = new ServerLoginResult(loginResult);
        // A null sdkInfo, no forced real name (0) or a verified status (1) each let login finish.
        // For example, forceRealName 1 with realNameStatus 0 goes to the handler.
        if (WelrivelService.sdkInfo == null || WelrivelService.sdkInfo.forceRealName == 0 || WelrivelService.sdkInfo.realNameStatus == 1) {
            sdk.loginSuc(loginResult);
        } else {
            sdk.mHandler.sendEmptyMessage(WelrivelChannelSdk.HANDLER_ACTION_ASK_REALNAME);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        // With no listener the failure is dropped silently; otherwise a toast shows the message
        // and the listener gets the code and message.
        if (sdk.listener != null) {
            LogUtil.error(AbsChannelSdk.TAG, "" + code + " msg:" + message);
            UIUtil.toastShortOnMain(sdk.mActivity, message);
            sdk.listener.onLoginFailed("code:" + code + " message:" + message);
        }
    }
}
