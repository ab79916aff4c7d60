/*
 * Response callback that receives a DefaultResultInfo reply and does nothing with it.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;

import naf.sdk.common.bean.DefaultResultInfo;

class EmptyResultCallback implements ResponseCallback<DefaultResultInfo> {
    @Override
    public void onResponse(DefaultResultInfo basicResultInfo) {

    }
}
