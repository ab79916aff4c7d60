/*
 * Waits for an AbsChannelSdk's settings request and branches on the result. On success it hands
 * the config JSON to the sdk and queues ChannelInitTask on the UI thread; on failure it reports
 * the error and retries initialisation once. It reads and writes the sdk's defaultGetUrlFuture and
 * getUrlSuccess fields and the static hasInitAgain flag.
 */
package naf.sdk.common.abs;

import android.util.Log;

import fusion.communal.utils.various.UIUtil;

import java.util.concurrent.ExecutionException;

import naf.sdk.common.bean.PageConfig;

class ConfigLoadTask implements Runnable {
    final AbsChannelSdk sdk;

    ConfigLoadTask(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {

        // Reuses a settings request already in flight and starts a new one only when none is
        // pending.
        if (sdk.defaultGetUrlFuture == null) {
            sdk.defaultGetUrlFuture = NafApi.requestSettingsAsync();
        }
        PageConfig pageConfig = null;
        try {
            // get() blocks this thread until the request completes; an interrupt or a failed
            // request leaves pageConfig null and leads into the failure branch.
            pageConfig = sdk.defaultGetUrlFuture.get();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        if (pageConfig == null || pageConfig.getCode() != 0) {
            sdk.getUrlSuccess = false;
            sdk.channelInitFail("读取配置失败");

            try {
                // hasInitAgain is static, so at most one retry happens per process, 1.5 seconds
                // after the failure, whichever instance fails.
                if (!AbsChannelSdk.hasInitAgain) {
                    Log.e(AbsChannelSdk.TAG, "run: 进行第二次尝试初始化");
                    AbsChannelSdk.hasInitAgain = true;
                    Thread.sleep(1500);
                    sdk.goChannelInit();
                }
            } catch (Exception e) {

            }

        } else {
            sdk.onSetUrl(pageConfig.toJson());
            sdk.getUrlSuccess = true;
            UIUtil.runUI(sdk.activity, new ChannelInitTask(this));
        }

        // Cleared on every path so the next run issues a fresh request instead of reading this
        // finished one.
        sdk.defaultGetUrlFuture = null;
    }
}
