/*
 * Handles the result of a permission request for an UpdateDownloadDialog, reading and updating
 * that dialog's fields directly. When access is granted and the update type is "1", the download
 * URL opens in a browser. Any other type queues the download task and attaches the dialog's
 * listener as its callback, reusing an already downloaded file when one is on disk. When access is
 * denied, the browser is opened instead, so the user can still fetch the update.
 */
package fusion.communal.ui;

import android.text.TextUtils;

import java.io.File;

import naf.sdk.common.utils.misc.FLogger;

import fusion.communal.utils.various.InstallUtil;
import fusion.communal.utils.various.PermissionHelper;

class DownloadPermissionCallback implements PermissionHelper.PermissionCallback {

    final UpdateDownloadDialog owner;

    DownloadPermissionCallback(UpdateDownloadDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onGranted() {
        if("1".equals(owner.updateType)){
            InstallUtil.openBrowser(owner.context, owner.downloadUrl);

        }else{
            // Set before the task is queued, so the dialog counts as downloading even when an
            // existing file is reused.
            owner.downloading = true;
            String fileName = owner.downloader.getFilePath(owner.taskKey, owner.apkName);
            int status = owner.downloader.addTask(owner.taskKey, owner.downloadUrl, owner.apkName);
            // An empty path means no file is recorded for this task yet, so the newly added task
            // is started unless addTask reported status 1.
            if(TextUtils.isEmpty(fileName)){
                FLogger.d("f_sdk", "status ==" + status);
                if(status != 1){
                    owner.downloader.start(owner.taskKey);
                }
                owner.downloader.setCallback(owner.taskKey, owner.listener);

            }else{
                File apkFile = new File(fileName);
                // A recorded file that still exists is shown as fully loaded, for example 5000 of
                // 5000 bytes; a missing one is removed and downloaded again.
                if(apkFile.exists()){
                    owner.contentView.updateProgress(apkFile.length(), apkFile.length());
                }else{
                    owner.downloader.remove(owner.taskKey);
                    owner.downloader.start(owner.taskKey);
                }
                owner.downloader.setCallback(owner.taskKey, owner.listener);
            }
        }
    }

    @Override
    public void onDenied() {
        InstallUtil.openBrowser(owner.context, owner.downloadUrl);
    }
}
