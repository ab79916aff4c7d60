/*
 * Logs each BaseResultInfo through the adapter, then passes its data's content string to the
 * listener. A null response is logged with a placeholder; null response or data stops there, and a
 * null listener just skips delivery.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;
import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.BaseResultInfo;

class ResultForwarder implements ResponseCallback<BaseResultInfo> {

    final BaseListener listener;
    final AbsChannelAdapter logger;

    ResultForwarder(AbsChannelAdapter logger, BaseListener listener) {
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public void onResponse(BaseResultInfo response) {
        logger.logObject(response != null ? response.toString() : "无法获取信息");
        if (response == null || response.getData() == null) {
            return;
        }
        if (listener != null) {
            listener.onResult(response.getData().getContent());
        }
    }
}
