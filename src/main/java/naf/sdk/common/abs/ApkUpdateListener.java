/*
 * Tracks whether an APK update is in progress. When the update flow ends, it reports init success
 * to the global listener as JSON with the agreement and privacy URLs read from preferences and the
 * extra init parameters.
 */
package naf.sdk.common.abs;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import fusion.communal.utils.various.PrefsUtils;

final class ApkUpdateListener implements UpdateApkManager.UpdateListener {

    final AbsChannelSdk sdk;

    ApkUpdateListener(AbsChannelSdk channelsdk)
    {
        this.sdk = channelsdk;
    }

    public void onUpdateFinished()
    {
        sdk.isUpdateApk = false;
        // With no global listener, only the in-progress flag is cleared.
        if(sdk.globalListener != null){
            Map<String,String> retdata = new HashMap<String,String>();
            retdata.put("agreement_url", PrefsUtils.getString(sdk.activity, "agreement_url"));
            retdata.put("private_url", PrefsUtils.getString(sdk.activity, "private_url"));
            // initOtherParam is filled by ChannelInitListener.initSuc; while it is null, "ext" is
            // an empty string.
            retdata.put("ext", sdk.initOtherParam == null ? "":sdk.initOtherParam.toString());
            sdk.globalListener.initSuc(new Gson().toJson(retdata));
        }
    }

    public void onUpdateStarted()
    {
        sdk.isUpdateApk=true;
    }
}
