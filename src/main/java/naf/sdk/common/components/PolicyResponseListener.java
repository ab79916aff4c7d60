/*
 * Handles the reply to the welcome screen's protocol request. When a reply arrives and the
 * "policy" preference is set, the agreement and privacy URLs are stored in the "bqi_user_shell"
 * preferences. The reply then becomes the activity's info, protocolRequested is cleared and one
 * message is posted. That message is splash end when getIsOpen() is 1, protocol skip for any other
 * value, and retry when the reply is null.
 */
package naf.sdk.common.components;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welrivel.sdk.http.ResponseCallback;

import fusion.communal.utils.various.SharedPrefsUtil;

import naf.sdk.common.bean.ProtocolInfo;

class PolicyResponseListener implements ResponseCallback<ProtocolInfo> {
    final NafWelcomeActivity activity;

    PolicyResponseListener(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProtocolInfo protocolInfo) {
        if (protocolInfo != null && SharedPrefsUtil.getBoolean(this.activity.getApplicationContext(), "policy")) {
            SharedPreferences prefs = this.activity.getSharedPreferences("bqi_user_shell", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("agreement_url", protocolInfo.getBeProtocol());
            editor.putString("private_url", protocolInfo.getBePrivacy());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }

        this.activity.info = protocolInfo;
        this.activity.protocolRequested = false;
        if (this.activity.info != null) {
            if (this.activity.info.getIsOpen() == 1) {
                // Each post checks handler for null, so a reply that arrives after the handler is
                // cleared sends nothing.
                if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessage(NafWelcomeActivity.MSG_SPLASH_END);
                }
            } else if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(NafWelcomeActivity.MSG_PROTOCOL_SKIP);
            }
        } else if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(NafWelcomeActivity.MSG_RETRY);
        }

    }
}
