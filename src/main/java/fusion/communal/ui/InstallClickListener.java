package fusion.communal.ui;

import android.content.DialogInterface;

import fusion.communal.utils.various.InstallUtil;

class InstallClickListener implements DialogInterface.OnClickListener {

    final UpdateDialog2 owner;

    InstallClickListener(UpdateDialog2 updateDialog2) {
        owner = updateDialog2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InstallUtil.openInstallSettings(owner.context);
    }
}
