/*
 * Asks the spread endpoint whether an APK update is offered and routes the answer through its
 * listener. UpdateResponseListener either shows the download dialog and calls onUpdateStarted, or
 * calls onUpdateFinished, and UpdateErrorListener calls onUpdateFinished too. So each request ends
 * in exactly one of the two calls.
 */
package naf.sdk.common.abs;

import android.util.Log;

import java.util.HashMap;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import fusion.communal.ui.UpdateDownloadDialog;

class UpdateApkManager {

    private String channelName;
    private String channelVersion;
    final UpdateListener listener;
    /**
     * Set by UpdateResponseListener when a download is offered; null otherwise.
     */
    UpdateDownloadDialog dialog;

    public UpdateApkManager(String channelName, String channelVersion, UpdateListener updateListener) {
        this.channelName = channelName;
        this.channelVersion = channelVersion;
        this.listener = updateListener;
    }

    void requestUpdate() {
        HashMap<String, String> params = new HashMap<>();
        Log.e("naf_sdk","updateApkManage" );
        String updateUrl = UrlConfig.getInstance().buildUrlWithParams(3, "spread", "index");
        ApiClient.postAsync(channelName, channelVersion, updateUrl, params, new UpdateResponseListener(this), new UpdateErrorListener(this));
    }

    void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
            // Nulled after dismissal, so calling this again does nothing.
            dialog = null;
        }
    }

    interface UpdateListener {
        void onUpdateStarted();

        void onUpdateFinished();
    }
}
