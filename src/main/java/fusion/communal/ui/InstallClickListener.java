/*
 * Button handler for an UpdateDownloadDialog that opens the system install settings using the
 * owner's context, ignoring which button was pressed.
 */
package fusion.communal.ui;

import android.content.DialogInterface;

import fusion.communal.utils.various.InstallUtil;

class InstallClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloadDialog owner;

    InstallClickListener(UpdateDownloadDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InstallUtil.openInstallSettings(owner.context);
    }
}
