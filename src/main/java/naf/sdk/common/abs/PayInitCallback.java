/*
 * Checks the platform initialisation reply, then its data, then its content. For code 0 it adopts
 * an optional pay_url as the global UrlConfig.defaultUrl and reports success; any other code shows
 * a toast on the main thread and reports failure.
 */
package naf.sdk.common.abs;

import android.app.Activity;

import cn.welrivel.sdk.network.UrlConfig;
import cn.welrivel.sdk.http.ResponseCallback;

import fusion.communal.utils.various.UIUtil;

import naf.sdk.common.abs.innercallbacks.ApiCallback;
import naf.sdk.common.bean.InitResult;
import naf.sdk.common.utils.misc.FLogger;

import org.json.JSONObject;

class PayInitCallback implements ResponseCallback<InitResult> {
    final ApiCallback callback;
    final Activity activity;

    PayInitCallback(ApiCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(InitResult initResultInfo) {
        // The null checks come before the code check, so a failure reply without data is reported
        // as a parse error rather than as an init failure.
        if (initResultInfo == null) {
            callback.onFailed(-1, "服务端返回异常");
            return;
        }
        if (initResultInfo.getData() == null) {
            callback.onFailed(-1, "解析数据异常");
            return;
        }
        if (initResultInfo.getData().getContent() == null) {
            callback.onFailed(-1, "解析数据D异常");
            return;
        }

        if (initResultInfo.getCode() == 0) {

            try {
                JSONObject jsonObject = new JSONObject(initResultInfo.getData().getContent());
                // A missing pay_url leaves the current default URL in place; content that is not
                // valid JSON is only printed, and success is still reported.
                if (jsonObject.has("pay_url")) {
                    UrlConfig.defaultUrl = jsonObject.getString("pay_url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            callback.onSuccess(initResultInfo);
            FLogger.e(initResultInfo + "");
            return;
        }
        UIUtil.toastShortOnMain(activity, "平台初始化失败,请检查网络重启再试");
        FLogger.i("回调cp 初始化接口请求失败");
        // A non-zero server code is reported as -1, not passed through.
        callback.onFailed(-1, "初始化接口请求失败");
    }
}
