/*
 * Passes a BaseResultInfo reply's content to a BaseListener, or an empty string when the reply,
 * its data or its content is missing.
 */
package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.BaseResultInfo;

class StringResultCallback implements ResponseCallback<BaseResultInfo> {
    final BaseListener listener;

    StringResultCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(BaseResultInfo basicResultInfo) {
        if (listener != null) {
            // TextUtils.isEmpty treats null and "" alike, so both reach the listener as ""; a null
            // listener gets nothing.
            if (basicResultInfo == null || basicResultInfo.getData() == null || TextUtils.isEmpty(basicResultInfo.getData().getContent())) {
                listener.onResult("");
            } else {
                listener.onResult(basicResultInfo.getData().getContent());
            }
        }
    }
}
