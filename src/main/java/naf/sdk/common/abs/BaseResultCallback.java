/*
 * Adapts a BaseResultInfo reply to a BaseListener by handing it the reply's content string.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.BaseResultInfo;

class BaseResultCallback implements ResponseCallback<BaseResultInfo> {
    final BaseListener listener;

    BaseResultCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(BaseResultInfo basicResultInfo) {
        // The listener is called only when the reply, its data and the listener are all non-null;
        // otherwise nothing is reported, unlike StringResultCallback, which sends an empty string.
        if (basicResultInfo != null && basicResultInfo.getData() != null && listener != null) {
            listener.onResult(basicResultInfo.getData().getContent());
        }

    }
}
