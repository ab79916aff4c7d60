/*
 * Passes a DefaultResultInfo reply's content string to a BaseListener, substituting an empty
 * string whenever the reply, its data or its content is null, so a non-null listener gets exactly
 * one call.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.DefaultResultInfo;

class ResultStringCallback implements ResponseCallback<DefaultResultInfo> {
    final BaseListener listener;

    ResultStringCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(DefaultResultInfo basicResultInfo) {
        // A null listener drops the reply silently.
        if (listener != null) {
            if (basicResultInfo != null && basicResultInfo.getData() != null && basicResultInfo.getData().getContent() != null) {
                listener.onResult(basicResultInfo.getData().getContent());
            } else {
                listener.onResult("");
            }

        }
    }
}
