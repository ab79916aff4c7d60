package naf.sdk.common.abs;

import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;
import naf.sdk.common.abs.innercallbacks.BaseListener;
import naf.sdk.common.bean.BaseResultInfo;

/**
 * Success path for fetchLoginParams. It gives the listener the data content, or "" when the reply,
 * its data or the content is null or empty.
 */
class LoginParamsCallback implements ResponseCallback<BaseResultInfo> {

    final AbsChannelAdapter adapter;
    final BaseListener listener;

    LoginParamsCallback(AbsChannelAdapter absChannelAdapter, BaseListener baseListener) {
        adapter = absChannelAdapter;
        listener = baseListener;
    }

    @Override
    public void onResponse(BaseResultInfo resultInfo) {
        // Without a listener the reply is dropped.
        if (listener == null) {
            return;
        }
        if (resultInfo != null && resultInfo.getData() != null) {
            String json = resultInfo.getData().getContent();
            // Empty content is treated like missing content and gives "".
            if (!TextUtils.isEmpty(json)) {
                listener.onResult(json);
                return;
            }
        }
        listener.onResult("");
    }
}
