/*
 * Response callback that does nothing, for requests whose replies are ignored.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ResponseCallback;

class EmptyStringResponseListener implements ResponseCallback<String> {
    @Override
    public void onResponse(String response) {

    }
}
