/*
 * Handler that turns download messages into UI updates on an UpdateDownloadDialog, running on the
 * looper it is given, so other threads can post to it. Each message's what value is matched
 * against the owner's message codes in order. Progress and finish messages carry a value in obj.
 * Error and no-network messages clear the downloading flag and pause the view.
 */
package fusion.communal.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import fusion.communal.utils.various.InstallUtil;

class UpdateHandler extends Handler {

    final UpdateDownloadDialog owner;

    UpdateHandler(UpdateDownloadDialog dialog, Looper mainLooper) {
        super(mainLooper);
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // download started
        if(msg.what == owner.msgStart){
            owner.contentView.updateProgress(0, owner.totalBytes);

        // download progress
        }else if(msg.what == owner.msgProgress){
            // obj holds the bytes loaded so far as text that parses as a long, for example "2048"
            // shows 2048 of totalBytes. Text that does not parse throws NumberFormatException.
            String completed = msg.obj.toString();
            long loaded = Long.valueOf(completed);
            owner.contentView.updateProgress(loaded, owner.totalBytes);

        // download error
        }else if(msg.what == owner.msgError){
            owner.downloading = false;
            owner.contentView.pauseDownload();

        // download finished
        }else if(msg.what == owner.msgDownloaded){
            // The bar is set to full before the file path in obj is passed to the installer.
            owner.contentView.updateProgress(owner.totalBytes, owner.totalBytes);
            String path = msg.obj.toString();
            InstallUtil.installApk(owner.context, path);

        // network back on wifi
        }else if(msg.what == owner.msgResume){
            // Unlike the other branches, this one checks for a missing content view before using
            // it.
            if(owner.contentView != null)
                owner.contentView.resumeDownload();

        // network lost
        }else if(msg.what == owner.msgNoNetwork){
            owner.downloading = false;
            owner.contentView.pauseDownload();

        // toast message
        }else if(msg.what == owner.msgToast){
            // The toast is skipped when the dialog has no context, and obj is shown through
            // String.valueOf.
            if(owner.getContext() != null)
                Toast.makeText(owner.getContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
