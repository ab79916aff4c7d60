/*
 * Opens the update download dialog only when the reply has spread data with a non-empty URL and an
 * activity is current. In any other case it reports the update as finished right away.
 */
package naf.sdk.common.abs;

import android.app.Activity;
import android.text.TextUtils;

import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.core.app.AccountHelper;
import naf.sdk.common.bean.SpreadData;
import fusion.communal.ui.UpdateDownloadDialog;

class UpdateResponseListener implements ResponseCallback<SpreadData> {

    final UpdateApkManager manager;

    UpdateResponseListener(UpdateApkManager updateApkManager) {
        this.manager = updateApkManager;
    }

    @Override
    public void onResponse(SpreadData spread) {
        if (spread != null && spread.getSpread() != null) {
            Activity activity = AccountHelper.getCurrentActivity();
            if (activity != null && !TextUtils.isEmpty(spread.getSpread().getUrl())) {
                manager.dialog = new UpdateDownloadDialog(activity, spread.getSpread().toJson());
                manager.dialog.show();
                // onUpdateStarted runs only after the dialog is shown; returning here skips the
                // finished callback.
                manager.listener.onUpdateStarted();
                return;
            }
        }
        manager.listener.onUpdateFinished();
    }
}
