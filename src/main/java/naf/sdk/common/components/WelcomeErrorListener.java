/*
 * When a welcome-screen request fails, posts the retry message to the activity's handler, which
 * reveals the content layout once the splash is over; nothing is sent when the handler is null.
 */
package naf.sdk.common.components;

import cn.welrivel.sdk.http.ErrorCallback;

class WelcomeErrorListener implements ErrorCallback {
    final NafWelcomeActivity activity;

    WelcomeErrorListener(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(Exception error) {
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(NafWelcomeActivity.MSG_RETRY);
        }

    }
}
