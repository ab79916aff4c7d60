/*
 * Turns a login-verification reply into an ApiCallback result: a nonzero code fails with the
 * server's code and message, a zero code without a user id fails with -1, and only a zero code
 * with a user id succeeds.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.common.utils.misc.FLogger;

class LoginVerifyCallback implements ResponseCallback<ServerLoginResult> {
    final ApiCallback callback;

    LoginVerifyCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ServerLoginResult serverLoginResult) {

        FLogger.d("验证结果:" + serverLoginResult);

        if (serverLoginResult.getCode() != 0) {
            // An empty server message is replaced by a fixed fallback text, so the caller gets a
            // non-empty message.
            callback.onFailed(serverLoginResult.getCode(), TextUtils.isEmpty(serverLoginResult.getMsg()) ? "验证失败" : serverLoginResult.getMsg());
            return;
        }

        // Success also needs a user id; for example, code 0 with user_id "" is reported as failure
        // -1.
        if (TextUtils.isEmpty(serverLoginResult.getUser_id())) {
            FLogger.i("回调 cp 验证失败 uid is null");
            callback.onFailed(-1, "验证失败  uid is null!");
            return;
        }

        callback.onSuccess(serverLoginResult);

    }
}
