/*
 * Handles the init response. It parses the result and shares it through several static
 * WelrivelService fields. On success it starts the legacy account import, notifies the caller,
 * sets up the float view and installs the login path rewriter. Any other outcome clears the
 * initialized flag, shows a toast and reports failure.
 */
package cn.welrivel.sdk;

import cn.welrivel.sdk.bean.InitResult;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;
import fusion.communal.utils.various.UIUtil;

import fusion.communal.utils.various.AppExecutors;

class InitResponseListener implements ResponseCallback<String> {
    final InitRunnable initTask;

    InitResponseListener(InitRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onResponse(String response) {
        WelrivelService.initResult = InitResult.parse(response);
        // One parsed object is stored in five static fields, so they all hold the same reference,
        // or all hold null when parsing fails.
        WelrivelService.initConfig = WelrivelService.config = WelrivelService.sdkConfig = WelrivelService.loginConfig = WelrivelService.initResult;
        if (WelrivelService.initResult != null && WelrivelService.initResult.getCode() == 0) {
            // The import runs on a separate executor and ends by calling onInitFinished, so that
            // call can happen before or after the steps below.
            AppExecutors.getInstance().getCpuExecutor().execute(new LegacyAccountImportRunnable(this));
            WelrivelService.initialized = true;
            if (initTask.notifyCallback) {
                initTask.initCallback.onInitResult(0, "初始化成功");
            }

            FloatViewManager.getInstance().init(initTask.activity, WelrivelService.initResult);
            PageRouter.getInstance().setPathRewriter(new LoginPathRewriter(this));
        } else {
            WelrivelService.initialized = false;
            // A null parse result gets the network toast; otherwise the server's message is shown.
            UIUtil.toastShortOnMain(initTask.activity, WelrivelService.initResult == null ? "网络异常, 初始化失败"
                    : "初始化失败, " + WelrivelService.initResult.getMessage());
            // Unlike the success path, this report does not check notifyCallback.
            initTask.initCallback.onInitResult(1, "初始化失败");
        }

    }
}
