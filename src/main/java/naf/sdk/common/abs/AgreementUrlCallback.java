/*
 * Saves the agreement and privacy URLs from a ProtocolInfo reply into the private "bqi_user_shell"
 * preferences under "agreement_url" and "private_url". It uses the SDK's current activity as the
 * Context.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.welrivel.sdk.http.ResponseCallback;
import naf.sdk.common.bean.ProtocolInfo;

class AgreementUrlCallback implements ResponseCallback<ProtocolInfo> {

    final AbsChannelSdk sdk;

    AgreementUrlCallback(AbsChannelSdk absChannelSdk) {
        sdk = absChannelSdk;
    }

    @Override
    public void onResponse(ProtocolInfo info) {
        SharedPreferences userShell = sdk.activity.getSharedPreferences("bqi_user_shell", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spEdit = userShell.edit();
        spEdit.putString("agreement_url", info.getBeProtocol());
        spEdit.putString("private_url", info.getBePrivacy());
        // apply writes in the background and returns no success result.
        spEdit.apply();
    }
}
